/*
 * Extends the event with one-shot extras describing the device, taken from android.os.Build
 * fields, and the screen width, height and density from AppUiConst. These extras, together with
 * the base userId and trial values, are attached only to the next log() call.
 */
package com.zensazo.android.common.frog.data;

import android.os.Build;

import com.zensazo.android.common.app.constant.AppUiConst;

public class PhoneInfoFrogData extends FrogData {

    public PhoneInfoFrogData(String... parts) {
        super(parts);
        // Each extra() returns the logger, so the calls chain. Null values are dropped by extra(),
        // so a null radio version leaves RADIO out. Values are later turned into text with
        // String.valueOf, so TIME, a long, is sent as its decimal digits.
        super.extra("CPU_ABI", Build.CPU_ABI)
                .extra("CPU_ABI2", Build.CPU_ABI2)
                .extra("HARDWARE", Build.HARDWARE)
                .extra("BOARD", Build.BOARD)
                .extra("DEVICE", Build.DEVICE)
                .extra("PRODUCT", Build.PRODUCT)
                .extra("BRAND", Build.BRAND)
                .extra("MODEL", Build.MODEL)
                .extra("MANUFACTURER", Build.MANUFACTURER)
                .extra("SERIAL", Build.SERIAL)
                .extra("ID", Build.ID)
                .extra("TIME", Build.TIME)
                .extra("USER", Build.USER)
                .extra("HOST", Build.HOST)
                .extra("TYPE", Build.TYPE)
                .extra("BOOTLOADER", Build.BOOTLOADER)
                .extra("RADIO", Build.getRadioVersion())
                .extra("DISPLAY", Build.DISPLAY)
                .extra("FINGERPRINT", Build.FINGERPRINT)
                .extra("TAGS", Build.TAGS)
                .extra("screenWidth", AppUiConst.SCREEN_WIDTH)
                .extra("screenHeight", AppUiConst.SCREEN_HEIGHT)
                .extra("screenDensityDpi", AppUiConst.DPI);
    }
}
