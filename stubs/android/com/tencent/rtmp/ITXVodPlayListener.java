// Stand-in for ITXVodPlayListener of Tencent's LiteAV player SDK, which no registry serves:
// play events of a TXVodPlayer (event codes and Bundle keys as the callers read them, see
// TXVodPlayer).
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXVodPlayListener {
    void onPlayEvent(TXVodPlayer player, int event, Bundle param);

    void onNetStatus(TXVodPlayer player, Bundle status);
}
