// Stand-in for LelinkServiceInfo of the Lelink (hpplay) TV-cast SDK, which no registry serves:
// one TV found on the network, known by its name.
package com.hpplay.sdk.source.browse.api;

public class LelinkServiceInfo {
    private final String name;

    public LelinkServiceInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
