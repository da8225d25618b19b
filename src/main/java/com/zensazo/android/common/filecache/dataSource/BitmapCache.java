/*
 * Loads bitmaps by key from three tiers in turn: an in-memory LRU cache measured in bytes, PNG
 * files on disk, then a network download. Each hit is written back into the faster tiers. Keys are
 * remote urls, drawable ids turned into urls, or local keys built by uri2Url. Per-key locks make
 * concurrent callers for one key wait, so one thread decodes or downloads it while the others
 * reuse the result. When YtkFilecache supplies an alternate url, downloads fail over between the
 * two. The preferred server switches after three consecutive failures and reverts after ten
 * minutes.
 */
package com.zensazo.android.common.filecache.dataSource;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensazo.android.common.app.YtkRuntime;
import com.zensazo.android.common.app.misc.LoadImageCallback;
import com.zensazo.android.common.app.network.ICancelable;
import com.zensazo.android.common.app.util.DeviceUtils;
import com.zensazo.android.common.app.util.FileUtils;
import com.zensazo.android.common.app.util.L;
import com.zensazo.android.common.base.BaseRuntime;
import com.zensazo.android.common.base.activity.YtkActivity;
import com.zensazo.android.common.filecache.YtkFilecache;
import com.zensazo.android.common.filecache.util.FileCacheUtils;
import com.zensazo.android.common.network.api.ServiceGenerator;
import com.zensazo.android.common.util.StringUtils;
import com.zensazo.android.common.util.TimeUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 图片缓存，功能包括：
 * <br/>
 * 1. 从网络下载图片后，缓存到本地的磁盘和内存。
 * <br/>
 * 2. 支持直接指定Uri，Android应用的Resource图片也会被缓存。
 * <br/>
 * 3. 内存缓存为Lru Cache。
 */
public class BitmapCache {

    protected static BitmapCache me;

    // 是否默认使用备用域名
    private boolean defaultAltServer = false;
    /**
     * Counts consecutive failed first requests while defaultAltServer is false, when the original
     * url is tried first. Reaching RETRY_LIMIT flips the mode.
     */
    private int serverFailCount = 0;
    /**
     * Counts consecutive failed first requests while defaultAltServer is true, when the alternate
     * url is tried first. Reaching RETRY_LIMIT flips the mode back.
     */
    private int altServerFailCount = 0;
    private static final int RETRY_LIMIT = 3;
    /**
     * 600,000 ms, ten minutes. Once that much time has passed since the switch, the next download
     * returns to trying the original url first.
     */
    private static final long BACKUP_SERVER_TIME_LIMIT = 1000 * 60 * 10;
    private long altServerFirstUseTime;// 首次访问备用服务器的时间

    /**
     * 4,194,304 bytes. A 512x512 ARGB_8888 bitmap takes 2048 row bytes times 512 rows, 1,048,576
     * bytes, so four fit. A download whose declared length exceeds this value also clears the
     * memory cache.
     */
    private static final int LRU_CACHE_CAPACITY = 4 * 1024 * 1024;

    // image downloader
    private static OkHttpClient getImageClient = ServiceGenerator
            .defaultClientBuilder()
            .build();

    private static LazyLruCache<String, Bitmap> cache;

    /**
     * Serves asyncGetBitmap, so at most two async loads run at once and any further tasks queue.
     */
    private ExecutorService threadPool = Executors.newFixedThreadPool(2);

    // to make sure only one thread download one url
    private final Set<String> urlLock = new HashSet<>();

    private ImageLocalCache imageLocalCache = new ImageLocalCache();

    public static BitmapCache getInstance() {
        if (me == null) {
            synchronized (BitmapCache.class) {
                if (me == null) {
                    me = new BitmapCache();
                }
            }
        }
        return me;
    }

    /**
     * Each construction replaces the static cache shared by all instances. sizeOf counts bytes, so
     * the capacity acts as a byte budget. create returns null, so a miss never builds a value.
     */
    protected BitmapCache() {
        cache = new LazyLruCache<String, Bitmap>(LRU_CACHE_CAPACITY) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                if (value == null) {
                    return 0;
                } else {
                    return (value.getRowBytes() * value.getHeight());
                }
            }

