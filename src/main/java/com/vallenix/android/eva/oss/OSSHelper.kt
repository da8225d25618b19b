/*
 * Uploads a local file to an OSS bucket in two steps: it fetches an STS token through OSSApi and
 * builds an OSSClient from it, then issues an asynchronous put. The client is held per OSSHelper
 * instance, so a later upload on the same instance skips the token request and reuses the first
 * credentials. Results from both the token request and the OSS SDK are posted to the main looper
 * before they reach OSSActionListener. The companion adds a lambda-based entry point and key
 * builders.
 */
package com.vallenix.android.eva.oss

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.vallenix.android.eva.util.UniId
import com.vallenix.android.eva.util.UserLogic
import com.zensazo.android.common.network.data.ApiCallback
import com.zensazo.android.common.network.storage.NetworkStore

class OSSHelper {

    val mainThreadHandler = Handler(Looper.getMainLooper())
    /**
     * Null until createOssClient runs; getOssToken checks it to decide whether a token must be
     * fetched first.
     */
    private var oss: OSS? = null

    /**
     * 上传文件
     *
     * @param resource 目录+文件名
     */
    fun uploadFile(
            context: Context, bucket: String, resource: String, filePath: String,
            listener: OSSActionListener) {
        getOssToken(context, bucket, resource, filePath, listener)
    }

    private fun getOssToken(
            context: Context, bucket: String, resource: String,
            filePath: String, listener: OSSActionListener) {
        if (oss == null) {
            // The token is requested for this exact resource key, together with the mode-dependent
            // directory and service name.
            OSSApi.buildGetOSSStsTokenCall(bucket, OSSApi.directory, resource, OSSApi.serviceName).call(
                    object : ApiCallback<OSSStsToken?>() {

                        override fun onSuccess(ossStsToken: OSSStsToken?) {
                            super.onSuccess(ossStsToken)
                            // createOssClient runs first so that the following put finds oss
                            // already set.
                            createOssClient(context, ossStsToken!!)
                            uploadFile(bucket, resource, filePath, listener)
                        }

                        override fun onFailed(throwable: Throwable?) {
                            super.onFailed(throwable)
                            // Posting moves the listener call onto the main thread; a null
                            // throwable gives a null reason.
                            mainThreadHandler.post { listener.onFail(throwable?.message) }
                        }
                    })
        } else {
            uploadFile(bucket, resource, filePath, listener)
        }
    }

    fun createOssClient(context: Context, ossToken: OSSStsToken) {
        val conf = ClientConfiguration()
        conf.connectionTimeout = 15 * 1000 // 连接超时15秒
        conf.socketTimeout = 15 * 1000 // socket超时15秒
        conf.maxConcurrentRequest = 5 // 最大并发请求数5个
        conf.maxErrorRetry = 2 // 失败后最大重试次数2次

        // The endpoint comes from the token's host with its first label removed, as computed by
        // OSSStsToken.endPoint.
        val provider = OSSStsTokenCredentialProvider(ossToken.accessId, ossToken.accessSecret, ossToken.securityToken)
        oss = OSSClient(context, ossToken.endPoint, provider, conf)
    }

    /**
     * 上传文件
     * @param resource 上传文件路径
     */
    fun uploadFile(bucket: String, resource: String,
                   filePath: String, listener: OSSActionListener) {
        // Requires oss to have been set by createOssClient; resource is the object key inside
        // bucket.
        val put = PutObjectRequest(bucket, resource, filePath)

        // 异步调用oss任务
        oss?.asyncPutObject(put, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
            // 文件上传成功回调
            override fun onSuccess(request: PutObjectRequest,
                                   result: PutObjectResult) {
                // The returned URL is built from the key through OSSApi.getUrl, not from the SDK
                // result.
                mainThreadHandler.post { listener.onSuccess(OSSApi.getUrl(resource)) }
            }

            // 文件上传失败回调
            override fun onFailure(request: PutObjectRequest,
                                   clientExcepion: ClientException?,
                                   serviceException: ServiceException?) {
                clientExcepion?.printStackTrace()
                // 请求异常
                var reason = ""
                if (serviceException != null) {
                    reason = serviceException.rawMessage
                }
                mainThreadHandler.post { listener.onFail(reason) }
            }
        })
    }

    interface OSSActionListener {
        fun onSuccess(url: String)
        fun onFail(reason: String?)
    }

    /**
     * 日志
     * 通用上传文件
     */
    companion object {
        /**
         * Example: with UniId.id "d1", timestamp 1000, user 7 and online mode, the key is
         * "eva-app-online/7/d1-1000".
         */
        fun newKey(): String {
            val id = UniId.id
            val networkStore = NetworkStore.getInstance()
            val timestamp = networkStore.currentTimeStamp
            val str = "$id-$timestamp"
            return "${OSSApi.directory}/${UserLogic.userId}/$str"
        }

        /**
         * 上传文件
         *
         * @param bucket   参考getBucket，null 时用 OSSApi.bucket
         * @param key      bucket 下的文件 key，null 时用 newKey()
         * @param filePath 本地文件文件路径
         */
        fun uploadFile(
                context: Context, bucket: String? = OSSApi.bucket,
                key: String? = newKey(), filePath: String,
                onFail: ((String?) -> Unit)?=null,
                onSuccess: ((String) -> Unit)?=null) {
            // Default values apply only to omitted arguments, so an explicit null is replaced here
            // by OSSApi.bucket or newKey(). Because each call creates a new OSSHelper, oss starts
            // null and a fresh token is always fetched.
            OSSHelper().uploadFile(context, bucket ?: OSSApi.bucket, key ?: newKey(), filePath, object : OSSHelper.OSSActionListener {
                override fun onSuccess(url: String) {
                    onSuccess?.invoke(url)
                }

                override fun onFail(reason: String?) {
                    onFail?.invoke(reason)
                }
            })
        }

        /**
         * For a file "a.log" in test mode both types give "eva-app-test/a.log", because
         * getServiceName returns the same string for LOG and NORMAL.
         */
        fun getKey(fileName: String, ossServiceType: OssServiceType): String {
            if (ossServiceType == OssServiceType.LOG) {
                return OSSApi.getServiceName(ossServiceType) + "/" + fileName
            }
            return getKey(fileName)
        }

        fun getKey(filename: String): String {
            // key格式为 服务名/文件名
            return OSSApi.getServiceName(OssServiceType.NORMAL) + "/" + filename
        }
    }

    enum class OssServiceType {
        NORMAL, LOG
    }
}
