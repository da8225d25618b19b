/*
 * Downloads one file with resume support: bytes go to a ".tmp" file beside the target, and each
 * run asks the server only for the range after the bytes already there. run() lets the subclass
 * skip through checkDownload() and prepare in beforeDownload(), then requires a delegate reporting
 * Wi-Fi. doDownload() makes a synchronous call, and processResponse() checks the full length
 * against the recorded one, appends the body while polling the delegate for interruption, and
 * renames the finished temporary file to the target. An exception from the download reaches
 * onDownloadFailed; a normal return reaches onDownloadSuccess.
 */
package com.zensazo.android.common.download;

import android.support.annotation.NonNull;

import com.zensazo.android.common.app.util.DeviceUtils;
import com.zensazo.android.common.app.util.FileUtils;
import com.zensazo.android.common.app.util.L;
import com.zensazo.android.common.download.api.DownloadApi;
import com.zensazo.android.common.download.exception.DownloadException;
import com.zensazo.android.common.network.data.ApiCallWithConverter;
import com.zensazo.android.common.network.data.ApiCallback;
import com.zensazo.android.common.util.UnitUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.ResponseBody;

public abstract class DownloadTask {

    /**
     * 下载文件临时后缀名
     */
    protected static final String TMP_SUFFIX = ".tmp";

    /**
     * 下载任务委托
     */
    protected DownloadTaskDelegate delegate;

    /**
     * 下载任务委托，在不影响其他线程操作的情况下，中断当前线程
     */
    public interface DownloadTaskDelegate {
        /**
         * 下载是否被中断
         */
        boolean interrupted();

        /**
         * 当前网络是否是WIFI
         */
        boolean hasWifi();
    }

    /**
     * 执行下载任务，仅在有WIFI网络时下载
     */
    public void run() {
        // A true result means the subclass treats the file as done or not downloadable, and
        // nothing else runs.
        if (checkDownload()) {
            L.d(this, "downloaded or can not download");
            return;
        }

        try {
            beforeDownload();
        } catch (Exception e) {
            L.e(this, e);
            return;
        }

        // Without a delegate, or with one reporting no Wi-Fi, the task returns after
        // beforeDownload() and calls neither callback.
        if (delegate == null || !delegate.hasWifi()) {
            return;
        }

        try {
            doDownload();
            onDownloadSuccess();
        } catch (Exception e) {
            onDownloadFailed(e);
        }
    }

    /**
     * 提供基础目录
     */
    @NonNull
    protected abstract File baseDir();

    /**
     * 提供下载目标url
     */
    @NonNull
    protected abstract String sourceUrl();

    /**
     * 提供目标文件名
     */
    @NonNull
    protected abstract String targetFileName();

    /**
     * 提供下载前的准备工作
     */
    protected abstract void beforeDownload() throws Exception;

    /**
     * 提供下载后的成功处理
     */
    protected abstract void onDownloadSuccess();

    /**
     * 提供下载后的失败处理
     *
     * @param t 下载异常
     */
    protected abstract void onDownloadFailed(Throwable t);

    /**
     * 提供针对已经存在于磁盘上文件尺寸的检查
     */
    protected abstract boolean checkDownload();

    /**
     * 提供文件下载信息的获取来源
     */
    protected abstract long originalFileLength();

    /**
     * 提供文件下载信息的获取来源
     *
     * @param fileLength 完整文件尺寸
     */
    protected abstract void saveFileLength(long fileLength);


    /**
     * 保存的临时文件
     *
     * @return 临时文件
     */
    protected final File tmpFile() {
        return new File(baseDir(), targetFileName() + TMP_SUFFIX);
    }

    /**
     * 正式保存文件
     *
     * @return 正式目标文件
     */
    protected final File targetFile() {
        return new File(baseDir(), targetFileName());
    }

    /**
     * 下载过程
     */
    private void doDownload() throws Exception {

        ApiCallWithConverter.ResultWrapper<ResponseBody> result = DownloadApi.buildDownloadCall(getRangeHeader(),
                sourceUrl()).syncCallWithResult(new ApiCallback<ResponseBody>());

        // Call failures are thrown, so run() reports them once, through onDownloadFailed.
        if (result.throwable != null) {
            // A throwable that is not an Exception is wrapped so it fits the declared throws
            // clause.
            throw result.throwable instanceof Exception ? (Exception) result.throwable : new Exception(result.throwable);
        }
        // With neither a throwable nor a body, the method returns normally and run() still calls
        // onDownloadSuccess.
        if (result.result != null) {
            processResponse(result.result);
        }
    }

    /*
     * 构造URL请求头
     *
     * @return bytes=xxx-
     */
    private String getRangeHeader() {
        // A temporary file of 300 bytes gives "bytes=300-", so the server sends only the remaining
        // bytes.
        long currLength = FileUtils.getFileLength(tmpFile());
        return "bytes=" + currLength + "-";
    }

