package com.zensazo.android.common.network.api;

/**
 * Marks a class that builds the calls of one remote API.
 */
public interface BaseApi {
}
