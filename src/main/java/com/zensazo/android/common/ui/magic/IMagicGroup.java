/*
 * Supplies an array of magic views so a caller can handle them as one group.
 */
package com.zensazo.android.common.ui.magic;

public interface IMagicGroup {

	public IMagicView[] getMagics();
}
