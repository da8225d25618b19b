package com.tencent.liteav.demo.play.controller;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zensazo.android.common.app.util.UiUtils;

import java.util.Locale;

/**
 * Common part of the window (small) and full-screen (large) controllers: the title, the play
 * state and the progress they show, and the VodController they report the user's actions to.
 */
public abstract class TCVodControllerBase extends FrameLayout {

    /** Implemented by SuperPlayerView. */
    public interface VodController {
        void onRequestPlayMode(int requestPlayMode);

        void onBackPressed(int playMode);

        void resume();

        void pause();

        void seekTo(int position);

        boolean isPlaying();

        void onChangeLanguage();
    }

    protected VodController mVodController;
    protected String mTitle = "";
    protected boolean mPlaying;
    protected int mCurrentSeconds;
    protected int mDurationSeconds;

    public TCVodControllerBase(Context context) {
        super(context);
    }

    public void setVodController(VodController vodController) {
        mVodController = vodController;
    }

    public void updateTitle(String title) {
        mTitle = title == null ? "" : title;
    }

    public void updatePlayState(boolean playing) {
        mPlaying = playing;
    }

    public void updateVideoProgress(int currentSeconds, int durationSeconds) {
        mCurrentSeconds = Math.max(0, currentSeconds);
        mDurationSeconds = Math.max(0, durationSeconds);
    }

    /** Play when paused, pause when playing. */
    protected void togglePlay() {
        if (mVodController == null) {
            return;
        }
        if (mVodController.isPlaying()) {
            mVodController.pause();
        } else {
            mVodController.resume();
        }
    }

    protected TextView textButton(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
        view.setGravity(Gravity.CENTER);
        int padding = UiUtils.dip2pix(10);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    /** 75 seconds gives "01:15". */
    protected static String formatTime(int seconds) {
        seconds = Math.max(0, seconds);
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
