package com.zensazo.android.common.media.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensazo.android.common.ape.api.ApeGalleryApi;
import com.zensazo.android.common.ape.data.ResourceMeta;
import com.zensazo.android.common.app.util.DeviceUtils;
import com.zensazo.android.common.app.util.FileUtils;
import com.zensazo.android.common.app.util.L;
import com.zensazo.android.common.media.storage.YtkMediaStore;
import com.zensazo.android.common.media.ui.VoiceRecordItemView;
import com.zensazo.android.common.network.data.ApiCall;
import com.zensazo.android.common.network.data.ApiCallback;
import com.zensazo.android.common.network.data.ApiResult;
import com.zensazo.android.common.util.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * {@link VoiceHelper} is a helper class for voice recording.
 * <p>
 * Basic encapsulation of how to download/upload voice from/to server.
 * <ul>
 * <li>#putResourceMeta(String url, String resourceId)</li>
 * <li>#putResourceMeta(String url, ResourceMeta resourceMeta)</li>
 * <li>#getResourceMeta(String url)</li>
 * <li>#downloadVoiceFromServer(String url, VoiceRecordItemView itemView)</li>
 * <li>#uploadVoiceToServerSync(String url)</li>
 * </ul>
 */
public class VoiceHelper {

    private static String ROOT_DIR;

    private Map<String, ResourceMeta> urlResourceMetaMap;

    private VoiceHelperDelegate delegate;

    public static VoiceHelper build(@NonNull VoiceHelperDelegate delegate) {
        VoiceHelper helper = new VoiceHelper();
        helper.setDelegate(delegate);
        // The constructor is private, so the map exists only when the helper comes from build.
        // Each helper has its own map.
        helper.urlResourceMetaMap = new HashMap<>();
        return helper;
    }

    private VoiceHelper() {
    }

    public interface VoiceHelperDelegate {
        void onDownloadVoiceResult(VoiceRecordItemView itemView, boolean isSuccess);
    }

    private static String getRootDir() {
        if (StringUtils.isBlank(ROOT_DIR)) {
            // The trailing slash is needed because urlForResourceId appends directly to this
            // value.
            ROOT_DIR = DeviceUtils.getStoreDir().getAbsolutePath() + "/audio/";
        }
        return ROOT_DIR;
    }

    public static String urlForResourceId(String resourceId) {
        // Resource id "abc" gives "<store dir>/audio/voice_abc".
        return String.format("%svoice_%s", getRootDir(), resourceId);
    }

    public void putResourceMeta(String url, String resourceId) {
        ResourceMeta meta = new ResourceMeta();
        meta.setResourceId(resourceId);
        urlResourceMetaMap.put(url, meta);
    }

    public void putResourceMeta(String url, ResourceMeta resourceMeta) {
        urlResourceMetaMap.put(url, resourceMeta);
    }

    public ResourceMeta getResourceMeta(String url) {
        return urlResourceMetaMap.get(url);
    }

    /**
     * Download a voice from server and store it at the given local path.
     * The result is reported through the delegate.
     */
    public void downloadVoiceFromServer(final String url, final VoiceRecordItemView itemView) {
        // These early returns, and the one for missing meta below, never call the delegate. The
        // url is the local destination path.
        if (StringUtils.isBlank(url) || !DeviceUtils.hasSdCard() || itemView == null) {
            return;
        }

        // abort if the file exists already
        if (new File(url).exists()) {
            delegate.onDownloadVoiceResult(itemView, true);
            return;
        }

        // The resource id is looked up by local path. It must have been put here first through
        // putResourceMeta or syncResourceMetaToMap.
        ResourceMeta meta = getResourceMeta(url);
        if (meta == null) {
            return;
        }

        ApiCallback<ResponseBody> callback = new ApiCallback<ResponseBody>() {

            private File file;

            @Override
            public void onStart() {
                super.onStart();
                itemView.renderProgress(true);
                itemView.renderFailAndResend(false);
            }

            @Override
            public void cache(@NonNull ResponseBody responseBody) {
                super.cache(responseBody);

                try {
                    // The body is written to the url before onSuccess. If the copy fails, it is
                    // only logged and file stays null, so onSuccess reports false.
                    file = copyInputStreamToFile(responseBody.byteStream(), url);
                } catch (Exception e) {
                    L.e(VoiceHelper.class, e);
                    new File(url).delete();
                }
            }

            @Override
            public void onSuccess(@Nullable ResponseBody body) {
                super.onSuccess(body);

                YtkMediaStore.getInstance().setVoiceNew(url, true);
                delegate.onDownloadVoiceResult(itemView, file != null && file.exists());
            }

            @Override
            public void onFailed(@Nullable Throwable throwable) {
                super.onFailed(throwable);
                delegate.onDownloadVoiceResult(itemView, false);
                // The resend control appears only on a failed request, not when the write fails.
                itemView.renderFailAndResend(true);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                itemView.renderProgress(false);
            }
        };

        ApiCall<ResponseBody> api = ApeGalleryApi.buildGetPublicResourceCall(meta
                .getResourceId());
        // The call is kept on the view before it starts, so cancelApi can abort it.
        itemView.setDownloadPublicResourceApi(api);
        api.call(callback);
    }

