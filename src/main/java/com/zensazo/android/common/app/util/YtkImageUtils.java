/*
 * Decodes images from a content Uri at reduced size and turns them upright, and also scales and
 * recycles bitmaps. decodeBitmap reads the rotation from the MediaStore orientation column,
 * falling back to EXIF. It then decodes bounds only, picks a sample size from the rotated
 * dimensions and decodes the pixels. Finally it rotates the bitmap. decodeBitmap is synchronized
 * on the class, so only one decode runs at a time.
 */
package com.zensazo.android.common.app.util;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore.Images.Media;

import com.zensazo.android.common.app.YtkRuntime;

import java.io.IOException;
import java.io.InputStream;

public class YtkImageUtils {
    private static final String TAG = "YtkImageUtils";

    /**
     * The longest side, in pixels, aimed for when the requested size gives no usable target.
     */
    public static final int MAX_IMAGE_SIZE = 1024;

    /**
     * Skips null and already-recycled bitmaps.
     */
    public static void recycleIfNeed(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled())
            bitmap.recycle();
    }

    /**
     * Scales only when a side exceeds the larger of width and height, and then uses the smaller of
     * the two ratios so the result fits the box. For 2000x1000 into 800x600, the ratios are 0.4
     * and 0.6, so the scale is 0.4 and the result is 800x400. On failure the input bitmap is
     * returned.
     */
    public static Bitmap compressImage(Bitmap bitmap, int width, int height) {
        Matrix matrix = new Matrix();

        int invalidMaxLength = width > height ? width : height;

        if (bitmap.getHeight() > invalidMaxLength || bitmap.getWidth() > invalidMaxLength) {
            float scaleWidth = ((float) width) / bitmap.getWidth();
            float scaleHeight = ((float) height) / bitmap.getHeight();
            float scale = scaleWidth < scaleHeight ? scaleWidth : scaleHeight;
            matrix.postScale(scale, scale);
            try {
                return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                        matrix, true);
            } catch (Exception e) {
                L.e(TAG, e);
                return bitmap;
            }
        } else {
            return bitmap;
        }
    }
    public static synchronized Bitmap decodeBitmap(Uri uri, int reqWidth, int reqHeight, boolean needFullHeight, boolean use565) throws IOException {
        int rotate = YtkImageUtils.getImageDegree(uri);
        // -1 means MediaStore gave no cursor or no row, so the EXIF data at the Uri's path is read
        // instead.
        if (rotate == -1) {
            rotate = getExifDegree(uri.getPath());
        }
        L.d(TAG, "uri is " + uri + "; rotate is  " + rotate);
        ContentResolver cr = YtkRuntime.getAppContext().getContentResolver();
        InputStream inputStream = cr.openInputStream(uri);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes only the dimensions into options, so no pixels are allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(inputStream, null, options);
        inputStream.close();

        float width;
        float height;
        // For 90 and 270 degrees the sides are swapped, so sampling matches the upright image.
        if (rotate == 90 || rotate == 270) {
            width = options.outHeight;
            height = options.outWidth;
        } else {
            width = options.outWidth;
            height = options.outHeight;
        }

        // With 4000x3000, reqWidth 0 and reqHeight 500, the factor is ceil(3000/500)=6. With no
        // usable request, it is max(ceil(4000/1024), ceil(3000/1024))=4. The decoder may round the
        // factor down to a power of two.
        int sampleSize;
        if (reqWidth <= 0 && reqHeight > 0) {
            sampleSize = (int) Math.ceil(height / reqHeight);
        } else if (reqHeight <= 0 && reqWidth > 0) {
            sampleSize = (int) Math.ceil(width / reqWidth);
        } else if (needFullHeight && reqWidth > 0 && reqHeight > 0) {
            sampleSize = Math.max((int) Math.ceil(width / reqWidth), (int) Math.ceil(height / reqHeight));
        } else {
            sampleSize = Math.max((int) Math.ceil(width / MAX_IMAGE_SIZE), (int) Math.ceil(height / MAX_IMAGE_SIZE));
        }
        // An image smaller than the request gives 0 here, which is raised to 1.
        if (sampleSize < 1) {
            sampleSize = 1;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        options.inPurgeable = true;
        options.inInputShareable = true;
        // RGB_565 uses two bytes per pixel and has no alpha.
        if (use565) {
            options.inPreferredConfig = Bitmap.Config.RGB_565;
        } else {
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }
        // The first stream was consumed and closed, so the Uri is opened again for the pixel
        // decode.
        InputStream is = cr.openInputStream(uri);

        Bitmap bmp;
        try {
            bmp = BitmapFactory.decodeStream(is, null, options);
        } finally {
            is.close();
        }
        // The decoder returns null when it cannot read the data.
        if (bmp == null) {
            return null;
        }
        L.d(TAG, "decode bitmap " + reqWidth + "*" + reqHeight + ": " + bmp.getWidth() + "*" + bmp.getHeight());
        return rotate(bmp, rotate);
    }

    /**
     * Returns the orientation from the first row of the ORIENTATION and DATA columns. It returns
     * -1 when the query gives no cursor or no rows, and the path is read only for the log.
     */
    private static int getImageDegree(Uri uri) {
        int rotate = -1;
        String[] columns = { Media.ORIENTATION, Media.DATA };

        Cursor cur = YtkRuntime.getAppContext().getContentResolver().query(uri, columns, null, null, null);
        if (cur == null) {
            return rotate;
        }
        try {
            if (!cur.moveToFirst()) {
                return rotate;
            }
            String path = cur.getString(1);
            rotate = cur.getInt(0);

            L.d(TAG, " uri is " + uri + ". path is " + path + ". orientation is " + rotate);
        } finally {
            cur.close();
        }
        return rotate;
    }

    /**
     * Gives 0 when the file cannot be read and for any EXIF orientation other than the four
     * handled, such as a flipped image.
     */
    private static int getExifDegree(String filepath) {
        ExifInterface exifReader;

        try {
            exifReader = new ExifInterface(filepath);
        } catch (IOException e) {
            L.e(TAG, e);
            return 0;
        }

        int orientation = exifReader.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        int degree = 0;
        switch (orientation) {
            case ExifInterface.ORIENTATION_NORMAL:
                degree = 0;
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                degree = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degree = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degree = 270;
                break;
        }

        return degree;
    }

    /**
     * Bitmap.createBitmap sizes the result to the rotated bounds, so 90 and 270 degrees swap width
     * and height.
     */
    private static Bitmap rotate(Bitmap bmp, float rotate) {
        int w = bmp.getWidth();
        int h = bmp.getHeight();
        Matrix mtx = new Matrix();
        mtx.postRotate(rotate);
        return Bitmap.createBitmap(bmp, 0, 0, w, h, mtx, true);
    }
}
