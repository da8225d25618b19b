/*
 * Lays out a window-mode control overlay on top of the base controller: a title strip pinned to
 * the top, a play toggle in the centre, and a translucent bottom bar holding the time text and a
 * full-screen button. Each update method first passes the new value to the base class, then
 * redraws its view from the base fields (mTitle, mCurrentSeconds, mDurationSeconds) rather than
 * from the argument. Clicks go to togglePlay in the base and to the player's mode callback held in
 * mVodController.
 */
package com.tencent.liteav.demo.play.controller;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Controller shown while the player is in window mode: the title, play/pause and a button that
 * goes full screen.
 */
public class TCVodControllerSmall extends TCVodControllerBase {
    private final TextView titleText;
    private final TextView playButton;
    private final TextView timeText;

    public TCVodControllerSmall(Context context) {
        super(context);
        titleText = textButton("");
        titleText.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        // MATCH_PARENT width with start gravity keeps a long title left-aligned across the whole
        // top edge.
        addView(titleText, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));

        playButton = textButton("播放");
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlay();
            }
        });
        addView(playButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        LinearLayout bottom = new LinearLayout(context);
        bottom.setOrientation(LinearLayout.HORIZONTAL);
        // Alpha 0x66 is 102 of 255, about 40% opaque black, so the video stays visible behind the
        // bar.
        bottom.setBackgroundColor(Color.argb(0x66, 0, 0, 0));
        timeText = textButton("00:00 / 00:00");
        // Zero width with weight 1 gives the time text all the width the full-screen button
        // leaves, which pushes the button to the right end.
        bottom.addView(timeText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        TextView fullButton = textButton("全屏");
        fullButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                requestFullScreen();
            }
        });
        bottom.addView(fullButton);
        addView(bottom, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /** Asks the player to switch to full-screen mode. */
    public void requestFullScreen() {
        // Without a registered callback, the click is ignored.
        if (mVodController != null) {
            mVodController.onRequestPlayMode(SuperPlayerConst.PLAYMODE_FULLSCREEN);
        }
    }

    @Override
    public void updateTitle(String title) {
        super.updateTitle(title);
        titleText.setText(mTitle);
    }

    @Override
    public void updatePlayState(boolean playing) {
        super.updatePlayState(playing);
        playButton.setText(playing ? "暂停" : "播放");
    }

    @Override
    public void updateVideoProgress(int currentSeconds, int durationSeconds) {
        super.updateVideoProgress(currentSeconds, durationSeconds);
        timeText.setText(formatTime(mCurrentSeconds) + " / " + formatTime(mDurationSeconds));
    }
}
