package com.zensazo.android.common.loadmore;

/**
 * Called when the list reaches its end or its footer is tapped while not loading.
 */
public interface OnLoadMoreListener
{
    void onLoadMore();
}
