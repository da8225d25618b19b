/*
 * Base list adapter that orders positions as headers, then items, then footers. getView returns
 * the stored header and footer views as they are. For items it reuses convertView only when its id
 * equals getReuseId; otherwise it calls newView, and it always then calls bindView. None of the
 * methods that change the lists notify observers, so callers must call notifyDataSetChanged after
 * changing items, headers or footers.
 */
package com.zensazo.android.common.ui.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zensazo.android.common.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class YtkListAdapter<T> extends BaseAdapter {

    private List<T> items;
    private List<View> headerViews;
    private List<View> footerViews;

    protected Context context;
    protected LayoutInflater inflater;

    public YtkListAdapter(Context context) {
        this.items = new ArrayList<T>();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.headerViews = new ArrayList<View>();
        this.footerViews = new ArrayList<View>();
    }

    protected abstract View newView(int position, LayoutInflater inflater, ViewGroup parent);

    protected abstract int getReuseId(int position);

    protected abstract void bindView(int position, View view);

    /**
     * A view already in the list by equals is skipped, so a header appears at most once.
     */
    public void addHeaderView(View headerView) {
        if (!this.headerViews.contains(headerView)) {
            this.headerViews.add(headerView);
        }
    }

    public void clearHeaderViews() {
        this.headerViews.clear();
    }

    public void addFooterView(View footerView) {
        if (!this.footerViews.contains(footerView)) {
            this.footerViews.add(footerView);
        }
    }

    public void clearFooterViews() {
        this.footerViews.clear();
    }

    public void removeHeaderView(View headerView) {
        this.headerViews.remove(headerView);
    }

    public void removeFooterView(View footerView) {
        this.footerViews.remove(footerView);
    }

    /**
     * Clears, then copies, so the adapter keeps its own list rather than the caller's.
     */
    public void setItems(List<T> items) {
        clear();
        this.items.addAll(items);
    }

    public int getItemCount() {
        return this.items.size();
    }

    public int getHeaderViewCount() {
        return this.headerViews.size();
    }

    public int getFooterViewCount() {
        return this.footerViews.size();
    }

    public void clear() {
        this.items.clear();
    }

    public void appendItem(T item) {
        this.items.add(item);
    }

    public void appendItems(List<T> items) {
        this.items.addAll(items);
    }

    /**
     * Copies at most count items from the start, fewer if the list is shorter; a count of zero or
     * less adds nothing.
     */
    public void appendItems(List<T> items, int count) {
        if (CollectionUtils.isEmpty(items)) {
            return;
        }
        for (int i = 0; i < count && i < items.size(); i++) {
            this.items.add(items.get(i));
        }
    }

    /**
     * Prepends all the items, keeping their order.
     */
    public void insertItems(List<T> items) {
        this.items.addAll(0, items);
    }

    public void removeItem(int index) {
        this.items.remove(index);
    }


    @Override
    public int getCount() {
        // Example: 2 headers, 3 items and 1 footer give 6 positions: 0-1 are headers, 2-4 are
        // items and 5 is the footer.
        return getItemCount() + getHeaderViewCount() + getFooterViewCount();
    }

    @Override
    public T getItem(int position) {
        // Valid only for item positions: a header position maps to a negative index and a footer
        // position to one past the end, and List.get then throws.
        return this.items.get(realPosition(position));
    }

    public List<T> getItems(int fromIndex, int toIndex) {
        // Returns a subList view backed by the adapter's list; later structural changes to the
        // items make it unusable.
        return this.items.subList(fromIndex, toIndex);
    }

    public void setItem(int index, T item) {
        this.items.set(index, item);
    }

    private int realPosition(int position) {
        // position includes header views
        return position - getHeaderViewCount();
    }

    public boolean isItemView(int position) {
        return position >= getFirstItemPosition() && position <= getLastItemPosition();
    }

    public int getFirstItemPosition() {
        return getHeaderViewCount();
    }

    public int getLastItemPosition() {
        // With no items this is one less than the first item position, so isItemView is false for
        // every position.
        return getItemCount() + getHeaderViewCount() - 1;
    }

    public T getFirstItem() {
        return items.size() > 0 ? this.items.get(0) : null;
    }

    public T getLastItem() {
        return items.size() > 0 ? this.items.get(this.items.size() - 1) : null;
    }

    private boolean isHeaderView(int position) {
        return position < getHeaderViewCount();
    }

    private boolean isFooterView(int position){
        return position >= getItemCount() + getHeaderViewCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (isHeaderView(position)) {
            convertView = headerViews.get(position);
        } else if (isFooterView(position)) {
            // With the counts from getCount, position 5 - 2 - 3 gives footer index 0.
            convertView = footerViews.get(position - getHeaderViewCount() - getItemCount());
        } else {
            // The view id doubles as the reuse marker, and setId below overwrites any id the
            // inflated view had.
            if (convertView == null || getReuseId(position) != convertView.getId()) {
                convertView = newView(position, inflater, parent);
                convertView.setId(getReuseId(position));
            }
            bindView(position, convertView);
        }
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // Headers and footers are never enabled, so the list does not treat them as clickable
        // rows.
        if (isHeaderView(position)) {
            return false;
        }

        if (isFooterView(position)) {
            return false;
        }

        return super.isEnabled(position);
    }
}
