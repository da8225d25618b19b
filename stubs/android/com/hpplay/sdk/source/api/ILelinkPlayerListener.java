// Stand-in for ILelinkPlayerListener of the Lelink (hpplay) TV-cast SDK, which no registry
// serves: playback events of the video being cast to a TV.
package com.hpplay.sdk.source.api;

public interface ILelinkPlayerListener {
    void onLoading();

    void onStart();

    void onPause();

    void onCompletion();

    void onStop();

    void onSeekComplete(int position);

    void onInfo(int what, int extra);

    void onError(int what, int extra);

    void onVolumeChanged(float volume);

    void onPositionUpdate(long total, long progress);
}
