/*
 * ListView that keeps a LoadMoreView footer and calls an OnLoadMoreListener when the last row
 * comes into view or the footer is tapped. The view registers itself as its own scroll listener in
 * init. A listener given to setOnScrollListener is therefore stored and called after the load-more
 * check, not installed in its place. The footer's loading state is the only guard against repeated
 * callbacks, because onScroll keeps firing while the end is visible. Callers should call
 * setLoading(true) when a request starts and setLoading(false) when it ends. Header views are
 * tracked so that long presses inside them open no context menu.
 */
package com.zensazo.android.common.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.Set;
import java.util.WeakHashMap;

public class ListViewWithLoadMore extends ListView implements AbsListView.OnScrollListener, ILoadMore
{
    /**
     * Shared placeholder value; headerRef serves only as a weak set of header views, and the value
     * is never read.
     */
    private static final Object FLAG = new Object();
    /**
     * Current footer, or null when none is attached; innerRemoveLoadMoreView clears it and
     * setLoading creates a new one on demand.
     */
    private LoadMoreView loadMoreView;

    /**
     * When false, reaching the end by scrolling no longer triggers loading, but tapping the footer
     * still does.
     */
    private boolean processLoadMore = true;
    /**
     * Client listener, kept here because the list's own scroll listener slot is taken by this
     * view.
     */
    private AbsListView.OnScrollListener scrollListener;
    private OnLoadMoreListener loadMoreListener;

    // 加此记录addHeaderView()添加的View（非LoadMoreView）
    // 在showContextMenuForChild中判断v是否有效：
    // 这样能保证点中header时也不会弹出ContextMenu
    private WeakHashMap<View, Object> headerRef = new WeakHashMap<View, Object>();

    public ListViewWithLoadMore(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }

