/*
 * Base for caches that keep files in a subdirectory of the device store directory, where the
 * subclass maps each URL to a file name.
 */
package com.zensazo.android.common.app.misc;

import com.zensazo.android.common.app.util.DeviceUtils;
import com.zensazo.android.common.app.util.FileUtils;

import java.io.File;

public abstract class AbsFileCache {
    /**
     * The root is created before the subdirectory inside it; subDirName runs here, before subclass
     * fields are initialised, so it must not rely on them.
     */
    protected AbsFileCache() {
        FileUtils.mkdirIfNeed(getRootDir());
        FileUtils.mkdirIfNeed(getSubDir());
    }

    protected abstract String subDirName();

    public File getSubDir() {
        return new File(getRootDir(), subDirName());
    }

    private File getRootDir() {
        return DeviceUtils.getStoreDir();
    }

    public long size() {
        long totalSize = FileUtils.getDirSize(getSubDir());
        return totalSize;
    }

    protected abstract String urlToFileName(String url);

    public boolean isFileExist(String url) {
        return urlToFile(url).exists();
    }

    public File urlToFile(String url) {
        return new File(getSubDir(), urlToFileName(url));
    }
}
