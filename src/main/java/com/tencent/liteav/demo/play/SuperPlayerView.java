package com.tencent.liteav.demo.play;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.liteav.demo.play.controller.SuperPlayerConst;
import com.tencent.liteav.demo.play.controller.TCVodControllerBase;
import com.tencent.liteav.demo.play.controller.TCVodControllerLarge;
import com.tencent.liteav.demo.play.controller.TCVodControllerSmall;
import com.tencent.liteav.demo.play.utils.FrogBroadcastHelper;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.List;

/**
 * The video player: a TXVodPlayer drawing into a TXCloudVideoView, with the window controller
 * (small) or the full-screen controller (large) on top.
 *
 * Besides playWithMode, it plays what the local broadcast CHANGE_VIDEO_URL asks for (extras zhUrl,
 * enUrl and video_language, "EN" choosing the English video). It broadcasts FULLSCREEN_CHANGE
 * (extra fullscreen) when its play mode changes, the exit action when the full-screen back button
 * is pressed, and unlocks the baby lock on the lock dialog's done broadcast with success=true.
 * While a TV cast is connected, the onTV... calls drive the controller instead of the local player.
 */
public class SuperPlayerView extends FrameLayout implements ITXVodPlayListener, TCVodControllerBase.VodController {

    public static final String ACTION_CHANGE_VIDEO_URL = "com.vallenix.android.eva.video.CHANGE_VIDEO_URL";
    public static final String ACTION_FULLSCREEN_CHANGE = "com.vallenix.android.eva.video.player.FULLSCREEN_CHANGE";
    public static final String ACTION_CONTROL_EXIT = "com.vallenix.android.eva.video.control.exit";
    public static final String ACTION_LOCK_DIALOG_DONE = "com.vallenix.android.eva.video.lock.dialog.done";

    /** Progress while playing; the seconds are counted from the start of the video. */
    public interface PlayProgressCallback {
        default void onPlayingProgress(float progress) {
        }

        /** Called once for each whole second reached. */
        default void onNewPlayingSecond(int secondInt) {
        }
    }

    public interface PlayEndCallback {
        void onPlayEnd();
    }

    public interface PlayStartCallback {
        void onPlayStart();
    }

    private final TXCloudVideoView mTXCloudVideoView;
    private final TCVodControllerSmall mVodControllerSmall;
    private final TCVodControllerLarge mVodControllerLarge;
    private TXVodPlayer mVodPlayer;

    private int mPlayMode = SuperPlayerConst.PLAYMODE_WINDOW;
    private int mPlayState = SuperPlayerConst.PLAYSTATE_PAUSE;
    private String mCurrentUrl;
    private String mZhUrl;
    private String mEnUrl;
    private String mLanguage = "ZH";
    private float mPlayDuration;
    private float mPlayProgress;
    private int mLastSecond = -1;
    private boolean mReceiversRegistered;
    private int mTVProgress;
    private int mTVTotal;