    public static File copyInputStreamToFile(InputStream in, String destinationFile) throws IOException {
        // Returns null for a blank path or a null stream. The caller still owns the input stream
        // and must close it.
        if (StringUtils.isNotBlank(destinationFile) && in != null) {
            // Any old file is removed first so its content is replaced, not appended.
            FileUtils.rmIfExists(destinationFile);
            File file = new File(destinationFile);

            FileUtils.createNewFile(file);
            FileOutputStream out = new FileOutputStream(file);
            byte[] buf = new byte[1024];
            int len;
            try {
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }
            } finally {
                out.close();
            }
            return file;
        }
        return null;
    }

    /**
     * Upload voice to server synchronously and return a {@link ResourceMeta}.
     * Notice: 1.Should be called in an async thread.
     * 2.May throw Exception if it fails.
     */
    public ResourceMeta uploadVoiceToServerSync(String url) throws Exception {
        // Returns null for a blank path or a missing file. syncCall blocks the current thread
        // until the request completes.
        if (StringUtils.isBlank(url)) {
            return null;
        }

        File file = new File(url);
        if (file.exists()) {
            final ApiResult<ResourceMeta> result = new ApiResult<>();
            final Exception[] error = new Exception[1];
            ApiCallback<ResourceMeta> callback = new ApiCallback<ResourceMeta>() {
                @Override
                public void onSuccess(@Nullable ResourceMeta resourceMeta) {
                    super.onSuccess(resourceMeta);
                    result.set(resourceMeta);
                }

                @Override
                public void onFailed(@Nullable Throwable throwable) {
                    super.onFailed(throwable);
                    error[0] = new Exception(throwable);
                }
            };

            ApiCall<ResourceMeta> api = ApeGalleryApi.buildUploadPublicResourceCall(file);
            api.syncCall(callback);
            if (error[0] != null) {
                throw error[0];
            }

            return result.get();
        }
        return null;
    }

    /**
     * Rename the local audio file according to resource id which the server returns,
     * then put ResourceMeta into the current ResourceMeta Map {@link VoiceHelper#urlResourceMetaMap}
     */
    public void syncResourceMetaToMap(final String originalUrl, ResourceMeta meta) {
        if (meta != null) {
            // The file moves to the id-based path so a later download finds it already present.
            // The map is keyed by the new path, not by originalUrl. A null meta changes nothing.
            String url = VoiceHelper.urlForResourceId(meta.getResourceId());
            VoiceHelper.renameFile(originalUrl, url);
            putResourceMeta(url, meta);
        }
    }

    private static void renameFile(String oldPath, String newPath) {
        if (StringUtils.isNotBlank(oldPath) && StringUtils.isNotBlank(newPath)) {
            File oldFile = new File(oldPath);
            File newFile = new File(newPath);
            oldFile.renameTo(newFile);
        }
    }

    public void setDelegate(VoiceHelperDelegate delegate) {
        this.delegate = delegate;
    }
}
