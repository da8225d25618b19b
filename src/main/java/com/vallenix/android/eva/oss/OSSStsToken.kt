/*
 * Holds the STS credentials and host returned by the token service, and derives the OSS endpoint
 * from that host.
 */
package com.vallenix.android.eva.oss

import com.zensazo.android.common.data.BaseData

class OSSStsToken : BaseData() {
    var accessId: String? = null
        private set
    var accessSecret: String? = null
        private set
    var securityToken: String? = null
        private set
    var cdn: String? = null
        private set
    var expiredTime: String? = null
        private set
    var host: String? = null
        private set

    // host 第一个点之后的部分
    val endPoint: String
        get() = host?.split("\\.".toRegex(), 2)?.let{
            // Splitting with a limit of 2 keeps everything after the first dot, so "a.b.c" gives
            // "b.c"; a host with no dot, or a null host, gives "".
            if (it.size == 2) {
                it[1]
            } else {
                ""
            }
        }?: ""
}
