package com.zensazo.android.common.imagecrop;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Crop screen started by {@link CropImage.ActivityBuilder#start}. It shows the source image in a
 * {@link CropImageView} with close, rotate, crop and (for camera pictures) retake buttons. The
 * cropped image is written as a JPEG into the cache folder and returned as a
 * {@link CropImage.ActivityResult}: RESULT_OK with the file's uri,
 * {@link CropImage#CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE} with the error,
 * {@link CropImage#CROP_IMAGE_ACTIVITY_RESULT_RETAKE_CODE} for retake, RESULT_CANCELED on close.
 */
public class CropImageActivity extends Activity {

    /** Longest side the source image is decoded to. */
    private static final int MAX_DECODE_SIZE = 2048;
    private static final int JPEG_QUALITY = 90;

    private CropImageView cropImageView;
    private Uri sourceUri;
    private int rotationDegrees = 90;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ytkimagecrop_fragment_crop_image);

        Intent intent = getIntent();
        sourceUri = intent.getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_SOURCE);
        Bundle options = intent.getBundleExtra(CropImage.CROP_IMAGE_EXTRA_OPTIONS);
        if (options == null) {
            options = new Bundle();
        }

        cropImageView = (CropImageView) findViewById(R.id.ytkimagecrop_crop_image_view);
        applyOptions(options);

        boolean fromCamera = options.getBoolean(CropImage.OPTION_FROM_CAMERA, false);
        View retake = findViewById(R.id.ytkimagecrop_btn_retake);
        if (retake != null) {
            retake.setVisibility(fromCamera ? View.VISIBLE : View.GONE);
            retake.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_RETAKE_CODE);
                    finish();
                }
            });
        }
        setClick(R.id.ytkimagecrop_btn_close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        setClick(R.id.ytkimagecrop_btn_rotate, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.rotateImage(rotationDegrees);
            }
        });
        setClick(R.id.ytkimagecrop_btn_crop, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropAndFinish();
            }
        });

        try {
            cropImageView.setImageBitmap(decodeSampled(getContentResolver(), sourceUri));
        } catch (Exception e) {
            finishWithError(e);
        }
    }

    private void applyOptions(Bundle options) {
        String guidelines = options.getString(CropImage.OPTION_GUIDELINES);
        if (guidelines != null) {
            cropImageView.setGuidelines(CropImageView.Guidelines.valueOf(guidelines));
        }
        cropImageView.setMultiTouchEnabled(options.getBoolean(CropImage.OPTION_MULTI_TOUCH, false));
        cropImageView.setAutoZoomEnabled(options.getBoolean(CropImage.OPTION_AUTO_ZOOM, false));
        cropImageView.setCropOverlayColor(options.getInt(CropImage.OPTION_BACKGROUND_COLOR,
                Color.argb(119, 0, 0, 0)));
        rotationDegrees = options.getInt(CropImage.OPTION_ROTATION_DEGREES, 90);
        if (options.getBoolean(CropImage.OPTION_FIX_ASPECT_RATIO, false)) {
            cropImageView.setAspectRatio(options.getInt(CropImage.OPTION_ASPECT_RATIO_X, 1),
                    options.getInt(CropImage.OPTION_ASPECT_RATIO_Y, 1));
        }
    }

    private void setClick(int id, View.OnClickListener listener) {
        View view = findViewById(id);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    private void cropAndFinish() {
        Bitmap cropped = cropImageView.getCroppedImage();
        if (cropped == null) {
            finishWithError(new IllegalStateException("no image to crop"));
            return;
        }
        OutputStream out = null;
        try {
            File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
            File file = new File(dir, "ytkimagecrop_" + System.currentTimeMillis() + ".jpg");
            out = new FileOutputStream(file);
            cropped.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
            out.flush();
            Intent data = new Intent();
            data.putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT,
                    new CropImage.ActivityResult(sourceUri, Uri.fromFile(file), null));
            setResult(RESULT_OK, data);
            finish();
        } catch (IOException e) {
            finishWithError(e);
        } finally {
            closeQuietly(out);
        }
    }

    private void finishWithError(Exception e) {
        Intent data = new Intent();
        data.putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, new CropImage.ActivityResult(sourceUri, null, e));
        setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, data);
        finish();
    }

    /**
     * Decodes the image at most {@link #MAX_DECODE_SIZE} on its longer side and turns it upright
     * as its EXIF orientation says.
     */
    static Bitmap decodeSampled(ContentResolver resolver, Uri uri) throws IOException {
        if (uri == null) {
            throw new IOException("no source image");
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        InputStream in = resolver.openInputStream(uri);
        try {
            BitmapFactory.decodeStream(in, null, bounds);
        } finally {
            closeQuietly(in);
        }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("cannot decode image: " + uri);
        }
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_DECODE_SIZE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        in = resolver.openInputStream(uri);
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        } finally {
            closeQuietly(in);
        }
        if (bitmap == null) {
            throw new IOException("cannot decode image: " + uri);
        }
        int degrees = readExifRotation(resolver, uri);
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        return bitmap;
    }

    private static int readExifRotation(ContentResolver resolver, Uri uri) {
        InputStream in = null;
        try {
            in = resolver.openInputStream(uri);
            if (in == null) {
                return 0;
            }
            int orientation = new ExifInterface(in).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        } finally {
            closeQuietly(in);
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
