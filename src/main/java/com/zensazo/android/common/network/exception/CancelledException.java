package com.zensazo.android.common.network.exception;

import java.io.IOException;

/**
 * The request was cancelled before its result was delivered.
 */
public class CancelledException extends IOException {

    public CancelledException() {
        super("cancelled");
    }
}
