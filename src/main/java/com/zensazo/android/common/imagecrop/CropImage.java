package com.zensazo.android.common.imagecrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Entry point of the image crop flow: pick a picture from the camera or the gallery
 * ({@link #startPickImage}, result under {@link #PICK_IMAGE_CHOOSER_REQUEST_CODE}), then crop it
 * on {@link CropImageActivity} ({@link #activity(Uri)}, result under
 * {@link #CROP_IMAGE_ACTIVITY_REQUEST_CODE}).
 */
public final class CropImage {

    /** Request code of {@link #startPickImage}. */
    public static final int PICK_IMAGE_CHOOSER_REQUEST_CODE = 200;
    /** Request code of the crop screen. */
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    /** Result code of the crop screen when cropping failed. */
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;
    /** Result code of the crop screen when the user asked to take the picture again. */
    public static final int CROP_IMAGE_ACTIVITY_RESULT_RETAKE_CODE = 205;

    static final String CROP_IMAGE_EXTRA_SOURCE = "CROP_IMAGE_EXTRA_SOURCE";
    static final String CROP_IMAGE_EXTRA_OPTIONS = "CROP_IMAGE_EXTRA_OPTIONS";
    static final String CROP_IMAGE_EXTRA_RESULT = "CROP_IMAGE_EXTRA_RESULT";

    static final String OPTION_GUIDELINES = "guidelines";
    static final String OPTION_MULTI_TOUCH = "multiTouchEnabled";
    static final String OPTION_ROTATION_DEGREES = "rotationDegrees";
    static final String OPTION_BACKGROUND_COLOR = "backgroundColor";
    static final String OPTION_FROM_CAMERA = "fromCamera";
    static final String OPTION_AUTO_ZOOM = "autoZoomEnabled";
    static final String OPTION_FIX_ASPECT_RATIO = "fixAspectRatio";
    static final String OPTION_ASPECT_RATIO_X = "aspectRatioX";
    static final String OPTION_ASPECT_RATIO_Y = "aspectRatioY";

    private static final String CAPTURE_FILE_NAME = "ytkimagecrop_capture.jpg";

    public enum PickPhotoType {
        CAMERA,
        GALLERY
    }

    private CropImage() {
    }

    /**
     * Opens the camera (the photo goes to {@link #getCaptureImageOutputUri}) or the gallery. The
     * result comes back under {@link #PICK_IMAGE_CHOOSER_REQUEST_CODE}; read it with
     * {@link #getPickImageResultUri}.
     */
    public static void startPickImage(Activity activity, PickPhotoType type) {
        activity.startActivityForResult(getPickImageIntent(activity, type),
                PICK_IMAGE_CHOOSER_REQUEST_CODE);
    }

    public static void startPickImage(Context context, Fragment fragment, PickPhotoType type) {
        fragment.startActivityForResult(getPickImageIntent(context, type),
                PICK_IMAGE_CHOOSER_REQUEST_CODE);
    }

    public static Intent getPickImageIntent(Context context, PickPhotoType type) {
        if (type == PickPhotoType.CAMERA) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File file = getCaptureImageFile(context);
            // A stale photo must not be taken for the new one when the camera writes nothing.
            if (file.exists()) {
                file.delete();
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, getCaptureImageOutputUri(context));
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            return intent;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        return intent;
    }

    static File getCaptureImageFile(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return new File(dir, CAPTURE_FILE_NAME);
    }

    /**
     * Where the camera writes the photo. From Android 7 on this is a content uri of the app's
     * FileProvider (authority {@code R.string.tutor_file_provider_authority}); before that, or when
     * no provider is set up, a file uri.
     */
    public static Uri getCaptureImageOutputUri(Context context) {
        File file = getCaptureImageFile(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                String authority = context.getString(R.string.tutor_file_provider_authority);
                return FileProvider.getUriForFile(context, authority, file);
            } catch (RuntimeException e) {
                // no provider for this authority: fall back to the file uri
            }
        }
        return Uri.fromFile(file);
    }

    /**
     * The picked image: the gallery's uri, or, when the result carries none (camera), the file
     * uri of the captured photo.
     */
    public static Uri getPickImageResultUri(Context context, @Nullable Intent data) {
        if (data != null && data.getData() != null
                && !MediaStore.ACTION_IMAGE_CAPTURE.equals(data.getAction())) {
            return data.getData();
        }
        return Uri.fromFile(getCaptureImageFile(context));
    }

    /**
     * Starts building the crop screen for the image at uri.
     */
    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    /**
     * The crop screen's result, or null when the intent carries none.
     */
    @Nullable
    public static ActivityResult getActivityResult(@Nullable Intent data) {
        return data != null ? (ActivityResult) data.getParcelableExtra(CROP_IMAGE_EXTRA_RESULT) : null;
    }

    /**
     * Options of the crop screen; each setter returns the builder.
     */
    public static final class ActivityBuilder {

        private final Uri source;
        private final Bundle options = new Bundle();

        private ActivityBuilder(Uri source) {
            this.source = source;
            options.putInt(OPTION_BACKGROUND_COLOR, Color.argb(119, 0, 0, 0));
            options.putInt(OPTION_ROTATION_DEGREES, 90);
        }

        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            options.putString(OPTION_GUIDELINES, guidelines.name());
            return this;
        }

        /** Pinching resizes the crop window. */
        public ActivityBuilder setMultiTouchEnabled(boolean enabled) {
            options.putBoolean(OPTION_MULTI_TOUCH, enabled);
            return this;
        }

        /** Degrees the image turns on each press of the rotate button (clockwise). */
        public ActivityBuilder setRotationDegrees(int degrees) {
            options.putInt(OPTION_ROTATION_DEGREES, degrees);
            return this;
        }

        /** Color laid over the image outside the crop window. */
        public ActivityBuilder setBackgroundColor(int color) {
            options.putInt(OPTION_BACKGROUND_COLOR, color);
            return this;
        }

        /** The image was just taken with the camera: the screen offers to take it again. */
        public ActivityBuilder setFromCamera(boolean fromCamera) {
            options.putBoolean(OPTION_FROM_CAMERA, fromCamera);
            return this;
        }

        public ActivityBuilder setAutoZoomEnabled(boolean enabled) {
            options.putBoolean(OPTION_AUTO_ZOOM, enabled);
            return this;
        }

        public ActivityBuilder setFixAspectRatio(boolean fix) {
            options.putBoolean(OPTION_FIX_ASPECT_RATIO, fix);
            return this;
        }

        /** Fixes the crop window to x:y (width:height). */
        public ActivityBuilder setAspectRatio(int aspectRatioX, int aspectRatioY) {
            options.putInt(OPTION_ASPECT_RATIO_X, aspectRatioX);
            options.putInt(OPTION_ASPECT_RATIO_Y, aspectRatioY);
            options.putBoolean(OPTION_FIX_ASPECT_RATIO, true);
            return this;
        }

        public Intent getIntent(Context context) {
            Intent intent = new Intent(context, CropImageActivity.class);
            intent.putExtra(CROP_IMAGE_EXTRA_SOURCE, source);
            intent.putExtra(CROP_IMAGE_EXTRA_OPTIONS, new Bundle(options));
            return intent;
        }

        /** Result under {@link #CROP_IMAGE_ACTIVITY_REQUEST_CODE}. */
        public void start(Activity activity) {
            activity.startActivityForResult(getIntent(activity), CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }

        public void start(Context context, Fragment fragment) {
            fragment.startActivityForResult(getIntent(context), CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    /**
     * Outcome of the crop screen: the uri of the cropped image file, or the error.
     */
    public static final class ActivityResult implements Parcelable {

        private final Uri originalUri;
        private final Uri uri;
        private final Exception error;

        public ActivityResult(Uri originalUri, Uri uri, Exception error) {
            this.originalUri = originalUri;
            this.uri = uri;
            this.error = error;
        }

        protected ActivityResult(Parcel in) {
            originalUri = in.readParcelable(Uri.class.getClassLoader());
            uri = in.readParcelable(Uri.class.getClassLoader());
            error = (Exception) in.readSerializable();
        }

        public Uri getOriginalUri() {
            return originalUri;
        }

        /** The cropped image file, null on failure. */
        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }

        public boolean isSuccessful() {
            return error == null;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(originalUri, flags);
            dest.writeParcelable(uri, flags);
            dest.writeSerializable(error);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ActivityResult> CREATOR = new Creator<ActivityResult>() {
            @Override
            public ActivityResult createFromParcel(Parcel in) {
                return new ActivityResult(in);
            }

            @Override
            public ActivityResult[] newArray(int size) {
                return new ActivityResult[size];
            }
        };
    }
}
