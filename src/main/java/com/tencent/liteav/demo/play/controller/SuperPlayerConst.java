package com.tencent.liteav.demo.play.controller;

/**
 * Play modes and play states of SuperPlayerView, as its callers use them.
 */
public final class SuperPlayerConst {
    public static final int PLAYMODE_WINDOW = 1;
    public static final int PLAYMODE_FULLSCREEN = 2;
    public static final int PLAYMODE_FLOAT = 3;

    public static final int PLAYSTATE_PLAY = 1;
    public static final int PLAYSTATE_PAUSE = 2;

    private SuperPlayerConst() {
    }
}
