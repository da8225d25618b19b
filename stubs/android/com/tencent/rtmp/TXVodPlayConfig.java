// Stand-in for TXVodPlayConfig of Tencent's LiteAV player SDK, which no registry serves: the
// options the callers set (cache folder, HTTP headers for the video request).
package com.tencent.rtmp;

import java.util.Map;

public class TXVodPlayConfig {
    String cacheFolderPath;
    Map<String, String> headers;

    public void setCacheFolderPath(String path) {
        cacheFolderPath = path;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }
}
