/*
 * Static helpers that share images, web pages and music to WeChat chats (session scene) or Moments
 * (timeline scene) through the WeChat SDK. Each share creates and registers a fresh API object,
 * shows a toast and stops if the client is missing, then builds the media object. It wraps the
 * object with buildMediaMessage, stamps a transaction id of package name plus current
 * milliseconds, picks a scene and sends the request. Timeline methods also stop when the client's
 * API level is below SUPPORT_TIMELINE_VERSION. Session methods still send in that case but leave
 * the scene unset. Nothing here waits for or reads WeChat's response.
 */
package com.vallenix.android.eva.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.vallenix.android.eva.R;
import com.vallenix.android.eva.share.ShareUtils;
import com.vallenix.android.eva.toast.ToastKt;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXMusicObject;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zensazo.android.common.app.YtkRuntime;
import com.zensazo.android.common.app.util.DeviceUtils;
import com.zensazo.android.common.app.util.YtkImageUtils;
import com.zensazo.android.common.util.StringUtils;
import com.zensazo.android.common.util.UrlUtils;

import java.io.IOException;

public class WeChatUtils {
    /**
     * Shown when the client is missing and, on timeline methods, also when its API level is too
     * low.
     */
    private static final String UNINSTALLED_TOAST_TEXT = "您还没有安装微信的客户端，或版本太低";

    // Package name used as the transaction prefix.
    private static final String TRAN_ID;

    /**
     * Pixel bound used for both width and height of thumbnails; buildMediaMessage compresses again
     * with the same bound.
     */
    private static final int MAX_IMAGE_SIZE = 304;

    /**
     * Compared with getWXAppSupportAPI(): timeline shares require at least this value, and session
     * shares set their scene explicitly only at or above it.
     */
    private static final int SUPPORT_TIMELINE_VERSION = 0x21020001;
    static {
        // Computed once when the class loads.
        TRAN_ID = DeviceUtils.getPackageName();
    }

    /**
     * A new API object is created and registered with the same app id on every call; nothing is
     * cached.
     */
    private static IWXAPI createWeChatApi() {
        IWXAPI api = WXAPIFactory.createWXAPI(YtkRuntime.getAppContext(), ShareUtils.INSTANCE.getWeChatAppId(), true);
        api.registerApp(ShareUtils.INSTANCE.getWeChatAppId());
        return api;
    }

    public static void openWechatApp() {
        IWXAPI api = createWeChatApi();
        // Does nothing when the client is missing, unlike the share methods, which show a toast.
        if (api.isWXAppInstalled()) {
            api.openWXApp();
        }
    }

    public static void shareWithWeChatSession(Uri uri, String cover) {
        shareWithWeChatSession(uri, cover, null);
    }