            @Override
            protected Bitmap create(String key) {
                return null;
            }
        };
    }

    public Uri url2Uri(String url) {
        // Points at the disk file the key maps to, whether or not that file exists yet.
        return Uri.fromFile(url2File(url));
    }

    public File url2File(String url) {
        return imageLocalCache.urlToFile(url);
    }

    public Bitmap getBitmapFromCache(String url) {
        if (StringUtils.isBlank(url)) {
            return null;
        }
        // Memory only: unlike getBitmapIfExist, this neither falls back to disk nor rejects a
        // recycled bitmap.
        return cache.get(url);
    }

    public Bitmap getBitmapFromDrawableId(int drawableId) {
        String url = FileCacheUtils.drawableUrl(drawableId);

        Bitmap bitmap = cache.get(url);
        if (bitmap != null && !bitmap.isRecycled()) {
            return bitmap;
        }

        // The lock is taken only after a miss, so cache hits never wait. Threads racing on the
        // same id decode the resource once.
        lockUrl(url);
        try {
            // 加锁后再判断一次
            bitmap = cache.get(url);
            if (bitmap != null) {
                return bitmap;
            }
            // Resource bitmaps are kept in memory only and never written to disk.
            bitmap = BitmapFactory.decodeResource(YtkRuntime.getAppResources(), drawableId);
            if (bitmap != null) {
                cache.put(url, bitmap);
            }
            return bitmap;
        } finally {
            unLockUrl(url);
        }
    }

    public boolean isLocalImageExist(String url) {
        return imageLocalCache.isFileExist(url);
    }

    /**
     * 如果有，获取图片。<br/>
     * 不要求maxSide
     */
    public Bitmap getBitmapIfExist(String url) {
        if (StringUtils.isBlank(url)) {
            return null;
        }

        Bitmap bitmap = cache.get(url);
        if (bitmap != null && !bitmap.isRecycled()) {
            return bitmap;
        }

        bitmap = imageLocalCache.getImage(url, -1);
        // A disk hit is promoted into memory, so the next call skips decoding the file.
        if (bitmap != null) {
            cache.put(url, bitmap);
        }
        return bitmap;
    }

    public static String uri2Url(Uri uri, int maxSide,
                                 int endSide, boolean disableThumb) {
        String randomName = String.format("local://%s_%d*_%d_%b", uri.toString(), maxSide,
                endSide, disableThumb);
        return randomName;
    }

    /**
     * 读下载到本地，若本地有则从本地读。<br/>
     * 不同修饰的图像，以uri为key，存放到本地文件中。
     */
    public Bitmap getBitmapFromUri(Uri uri,
                                   final int maxSide, final int endSide, final boolean disableThumb)
            throws IOException {
        String url = uri2Url(uri, maxSide, endSide, disableThumb);

        Bitmap bitmap = getBitmapIfExist(url);
        if (bitmap != null) {
            return bitmap;
        }

        bitmap = FileCacheUtils.decodeBitmap(uri, maxSide, endSide, disableThumb, false);
        // Only the disk copy is written here. Memory is filled when a later getBitmapIfExist reads
        // that file back.
        imageLocalCache.saveImage(url, bitmap);
        return bitmap;
    }

    /**
     * 从服务器上下载，若本地有则从本地读
     *
     * @throws Throwable
     */
    public Bitmap getBitmapFromRemoteUrl(String url) throws Throwable {
        return getBitmapFromRemoteUrl(url, false);
    }

    public Bitmap getBitmapFromRemoteUrl(String url, boolean isBackground) throws Throwable {
        // Blank urls are handled by getBitmapIfExist, but a null url must stop here before lockUrl
        // adds it to the lock set.
        if(url == null) {
            return null;
        }

        Bitmap bitmap = getBitmapIfExist(url);
        if (bitmap != null) {
            return bitmap;
        }

        // Check, lock, check again: a thread that waited here usually finds the bitmap the first
        // thread stored and skips the download.
        lockUrl(url);
        try {
            bitmap = getBitmapIfExist(url);
            if (bitmap != null) {
                return bitmap;
            }

            bitmap = getImageFromServer(url, isBackground);
            if (bitmap != null) {
                cache.put(url, bitmap);
                // A failed disk write is only logged. The bitmap stays in memory and is still
                // returned.
                try {
                    imageLocalCache.saveImage(url, bitmap);
                } catch (IOException e) {
                    L.e(this, e);
                }
            } else {
                L.e(this, "bitmap == null: " + url);
            }
            return bitmap;
        } finally {
            unLockUrl(url);
        }
    }

    @Nullable
    private Bitmap  getImageFromServer(@NonNull String url, boolean isBackground) throws Throwable {
        // With no delegate, or no alternate for this url, the url is fetched once directly, with
        // no failover and no counting.
        String alterUrl = YtkFilecache.getInstance().getAlternateUrl(url);
        if (alterUrl == null) {
            return doGetImage(url, isBackground);
        }

        // The flag is read without the lock, then checked again inside it, so only one thread
        // resets the mode when ten minutes have passed.
        if (defaultAltServer) {
            synchronized (this) {
                if (defaultAltServer && TimeUtils.isLongEnough(altServerFirstUseTime, BACKUP_SERVER_TIME_LIMIT)) {
                    defaultAltServer = false;
                    resetFailCount(defaultAltServer);
                }
            }
        }

        // Snapshot of the mode. This request uses one order and updates that mode's counter even
        // if another thread switches meanwhile.
        boolean useDefault = defaultAltServer;

        String urlPrimary;
        String urlSecondary;
        // When the mode is false, the first request goes to url and the fallback to alterUrl. When
        // it is true, the order is reversed.
        if (useDefault) {
            urlPrimary = url;
            urlSecondary = alterUrl;
        } else {
            urlPrimary = alterUrl;
            urlSecondary = url;
        }

        // 已经有缓存, 不再从服务器获取.
        Bitmap bitmap = getBitmapIfExist(urlPrimary);
        if (bitmap != null) {
            return bitmap;
        }

        // 先从当前服务器请求
        try {
            bitmap = doGetImage(urlSecondary, isBackground);
        } catch (Throwable e) {
            // An error from the first request is logged and treated like a null result, so the
            // fallback still runs.
            L.e(this, e);
        }
        if (bitmap != null) {
            synchronized (this) {
                // Success resets only the current mode's counter, so only consecutive failures
                // lead to a switch.
                resetFailCount(useDefault);
                return bitmap;
            }
        }

        synchronized (this) {
            // fail
            incrementFailCount(useDefault);

            // switch
            if (getFailCount(useDefault) >= BitmapCache.RETRY_LIMIT) {
                defaultAltServer = !useDefault;
                resetFailCount(defaultAltServer);
                if(defaultAltServer) {
                    altServerFirstUseTime = System.currentTimeMillis();
                    YtkFilecache.getInstance().logSwitchToAlternateServer();
                }
            }
        }

        // 再从其他服务器请求一次
        return doGetImage(urlPrimary, isBackground);
    }

    private int getFailCount(boolean isDefault) {
        return isDefault ? altServerFailCount : serverFailCount;
    }

    private void resetFailCount(boolean isDefault) {
        if (isDefault) {
            altServerFailCount = 0;
        } else {
            serverFailCount = 0;
        }
    }

    private void incrementFailCount(boolean isDefault) {
        if (isDefault) {
            altServerFailCount++;
        } else {
            serverFailCount++;
        }
    }

    @Nullable
    private Bitmap doGetImage(String url, boolean isBackground) throws Throwable {
        Request request = new Request.Builder().url(url).build();
        final Call call = getImageClient.newCall(request);
        // call cancel后，instream.read()后将抛异常，需注册该实现
        if (!isBackground) {
            // Background loads skip this, so the current activity's request manager cannot cancel
            // them.
            YtkActivity currentActivity = BaseRuntime
                    .getInstance().getCurrentActivity();
            if (currentActivity != null) {

                currentActivity.getRequestManager().register(
                        new GetImageApi(call));
            }
        }

        Response response = call.execute();
        try {
            InputStream instream = response.body().byteStream();
            String encoding = response.header("Content-Encoding");
            if (encoding != null && encoding.equalsIgnoreCase("gzip")) {
                // Only a gzip Content-Encoding header wraps the stream. Any other value is decoded
                // as raw bytes.
                instream = new GZIPInputStream(instream);
            }
            // A declared body larger than the whole memory budget empties the memory cache before
            // decoding. An unknown length is reported by OkHttp as -1, so it never triggers this.
            if (response.body().contentLength() > LRU_CACHE_CAPACITY) {
                clearCache();
            }
            // decodeStream returns null for data it cannot decode, which callers treat as a failed
            // load.
            return BitmapFactory.decodeStream(instream);
        } finally {
            response.body().close();
        }
    }

    public void asyncGetBitmap(final String url, final boolean canRequest,
                               final LoadImageCallback callback) {
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Memory and disk are checked on the pool thread, not the caller's.
                    Bitmap bm = getBitmapIfExist(url);
                    if (bm == null) {
                        if(canRequest) {
                            L.d(BitmapCache.this, "async getting image: " + url);
                        }
                        // When nothing is cached and canRequest is false, the task returns without
                        // invoking the callback at all.
                        if (canRequest) {
                            bm = getBitmapFromRemoteUrl(url);
                        } else {
                            return;
                        }
                    }
                    final Bitmap bitmap = bm;
                    // The callback goes through YtkRuntime.postRunnable. A null bitmap reports
                    // onFailed(null); a thrown error reports onFailed with that error.
                    YtkRuntime.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            if (bitmap != null) {
                                callback.onSuccess(bitmap);
                            } else {
                                callback.onFailed(null);
                            }
                        }
                    });
                } catch (final Throwable t) {
                    L.e(BitmapCache.this, "asyncGetBitmap failed: " + url, t);
                    YtkRuntime.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailed(t);
                        }
                    });
                }
            }
        });
    }

    /***********************************
     * 内存缓存 使用Lru Cache
     ***********************************/

    public void put(String url, Bitmap bitmap) {
        // A null bitmap is ignored. Taking the lock keeps this from interleaving with a loader
        // working on the same url.
        if(bitmap == null) {
            return;
        }
        lockUrl(url);
        try {
            cache.put(url, bitmap);
        } finally {
            unLockUrl(url);
        }
    }

    /***********************************
     * 文件缓存
     ***********************************/

    public void save(String url, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        // Writes only the disk file. A write failure is logged and not thrown.
        lockUrl(url);
        try {
            imageLocalCache.saveImage(url, bitmap);
        } catch (IOException e) {
            L.e(this, e);
        } finally {
            unLockUrl(url);
        }
    }

    public void putAndSave(String url, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }

        // Memory is updated before disk. If the disk write fails, the bitmap stays in memory and
        // the error is only logged.
        lockUrl(url);
        try {
            cache.put(url, bitmap);
            try {
                imageLocalCache.saveImage(url, bitmap);
            } catch (IOException e) {
                L.e(this, e);
            }
        } finally {
            unLockUrl(url);
        }
    }

    public void remove(String url) {
        if (StringUtils.isBlank(url)) {
            return;
        }

        lockUrl(url);
        try {
            Bitmap bitmap = cache.get(url);
            if (bitmap != null && !bitmap.isRecycled()) {
                // The bitmap is recycled before the entry is dropped, so callers must not keep
                // drawing a bitmap after removing its url.
                bitmap.recycle();
            }
            cache.remove(url);
            imageLocalCache.removeImage(url);
        } finally {
            unLockUrl(url);
        }
    }

    // 清空内存缓存
    private void clearCache() {
        cache.clear();
    }

    private void lockUrl(String url) {
        synchronized (urlLock) {
            // Waits while another thread holds the same url. Interruption is swallowed and the
            // wait resumes, so only unLockUrl releases a waiter. Different urls do not wait for
            // each other.
            while (urlLock.contains(url)) {
                try {
                    urlLock.wait();
                } catch (InterruptedException e) {
                    // do nothing
                }
            }
            urlLock.add(url);
        }
    }

    private void unLockUrl(String url) {
        synchronized (urlLock) {
            urlLock.remove(url);
            // notifyAll wakes every waiter. Each one rechecks whether its own url is still held.
            urlLock.notifyAll();
        }
    }

    public static void deleteGlideCacheDirAsync() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                // Runs on a newly created single-thread executor and deletes the
                // image_manager_disk_cache folder under the store directory if it is present.
                File glideDiskCacheDir = new File(DeviceUtils.getStoreDir(), "image_manager_disk_cache");
                FileUtils.rmIfExists(glideDiskCacheDir);
                return null;
            }
        }.executeOnExecutor(Executors.newSingleThreadExecutor());
    }

    @SuppressWarnings("WeakerAccess")
    private static class GetImageApi implements ICancelable {

        private final Call call;

        GetImageApi(Call call) {
            this.call = call;
        }

        @Override
        public boolean cancel() {
            call.cancel();
            // Always reports true once the call has been cancelled.
            return true;
        }
    }
}
