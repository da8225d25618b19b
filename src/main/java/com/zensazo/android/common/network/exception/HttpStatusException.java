package com.zensazo.android.common.network.exception;

import retrofit2.Response;

/**
 * The server answered with a status the call treats as failure (non-2xx, or 204/205 without
 * content).
 */
public class HttpStatusException extends ApiException {

    private final int statusCode;
    private final transient Response<?> response;

    public HttpStatusException(Response<?> response) {
        super("HTTP " + response.code() + " " + response.message());
        this.statusCode = response.code();
        this.response = response;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public Response<?> getResponse() {
        return response;
    }
}
