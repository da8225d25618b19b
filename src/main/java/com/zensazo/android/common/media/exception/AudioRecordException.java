package com.zensazo.android.common.media.exception;

/**
 * Recording could not start or continue (recorder or encoder setup, state or read failure).
 */
public class AudioRecordException extends Exception {

    public AudioRecordException(String message) {
        super(message);
    }
}
