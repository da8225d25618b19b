package com.zensazo.android.common.app.network;

/**
 * Marks a dialog class as the loading dialog shown while a request runs.
 */
public interface ILoadingDialog {
}
