/*
 * Keeps registered magic views without duplicates and, on each scroll notification, starts those
 * still needing magic that are visible enough.
 */
package com.zensazo.android.common.ui.magic;

import android.graphics.Rect;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MagicScrollDelegate {

	public static final int SCROLL_DIFF = 5;

	private Rect rect = new Rect();

	private List<IMagicView> magics = new ArrayList<IMagicView>();

	public void addMagic(IMagicView magic) {
		if (!magics.contains(magic)) {
			magics.add(magic);
		}
	}

	public void onScrollChanged() {
		for (IMagicView magic : magics) {
			View view = magic.getView();
			// Visible height must reach measured height minus showMagicEarly; 0 requires the whole
			// view uncovered.
			if (magic.needMagic() && view.getGlobalVisibleRect(rect)
					&& rect.height() >= view.getMeasuredHeight()
							- magic.showMagicEarly()) {
				magic.startMagic();
			}
		}
	}
}
