/*
 * Callbacks MediaPlayService sends for player events; positions are in milliseconds.
 */
package com.zensazo.android.common.media.play;

public interface OnMediaPlayerStateChangedListener
{
    /**
     * Gets the position playback starts from after preparing: a pending seek, or 0.
     */
    void onPrepared(int lastValidPos);

    void onError(int what);

    void onSeekComplete(int lastValidPos);

    void onBufferEnd();

    void onBufferStart();

    void onBufferUpdate(int bufferSize);

    void onComplete();

    /**
     * The flag tells whether playback really started or was only requested.
     */
    void onStart(boolean isInPlaybackState);

    void onPause();

    void onSeeking();
}
