/*
 * Bound service that owns at most one MediaPlayer at a time and drives it for clients that reach
 * it through the binder or through start intents. Each new URL goes through initPlayer, which
 * hands the old player to a single background thread for release and resets all per-track fields.
 * Two states are kept: currentState is what the player has reached, and targetState is what
 * callers asked for. This lets start and seekTo calls made before preparation finishes be replayed
 * from onPrepared and onSeekComplete. Positions are filtered through lastValidPos, and
 * tryHandleCompleted uses that value to decide whether a seek-complete or completion callback is a
 * real end of playback.
 */
package com.zensazo.android.common.media.play;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import com.zensazo.android.common.app.util.L;
import com.zensazo.android.common.app.util.SdkUtils;
import com.zensazo.android.common.media.MediaArgumentConst;
import com.zensazo.android.common.media.storage.OfflineMediaCache;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MediaPlayService extends Service implements MediaPlayerControl, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnInfoListener, MediaPlayer.OnCompletionListener
{
    private enum Status
    {
        STATE_ERROR,
        STATE_IDLE,
        STATE_PREPARING,
        STATE_PREPARED,
        STATE_PLAYING,
        STATE_PAUSED,
        STATE_PLAYBACK_COMPLETED
    }

    /**
     * Tolerance in milliseconds. A position moving further than this past lastValidPos is
     * rejected, and playback only counts as finished within this distance of the duration.
     */
    private final int ALLOWED_POS_DELTA = 1000;

    /**
     * Static, so every service instance queues its releases on this one thread, and they run one
     * after another.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private final MediaPlayBinder binder = new MediaPlayBinder();

    private MediaPlayer player = null;
    private OnMediaPlayerStateChangedListener listener;

    /**
     * currentState tracks the player itself and targetState tracks the request. For example,
     * start() during PREPARING only sets targetState to PLAYING, so onPrepared calls start() again
     * later.
     */
    private Status currentState = Status.STATE_IDLE;
    private Status targetState = Status.STATE_IDLE;

    /**
     * 记录正在准备播放或正在播放的音频url
     */
    private String url;

    /**
     * Percentage from the last onBufferingUpdate, reset to 0 for each new player.
     */
    private int bufferSize = 0;
    /**
     * Cached duration in ms; -1 until getDuration reads a positive value in a playback state.
     */
    private int duration = -1;
    /**
     * Target of the seek currently in flight, -1 when none; only one seek is issued at a time.
     */
    private int seeking = -1;
    /**
     * Seek requested while preparing or while another seek was in flight; replayed in onPrepared
     * or onSeekComplete, -1 when none.
     */
    private int toSeek = -1;
    /**
     * Last position accepted by getCurrentPosition's forward-step filter; tryHandleCompleted
     * compares it with the duration.
     */
    private int lastValidPos = 0;

    /**
     * Unlike url, this is not cleared by resetUrl, and it holds the Uri text during Uri playback.
     */
    private String currentFeatureUrl;

    /**
     * Returned from onBind so clients in the same process get the service object itself.
     */
    public class MediaPlayBinder extends Binder
    {
        public MediaPlayService getService()
        {
            return MediaPlayService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return binder;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // A null intent carries no URL, so nothing is started.
        if (intent == null)
        {
            return START_NOT_STICKY;
        }
        String fileUrl = intent.getStringExtra(MediaArgumentConst.FILE_URL);
        boolean fromLocal = intent.getBooleanExtra(MediaArgumentConst.FROM_LOCAL, false);
        // Local files play synchronously. A failure here is only caught and passed to L.e, and
        // onError is never called for it.
        if (fromLocal)
        {
            try
            {
                play(fileUrl);
            }
            catch (Throwable e)
            {
                L.e(this, "IOException in start command" + e);
            }
        }
        else
        {
            // Forcing IDLE makes the isHandling guard in prepare fail, so a start intent for the
            // URL already in hand restarts it from scratch instead of being ignored.
            if (isHandling(fileUrl))
            {
                currentState = Status.STATE_IDLE;
            }
            prepare(fileUrl);
        }
        return START_NOT_STICKY;
    }

    @Override
    public boolean isHandling(String fileUrl)
    {
        // fileUrl must not be null, since equals is called on it. This is true for the current URL
        // while preparing, playing, paused or completed.
        return fileUrl.equals(url) && isInPlaybackOrPreparingState();
    }

    @Override
    public boolean isPrepared(String fileUrl)
    {
        // Like isHandling but excludes PREPARING, so it is true only once the player is ready for
        // this URL.
        return fileUrl.equals(url) && isInPlaybackState();
    }

    @Override
    public void prepare(String newUrl)
    {
        // Errored (ERROR) or reset (IDLE) players pass this guard, so the same URL can be prepared
        // again after a failure or reset().
        if (isHandling(newUrl))
        {
            L.e(this, "already prepare " + newUrl);
            return;
        }
        this.url = newUrl;
        this.currentFeatureUrl = this.url;
        // initPlayer resets currentState to IDLE, so PREPARING must be set after it.
        initPlayer();
        currentState = Status.STATE_PREPARING;
        try
        {
            // A cached copy is played through its file descriptor; otherwise the URL is handed to
            // the player to stream.
            File file = OfflineMediaCache.getInstance().urlToFile(newUrl);
            if (file.exists())
            {
                L.e(this, "setDataSource & prepareAsync url: " + newUrl + " exist.");
                FileInputStream fileInputStream = new FileInputStream(file);
                try
                {
                    player.setDataSource(fileInputStream.getFD());
                }
                finally
                {
                    // The player keeps its own reference to the descriptor, so the stream can be
                    // closed once setDataSource returns.
                    fileInputStream.close();
                }
            }
            else
            {
                L.e(this, "setDataSource & prepareAsync url: " + newUrl + " not exist.");
                player.setDataSource(newUrl);
            }
            // Returns at once; the outcome arrives through onPrepared or onError.
            player.prepareAsync();
        }
        catch (IOException e)
        {
            // I/O failures are reported through onError.
            L.e(this, "IOException in prepareAsync", e);
            onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
        catch (IllegalStateException e)
        {
            L.e(this, "IllegalStateException in prepareAsync", e);
        }
    }

    @Override
    public void resetUrl()
    {
        this.url = null;
    }

    public String getCurrentFeatureUrl()
    {
        return currentFeatureUrl;
    }

    @Override
    public void play(String fileUrl) throws IOException
    {
        // Unlike prepare, this blocks the caller until the file is ready, and IOException from
        // opening or preparing reaches the caller.
        this.url = fileUrl;
        this.currentFeatureUrl = this.url;
        initPlayer();
        player.setLooping(false);
        currentState = Status.STATE_PREPARING;
        L.e(this, "setDataSource & prepareAsync " + fileUrl);
        File file = new File(fileUrl);
        FileInputStream fileInputStream = new FileInputStream(file);
        try
        {
            player.setDataSource(fileInputStream.getFD());
        }
        finally
        {
            fileInputStream.close();
        }
        player.prepare();
        // currentState stays PREPARED after player.start() below, targetState stays IDLE from
        // initPlayer, and the listener gets no onStart.
        currentState = Status.STATE_PREPARED;
        player.start();
    }

    public void play(Context context, Uri uri) throws IOException
    {
        // url is null, so isHandling and isPrepared never match during Uri playback.
        this.url = null;
        this.currentFeatureUrl = uri.toString();
        initPlayer();
        player.setLooping(false);
        currentState = Status.STATE_PREPARING;
        L.e(this, "setDataSource & prepareAsync " + uri);
        player.setDataSource(context, uri);
        player.prepare();
        currentState = Status.STATE_PREPARED;
        player.start();
    }

    @Override
    public void onDestroy()
    {
        L.d(this, "on destroy");
        super.onDestroy();
        // The player is released on the background executor, not on this thread.
        releasePlayer();
    }


    @Override
    public void onPrepared(MediaPlayer mp)
    {
        L.e(this, "on prepared, toSeek=" + toSeek + ", duration=" + getDuration());
        currentState = Status.STATE_PREPARED;
        if (listener != null)
        {
            // The listener gets the position playback will begin from: the pending seek, or 0.
            listener.onPrepared(toSeek > 0 ? toSeek : 0);
        }
        // A pending seek takes priority; a requested start then waits for onSeekComplete, which
        // checks targetState.
        if (toSeek > 0)
        {
            seekTo(toSeek);
        }
        else if (targetState == Status.STATE_PLAYING)
        {
            start();
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mp)
    {
        // Any result other than -1 returns here, including 0 for an early, unexpected callback.
        // Only a callback for a seek in flight goes on.
        if (tryHandleCompleted() >= 0)
        {
            return;
        }
        // Cleared first because seekTo only issues a new seek when seeking < 0.
        seeking = -1;
        // Seeks requested during the one just finished collapse to the latest toSeek, so the
        // positions in between are never visited.
        if (toSeek >= 0)
        {
            seekTo(toSeek);
        }
        else
        {
            L.e(this, "on seek complete");
            if (listener != null)
            {
                listener.onSeekComplete(lastValidPos);
            }
            // Resumes a start that was requested before the seek, for example the seek issued from
            // onPrepared.
            if (targetState == Status.STATE_PLAYING && currentState != targetState)
            {
                start();
            }
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra)
    {
        L.e(this, "on error " + what + ", extra = " + extra + ", url: " + url);
        // Both states become ERROR, so isInPlaybackState is false and prepare accepts this URL
        // again. Returning true keeps MediaPlayer from also calling onCompletion.
        currentState = Status.STATE_ERROR;
        targetState = Status.STATE_ERROR;
        if (listener != null)
        {
            listener.onError(what);
        }
        return true;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent)
    {
        bufferSize = percent;
        // Buffering updates after playback completed are not forwarded.
        if (listener != null
                && currentState != Status.STATE_PLAYBACK_COMPLETED)
        {
            listener.onBufferUpdate(bufferSize);
        }
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra)
    {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START)
        {
            L.e(this, "buffering start, extra = " + extra);
            if (listener != null)
            {
                listener.onBufferStart();
            }
        }
        else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END)
        {
            L.e(this, "buffering end, extra = " + extra);
            if (listener != null)
            {
                listener.onBufferEnd();
            }
        }
        else
        {
            L.e(this, "on info " + what + ", extra = " + extra + ", url: " + url);
        }
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mp)
    {
        // Result 1 has already called listener.onComplete, and 0 or -1 call it below, so each
        // completion callback notifies exactly once. Only result 1 changes the state.
        if (tryHandleCompleted() == 1)
        {
            return;
        }
        if (listener != null)
        {
            listener.onComplete();
        }
    }

    /**
     * 返回 -1 表示正在 seek，0 表示距结尾还远（意外的回调），1 表示已处理播放结束
     */
    private int tryHandleCompleted()
    {
        // Example: duration 60000 and lastValidPos 59500 give a gap of 500, at most 1000, so
        // playback is finished. lastValidPos 30000 gives a gap of 30000, so the result is 0.
        if (seeking < 0)
        {
            if (player.getDuration() - lastValidPos > ALLOWED_POS_DELTA)
            {
                L.e(this, "receive an unexpected SeekComplete");
                return 0;
            }
            L.e(this, "playback finished");
            if (listener != null)
            {
                listener.onComplete();
            }
            // COMPLETED still counts as a playback state, so start() and seekTo keep acting on
            // this paused player.
            player.pause();
            currentState = Status.STATE_PLAYBACK_COMPLETED;
            targetState = Status.STATE_PLAYBACK_COMPLETED;
            // Afterwards getCurrentPosition reports 0: a read near the end is a jump of more than
            // 1000 from 0, so the filter rejects it.
            lastValidPos = 0;
            return 1;
        }
        return -1;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void setPlayerSpeed(final float speedRatio)
    {
        // Needs API 23. Does nothing without a player, and exceptions from setPlaybackParams are
        // ignored.
        if (player != null)
        {
            try
            {
                player.setPlaybackParams(player.getPlaybackParams().setSpeed(speedRatio));
            }
            catch (Exception e)
            {
            }
        }
    }

    private void initPlayer()
    {
        // Releasing first means the field never points at two live players; the old one is
        // released asynchronously.
        releasePlayer();
        L.e(this, "init new MediaPlayer");
        player = new MediaPlayer();
        player.setOnPreparedListener(this);
        player.setOnBufferingUpdateListener(this);
        player.setOnInfoListener(this);
        player.setOnErrorListener(this);
        player.setOnSeekCompleteListener(this);
        player.setOnCompletionListener(this);
        // Every per-track field returns to its initial value, so nothing carries over from the
        // previous URL.
        duration = -1;
        bufferSize = 0;
        seeking = -1;
        lastValidPos = 0;
        toSeek = -1;
        currentState = Status.STATE_IDLE;
        targetState = Status.STATE_IDLE;
    }

    /**
     * Calls release() in doInBackground, off the calling thread.
     */
    private class ReleaseTask extends AsyncTask<MediaPlayer, Void, Void>
    {
        @Override
        protected Void doInBackground(MediaPlayer... params)
        {
            if (params[0] != null)
            {
                params[0].release();
            }
            return null;
        }
    }

    @SuppressLint("NewApi")
    private void releasePlayer()
    {
        if (player != null)
        {
            ReleaseTask task = new ReleaseTask();
            // executeOnExecutor only exists from 3.0, so older platforms fall back to execute();
            // @SuppressLint covers that call.
            if (SdkUtils.isUnder3_0())
            {
                task.execute(player);
            }
            else
            {
                task.executeOnExecutor(EXECUTOR, player);
            }
        }
    }

    @Override
    public void setMediaPlayerStateChangedListener(OnMediaPlayerStateChangedListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void start()
    {
        L.e(this, "start " + isInPlaybackState());
        // Before the player is prepared only targetState changes; onPrepared or onSeekComplete
        // then starts playback. The listener is told whether playback actually began.
        if (isInPlaybackState())
        {
            player.start();
            currentState = Status.STATE_PLAYING;
        }
        targetState = Status.STATE_PLAYING;
        if (listener != null)
        {
            listener.onStart(isInPlaybackState());
        }
    }

    @Override
    public void pause()
    {
        L.d(this, "pause");
        // targetState becomes PAUSED even when nothing is playing, which cancels a start that
        // onPrepared or onSeekComplete would otherwise make.
        if (player != null && player.isPlaying())
        {
            player.pause();
            currentState = Status.STATE_PAUSED;
        }
        targetState = Status.STATE_PAUSED;
        if (listener != null)
        {
            listener.onPause();
        }
    }

    public void reset()
    {
        // With nothing loaded this returns without resetting or notifying the listener.
        if (currentState == Status.STATE_IDLE)
        {
            return;
        }

        // The same player object is kept. url is not cleared, but IDLE makes isHandling false, so
        // prepare runs again for the same URL.
        if (player != null)
        {
            L.e(this, "reset");
            player.reset();
        }
        if (listener != null)
        {
            listener.onPause();
        }
        duration = -1;
        bufferSize = 0;
        seeking = -1;
        toSeek = -1;
        lastValidPos = 0;
        currentState = Status.STATE_IDLE;
        targetState = Status.STATE_IDLE;
    }

    @Override
    public boolean canPause()
    {
        return true;
    }

    @Override
    public boolean canSeekBackward()
    {
        return false;
    }

    @Override
    public boolean canSeekForward()
    {
        return false;
    }

    @Override
    public int getDuration()
    {
        // Asked of the player only once a positive value can be cached; before preparation it
        // returns -1.
        if (isInPlaybackState() && duration <= 0)
        {
            duration = player.getDuration();
        }
        return duration;
    }

    @Override
    public int getCurrentPosition()
    {
        // While a seek is in flight this returns lastValidPos, which seekTo set to the target.
        // Otherwise only forward steps under 1000 ms are accepted: with lastValidPos 5000, a read
        // of 5400 is taken, while 7200 or 4800 leaves it at 5000.
        int currentPosition = seeking;
        if (seeking < 0 && isInPlaybackState())
        {
            try
            {
                currentPosition = player.getCurrentPosition();
            }
            catch (Exception e)
            {
                L.e(this, e);
            }
            if (currentPosition > lastValidPos &&
                    currentPosition - lastValidPos < ALLOWED_POS_DELTA)
            {
                lastValidPos = currentPosition;
            }
        }
        // Clamped so a position never exceeds the cached duration.
        if (duration > 0 && lastValidPos > duration)
        {
            return duration;
        }
        return lastValidPos;
    }
    
    public int getOriginCurrentPosition()
    {
        // Raw value without the filter: the seek target during a seek, the player position in a
        // playback state, otherwise -1.
        int currentPosition = seeking;
        if (seeking < 0 && isInPlaybackState())
        {
            try
            {
                currentPosition = player.getCurrentPosition();
            }
            catch (Exception e)
            {
                L.e(this, e);
            }
        }
        return currentPosition;
    }

    @Override
    public void seekTo(int position)
    {
        // Negative positions are dropped without notifying; any other request notifies onSeeking,
        // even when it is only deferred.
        if (position < 0)
        {
            L.e(this, "seek to " + position + ", ignore");
            return;
        }
        if (listener != null)
        {
            listener.onSeeking();
        }
        if (isInPlaybackState() && seeking < 0)
        {
            L.e(this, "seek to " + position);
            seeking = position;
            // Set before the seek completes so getCurrentPosition reports the target at once.
            lastValidPos = position;
            toSeek = -1;
            player.seekTo(position);
        }
        else
        {
            // The latest deferred request overwrites any earlier one.
            L.e(this, "seek later to " + position);
            toSeek = position;
        }
    }

    @Override
    public boolean isPlaying()
    {
        // Checks the state first so the player is only queried in a playback state.
        return isInPlaybackState() && player.isPlaying();
    }

    @Override
    public int getAudioSessionId()
    {
        return 0;
    }

    @Override
    public boolean isLibsReady()
    {
        return true;
    }

    @Override
    public int getBufferPercentage()
    {
        return bufferSize;
    }

    /**
     * COMPLETED and PAUSED count; PREPARING does not.
     */
    private boolean isInPlaybackState()
    {
        return player != null &&
                currentState != Status.STATE_ERROR &&
                currentState != Status.STATE_IDLE &&
                currentState != Status.STATE_PREPARING;
    }

    /**
     * Like isInPlaybackState but also true while PREPARING.
     */
    private boolean isInPlaybackOrPreparingState()
    {
        return player != null &&
                currentState != Status.STATE_ERROR &&
                currentState != Status.STATE_IDLE;
    }

    private void checkCompletion()
    {
        if (currentState == Status.STATE_PLAYING && !player.isPlaying())
        {
            L.d(this, "playback finished");
            currentState = Status.STATE_IDLE;
            targetState = Status.STATE_IDLE;
            lastValidPos = 0;
            if (listener != null)
            {
                listener.onComplete();
            }
        }
    }

    public void setVolume(float leftVolume, float rightVolume)
    {
        // Applies to the current player only; a player created later by prepare or play starts
        // with its own volume.
        if (player != null)
        {
            player.setVolume(leftVolume, rightVolume);
        }
    }
}
