// Stand-in for the Alibaba UTDID SDK's com.ta.utdid2.android.utils.StringUtils (bundled with the Aliyun/push
// SDKs, not served by a registry); only isEmpty, which the app calls.
package com.ta.utdid2.android.utils;

public class StringUtils {

    /** True for null or a zero-length string. */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
