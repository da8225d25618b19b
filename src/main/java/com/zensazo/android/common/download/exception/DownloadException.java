package com.zensazo.android.common.download.exception;

/**
 * Failure of a download task; the nested types tell why.
 */
public class DownloadException extends Exception {

    public DownloadException(String message) {
        super(message);
    }

    /**
     * The file could not be written, or the received length does not match.
     */
    public static class DownloadFileErrorException extends DownloadException {
        public DownloadFileErrorException() {
            super("download file error");
        }
    }

    /**
     * Not enough free storage for the file.
     */
    public static class DownloadSpaceNotEnoughException extends DownloadException {
        public DownloadSpaceNotEnoughException() {
            super("not enough space for download");
        }
    }

    /**
     * The download thread was interrupted (task paused or cancelled).
     */
    public static class DownloadThreadInterruptException extends DownloadException {
        public DownloadThreadInterruptException() {
            super("download thread interrupted");
        }
    }
}
