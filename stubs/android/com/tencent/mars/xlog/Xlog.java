// Stand-in for Tencent Mars xlog's com.tencent.mars.xlog.Xlog (a native, mmap-buffered log appender,
// not served by a registry). This one is plain Java: every line at or above the appender's level is
// appended at once, as text, to <logDir>/<prefix>_<yyyyMMdd>.xlog (one file a day); the cache
// directory is only created.
package com.tencent.mars.xlog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Xlog implements Log.LogImp {

    private static final String[] LEVEL_NAMES = {"V", "D", "I", "W", "E", "F"};

    private static volatile boolean consoleLogOpen;
    private static int appenderLevel = Log.LEVEL_VERBOSE;
    private static String logDir;
    private static String namePrefix;

    /** Also print each line to logcat. */
    public static void setConsoleLogOpen(boolean open) {
        consoleLogOpen = open;
    }

    /**
     * Starts writing files. level: the lowest Log.LEVEL_* written; mode (sync/async) and pubKey
     * (encryption) have no effect here.
     */
    public static synchronized void appenderOpen(int level, int mode, String cacheDir, String logDir,
                                                 String nameprefix, String pubKey) {
        appenderLevel = level;
        Xlog.logDir = logDir;
        namePrefix = nameprefix;
        if (cacheDir != null) {
            new File(cacheDir).mkdirs();
        }
        if (logDir != null) {
            new File(logDir).mkdirs();
        }
    }

    @Override
    public void log(int level, String tag, String msg) {
        if (consoleLogOpen) {
            android.util.Log.println(Log.toAndroidPriority(level), tag, msg == null ? "null" : msg);
        }
        write(level, tag, msg);
    }

    private static synchronized void write(int level, String tag, String msg) {
        if (logDir == null || level < appenderLevel) {
            return;
        }
        Date now = new Date();
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(now);
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(now);
        File file = new File(logDir, namePrefix + "_" + day + ".xlog");
        String name = level >= 0 && level < LEVEL_NAMES.length ? LEVEL_NAMES[level] : "F";
        String line = "[" + name + "][" + time + "][" + android.os.Process.myPid() + ", "
                + Thread.currentThread().getId() + "][" + tag + "] " + msg + "\n";
        try {
            file.getParentFile().mkdirs();
            try (Writer writer = new OutputStreamWriter(new FileOutputStream(file, true), StandardCharsets.UTF_8)) {
                writer.write(line);
            }
        } catch (IOException e) {
            android.util.Log.e("Xlog", "cannot write " + file, e);
        }
    }
}
