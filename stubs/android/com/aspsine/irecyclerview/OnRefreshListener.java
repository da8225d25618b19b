// Stand-in for OnRefreshListener of the com.aspsine.irecyclerview library, which no registry
// serves: called when a pull (or setRefreshing(true)) starts a refresh.
package com.aspsine.irecyclerview;

public interface OnRefreshListener {
    void onRefresh();
}
