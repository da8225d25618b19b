/*
 * Extends the platform MediaController.MediaPlayerControl with calls keyed by a URL or file path:
 * prepare, play, reset the key, ask whether a key is being handled or is prepared, and register a
 * state listener.
 */
package com.zensazo.android.common.media.play;

import android.widget.MediaController;

import java.io.IOException;

public interface MediaPlayerControl extends MediaController.MediaPlayerControl
{
    boolean isHandling(String fileKey);

    boolean isLibsReady();

    void play(String fileKey) throws IOException;

    void prepare(String fileKey);
    
    void resetUrl();

    boolean isPrepared(String fileKey);

    void setMediaPlayerStateChangedListener(OnMediaPlayerStateChangedListener l);
}
