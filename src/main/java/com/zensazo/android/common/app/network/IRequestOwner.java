package com.zensazo.android.common.app.network;

/**
 * Owner of running requests (an activity or fragment): keeps them in its RequestManager, shows
 * and hides their loading dialogs, and tells whether results may still be delivered.
 */
public interface IRequestOwner {

    boolean isOwnerDestroyed();

    void showLoadingDialog(Class<? extends ILoadingDialog> clazz);

    void dismissLoadingDialog(Class<? extends ILoadingDialog> clazz);

    RequestManager getRequestManager();
}
