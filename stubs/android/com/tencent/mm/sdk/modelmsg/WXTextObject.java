// Stand-in for the WeChat Open SDK's com.tencent.mm.sdk.modelmsg.WXTextObject (not served by a registry).
package com.tencent.mm.sdk.modelmsg;

public class WXTextObject implements WXMediaMessage.IMediaObject {
    public String text;
}
