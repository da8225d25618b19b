/*
 * Builds a web app's local file URL from its main script and path, so WebApp can serve as a
 * WebAppQuestion.
 */
package com.vallenix.android.eva.mission.data

import com.vallenix.android.eva.util.ResourceFileUtils
import com.zensazo.android.common.data.BaseData

data class WebApp(val id: Int = 0,
                  val mainScript: String? = null,
                  val path: String? = null) : BaseData(), WebAppQuestion {

    override val url: String?
        get() {
            val resourceFile = ResourceFileUtils.getResourceFile(mainScript) ?: return null
            // The path is appended straight after the absolute path with no separator; a null
            // path, or no resource file, gives a null URL.
            return "file://" + resourceFile.absolutePath + (path ?: return null)
        }

}
