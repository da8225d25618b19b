package com.zensazo.android.common.network.data;

/**
 * Holder for a value produced inside a callback, read after a synchronous call returns.
 */
public class ApiResult<T> {

    private T result;

    public void set(T result) {
        this.result = result;
    }

    public T get() {
        return result;
    }
}
