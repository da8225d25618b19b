// Stand-in for the WeChat Open SDK's com.tencent.mm.sdk.modelmsg.WXMusicObject (not served by a
// registry).
package com.tencent.mm.sdk.modelmsg;

/** A music link: the page (musicUrl) and the audio stream (musicDataUrl). */
public class WXMusicObject implements WXMediaMessage.IMediaObject {
    public String musicUrl;
    public String musicDataUrl;
}