    /**
     * Shares the image by file path from uri.getPath(). Without a thumb, a thumbnail is decoded
     * from the uri. An IOException there is swallowed, leaving thumbBmp null, so the message goes
     * out without a thumbnail.
     */
    public static void shareWithWeChatSession(Uri uri, String cover, Bitmap thumb) {
        IWXAPI api = createWeChatApi();
        if (!api.isWXAppInstalled()) {
            ToastKt.centerToast(UNINSTALLED_TOAST_TEXT);
            return;
        }
        WXImageObject imgObj = new WXImageObject();
        imgObj.setImagePath(uri.getPath());

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Two calls in the same millisecond produce the same transaction id.
        req.transaction = TRAN_ID + String.valueOf(System.currentTimeMillis());
        Bitmap thumbBmp = null;
        try {
            thumbBmp = (thumb == null) ? YtkImageUtils.decodeBitmap(uri, MAX_IMAGE_SIZE, MAX_IMAGE_SIZE, true, true)
                    : YtkImageUtils.compressImage(thumb, MAX_IMAGE_SIZE, MAX_IMAGE_SIZE);
        } catch (IOException ignored) {
        }
        req.message = buildMediaMessage(null, cover, thumbBmp, imgObj);
        // Below the required level the scene stays at the request's SDK default.
        if (api.getWXAppSupportAPI() >= SUPPORT_TIMELINE_VERSION) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }
        api.sendReq(req);
    }

    public static void shareWithWeChatSession(Bitmap bitmap, String cover) {
        shareWithWeChatSession(bitmap, cover, null);
    }

    public static void shareWithWeChatSession(Bitmap bitmap) {
        shareWithWeChatSession(bitmap, null, null);
    }

    /**
     * The message carries only the image object built from bitmap, with no title, description or
     * thumbnail. The scene is set to timeline without checking the client's API level.
     */
    public static void shareToMoments(Bitmap bitmap, String content) {
        IWXAPI api = createWeChatApi();
        if (!api.isWXAppInstalled()) {
            ToastKt.centerToast(UNINSTALLED_TOAST_TEXT);
            return;
        }
        WXTextObject txtObj = new WXTextObject();
        txtObj.text = content;

        WXMediaMessage mediaMessage = new WXMediaMessage();
        WXImageObject imgObj = new WXImageObject(bitmap);
        mediaMessage.mediaObject = imgObj;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = TRAN_ID + System.currentTimeMillis();
        req.message = mediaMessage;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }


    /**
     * Without a thumb, the thumbnail is made by compressing the full shared bitmap.
     */
    public static void shareWithWeChatSession(Bitmap bitmap, String cover, Bitmap thumb) {
        IWXAPI api = createWeChatApi();
        if (!api.isWXAppInstalled()) {
            ToastKt.centerToast(UNINSTALLED_TOAST_TEXT);
            return;
        }
        WXImageObject imgObj = new WXImageObject(bitmap);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = TRAN_ID + String.valueOf(System.currentTimeMillis());
        // The thumbnail is compressed here and then again inside buildMediaMessage with the same
        // bound.
        Bitmap thumbBmp = (thumb == null) ? YtkImageUtils.compressImage(bitmap, MAX_IMAGE_SIZE, MAX_IMAGE_SIZE)
                : YtkImageUtils.compressImage(thumb, MAX_IMAGE_SIZE, MAX_IMAGE_SIZE);
        req.message = buildMediaMessage(null, cover, thumbBmp, imgObj);
        if (api.getWXAppSupportAPI() >= SUPPORT_TIMELINE_VERSION) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }
        api.sendReq(req);
    }

    /**
     * The url is tagged from=wechat through handleUrl, and a null url becomes an empty string. The
     * app logo drawable is decoded as the thumbnail when none is given.
     */
    public static void shareWithWeChatSession(String url, Bitmap thumb, String title, String description) {
        IWXAPI api = createWeChatApi();
        if (!api.isWXAppInstalled()) {
            ToastKt.centerToast(UNINSTALLED_TOAST_TEXT);
            return;
        }

        WXWebpageObject webpageObj = new WXWebpageObject();
        webpageObj.webpageUrl = handleUrl(url, "wechat");
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = TRAN_ID + String.valueOf(System.currentTimeMillis());
        req.message = buildMediaMessage(title, description, thumb == null
                ? BitmapFactory.decodeResource(YtkRuntime.getAppResources(), R.drawable.logo) : thumb, webpageObj);
        if (api.getWXAppSupportAPI() >= SUPPORT_TIMELINE_VERSION) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }
        api.sendReq(req);
    }

    /**
     * Both music urls are passed unchanged, without the from tagging that web page shares get.
     */
    public static void shareWithWeChatSession(String musicUrl, Bitmap thumb,  String title, String description, String musicDataUrl) {
        IWXAPI api = createWeChatApi();
        if (!api.isWXAppInstalled()) {
            ToastKt.centerToast(UNINSTALLED_TOAST_TEXT);
            return;
        }
        WXMusicObject musicObject = new WXMusicObject();
        musicObject.musicUrl = musicUrl;
        musicObject.musicDataUrl = musicDataUrl;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = TRAN_ID + String.valueOf(System.currentTimeMillis());
        req.message = buildMediaMessage(title, description, thumb == null
                ? BitmapFactory.decodeResource(YtkRuntime.getAppResources(), R.drawable.logo) : thumb, musicObject);
        if (api.getWXAppSupportAPI() >= SUPPORT_TIMELINE_VERSION) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }
        api.sendReq(req);
    }

    public static void shareWithWeChatTimeline(Uri uri, String cover) {
        shareWithWeChatTimeline(uri, cover, null);
    }

    /**
     * Missing client and too-low API level are folded into one check with the same toast.
     */
    public static void shareWithWeChatTimeline(Uri uri, String cover, Bitmap thumb) {
        IWXAPI api = createWeChatApi();
        if (!api.isWXAppInstalled() || api.getWXAppSupportAPI() < SUPPORT_TIMELINE_VERSION) {
            ToastKt.centerToast(UNINSTALLED_TOAST_TEXT);
            return;
        }
        WXImageObject imgObj = new WXImageObject();
        imgObj.setImagePath(uri.getPath());

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = TRAN_ID + String.valueOf(System.currentTimeMillis());

        Bitmap thumbBmp = null;
        try {
            thumbBmp = (thumb == null) ? YtkImageUtils.decodeBitmap(uri, MAX_IMAGE_SIZE, MAX_IMAGE_SIZE, true, true)
                    : YtkImageUtils.compressImage(thumb, MAX_IMAGE_SIZE, MAX_IMAGE_SIZE);
        } catch (IOException ignored) {
        }
        req.message = buildMediaMessage(null, cover, thumbBmp, imgObj);
        // Timeline methods always set the scene, since the level was already checked above.
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

    public static void shareWithWeChatTimeline(Bitmap bitmap, String cover) {
        shareWithWeChatTimeline(bitmap, cover, null);
    }

    public static void shareWithWeChatTimeline(Bitmap bitmap, String cover, Bitmap thumb) {
        IWXAPI api = createWeChatApi();
        if (!api.isWXAppInstalled() || api.getWXAppSupportAPI() < SUPPORT_TIMELINE_VERSION) {
            ToastKt.centerToast(UNINSTALLED_TOAST_TEXT);
            return;
        }
        WXImageObject imgObj = new WXImageObject(bitmap);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = TRAN_ID + String.valueOf(System.currentTimeMillis());
        // Same thumbnail rule as the session variant: fall back to compressing the shared bitmap
        // itself.
        Bitmap thumbBmp = (thumb == null) ? YtkImageUtils.compressImage(bitmap, MAX_IMAGE_SIZE, MAX_IMAGE_SIZE)
                : YtkImageUtils.compressImage(thumb, MAX_IMAGE_SIZE, MAX_IMAGE_SIZE);
        req.message = buildMediaMessage(null, cover, thumbBmp, imgObj);
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

    // Sets the "from" parameter of the url to the share channel.
    public static String handleUrl(String url, String from) {
        // A null url yields an empty string rather than null, so the web page object always gets a
        // string.
        if (url == null) {
            return "";
        }
        return UrlUtils.replaceParam(url, "from", from);
    }

    public static void shareWithWeChatTimeline(String url, Bitmap thumb, String title, String description) {
        IWXAPI api = createWeChatApi();
        if (!api.isWXAppInstalled() || api.getWXAppSupportAPI() < SUPPORT_TIMELINE_VERSION) {
            ToastKt.centerToast(UNINSTALLED_TOAST_TEXT);
            return;
        }
        WXWebpageObject webpageObj = new WXWebpageObject();
        // Tags the link with the channel value "pyq" instead of "wechat", so the two share targets
        // can be told apart by the from parameter.
        webpageObj.webpageUrl = handleUrl(url, "pyq");
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = TRAN_ID + String.valueOf(System.currentTimeMillis());
        req.message = buildMediaMessage(title, description, thumb == null
                ? BitmapFactory.decodeResource(YtkRuntime.getAppResources(), R.drawable.logo) : thumb, webpageObj);
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

    public static void shareWithWeChatTimeline(String musicUrl, Bitmap thumb, String title, String description, String musicDataUrl) {
        IWXAPI api = createWeChatApi();
        if (!api.isWXAppInstalled() || api.getWXAppSupportAPI() < SUPPORT_TIMELINE_VERSION) {
            ToastKt.centerToast(UNINSTALLED_TOAST_TEXT);
            return;
        }
        WXMusicObject musicObject = new WXMusicObject();
        musicObject.musicUrl = musicUrl;
        musicObject.musicDataUrl = musicDataUrl;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = TRAN_ID + String.valueOf(System.currentTimeMillis());
        req.message = buildMediaMessage(title, description, thumb == null
                ? BitmapFactory.decodeResource(YtkRuntime.getAppResources(), R.drawable.logo) : thumb, musicObject);
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

    /**
     * A blank title or description is left unset on the message instead of being stored. A null
     * thumb means no thumbnail; otherwise it is compressed to the MAX_IMAGE_SIZE bound before
     * setThumbImage.
     */
    private static WXMediaMessage buildMediaMessage(String title, String description,
            Bitmap thumb, WXMediaMessage.IMediaObject mediaObj) {
        WXMediaMessage mediaMessage = new WXMediaMessage();
        if (StringUtils.isNotBlank(title)) {
            mediaMessage.title = title;
        }
        if (StringUtils.isNotBlank(description)) {
            mediaMessage.description = description;
        }
        if (thumb != null) {
            mediaMessage.setThumbImage(YtkImageUtils.compressImage(thumb, MAX_IMAGE_SIZE, MAX_IMAGE_SIZE));
        }
        mediaMessage.mediaObject = mediaObj;
        return mediaMessage;
    }
}
