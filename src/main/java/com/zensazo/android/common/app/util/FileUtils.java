package com.zensazo.android.common.app.util;

import java.io.File;
import java.io.IOException;

public abstract class FileUtils {

    /**
     * Deletes the file, or the directory with everything in it. A missing path is fine. Returns
     * whether nothing is left at the path.
     */
    public static boolean rmIfExists(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    rmIfExists(child);
                }
            }
        }
        return file.delete() || !file.exists();
    }

    public static boolean rmIfExists(String path) {
        return path == null || rmIfExists(new File(path));
    }

    /**
     * Creates the directory and its parents when missing.
     */
    public static void mkdirIfNeed(File dir) {
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
    }

    public static void mkdirIfNeed(String path) {
        if (path != null) {
            mkdirIfNeed(new File(path));
        }
    }

    /**
     * Makes sure dir exists as a directory, creating it and its parents if needed. Returns false
     * when that fails or a plain file is in the way.
     */
    public static boolean ensureDir(File dir) {
        if (dir == null) {
            return false;
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.isDirectory();
    }

    /**
     * Creates an empty file, creating missing parent directories first. Returns false when the
     * file already existed.
     */
    public static boolean createNewFile(File file) throws IOException {
        File parent = file.getParentFile();
        if (parent != null) {
            mkdirIfNeed(parent);
        }
        return file.createNewFile();
    }

    /**
     * Total bytes of all files below dir (or the file's own length); 0 when missing.
     */
    public static long getDirSize(File dir) {
        if (dir == null || !dir.exists()) {
            return 0;
        }
        if (!dir.isDirectory()) {
            return dir.length();
        }
        long size = 0;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getDirSize(child);
            }
        }
        return size;
    }

    /**
     * Length in bytes; 0 for a missing file.
     */
    public static long getFileLength(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        return file.length();
    }
}
