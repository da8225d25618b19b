/*
 * Plays a media URI in its own SurfaceView through a single MediaPlayer and reports events to an
 * optional delegate. init must come first: it registers the surface callback, replaces any old
 * player, resets the state flags and starts asynchronous preparation. onPrepared then binds the
 * display if surfaceCreated has not, seeks to the stored pause position and starts. The host
 * forwards its lifecycle through onPause, onResume, onStop and clear, and the flags completed,
 * paused, stoped and end decide which steps still touch the player.
 */
package com.zensazo.android.common.ui.video;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.zensazo.android.common.app.util.L;

public class VideoPlayView extends SurfaceView implements
        SurfaceHolder.Callback, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnVideoSizeChangedListener,
        MediaPlayer.OnPreparedListener {
    // 播放器
    private MediaPlayer player;
    // 控制SurfaceView
    private SurfaceHolder holder;
    // 预防多次调用结束方法
    private boolean completed = false;
    // 暂停位置
    private int pausePosition;
    // 是否暂停
    private boolean paused = false;
    /**
     * Set by onStop and cleared by init; while set, a later onPrepared neither binds the display
     * nor starts playback.
     */
    private boolean stoped = false;
    /**
     * Set by clear and cleared by init; while set, surfaceCreated and justPause leave the player
     * alone.
     */
    private boolean end = false;
    /**
     * Whether the display is bound to the current player; reset by init because each new player
     * starts unbound.
     */
    private boolean isHolderSet = false;
    private VideoPlayViewDelegate delegate;
    private static String TAG = "VideoPlayView";

    public VideoPlayView(Context context) {
        super(context);
    }

    public VideoPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoPlayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 初始化
     */
    public void init(Context context, Uri uri, int inPausePosition) {
        holder = this.getHolder();
        // Removing before adding keeps repeated init calls from registering this view twice.
        holder.removeCallback(this);
        holder.addCallback(this);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        if (player != null) {
            player.release();
        }
        player = new MediaPlayer();
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        player.setOnPreparedListener(this);
        player.setOnInfoListener(this);
        player.setOnSeekCompleteListener(this);
        player.setOnVideoSizeChangedListener(this);
        try {
            player.setDataSource(context, uri);
            // Success arrives later through onPrepared or onError; only a synchronous failure from
            // setDataSource or prepareAsync reaches the catch.
            player.prepareAsync();
        } catch (Exception ex) {
            L.e(TAG, null, ex);
            this.error();
        }
        completed = false;
        stoped = false;
        paused = false;
        end = false;
        // The position onPrepared seeks to, in milliseconds; 0 starts from the beginning.
        pausePosition = inPausePosition;
        isHolderSet = false;
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        L.e(TAG, "surfaceCreated()");
        // The display is attached to every new surface. After clear() or an error the player is
        // gone, so it must not be touched.
        if (end || player == null) {
            return ;
        }
        player.setDisplay(surfaceHolder);
        isHolderSet = true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int w, int h) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Records the position and pauses, so a later onResume can seek back to it.
        justPause();
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Shared with error, so the delegate hears at most one of onCompleted and onError per
        // init.
        if (!completed) {
            completed = true;
            if (delegate != null) {
                delegate.onCompleted();
            }
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        L.e(TAG, "onError, what = "+what+" extra = "+extra);
        error();
        // Returning true marks the error handled, so MediaPlayer does not also call onCompletion.
        return true;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int arg1, int arg2) {
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            if (delegate != null) {
                delegate.onBufferStart();
            }
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            if (delegate != null) {
                delegate.onBufferEnd();
            }
        } else if (what == 951) {
            L.e(TAG, "onInfo, what = "+what+" extra = "+extra);
            error();
        }
        return false;
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        
    }

    /**
     * 初始化完成开启显示
     * 有可能是恢复视频
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        L.e(TAG, "onPrepared()");
        if (stoped) {
            return ;
        }
        try {
            if (!isHolderSet) {
                player.setDisplay(holder);
                isHolderSet = true;
            }
            // With init(context, uri, 5000) playback starts at five seconds.
            player.seekTo(pausePosition);
            player.start();
            if (delegate != null) {
                delegate.onPrepared();
            }
        } catch (Throwable e) {
            L.e(TAG + " prepared failed", e);
            if (delegate != null) {
                delegate.onPrepareError();
            }
        }
    }

    /**
     * PlaybackParams exist only from API level 23, so callers must check the version first.
     */
    @TargetApi(23)
    public void setPlayerSpeed(float speed) {
        if (player != null) {
            player.setPlaybackParams(player.getPlaybackParams().setSpeed(speed));
        }
    }

    public void setVolume(float leftVolume, float rightVolume) {
        if (player != null) {
            player.setVolume(leftVolume, rightVolume);
        }
    }

    public int getDuration() {
        // Returns 0 whenever the player is not playing, including while paused, not only before
        // preparation.
        if (player != null && player.isPlaying()) {
            return player.getDuration();
        } else {
            return 0;
        }
    }

    public int getCurrentPosition() {
        if (player != null && player.isPlaying()) {
            return player.getCurrentPosition();
        } else {
            return 0;
        }
    }

    public MediaPlayer getPlayer() {
        return player;
    }

    /**
     * Runs once per init through the completed flag; the player is stopped and released only if it
     * is still playing, otherwise it is kept.
     */
    private void error() {
        if (!completed) {
            completed = true;
            if (player.isPlaying()) {
                player.stop();
                player.release();
                player = null;
            }
            if (delegate != null) {
                delegate.onError();
            }
        }
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isCompleted() {
        return completed;
    }

    /**
     * 如果已暂停,延迟0.1秒后从暂停位置恢复播放
     */
    public void onResume() {
        if (paused) {
            L.e(TAG, "onResume() " + paused);
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    player.seekTo(pausePosition);
                    player.start();
                }
            }, 100);
            // Cleared at once, so a second onResume before the 100 ms delay ends posts nothing
            // more.
            paused = false;
        }
    }

    /**
     * 如果播放结束或者视频不存在,或者已经暂停,不操作
     */
    public void onPause() {
        // Skips once completion or an error has been reported; justPause checks end instead.
        if (!completed && player != null && player.isPlaying()) {
            L.e(TAG, "onPause() " + completed);
            paused = true;
            pausePosition = player.getCurrentPosition();
            player.pause();
        }
    }

    public void justPause() {
        if (end || player == null || !player.isPlaying()) {
            return ;
        }
        paused = true;
        pausePosition = player.getCurrentPosition();
        player.pause();
    }

    public int getPausePosition() {
        return pausePosition;
    }

    public void onStop() {
        stoped = true;
        // Stops and resets only a playing player; a paused or still-preparing one is left as is,
        // and stoped keeps onPrepared from starting it.
        if (player != null && player.isPlaying()) {
            player.stop();
            player.reset();
        }
    }

    public void clear() {
        // After this getPlayer returns null and getDuration and getCurrentPosition return 0 until
        // init builds a new player.
        end = true;
        if (player != null) {
            player.release();
            player = null;
        }
    }
    
    public void setDelegate(VideoPlayViewDelegate delegate) {
        this.delegate = delegate;
    }
    
    public interface VideoPlayViewDelegate {
        void onPrepared();
        void onPrepareError();
        void onCompleted();
        void onError();
        void onBufferStart();
        void onBufferEnd();
    }

}
