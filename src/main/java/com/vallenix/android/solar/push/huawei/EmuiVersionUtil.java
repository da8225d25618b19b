/*
 * Reads the EMUI API level from the system property ro.build.hw_emui_api_level by calling the
 * hidden SystemProperties.get through reflection.
 */
package com.vallenix.android.solar.push.huawei;

import com.vallenix.android.solar.pushinterface.L;

import java.lang.reflect.Method;

public class EmuiVersionUtil {

    public static int getEmuiVersion() {
        int emuiApi = 0;

        try {
            Class systemProperties = Class.forName("android.os.SystemProperties");
            Method getMethod = systemProperties.getDeclaredMethod("get", new Class[] { String.class });
            emuiApi = Integer.parseInt((String)getMethod.invoke(systemProperties, "ro.build.hw_emui_api_level"));
        } catch (Exception e) {
            L.INSTANCE.d("HuaweiPushTarget", "Check Huawei version fail", e);
        }
        // Any failure, including a value that is not an integer, is logged and leaves the result
        // at 0.
        return emuiApi;
    }
}
