package com.zensazo.android.common.layout;

public final class R {
    public static final class color {
        public static final int ytktheme_cover = 2131100004;
        public static final int ytktheme_cover_night = 2131100005;
    }
}
