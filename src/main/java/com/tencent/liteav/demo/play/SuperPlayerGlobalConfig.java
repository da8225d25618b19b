package com.tencent.liteav.demo.play;

/**
 * Settings shared by every SuperPlayerView of the process.
 */
public class SuperPlayerGlobalConfig {

    private static SuperPlayerGlobalConfig instance;

    public static synchronized SuperPlayerGlobalConfig getInstance() {
        if (instance == null) {
            instance = new SuperPlayerGlobalConfig();
        }
        return instance;
    }

    /** Whether the player may leave the page as a floating window (play mode 3). */
    public boolean enableFloatWindow = false;

    /** Position and size of the floating window. */
    public TXRect floatViewRect = new TXRect();

    /** How many players the floating window keeps. */
    public int maxCacheItem = 1;

    public boolean enableHWAcceleration = true;

    /** 0: the picture fills the view (may be cut), 1: it fits inside the view (may show bars). */
    public int renderMode = 1;

    public static class TXRect {
        public int x;
        public int y;
        public int width;
        public int height;
    }
}