    private PlayProgressCallback mPlayProgressCallback;
    private PlayEndCallback mPlayEndCallback;
    private PlayStartCallback mPlayStartCallback;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ACTION_CHANGE_VIDEO_URL.equals(action)) {
                mZhUrl = intent.getStringExtra("zhUrl");
                mEnUrl = intent.getStringExtra("enUrl");
                String language = intent.getStringExtra("video_language");
                mLanguage = language == null ? "ZH" : language;
                playUrl(urlForLanguage(), 0);
            } else if (ACTION_LOCK_DIALOG_DONE.equals(action)) {
                if (intent.getBooleanExtra("success", false)) {
                    mVodControllerLarge.setLocked(false);
                }
            }
        }
    };

    public SuperPlayerView(Context context) {
        this(context, null);
    }

    public SuperPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTXCloudVideoView = new TXCloudVideoView(context);
        addView(mTXCloudVideoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mVodControllerSmall = new TCVodControllerSmall(context);
        mVodControllerSmall.setVodController(this);
        addView(mVodControllerSmall, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mVodControllerLarge = new TCVodControllerLarge(context);
        mVodControllerLarge.setVodController(this);
        mVodControllerLarge.setVisibility(GONE);
        addView(mVodControllerLarge, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        registerReceivers();
    }

    private void registerReceivers() {
        if (mReceiversRegistered) {
            return;
        }
        IntentFilter filter = new IntentFilter(ACTION_CHANGE_VIDEO_URL);
        filter.addAction(ACTION_LOCK_DIALOG_DONE);
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mReceiver, filter);
        mReceiversRegistered = true;
    }

    private void unregisterReceivers() {
        if (mReceiversRegistered) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mReceiver);
            mReceiversRegistered = false;
        }
    }

    public void playWithMode(SuperPlayerModel model) {
        mVodControllerSmall.updateTitle(model.title);
        mVodControllerLarge.updateTitle(model.title);
        playUrl(model.videoURL, 0);
    }

    private void playUrl(String url, float startSeconds) {
        registerReceivers();
        if (mVodPlayer == null) {
            mVodPlayer = new TXVodPlayer(getContext());
        }
        mVodPlayer.setPlayerView(mTXCloudVideoView);
        mVodPlayer.setVodListener(this);
        SuperPlayerGlobalConfig config = SuperPlayerGlobalConfig.getInstance();
        mVodPlayer.enableHardwareDecode(config.enableHWAcceleration);
        mVodPlayer.setRenderMode(config.renderMode);
        mVodPlayer.setConfig(new TXVodPlayConfig());
        mVodPlayer.setAutoPlay(true);
        mCurrentUrl = url;
        mPlayDuration = 0;
        mPlayProgress = 0;
        mLastSecond = -1;
        if (mVodPlayer.startPlay(url) != 0) {
            mPlayState = SuperPlayerConst.PLAYSTATE_PAUSE;
            updatePlayState();
        } else if (startSeconds > 0) {
            mVodPlayer.seek(startSeconds);
        }
    }

    private String urlForLanguage() {
        return "EN".equals(mLanguage) ? mEnUrl : mZhUrl;
    }

    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
        if (player != mVodPlayer) {
            return;
        }
        switch (event) {
            case TXVodPlayer.PLAY_EVT_PLAY_BEGIN:
                mPlayState = SuperPlayerConst.PLAYSTATE_PLAY;
                updatePlayState();
                if (mPlayStartCallback != null) {
                    mPlayStartCallback.onPlayStart();
                }
                break;
            case TXVodPlayer.PLAY_EVT_PLAY_PROGRESS:
                onProgress(param.getInt("EVT_PLAY_PROGRESS_MS") / 1000f, param.getInt("EVT_PLAY_DURATION_MS") / 1000f);
                break;
            case TXVodPlayer.PLAY_EVT_PLAY_END:
                mPlayState = SuperPlayerConst.PLAYSTATE_PAUSE;
                updatePlayState();
                FrogBroadcastHelper.INSTANCE.broadcastFrogEventPlayEnd(getContext());
                if (mPlayEndCallback != null) {
                    mPlayEndCallback.onPlayEnd();
                }
                break;
            case TXVodPlayer.PLAY_ERR_NET_DISCONNECT:
                mPlayState = SuperPlayerConst.PLAYSTATE_PAUSE;
                updatePlayState();
                break;
            default:
                break;
        }
    }

    @Override
    public void onNetStatus(TXVodPlayer player, Bundle status) {
    }

    private void onProgress(float progress, float duration) {
        mPlayProgress = progress;
        mPlayDuration = duration;
        FrogBroadcastHelper.INSTANCE.setVideoPlaySeconds((int) progress);
        FrogBroadcastHelper.INSTANCE.setVideoTotalSeconds((int) duration);
        updateControllerProgress((int) progress, (int) duration);
        if (mPlayProgressCallback != null) {
            mPlayProgressCallback.onPlayingProgress(progress);
            int second = (int) progress;
            if (second != mLastSecond) {
                mLastSecond = second;
                mPlayProgressCallback.onNewPlayingSecond(second);
            }
        }
    }

    private void updateControllerProgress(int current, int duration) {
        mVodControllerSmall.updateVideoProgress(current, duration);
        mVodControllerLarge.updateVideoProgress(current, duration);
    }

    private void updatePlayState() {
        boolean playing = mPlayState == SuperPlayerConst.PLAYSTATE_PLAY;
        mVodControllerSmall.updatePlayState(playing);
        mVodControllerLarge.updatePlayState(playing);
    }

    /** Length of the current video in seconds; 0 until it is known. */
    public float getPlayDuration() {
        return mPlayDuration;
    }

    public int getPlayState() {
        return mPlayState;
    }

    public int getPlayMode() {
        return mPlayMode;
    }

    public TCVodControllerSmall getmVodControllerSmall() {
        return mVodControllerSmall;
    }

    public void setPlayProgressCallback(PlayProgressCallback callback) {
        mPlayProgressCallback = callback;
    }

    public void setPlayEndCallback(PlayEndCallback callback) {
        mPlayEndCallback = callback;
    }

    public void setPlayStartCallback(PlayStartCallback callback) {
        mPlayStartCallback = callback;
    }

    public void setProjectDelegate(TCVodControllerLarge.ProjectDelegate delegate) {
        mVodControllerLarge.setProjectDelegate(delegate);
    }

    /** Window (1) or full screen (2); the float window (3) is left for window mode. */
    public void requestPlayMode(int playMode) {
        if (playMode == SuperPlayerConst.PLAYMODE_FLOAT && !SuperPlayerGlobalConfig.getInstance().enableFloatWindow) {
            return;
        }
        if (playMode == mPlayMode) {
            return;
        }
        mPlayMode = playMode;
        boolean full = playMode == SuperPlayerConst.PLAYMODE_FULLSCREEN;
        mVodControllerSmall.setVisibility(full ? GONE : VISIBLE);
        mVodControllerLarge.setVisibility(full ? VISIBLE : GONE);
        if (playMode != SuperPlayerConst.PLAYMODE_FLOAT) {
            Intent intent = new Intent(ACTION_FULLSCREEN_CHANGE);
            intent.putExtra("fullscreen", full);
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
        }
    }

    /** The user paused (for example for the prize dialog): stays paused when the page resumes. */
    public void pausePlay() {
        if (mVodPlayer != null) {
            mVodPlayer.pause();
        }
        mPlayState = SuperPlayerConst.PLAYSTATE_PAUSE;
        updatePlayState();
    }

    /** Pauses the picture without changing the play state, so onResume can go on playing. */
    public void onPause() {
        if (mVodPlayer != null) {
            mVodPlayer.pause();
        }
    }

    public void onResume() {
        if (mVodPlayer != null && mPlayState == SuperPlayerConst.PLAYSTATE_PLAY && !mVodControllerLarge.isProjecting()) {
            mVodPlayer.resume();
        }
    }

    /** Stops the player and drops the broadcast receivers. */
    public void release() {
        if (mVodPlayer != null) {
            mVodPlayer.stopPlay(true);
            mVodPlayer.setVodListener(null);
        }
        unregisterReceivers();
    }

    /** Forgets the video and the player; playWithMode starts afresh. */
    public void resetPlayer() {
        if (mVodPlayer != null) {
            mVodPlayer.stopPlay(true);
            mVodPlayer.setVodListener(null);
            mVodPlayer = null;
        }
        mCurrentUrl = null;
        mPlayState = SuperPlayerConst.PLAYSTATE_PAUSE;
        mPlayDuration = 0;
        mPlayProgress = 0;
        updatePlayState();
    }

    // ---- TV casting, reported by the page that owns the cast session ----

    public void onNewFoundDevices(List<String> names) {
        mVodControllerLarge.onNewFoundDevices(names);
    }

    public void onDeviceConnectionChanged(boolean connected, int index) {
        mVodControllerLarge.onDeviceConnectionChanged(connected, index);
        if (connected) {
            onPause();
        }
    }

    public void onTVWaringResult(boolean agreed) {
        mVodControllerLarge.onTVWaringResult(agreed);
    }

    public void onTVPlayStart() {
        onPause();
        mVodControllerLarge.updatePlayState(true);
        mVodControllerSmall.updatePlayState(true);
    }

    public void onTVPlayPause() {
        mVodControllerLarge.updatePlayState(false);
        mVodControllerSmall.updatePlayState(false);
    }

    public void onTVPlayEnd() {
        onTVPlayPause();
    }

    public void onTVPlayProgressChanged(int progress) {
        mTVProgress = progress;
        updateControllerProgress(progress, mTVTotal);
    }

    public void onTVNewTotalTimeChanged(int total) {
        mTVTotal = total;
        updateControllerProgress(mTVProgress, total);
    }

    // ---- TCVodControllerBase.VodController ----

    @Override
    public void onRequestPlayMode(int requestPlayMode) {
        requestPlayMode(requestPlayMode);
    }

    @Override
    public void onBackPressed(int playMode) {
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent(ACTION_CONTROL_EXIT));
    }

    @Override
    public void resume() {
        if (mVodPlayer == null) {
            return;
        }
        if (mPlayState != SuperPlayerConst.PLAYSTATE_PLAY && mPlayDuration > 0 && mPlayProgress >= mPlayDuration - 1) {
            FrogBroadcastHelper.INSTANCE.broadcastFrogEvent(getContext(), FrogBroadcastHelper.FROG_VIDEO_CONTROL_EVENT_REPLAY);
            playUrl(mCurrentUrl, 0);
            return;
        }
        mVodPlayer.resume();
        mPlayState = SuperPlayerConst.PLAYSTATE_PLAY;
        updatePlayState();
    }

    @Override
    public void pause() {
        pausePlay();
    }

    @Override
    public void seekTo(int position) {
        if (mVodPlayer != null) {
            mVodPlayer.seek(position);
            mPlayProgress = position;
        }
    }

    @Override
    public boolean isPlaying() {
        return mPlayState == SuperPlayerConst.PLAYSTATE_PLAY;
    }

    /** Switches between the Chinese and the English video at the same point. */
    @Override
    public void onChangeLanguage() {
        FrogBroadcastHelper.INSTANCE.broadcastFrogEvent(getContext(), FrogBroadcastHelper.FAKE_FROG_CHANGE_LANGUAGE_ACTION);
        mLanguage = "EN".equals(mLanguage) ? "ZH" : "EN";
        String url = urlForLanguage();
        if (url != null && !url.isEmpty() && !url.equals(mCurrentUrl)) {
            playUrl(url, mPlayProgress);
        }
    }
}
