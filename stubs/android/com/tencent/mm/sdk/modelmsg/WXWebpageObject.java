// Stand-in for the WeChat Open SDK's com.tencent.mm.sdk.modelmsg.WXWebpageObject (not served by a
// registry).
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}
