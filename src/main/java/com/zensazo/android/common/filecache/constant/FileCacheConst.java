/*
 * Builds File paths for named cache entries in the "photo" or "bitmap_compress" folder under the
 * device store directory. It creates that folder first and throws IOException if the folder cannot
 * be made. Only the folder is created, not the file.
 */
package com.zensazo.android.common.filecache.constant;

import com.zensazo.android.common.app.util.DeviceUtils;
import com.zensazo.android.common.app.util.FileUtils;

import java.io.File;
import java.io.IOException;

public abstract class FileCacheConst {

    public static File getPhotoCacheFile(String name) throws IOException {
        return newCacheFile("photo", name);
    }

    public static File getBitmapCompressCacheFile(String name) throws IOException {
        return newCacheFile("bitmap_compress", name);
    }

    private static File newCacheFile(String cachePathName, String filename) throws IOException {
        return new File(createCacheDir(cachePathName), filename);
    }

    private static File createCacheDir(String path) throws IOException {
        File f = new File(DeviceUtils.getStoreDir(), path);
        if (!FileUtils.ensureDir(f)) {
            throw new IOException("create cache dir failed : " + f.getAbsolutePath());
        }
        return f;
    }
}
