// Stand-in for LelinkPlayerInfo of the Lelink (hpplay) TV-cast SDK, which no registry serves:
// what to cast (a media type code and the video's URL).
package com.hpplay.sdk.source.api;

public class LelinkPlayerInfo {
    private int type;
    private String url;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
