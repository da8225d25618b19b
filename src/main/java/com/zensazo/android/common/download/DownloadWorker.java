/*
 * Base download thread that holds Wi-Fi and interrupt flags, which other threads set and download
 * tasks read through the delegate it exposes; volatile makes each write visible to the reading
 * thread.
 */
package com.zensazo.android.common.download;

/** 下载线程基类 */
public abstract class DownloadWorker extends Thread {
    // 是否有wifi网络
    private volatile boolean hasWifi;
    // 线程是否被中断
    private volatile boolean interrupted;

    // 线程委托类，将"是否有wifi网络"或"线程是否被中断"告诉下载任务
    protected DownloadTask.DownloadTaskDelegate delegate = new DownloadTask.DownloadTaskDelegate() {
        @Override
        public boolean interrupted() {
            return interrupted;
        }

        @Override
        public boolean hasWifi() {
            return hasWifi;
        }
    };

    // 设置线程委托类是否有wifi
    public void setHasWifi(boolean hasWifi) {
        this.hasWifi = hasWifi;
    }

    // 设置线程委托类为已中断
    public void setInterrupted() {
        // Nothing shown clears this flag, so a worker stays interrupted; DownloadManager replaces
        // a finished worker instead of reusing it.
        this.interrupted = true;
    }

    public DownloadWorker() {
        this.setPriority(Thread.MAX_PRIORITY);
    }
}
