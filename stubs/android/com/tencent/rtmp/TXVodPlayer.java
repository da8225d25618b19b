// Stand-in for TXVodPlayer of Tencent's LiteAV player SDK, which no registry serves: an
// on-demand player backed by android.media.MediaPlayer that reports to its ITXVodPlayListener
// the event codes its callers handle:
//   2007 loading, 2003 ready (prepared), 2004 playing, 2005 progress (every 500 ms while playing,
//   Bundle ints EVT_PLAY_PROGRESS_MS / EVT_PLAY_DURATION_MS), 2006 play end, -2301 cannot play.
// Every Bundle carries a String EVT_MSG. Events are delivered on the main thread.
package com.tencent.rtmp;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.HashMap;

/**
 * Plays on-demand video with one android.media.MediaPlayer, which each startPlay builds anew and
 * stopPlay releases. The prepared, completion and error listeners compare their player with the
 * current one, so late callbacks from a released player are dropped. A main-thread tick every 500
 * ms reports progress while playing, and events raised off the main thread are posted to it.
 */
public class TXVodPlayer {
    public static final int PLAY_EVT_LOADING = 2007;
    public static final int PLAY_EVT_PREPARED = 2003;
    public static final int PLAY_EVT_PLAY_BEGIN = 2004;
    public static final int PLAY_EVT_PLAY_PROGRESS = 2005;
    public static final int PLAY_EVT_PLAY_END = 2006;
    public static final int PLAY_ERR_NET_DISCONNECT = -2301;

    private static final long PROGRESS_INTERVAL_MS = 500;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ITXVodPlayListener listener;
    private TXVodPlayConfig config;
    private TXCloudVideoView playerView;
    private MediaPlayer mediaPlayer;
    private boolean prepared;
    private boolean autoPlay = true;
    private boolean mute;
    private boolean wantPlaying;
    private float startSeconds = -1;

