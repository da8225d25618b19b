package com.zensazo.android.common.network.exception;

import java.io.IOException;

/**
 * The request was not sent because no network is connected.
 */
public class NoNetworkException extends IOException {

    public NoNetworkException() {
        super("no network");
    }
}
