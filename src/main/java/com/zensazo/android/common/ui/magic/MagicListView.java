/*
 * ListView that uses its first child's top edge as a scroll position and asks MagicScrollDelegate
 * to start registered animations that became visible, skipping moves under SCROLL_DIFF pixels.
 */
package com.zensazo.android.common.ui.magic;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

public class MagicListView extends ListView {

	/**
	 * Starting at -SCROLL_DIFF makes the first onScroll at offset 0 differ by exactly SCROLL_DIFF,
	 * so an initial check runs.
	 */
	private int lastScrollY = -MagicScrollDelegate.SCROLL_DIFF;
	private MagicScrollDelegate delegate;

	public MagicListView(Context context) {
		super(context);
		init();
	}

	public MagicListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MagicListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		delegate = new MagicScrollDelegate();
		setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				int scrollY = 0;
				if (getChildCount() > 0) {
					scrollY = getChildAt(0).getTop();
				}
				if (Math.abs(lastScrollY
						- scrollY) >= MagicScrollDelegate.SCROLL_DIFF) {
					lastScrollY = scrollY;
					delegate.onScrollChanged();
				}
			}
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
		});
	}

	public void addMagic(IMagicView magic) {
		delegate.addMagic(magic);
	}

	/**
	 * Runs the visibility check without waiting for a scroll event.
	 */
	public void notifyScrollChanged() {
		delegate.onScrollChanged();
	}
}
