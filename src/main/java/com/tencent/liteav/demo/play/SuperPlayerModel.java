package com.tencent.liteav.demo.play;

/**
 * What SuperPlayerView.playWithMode plays: the title shown by the controllers and the video's URL.
 */
public class SuperPlayerModel {
    public String title = "";
    public String videoURL = "";
}
