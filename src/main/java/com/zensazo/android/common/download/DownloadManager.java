/*
 * Starts and stops one background DownloadWorker thread, created by the subclass, in response to
 * explicit checkStart() calls and connectivity broadcasts. The constructor registers a receiver on
 * the application context: gaining Wi-Fi runs the throttled start check, and losing it sets the
 * worker's interrupt flag. A start is accepted at most once per 120000 ms window, and a worker
 * that has already run is replaced, because a Thread object can be started only once.
 */
package com.zensazo.android.common.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.zensazo.android.common.app.YtkRuntime;
import com.zensazo.android.common.app.util.L;
import com.zensazo.android.common.app.util.NetworkUtils;
import com.zensazo.android.common.util.TimeUtils;

/** 下载管理类 */
public abstract class DownloadManager {
    // 下载线程
    private DownloadWorker downloadWorker;
    // 最后一次检查下载时间，单位毫秒
    private long lastTimeCheckStart = 0;
    // WIFI网络状态切换监听器
    private BroadcastReceiver netWorkStateChangeListener;

    public DownloadManager() {
        createNetworkStateChangeListener();
    }

    /** 初始化下载线程下载任务 */
    private void init() {
        if (downloadWorker == null) {
            synchronized (DownloadManager.class) {
                if (downloadWorker == null) {
                    downloadWorker = newDownloadWorker();
                }
            }
        }
    }

    /** 检查下载任务并尝试启动 */
    public void checkStart() {
        checkStart(false);
    }

    /**
     * 检查下载任务并尝试启动
     *
     * @param hasWifi 是否有wifi网络
     */
    private void checkStart(boolean hasWifi) {
        long now = System.currentTimeMillis();
        // 有网络切换时，2分钟内只开启一个下载线程
        if (TimeUtils.isLongEnough(lastTimeCheckStart, now, 60 * 2000)) {
            lastTimeCheckStart = now;
            start(hasWifi || NetworkUtils.hasWifi());
        }
    }

    /** 启动下载线程 */
    private void start(boolean hasWifi) {
        init();
        if (!downloadWorker.isAlive()) {
            // A worker that is neither alive nor NEW has finished, and calling start() on it again
            // would throw IllegalThreadStateException, so a fresh worker takes its place.
            if (downloadWorker.getState() != Thread.State.NEW) {
                downloadWorker = newDownloadWorker();
            }
            downloadWorker.setHasWifi(hasWifi);
            downloadWorker.start();
        }
    }

    /** 中断下载线程 */
    private void interrupt() {
        init();
        if (downloadWorker.isAlive()) {
            // This only sets a flag that the running task polls through its delegate;
            // Thread.interrupt() is not called.
            downloadWorker.setInterrupted();
        }
    }

    /** WIFI网络状态切换监听器 */
    private void createNetworkStateChangeListener() {
        netWorkStateChangeListener = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (NetworkUtils.hasWifi()) {
                    L.d(DownloadManager.this, "change: wifi");
                    checkStart(true);
                } else {
                    L.d(DownloadManager.this, "change: not-wifi");
                    interrupt();
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        YtkRuntime.getAppContext().registerReceiver(netWorkStateChangeListener, filter);
    }

    /** 初始化下载线程 */
    protected abstract DownloadWorker newDownloadWorker();
}
