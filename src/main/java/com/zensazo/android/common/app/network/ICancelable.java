package com.zensazo.android.common.app.network;

/**
 * A running request that can be cancelled. cancel returns whether the cancel was accepted.
 */
public interface ICancelable {

    boolean cancel();
}
