package com.zensazo.android.common.app.constant;

import com.zensazo.android.common.app.util.DeviceUtils;

/**
 * Screen metrics read once, when the interface is first initialised; needs the app context by
 * then.
 */
public interface AppUiConst {

    int SCREEN_WIDTH = DeviceUtils.getDisplayMetrics().widthPixels;
    int SCREEN_HEIGHT = DeviceUtils.getDisplayMetrics().heightPixels;
    int DPI = DeviceUtils.getDisplayMetrics().densityDpi;
    /** One dip in pixels. */
    int DIP1 = (int) DeviceUtils.getDisplayMetrics().density;
}