    public ListViewWithLoadMore(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public ListViewWithLoadMore(Context context)
    {
        super(context);
        init();
    }

    /**
     * Registers through super because the overridden setOnScrollListener only stores the client
     * listener.
     */
    protected void init()
    {
        super.setOnScrollListener(this);
    }

    /**
     * Makes sure a footer exists before the adapter is handed to ListView; with no footer, one is
     * created in the idle state.
     */
    @Override
    public void setAdapter(ListAdapter adapter)
    {
        if (getLoadMoreView() == null)
        {
            setLoading(false);
        }
        super.setAdapter(adapter);
    }

    /**
     * True once the last item is within the visible range: first 15, 5 visible and 20 total give
     * 20 >= 20. An empty list (0, 0, 0) also returns true. The counts include headers and the
     * footer row.
     */
    protected boolean needLoadMore(
            int firstVisibleItem,
            int visibleItemCount,
            int totalItemCount)
    {
        return (firstVisibleItem + visibleItemCount >= totalItemCount);
    }

    /**
     * Replaces any existing footer and routes its clicks through the same guarded path as
     * scrolling. It starts in the loading state, and setLoading then switches it to the state that
     * was asked for.
     */
    private void addLoadMoreView(LoadMoreView loadMoreView)
    {
        if (getLoadMoreView() != null)
        {
            removeLoadMoreView();
        }

        this.loadMoreView = loadMoreView;
        innerAddLoadMoreView(loadMoreView);
        loadMoreView.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                innerLoadMore();
            }
        });
        loadMoreView.setLoading(true);
    }

    protected void innerAddLoadMoreView(LoadMoreView loadMoreView)
    {
        // Appends the footer after any footers already added; subclasses may override how it is
        // attached.
        addFooterView(loadMoreView);
    }

    private void removeLoadMoreView()
    {
        LoadMoreView loadMoreView = getLoadMoreView();
        if (loadMoreView != null)
        {
            // An adapter not wrapped in a HeaderViewListAdapter is detached while the footer is removed
            ListAdapter adapter = getAdapter();
            if (adapter != null && !(adapter instanceof HeaderViewListAdapter))
            {
                setAdapter(null);
                innerRemoveLoadMoreView(loadMoreView);
                setAdapter(adapter);
            }
            else
            {
                innerRemoveLoadMoreView(loadMoreView);
            }
        }
    }

    /**
     * Also clears the field, so an override must do the same or getLoadMoreView keeps returning
     * the removed view.
     */
    protected void innerRemoveLoadMoreView(LoadMoreView loadMoreView)
    {
        removeFooterView(loadMoreView);
        this.loadMoreView = null;
    }

    /**
     * Does not replace this view as the list's scroll listener; the given listener is called from
     * onScroll and onScrollStateChanged, and null stops forwarding.
     */
    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener scrollListener)
    {
        this.scrollListener = scrollListener;
    }

    /**
     * Shared by footer clicks and scrolling; it does nothing when there is no footer, the footer
     * shows its progress bar, or no listener is set.
     */
    protected void innerLoadMore()
    {
        LoadMoreView loadMoreView = getLoadMoreView();
        if (loadMoreView != null
                && !loadMoreView.isLoading()
                && loadMoreListener != null)
        {
            loadMoreListener.onLoadMore();
        }
    }

    /**
     * Creates the footer if it was removed, then changes it only when the state really changes. A
     * new footer starts out loading, so setLoading(false) on a fresh list flips it to idle.
     */
    @Override
    public void setLoading(boolean loading)
    {
        if (getLoadMoreView() == null)
        {
            addLoadMoreView(LoadMoreView.inflate(LayoutInflater.from(getContext())));
        }

        if (loading)
        {
            if (!isLoading())
            {
                getLoadMoreView().setLoading(true);
            }
        }
        else
        {
            if (isLoading())
            {
                getLoadMoreView().setLoading(false);
            }
        }
    }

    @Override
    public void hideLoadMore()
    {
        hideLoadMore(true);
    }

    /**
     * Removing detaches the footer, and a later setLoading builds a new one. Hiding keeps the row
     * and its space, so showLoadMore can bring it back. A hidden footer still lets scrolling call
     * innerLoadMore.
     */
    public void hideLoadMore(boolean remove)
    {
        if (remove)
        {
            removeLoadMoreView();
        }
        else
        {
            LoadMoreView loadMoreView = getLoadMoreView();
            if (loadMoreView != null)
            {
                loadMoreView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Only undoes hideLoadMore(false); after a removal there is no footer and this does nothing.
     */
    public void showLoadMore()
    {
        LoadMoreView loadMoreView = getLoadMoreView();
        if (loadMoreView != null)
        {
            loadMoreView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        if (scrollListener != null)
        {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(
            AbsListView view,
            int firstVisibleItem,
            int visibleItemCount,
            int totalItemCount)
    {
        // Runs the load-more check before forwarding, so the client listener sees the scroll after
        // onLoadMore may already have been called.
        if (processLoadMore
                && needLoadMore(firstVisibleItem, visibleItemCount, totalItemCount))
        {
            innerLoadMore();
        }

        if (scrollListener != null)
        {
            scrollListener.onScroll(
                    view,
                    firstVisibleItem,
                    visibleItemCount,
                    totalItemCount);
        }
    }

    public LoadMoreView getLoadMoreView()
    {
        return loadMoreView;
    }

    /**
     * False when there is no footer, so a removed footer reads as not loading.
     */
    public boolean isLoading()
    {
        LoadMoreView loadMoreView = getLoadMoreView();
        return loadMoreView != null && loadMoreView.isLoading();
    }

    public void processLoadMore(boolean processLoadMore)
    {
        this.processLoadMore = processLoadMore;
    }

    @Override
    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener)
    {
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public void addHeaderView(View v, Object data, boolean isSelectable)
    {
        super.addHeaderView(v, data, isSelectable);
        // The map holds headers weakly, so it keeps no header alive on its own.
        headerRef.put(v, FLAG);
    }

    /**
     * Matches only when the first view with v's id inside a header is v itself. A view whose id
     * repeats earlier in the same header is therefore not recognised. Returns false when no
     * headers were added.
     */
    private boolean isInHeaderView(View v)
    {
        Set<View> headerViews = headerRef.keySet();
        for (View header : headerViews)
        {
            if (header.findViewById(v.getId()) == v)
            {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean showContextMenuForChild(View v)
    {
        if (isInHeaderView(v))
        {
            return false;
        }

        return super.showContextMenuForChild(v);
    }
}
