/*
 * List and score helpers layered on the app-level UiUtils: divider visibility for adapter rows, a
 * compact score string, and a deprecated pair that shows or removes a full-size EmptyView found
 * through one fixed view id.
 */
package com.zensazo.android.common.ui.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zensazo.android.common.ui.R;
import com.zensazo.android.common.ui.tip.EmptyView;

public class UiUtils extends com.zensazo.android.common.app.util.UiUtils {
	
	private static final int ID_EMPTY_VIEW = R.id.ytkui_empty_view;
	
	public static boolean isShowDivider(int position, BaseAdapter adapter) {
        // True for every position except the last; with an empty adapter the last index is -1, so
        // every position shows a divider.
        return position != adapter.getCount() - 1;
    }
	
	public static void showDivider(View divider, int position, BaseAdapter adapter) {
		if (isShowDivider(position, adapter)) {
			divider.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE, so the hidden divider keeps its space.
			divider.setVisibility(View.INVISIBLE);
		}
	}
	
	public static String formatScore(double score) {
        // Truncates to one decimal: 3.75 gives 37, not a multiple of 10, so "3.7"; 4.0 gives 40,
        // so "4" with no fraction.
        int score10 = (int) (score * 10);
        if (score10 % 10 == 0) {
            return String.valueOf(score10 / 10);
        }
        return String.valueOf(score10 / 10f);
    }
	
	@Deprecated
	public static void showEmptyView(ViewGroup parent, String tip) {
		EmptyView emptyView = (EmptyView) parent.findViewById(ID_EMPTY_VIEW);
		if (emptyView != null) {
			parent.bringChildToFront(emptyView);
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView = new EmptyView(parent.getContext());
			emptyView.setId(ID_EMPTY_VIEW);
			parent.addView(emptyView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		emptyView.renderTip(tip);
	}

	@Deprecated
	public static void dismissEmptyView(ViewGroup parent) {
		// Looks up the same id that showEmptyView sets, so after removal the next showEmptyView
		// builds a new view.
		View emptyView = parent.findViewById(ID_EMPTY_VIEW);
		if (emptyView != null) {
			parent.removeView(emptyView);
		}
	}

}
