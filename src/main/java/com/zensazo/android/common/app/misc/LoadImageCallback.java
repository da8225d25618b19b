package com.zensazo.android.common.app.misc;

import android.graphics.Bitmap;

import com.zensazo.android.common.app.network.IRequestCallback;

/**
 * Result of an asynchronous image load: onSuccess with the bitmap, or onFailed. Both default to
 * doing nothing.
 */
public abstract class LoadImageCallback extends IRequestCallback.RequestCallback<Bitmap> {
}
