// Stand-in for OnLoadMoreListener of the com.aspsine.irecyclerview library, which no registry
// serves: called when the list is scrolled to its last item while load-more is enabled.
package com.aspsine.irecyclerview;

public interface OnLoadMoreListener {
    void onLoadMore();
}
