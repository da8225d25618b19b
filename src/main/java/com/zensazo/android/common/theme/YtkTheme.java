/*
 * Holds an optional process-wide delegate that stores and reports the theme and whether theming is
 * on; without one it answers enabled and DAY and ignores writes.
 */
package com.zensazo.android.common.theme;

import com.zensazo.android.common.theme.ThemePlugin.THEME;

public class YtkTheme {

	/**
	 * isThemeEnabled defaults to true; subclasses override it to turn theming off.
	 */
	public static abstract class YtkThemeDelegate {
		public abstract THEME getTheme();

		public abstract void setTheme(THEME theme);
		
		public boolean isThemeEnabled() {
			return true;
		}
	}

	private static boolean init;

	private static YtkTheme me;

	public static YtkTheme getInstance() {
		if (me == null) {
			synchronized (YtkTheme.class) {
				if (me == null) {
					me = new YtkTheme();
				}
			}
		}
		return me;
	}

	/**
	 * Only the first call sets the delegate; later calls, even with another delegate, are ignored.
	 */
	public static void init(YtkThemeDelegate delegate) {
		if (!init) {
			getInstance().delegate = delegate;
			init = true;
		}
	}

	private YtkThemeDelegate delegate;

	private YtkTheme() {

	}

	/** 若没有配置，默认开启 */
	public boolean isThemeEnabled() {
		return delegate == null ? true : delegate.isThemeEnabled();
	}
	
	public THEME getTheme() {
		return delegate == null ? THEME.DAY : delegate.getTheme();
	}

	public void setTheme(THEME theme) {
		if (delegate != null) {
			delegate.setTheme(theme);
		}
	}
}
