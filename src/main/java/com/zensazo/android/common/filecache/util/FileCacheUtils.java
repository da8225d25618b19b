/*
 * Static helpers for image files and streams. getBitmapFromUri decodes a content Uri in two
 * passes: first it reads only the bounds, then it decodes with a sample size chosen from those
 * bounds. If the result is still over the limit, it hands the bitmap to the inherited
 * compressImage. bitmapToInputStream goes the other way: it writes a bitmap as JPEG into a cache
 * file from FileCacheConst and reopens that file as a stream.
 */
package com.zensazo.android.common.filecache.util;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.zensazo.android.common.app.YtkRuntime;
import com.zensazo.android.common.app.constant.AppUiConst;
import com.zensazo.android.common.app.util.L;
import com.zensazo.android.common.app.util.YtkImageUtils;
import com.zensazo.android.common.filecache.constant.FileCacheConst;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class FileCacheUtils extends YtkImageUtils {
    private static final String TAG = "FileCacheUtils";

    private static final String PREFIX_DRAWABLE_ID = "drawableId" + "://";

    /**
     * @return null if was unable to decode.
     */
    public static Bitmap getBitmapFromUri(Uri uri, int maxSideLength) throws IOException {
        // A non-positive limit falls back to the screen height, and to 1024 if that is also
        // non-positive.
        if (maxSideLength <= 0) {
            maxSideLength = AppUiConst.SCREEN_HEIGHT;
            if (maxSideLength <= 0) {
                maxSideLength = 1024;
            }
        }
        ContentResolver resolver = YtkRuntime.getContentResolver();

        // Decode image size only
        InputStream is = resolver.openInputStream(uri);
        // The bounds-only pass fills outWidth and outHeight without allocating pixels. Its stream
        // is closed here, so a fresh stream is opened for the real decode.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try {
            BitmapFactory.decodeStream(is, null, options);
        } finally {
            if (is != null) {
                is.close();
            }
        }

        // Get sample size
        int width_tmp = options.outWidth;
        int height_tmp = options.outHeight;
        // The sample factor is the smaller whole-number ratio to the limit. For example, 4000x3000
        // with a limit of 1024 gives min(3, 2) = 2. Smaller images or unreadable bounds give 0 or
        // less and are clamped to 1.
        int scale = (int) (Math.min(Math.floor((double) width_tmp / maxSideLength),
                Math.floor((double) height_tmp / maxSideLength)));
        if (scale < 1) {
            scale = 1;
        }

        // Decode bitmap
        options.inJustDecodeBounds = false;
        options.inSampleSize = scale;
        options.inPurgeable = true;
        options.inInputShareable = true;// 使别的Immutable的Bitmap公用数据
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap bitmap;
        InputStream inputStream = resolver.openInputStream(uri);
        try {
            bitmap = BitmapFactory.decodeStream(inputStream, null, options);
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }
        if (bitmap == null) {
            return null;
        }
        // After a real decode, outWidth and outHeight hold the sampled size. So this runs only
        // when sampling alone left a side over the limit, such as 2000x1500 in the example above.
        if (options.outHeight > maxSideLength || options.outWidth > maxSideLength) {
            bitmap = compressImage(bitmap, maxSideLength, maxSideLength);
        }
        L.d(TAG, "decode bitmap " + maxSideLength + "*" + maxSideLength + ": "
                + bitmap.getWidth() + "*" + bitmap.getHeight());
        return bitmap;

    }

    public static InputStream bitmapToInputStream(Context context, Bitmap bitmap) throws FileNotFoundException {
        try {
            String filename = System.currentTimeMillis() + ".jpg";
            File file = FileCacheConst.getBitmapCompressCacheFile(filename);
            FileOutputStream fos = new FileOutputStream(file);
            try {
                // compress the way to jpg
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            } finally {
                fos.close();
            }
            L.d(TAG, "after compress image size is " + file.length() / 1024.0D / 1024.0D + "mb");
            // The returned stream reads the cache file just written, and the caller must close it.
            // Any failure while writing or opening is logged and becomes a null return.
            return context.getContentResolver().openInputStream(Uri.fromFile(file));
        } catch (Exception e) {
            L.e(TAG, e);
        }
        return null;
    }

    public static String drawableUrl(int resId) {

        return new StringBuilder().append(PREFIX_DRAWABLE_ID).append(resId).toString();
    }

}
