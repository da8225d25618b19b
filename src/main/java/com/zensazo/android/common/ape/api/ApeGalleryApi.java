/*
 * Builds gallery URLs and Retrofit calls that upload images and resources and stream resources
 * back. A static initializer registers a gallery-only host set with the shared host manager. It
 * also installs a delegate that rebuilds the Retrofit service on the upload client whenever the
 * active set switches. URL helpers read the current set on every call. The build methods wrap
 * calls from the cached service in ApiCall objects, so the service must have been created by a
 * switch callback before any build method runs.
 */
package com.zensazo.android.common.ape.api;

import com.zensazo.android.common.ape.constant.ApeMiscConst;
import com.zensazo.android.common.ape.data.ImageMeta;
import com.zensazo.android.common.ape.data.ResourceMeta;
import com.zensazo.android.common.ape.host.ApeHost;
import com.zensazo.android.common.network.YtkNetwork;
import com.zensazo.android.common.network.api.BaseApi;
import com.zensazo.android.common.network.api.ServiceGenerator;
import com.zensazo.android.common.network.data.ApiCall;
import com.zensazo.android.common.network.host.HostSets;
import com.zensazo.android.common.network.util.ApiUtils;
import com.zensazo.android.common.network.util.MediaTypeUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.BufferedSink;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Streaming;

public class ApeGalleryApi implements BaseApi {

    /**
     * Assigned only by the host-set delegate, and every build method dereferences it, so it always
     * points at the host that was active at the last switch.
     */
    private static Service service;

    /**
     * Holds only the gallery role, so getHostname is only ever asked for HOST_GALLERY on this set.
     */
    private static HostSets hostSets = new ApeHost.Builder().gallery().build();
    static {
        hostSets.setDelegate(new HostSets.HostSetsDelegate() {
            @Override
            public void onSetSwitched(String setName) {
                // The service is recreated rather than adjusted because a Retrofit service fixes
                // its base URL when it is built.
                service = new ServiceGenerator(ServiceGenerator.buildUploadClient())
                        .createJsonService(Service.class, getPrefix());
            }
        });
        YtkNetwork.getInstance().hostManager().register(hostSets);
    }

    public static String getRootUrl() {
        return ApeMiscConst.API_PROTOCOL
                + hostSets.currentSet().getHostname(ApeHost.HOST_GALLERY);
    }

    public static String getPrefix() {
        // Ends with a slash because Retrofit requires a trailing slash on the base URL and
        // resolves the relative Service paths, such as images, against it.
        return getRootUrl() + "/android/ape/";
    }

    public static String getPublicImagePrefix() {
        return getPrefix() + "images";
    }

    public static String getPublicImageUrl(String imageId) {
        // For imageId abc this gives the image prefix, a slash and abc, so the path ends in
        // /android/ape/images/abc.
        return String.format("%s/%s", getPublicImagePrefix(), imageId);
    }

    public static String getPublicImageUrl(String imageId, int sizeInDip, boolean presetSize) {
        // Square request: width and height both take sizeInDip.
        return getPublicImageUrl(imageId, sizeInDip, sizeInDip, presetSize);
    }

    public static String getPublicImageUrl(String imageId, int widthInDip, int heightInDip, boolean presetSize) {
        return ApiUtils.getImageUrl(getPublicImageUrl(imageId), widthInDip, heightInDip, presetSize);
    }

    public static String getPublicResourcePrefix() {
        return getPrefix() + "resources";
    }

    public static String getPublicResourceUrl(String resourceId) {
        return getPublicResourcePrefix() + "/" + resourceId;
    }

    public static String uploadPublicResourceUrl() {
        // Returns the resource prefix itself, the same URL that uploadPublicResource posts to.
        return getPublicResourcePrefix();
    }

    public static ApiCall<ImageMeta> buildUploadPublicImageCall(File imageFile) {
        RequestBody requestFile =
                RequestBody.create(MediaTypeUtils.MEDIA_TYPE_STREAM, imageFile);
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("image", imageFile.getName(), requestFile);
        return new ApiCall<>(service.uploadPublicImage(body));
    }

    public static ApiCall<ImageMeta> buildUploadPublicImageCall(final InputStream inputStream) {
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("image", "image", new RequestBody() {
                    @Override
                    public MediaType contentType() {
                        return MediaTypeUtils.MEDIA_TYPE_STREAM;
                    }

                    @Override
                    public void writeTo(BufferedSink bufferedSink) throws IOException {
                        byte[] buffer = new byte[4096];
                        int n;
                        while ((n = inputStream.read(buffer)) != -1) {
                            bufferedSink.write(buffer, 0, n);
                        }
                    }
                });
        return new ApiCall<>(service.uploadPublicImage(body));
    }

    public static ApiCall<ResponseBody> buildGetPublicResourceCall(String uuid) {
        return new ApiCall<>(service.getPublicResource(uuid));
    }

    public static ApiCall<ResourceMeta> buildUploadPublicResourceCall(File resourceFile) {
        RequestBody requestFile =
                RequestBody.create(MediaTypeUtils.MEDIA_TYPE_STREAM, resourceFile);
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("resource", resourceFile.getName(), requestFile);
        return new ApiCall<>(service.uploadPublicResource(body));
    }

    private interface Service {

        @Multipart
        @POST("images")
        Call<ImageMeta> uploadPublicImage(@Part MultipartBody.Part image);

        /**
         * Streaming leaves the body unbuffered, so the caller must read and close the returned
         * ResponseBody itself.
         */
        @Streaming
        @GET("resources/{resourceId}")
        Call<ResponseBody> getPublicResource(@Path("resourceId") String uuid);

        @Multipart
        @POST("resources")
        Call<ResourceMeta> uploadPublicResource(@Part MultipartBody.Part resource);
    }
}