    private final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            if (mediaPlayer != null) {
                mediaPlayer.setDisplay(holder);
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            if (mediaPlayer != null) {
                mediaPlayer.setDisplay(null);
            }
        }
    };

    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && prepared && isPlaying()) {
                Bundle bundle = bundle("progress");
                bundle.putInt("EVT_PLAY_PROGRESS_MS", mediaPlayer.getCurrentPosition());
                bundle.putInt("EVT_PLAY_DURATION_MS", mediaPlayer.getDuration());
                event(PLAY_EVT_PLAY_PROGRESS, bundle);
            }
            if (mediaPlayer != null) {
                handler.postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    public TXVodPlayer(Context context) {
        this.context = context == null ? null : context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    public void setConfig(TXVodPlayConfig config) {
        this.config = config;
    }

    public void setPlayerView(TXCloudVideoView view) {
        if (playerView != null) {
            playerView.getSurfaceView().getHolder().removeCallback(surfaceCallback);
        }
        playerView = view;
        if (view != null) {
            SurfaceHolder holder = view.getSurfaceView().getHolder();
            holder.addCallback(surfaceCallback);
            if (mediaPlayer != null && holder.getSurface() != null && holder.getSurface().isValid()) {
                mediaPlayer.setDisplay(holder);
            }
        }
    }

    /** Decoding is left to MediaPlayer. */
    public void enableHardwareDecode(boolean enable) {
    }

    /** The picture is shown as the surface lays it out. */
    public void setRenderRotation(int rotation) {
    }

    /**
     * Does nothing in this stub, unlike the SDK, where the mode chooses between filling the view
     * and fitting the picture into it.
     */
    public void setRenderMode(int mode) {
    }

    /** Whether startPlay starts playing once prepared, or waits for resume(). */
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
        if (mediaPlayer != null) {
            float volume = mute ? 0f : 1f;
            mediaPlayer.setVolume(volume, volume);
        }
    }

    /** Starts loading url; 0 when loading started, -1 for an empty url or one that cannot be opened. */
    public int startPlay(String url) {
        stopPlay(true);
        if (url == null || url.isEmpty()) {
            return -1;
        }
        final MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        prepared = false;
        wantPlaying = autoPlay;
        try {
            HashMap<String, String> headers = new HashMap<>();
            if (config != null && config.headers != null) {
                headers.putAll(config.headers);
            }
            player.setDataSource(context, Uri.parse(url), headers);
        } catch (Exception e) {
            player.release();
            mediaPlayer = null;
            return -1;
        }
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (mp != mediaPlayer) {
                    return;
                }
                prepared = true;
                if (startSeconds >= 0) {
                    mp.seekTo((int) (startSeconds * 1000));
                    startSeconds = -1;
                }
                event(PLAY_EVT_PREPARED, bundle("prepared"));
                if (wantPlaying) {
                    mp.start();
                    event(PLAY_EVT_PLAY_BEGIN, bundle("play begin"));
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mp != mediaPlayer) {
                    return;
                }
                wantPlaying = false;
                Bundle bundle = bundle("play end");
                bundle.putInt("EVT_PLAY_PROGRESS_MS", mp.getDuration());
                bundle.putInt("EVT_PLAY_DURATION_MS", mp.getDuration());
                event(PLAY_EVT_PLAY_PROGRESS, bundle);
                event(PLAY_EVT_PLAY_END, bundle("play end"));
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (mp == mediaPlayer) {
                    // This stub reports every MediaPlayer error as -2301, whatever its what and
                    // extra codes, while the SDK has separate codes for other kinds of failure.
                    event(PLAY_ERR_NET_DISCONNECT, bundle("cannot play: " + what + "/" + extra));
                }
                return true;
            }
        });
        setMute(mute);
        if (playerView != null) {
            SurfaceHolder holder = playerView.getSurfaceView().getHolder();
            if (holder.getSurface() != null && holder.getSurface().isValid()) {
                player.setDisplay(holder);
            }
        }
        try {
            player.prepareAsync();
        } catch (IllegalStateException e) {
            player.release();
            mediaPlayer = null;
            return -1;
        }
        event(PLAY_EVT_LOADING, bundle("loading"));
        handler.postDelayed(progressTick, PROGRESS_INTERVAL_MS);
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        handler.removeCallbacks(progressTick);
        if (mediaPlayer != null) {
            MediaPlayer player = mediaPlayer;
            mediaPlayer = null;
            try {
                player.stop();
            } catch (IllegalStateException ignored) {
                // not prepared yet
            }
            player.release();
        }
        prepared = false;
        wantPlaying = false;
        startSeconds = -1;
        return 0;
    }

    public void pause() {
        wantPlaying = false;
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void resume() {
        wantPlaying = true;
        if (mediaPlayer != null && prepared && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            event(PLAY_EVT_PLAY_BEGIN, bundle("play begin"));
        }
    }

    /** Jumps to the given second; before the video is prepared the jump is kept for later. */
    public void seek(float seconds) {
        if (mediaPlayer != null && prepared) {
            mediaPlayer.seekTo((int) (seconds * 1000));
        } else {
            startSeconds = seconds;
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
    }

    /** Seconds played. */
    public float getCurrentPlaybackTime() {
        return mediaPlayer != null && prepared ? mediaPlayer.getCurrentPosition() / 1000f : 0f;
    }

    /** Length of the video in seconds; 0 until it is prepared. */
    public float getDuration() {
        return mediaPlayer != null && prepared ? mediaPlayer.getDuration() / 1000f : 0f;
    }

    private Bundle bundle(String message) {
        Bundle bundle = new Bundle();
        bundle.putString("EVT_MSG", message);
        return bundle;
    }

    private void event(final int event, final Bundle param) {
        final ITXVodPlayListener target = listener;
        if (target == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            target.onPlayEvent(this, event, param);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    target.onPlayEvent(TXVodPlayer.this, event, param);
                }
            });
        }
    }
}
