/*
 * Contract for views whose deferred animation starts once scrolled into view; showMagicEarly gives
 * the pixels that may still be clipped.
 */
package com.zensazo.android.common.ui.magic;

import android.view.View;

public interface IMagicView {

	public void startMagic();

	public boolean needMagic();
	
	public int showMagicEarly();
	
	public View getView();
}
