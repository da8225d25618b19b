/*
 * Contract for objects that can produce a Bitmap through captureView.
 */
package com.zensazo.android.common.layout;

import android.graphics.Bitmap;

public interface ICapture {
    Bitmap captureView();
}
