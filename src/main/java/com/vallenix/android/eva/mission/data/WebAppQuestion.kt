/*
 * Contract for pages holding a web page; the URL may be null.
 */
package com.vallenix.android.eva.mission.data

/**
 * @Description: 包含网页的页面，需要获取网页的url
 */
interface WebAppQuestion {

    val url:String?
}
