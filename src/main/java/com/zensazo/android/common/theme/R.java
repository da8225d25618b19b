package com.zensazo.android.common.theme;

public final class R {
	public static final class color {
		public static final int ytktheme_cover=0x7f060164;
		public static final int ytktheme_cover_night=0x7f060165;
	}
}
