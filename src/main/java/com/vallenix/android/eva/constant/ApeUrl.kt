package com.vallenix.android.eva.constant

import com.zensazo.android.common.ape.host.ApeHost
import com.zensazo.android.common.app.util.L
import com.zensazo.android.common.network.YtkNetwork
import com.zensazo.android.common.network.host.HostSets
import com.zensazo.android.common.network.util.ApiUtils
import com.zensazo.android.common.util.UrlUtils
import java.net.MalformedURLException

object ApeUrl {

    private var hostSets: HostSets? = null

    /**
     * Assigning any value switches YtkNetwork to the TST host set; the assigned value itself is
     * not read.
     */
    var host: String?
        get() = hostSets?.currentSet()?.getHostname("ape")
        set(value) {
            YtkNetwork.getInstance().switchHostSet(HostSets.Type.TST.getName())
        }

    /**
     * The cdn and cdn_alt names select two CDN hostnames, and getAlternateUrl swaps one for the
     * other.
     */
    private val cdnHost: String?
        get() = hostSets?.currentSet()?.getHostname("cdn")

    private val alternateCdnHost: String?
        get() = hostSets?.currentSet()?.getHostname("cdn_alt")

    val planetHost: String?
        get() = hostSets?.currentSet()?.getHostname("planet")

    val ytkContentHost: String?
        get() = hostSets?.currentSet()?.getHostname("content")

    val rootUrl: String
        get() = UrlConst.HTTPS_PROTOCOL + host

    val cdnRootUrl: String
        get() = UrlConst.HTTPS_PROTOCOL + cdnHost

    val planetRootUrl: String
        get() = UrlConst.HTTPS_PROTOCOL + planetHost

    val ytkContentRootUrl: String
        get() = UrlConst.HTTPS_PROTOCOL + ytkContentHost

    val prefix: String
        get() = rootUrl + "/android"

    val cdnPrefix: String
        get() = cdnRootUrl + "/android"

    val tarzanCdnPrefix: String
        get() = "$cdnPrefix/tarzan"

    val tarzanImagePrefix: String
        get() = "$tarzanCdnPrefix/images/"

    val apeCdnPrefix: String
        get() = "$cdnPrefix/ape"

    val apeCdnImagePrefix: String
        get() = "$apeCdnPrefix/images/"

    private val tarzanPrefix: String
        get() = "$rootUrl/tarzan/android"

    /**
     * Call this before reading any host or URL here; it builds the ape, cdn, gallery, planet and
     * content hosts.
     */
    fun initHosts() {
        hostSets = ApeHost.Builder()
            .ape().cdn().gallery().planet().content().build()
        YtkNetwork.getInstance().hostManager().register(hostSets)
    }

    fun setHostPreOnline() {
        YtkNetwork.getInstance().switchHostSet(HostSets.Type.PRE.getName())
    }

    fun setHostOnline() {
        YtkNetwork.getInstance().switchHostSet(HostSets.Type.OL.getName())
    }

    fun getTarzanImageUrl(imageId: String): String {
        return tarzanImagePrefix + imageId
    }

    /**
     * Builds the plain image URL first, then lets ApiUtils apply the requested size and
     * strictness.
     */
    fun getTarzanImageUrl(imageId: String, width: Int, height: Int, strict: Boolean): String {

        return ApiUtils.getImageUrl(getTarzanImageUrl(imageId), width, height, strict)
    }

    /**
     * Only URLs starting with tarzanImagePrefix get a result. For example, tarzanImagePrefix +
     * "abc" gets its host replaced with the cdn_alt hostname. It is returned unchanged when no
     * alternate host is set. It becomes null when the URL is malformed or has a different prefix.
     */
    fun getAlternateUrl(url: String): String? {
        var alternateUrl: String?
        alternateUrl = url
        if (url.startsWith(tarzanImagePrefix)) {
            try {
                if (alternateCdnHost != null) {
                    alternateUrl = UrlUtils.replaceHost(url, alternateCdnHost!!)
                }
            } catch (e: MalformedURLException) {
                L.e(ApeUrl::class.java, e)
                alternateUrl = null
            }

        } else {
            alternateUrl = null
        }
        return alternateUrl
    }

    //静态图片资源Url(Ape相关请求的api返回结果)
    fun getApeCdnImageUrl(imageId: String): String {
        return apeCdnImagePrefix + imageId
    }

    /**
     * The "download" query is appended to the page path, after the main root URL.
     */
    fun forceUpdateUrl(): String {
        return rootUrl + "/m/gaozhong?download"
    }

}
