// Stand-in for the WeChat Open SDK's com.tencent.mm.sdk.modelmsg.WXMediaMessage (not served by a
// registry).
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/** What a share sends: a title, a description, a thumbnail and one media object. */
public class WXMediaMessage {

    /** The shared content: an image, a text, a web page or a music link. */
    public interface IMediaObject {
    }

    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    /** Stores the thumbnail as JPEG bytes. */
    public void setThumbImage(Bitmap thumb) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        thumb.compress(Bitmap.CompressFormat.JPEG, 85, out);
        thumbData = out.toByteArray();
    }
}
