/*
 * Lets callers register a load-more callback and drive the loading footer.
 */
package com.zensazo.android.common.loadmore;

public interface ILoadMore
{
    void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener);

    void setLoading(boolean loading);

    void hideLoadMore();
}
