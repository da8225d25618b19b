/*
 * Builds the request for short-lived OSS upload credentials and the URLs tied to a bucket, all
 * taken from a host set registered with the network host manager. Each host value is read from
 * hostSets.currentSet() on every access, so rootUrl, prefix, bucket and getUrl follow whichever
 * set is current. The Retrofit Service is created inside the host-set delegate, and
 * buildGetOSSStsTokenCall uses whatever instance the latest delegate run produced.
 */
package com.vallenix.android.eva.oss

import com.vallenix.android.eva.AppConfig
import com.vallenix.android.eva.host.ConanHost
import com.vallenix.android.eva.network.http.defaultServiceGenerator
import com.vallenix.android.eva.network.http.retrofit
import com.zensazo.android.common.ape.constant.ApeMiscConst
import com.zensazo.android.common.network.YtkNetwork
import com.zensazo.android.common.network.api.BaseApi
import com.zensazo.android.common.network.data.ApiCall
import com.zensazo.android.common.network.host.HostSets
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

object OSSApi : BaseApi {

    interface Service {
        @GET("sts")
        fun getOSSStsToken(@Query("bucket") bucket: String,
                           @Query("directory") directory: String,
                           @Query("key") key: String,
                           @Query("serviceName") serviceName: String): Call<OSSStsToken?>
    }

    private val hostSets: HostSets = ConanHost.Builder().ke().bucket().bucketHost().bucketAlt().build()
    private val rootUrl
        get() = "${ApeMiscConst.API_PROTOCOL}${hostSets.currentSet().getHostname("ke")}"
    val bucket: String
        get() = hostSets.currentSet().getHostname("bucket")
    /**
     * directory and serviceName both switch on AppConfig.isNotOnline and give the same string,
     * which keeps test and online uploads under separate prefixes.
     */
    val directory
        get() = if (AppConfig.isNotOnline) "eva-app-test" else "eva-app-online"
    val serviceName
        get() = if (AppConfig.isNotOnline) "eva-app-test" else "eva-app-online"
    /**
     * Public URL of an uploaded object: for key "eva-app-online/7/x-1" it yields API_PROTOCOL,
     * then the "bucket_host" hostname, then "/eva-app-online/7/x-1".
     */
    fun getUrl(key:String) = "${ApeMiscConst.API_PROTOCOL}${hostSets.currentSet().getHostname("bucket_host")}/$key"
    val prefix
        get() = "$rootUrl/vallenix-oss-server/api/"
    private var service: Service? = null

    init {
        // 切换 host 时重建 service
        hostSets.setDelegate { service = defaultServiceGenerator.retrofit(prefix, null).create(Service::class.java) }
        YtkNetwork.getInstance().hostManager().register(hostSets)
    }

    fun buildGetOSSStsTokenCall(bucket: String,
                                directory: String,
                                key: String,
                                serviceName: String
                                ): ApiCall<OSSStsToken?> {
        // The Retrofit call is wrapped but not executed; the caller starts it with call().
        return ApiCall<OSSStsToken?>(service?.getOSSStsToken(bucket, directory, key, serviceName))
    }

    /**
     * Both branches give the same string, since getLogServiceName returns serviceName.
     */
    fun getServiceName(ossServiceType: OSSHelper.OssServiceType) =
            if (ossServiceType == OSSHelper.OssServiceType.LOG) OSSApi.getLogServiceName() else OSSApi.serviceName

    private fun getLogServiceName() = serviceName

}