    /*
     * 处理URL操作结果并下载为临时文件
     *
     * @param responseBody 下载结果流
     */
    private void processResponse(@NonNull ResponseBody responseBody) throws Exception {
        long currLength = FileUtils.getFileLength(tmpFile());
        L.d(this, "currLength: " + currLength);
        InputStream input = responseBody.byteStream();

        // 没下载完的文件应该用需要在下载的文件尺寸
        long remainLength = responseBody.contentLength();
        L.d(this, targetFileName() + " remainLength: " + remainLength);

        // 完整文件尺寸，剩余空间不足时不继续下载
        long fullLength = currLength + remainLength;
        // contentLength covers only the requested range, so fullLength is the whole file: 300
        // bytes present and 700 sent give 1000. The space check then needs room for the 700 bytes
        // still to write plus 100 MB spare.
        if (!checkSpace(fullLength - currLength, 100)) {
            throw new DownloadException.DownloadSpaceNotEnoughException();
        }

        // 比较记录的完整文件尺寸与当前完整文件尺寸，你如果有中间切换网络或其他状况引发的更新，会有变化
        long originalFileLength = originalFileLength();
        if (originalFileLength == 0) {
            throw new DownloadException.DownloadFileErrorException();
        }

        // 如果并没有第一次记录，或者文件确实有变化，则以最新尺寸为准
        if (originalFileLength <= 0 || fullLength == originalFileLength) {
            if (fullLength != originalFileLength) {
                saveFileLength(fullLength);
            }
        } else {
            throw new DownloadException.DownloadFileErrorException();
        }

        // 开始写文件操作
        byte[] buffer = new byte[4096];
        // The first read happens before the output is opened, and a body that yields no bytes
        // skips the loop entirely.
        int position = input.read(buffer);
        // Append mode keeps the earlier bytes, so a resumed range continues the same temporary
        // file.
        FileOutputStream output = new FileOutputStream(tmpFile(), true);
        long lastTimeUpdateProgress = System.currentTimeMillis();
        try {
            while ((delegate == null || !delegate.interrupted()) && position > 0) {
                currLength += position;
                output.write(buffer, 0, position);
                // 每隔1秒检查一次下载进度或结束下载
                if (System.currentTimeMillis() - lastTimeUpdateProgress > 1000) {
                    lastTimeUpdateProgress = System.currentTimeMillis();
                    onDownloadProgress(currLength);
                    File file = tmpFile();
                    // 如果临时文件不见了，抛出异常
                    if (!file.exists()) {
                        throw new DownloadException.DownloadFileErrorException();
                    }
                    // 如果剩余空间不足，抛出异常
                    if (!checkSpace(fullLength - currLength, 100)) {
                        throw new DownloadException.DownloadSpaceNotEnoughException();
                    }
                    output.flush();
                }
                position = input.read(buffer);
            }
        } finally {
            output.flush();
            output.close();
        }

        L.d(this, "position: " + position);
        onDownloadProgress(currLength);

        // 是用户主动中断还是完成哪种
        if ((delegate != null && delegate.interrupted()) || currLength != fullLength) {
            throw new DownloadException.DownloadThreadInterruptException();
        }

        // 下载完成，移动到正式目录
        FileUtils.rmIfExists(targetFile());
        if (checkFileLength(tmpFile(), fullLength) && tmpFile().renameTo(targetFile())) {
            return;
        }

        // 上述移动失败逻辑
        throw new DownloadException.DownloadFileErrorException();
    }

    /*
     * 写文件定点监听
     *
     * @param currentFileLength 已经下载的文件长度
     */
    private void onDownloadProgress(long currentFileLength) {
        L.d(DownloadTask.this, "progress: " + currentFileLength);
    }

    /*
     * 检查当前下载的文件长度
     *
     * @param file 当前文件
     *
     * @param length 期望的文件尺寸
     *
     * @return 当前文件尺寸是否符合下载要求
     */
    private boolean checkFileLength(File file, long length) {
        long currLen = file.length();
        L.d(this, file.getName() + " length: " + currLen + " fileLength: " + length);
        return currLen == length;
    }

    /*
     * 检查剩余空间
     *
     * @param fileLength 文件长度
     *
     * @return 剩余空间是否足够
     */
    protected final boolean checkSpace(long fileLength, int remainSpaceInMB) {
        long remainSpaceInByte = DeviceUtils.getAvailableSpace();
        L.d(this, "remainSpace: " + UnitUtils.byte2Mb(remainSpaceInByte) + "M");
        // Space counts as enough when at least remainSpaceInMB megabytes stay free after writing
        // fileLength bytes. For example, 200 MB free with 50 MB to write leaves 150 MB, which
        // passes a 100 MB threshold.
        return remainSpaceInByte - fileLength >= remainSpaceInMB * 1048576L;
    }

    /*
    删除临时文件
     */
    protected final void rmTmpFile() {
        FileUtils.rmIfExists(tmpFile());
    }

    /*
    删除目标文件
     */
    protected final void rmTargetFile() {
        FileUtils.rmIfExists(targetFile());
    }

    /**
     * 设置委托对象
     */
    public void setDelegate(DownloadTaskDelegate delegate) {
        this.delegate = delegate;
    }
}
