/*
 * Adapts a list of items for a ListView, with registered header views before the items and footer
 * views after them in one shared position space. Positions below the header count return header
 * views, the next getItemCount() positions map to items by subtracting the header count, and the
 * rest return footers. Headers and footers are always disabled. Item rows come from the subclass's
 * newView, are tagged through setId with getReuseId, are reused only when a recycled view carries
 * the same id, and are then filled by bindView. None of the mutators here call
 * notifyDataSetChanged.
 */
package com.vallenix.android.eva.ui.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zensazo.android.common.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T>
        extends BaseAdapter {
    protected Context context;
    protected LayoutInflater inflater;

    /**
     * Holds only data rows; headers and footers are kept apart, so indexes into this list are item
     * indexes, not adapter positions.
     */
    private List<T> items = new ArrayList<>();
    private List<View> headerViews;
    private List<View> footerViews;

    public BaseListAdapter(Context context) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
        headerViews = new ArrayList<View>();
        footerViews = new ArrayList<View>();
    }

    /**
     * Adding a view already present is ignored, so one view can never occupy two positions.
     */
    public void addHeaderView(View view) {
        if (!headerViews.contains(view)) {
            headerViews.add(view);
        }
    }

    public void clearHeaderViews() {
        headerViews.clear();
    }

    public void addFooterView(View view) {
        if (!footerViews.contains(view)) {
            footerViews.add(view);
        }
    }

    public void clearFooterViews() {
        footerViews.clear();
    }

    public void removeHeaderView(View view) {
        headerViews.remove(view);
    }

    public void removeFooterView(View view) {
        footerViews.remove(view);
    }

    /**
     * Empties the list first, then copies the given elements in; a null argument throws from
     * addAll after the old items are already gone.
     */
    public void setItems(List<T> items) {
        clear();
        this.items.addAll(items);
    }

    public int getItemCount() {
        return items.size();
    }

    public int getHeaderViewCount() {
        return headerViews.size();
    }

    public int getFooterViewCount() {
        return footerViews.size();
    }

    public void clear() {
        items.clear();
    }

    public void appendItem(T item) {
        items.add(item);
    }

    public void appendItems(List<T> items) {
        this.items.addAll(items);
    }

    /**
     * Copies at most count elements from the front: with 5 given items, count 3 adds the first 3
     * and count 10 adds all 5. A null or empty list returns unchanged, and a count of zero or less
     * adds nothing.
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
     * Puts the given items before the existing ones, keeping their given order.
     */
    public void insertItems(List<T> items) {
        this.items.addAll(0, items);
    }

    /**
     * Takes an item index, not an adapter position, so the caller must subtract the header count
     * itself.
     */
    public void removeItem(int index) {
        items.remove(index);
    }

    /**
     * Total row count seen by the ListView; for example 2 headers, 5 items and 1 footer give 8.
     */
    public int getCount() {
        return getItemCount() + getHeaderViewCount() + getFooterViewCount();
    }

    /**
     * Takes an adapter position: with 2 headers, position 2 returns items.get(0). A header
     * position yields a negative index and throws.
     */
    public T getItem(int position) {
        return items.get(realPosition(position));
    }

    /**
     * Returns a subList view backed by the internal list, indexed by item index, so later changes
     * to the items affect it.
     */
    public List<T> getItems(int from, int to) {
        return items.subList(from, to);
    }

    /**
     * Unlike getItem, the position here is an item index and is not shifted by the header count.
     */
    public void setItem(int position, T item) {
        items.set(position, item);
    }

    private int realPosition(int position) {
        return position - getHeaderViewCount();
    }

    /**
     * With 2 headers and 5 items, positions 2 through 6 are items; with no items the last position
     * is below the first, so no position qualifies.
     */
    public boolean isItemView(int position) {
        return (position >= getFirstItemPosition() && position <= getLastItemPosition());
    }

    public int getFirstItemPosition() {
        return getHeaderViewCount();
    }

    public int getLastItemPosition() {
        return getItemCount() + getHeaderViewCount() - 1;
    }

    /**
     * Returns null on an empty list instead of throwing.
     */
    public T getFirstItem() {
        return items.size() > 0 ? items.get(0) : null;
    }

    public T getLastItem() {
        return items.size() > 0 ? items.get(items.size() - 1) : null;
    }

    private boolean isHeaderView(int position) {
        return position < getHeaderViewCount();
    }

    /**
     * With 2 headers and 5 items, footers start at position 7.
     */
    private boolean isFooterView(int position) {
        return position >= getItemCount() + getHeaderViewCount();
    }

    /**
     * Uses the position itself as the id, so ids follow rows, not item identity.
     */
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Header and footer views are returned as the single stored instance, ignoring
        // convertView.
        if (isHeaderView(position)) {
            return headerViews.get(position);
        }

        if (isFooterView(position)) {
            // Converts to a footer index: position 7 with 2 headers and 5 items gives footer 0.
            return footerViews.get(position - getHeaderViewCount() - getItemCount());
        }

        View result = convertView;
        // The view id stores the reuse id, so a recycled view made for another row type fails this
        // check and a new view is built. setId overwrites any id the built layout had.
        if (convertView == null || getReuseId(position) != convertView.getId()) {
            result = newView(position, inflater, parent);
            result.setId(getReuseId(position));
        }
        bindView(position, result);
        return result;
    }

    @Override
    public boolean isEnabled(int position) {
        if (isHeaderView(position)) {
            return false;
        }

        if (isFooterView(position)) {
            return false;
        }

        // Item rows fall back to BaseAdapter's default.
        return super.isEnabled(position);
    }

    protected abstract View newView(int position, LayoutInflater inflater, ViewGroup parent);

    protected abstract void bindView(int position, View view);

    /**
     * The value is written into the view with setId and compared with convertView.getId() to
     * decide reuse.
     */
    protected abstract int getReuseId(int position);
}
