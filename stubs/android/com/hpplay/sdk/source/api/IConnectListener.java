// Stand-in for IConnectListener of the Lelink (hpplay) TV-cast SDK, which no registry serves:
// a LelinkPlayer's connection to a TV was made or lost.
package com.hpplay.sdk.source.api;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

public interface IConnectListener {
    void onConnect(LelinkServiceInfo info, int errorCode);

    void onDisconnect(LelinkServiceInfo info, int errorCode, int extra);
}
