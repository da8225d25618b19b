// Stand-in for ILelinkServiceManager of the Lelink (hpplay) TV-cast SDK, which no registry
// serves: looks for TVs to cast to. See LelinkServiceManager for the stand-in's behaviour.
package com.hpplay.sdk.source.browse.api;

public interface ILelinkServiceManager {
    void setOnBrowseListener(IBrowseListener listener);

    void browse(int type);

    void stopBrowse();
}
