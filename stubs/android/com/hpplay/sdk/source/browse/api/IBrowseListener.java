// Stand-in for IBrowseListener of the Lelink (hpplay) TV-cast SDK, which no registry serves:
// gets the TVs a browse found (the first argument is how many).
package com.hpplay.sdk.source.browse.api;

import java.util.List;

public interface IBrowseListener {
    void onBrowse(int count, List<LelinkServiceInfo> list);
}
