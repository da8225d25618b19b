package com.zensazo.android.common.theme;

/**
 * Implemented by objects that restyle themselves when the theme changes.
 */
public interface IThemable {

	/**
	 * 根据 {@link ThemePlugin#getCurrentTheme()} 刷新view的样式
	 */
	void applyTheme();

	/**
	 * Source of the theme that applyTheme follows.
	 */
	ThemePlugin getThemePlugin();

	/** 是否启用主题切换 */
	boolean isThemeEnable();
}
