/*
 * Stores images as PNG files in the "image" folder of the base file cache, one file per url, named
 * from the url's hash. getImage returns null when the file is missing or decoding fails. saveImage
 * replaces any old file. clearImageCache trims the folder by deleting the least recently modified
 * files until the total fits MAX_SIZE.
 */
package com.zensazo.android.common.filecache.dataSource;

import android.graphics.Bitmap;
import android.net.Uri;

import com.zensazo.android.common.app.misc.AbsFileCache;
import com.zensazo.android.common.app.util.DeviceUtils;
import com.zensazo.android.common.app.util.FileUtils;
import com.zensazo.android.common.app.util.L;
import com.zensazo.android.common.filecache.util.FileCacheUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

class ImageLocalCache extends AbsFileCache {

    public static final String SUB_DIR = "image";

    /**
     * 本地硬盘空间上限, 有sd卡时为100M, 否则为20M
     */
    public static long MAX_SIZE = DeviceUtils.hasSdCard()
            ? 100 * 1024 * 1024 : 20 * 1024 * 1024;

    public ImageLocalCache() {
    }

    @Override
    protected String subDirName() {
        return SUB_DIR;
    }

    @Override
    protected String urlToFileName(String url) {
        // The url's int hash is widened to long, so a hash of -5 gives "-5.png". The url text
        // itself never appears in the file name.
        return String.valueOf((long) url.hashCode()) + ".png";
    }

    public void removeImage(String url) {
        FileUtils.rmIfExists(urlToFile(url));
    }

    public Bitmap getImage(String url, int maxSide) {
        File file = urlToFile(url);
        if (!file.exists()) {
            return null;
        }

        try {
            return FileCacheUtils.getBitmapFromUri(Uri.fromFile(file), maxSide);
        } catch (Throwable e) {
            L.e(this, e);
            return null;
        }
    }

    public File saveImage(String url, Bitmap bitmap) throws IOException {
        File file = urlToFile(url);
        FileUtils.rmIfExists(file);
        FileUtils.createNewFile(file);
        FileOutputStream outStream = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
        outStream.close();
        return file;
    }

    @SuppressWarnings("unused")
    public void clearImageCache() {
        File[] files = getSubDir().listFiles();

        long size = 0;
        for (File file : files) {
            size += file.length();
        }

        if (size > MAX_SIZE) {
            L.d(this, "image cache size = " + size);

            Set<File> set = new TreeSet<>(MODIFY_TIME_COMPARATOR);
            Collections.addAll(set, files);

            // Each pass deletes the first, least recently modified file and subtracts its length.
            // For example, 110 MB of 4 MB files against a 100 MB limit deletes three files: 106,
            // then 102, then 98.
            while (set.size() > 0 && size > MAX_SIZE) {
                Iterator<File> iter = set.iterator();
                if (iter.hasNext()) {
                    File file = iter.next();
                    size -= file.length();
                    iter.remove();
                    FileUtils.rmIfExists(file);
                    L.d(this, "delete image : " + file);
                }
            }
        }
    }

    private static Comparator<File> MODIFY_TIME_COMPARATOR = new Comparator<File>() {
        @Override
        public int compare(File lhs, File rhs) {
            // It never returns 0, so files with equal modification times all stay in the TreeSet
            // instead of collapsing as duplicates.
            return lhs.lastModified() < rhs.lastModified() ? -1 : 1;
        }
    };
}
