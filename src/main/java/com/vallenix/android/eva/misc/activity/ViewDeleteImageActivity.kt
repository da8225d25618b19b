/*
 * Shows one image passed in by the launching intent and lets the user either leave or ask the
 * caller to delete it. The "uri" extra fills the main image, the "tag" extra is kept in imageTag,
 * and the delete button hands that tag back in a RESULT_OK result so the caller can tell which
 * image to remove.
 */
package com.vallenix.android.eva.misc.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import com.vallenix.android.eva.R
import com.vallenix.android.eva.base.BaseActivity
import org.jetbrains.anko.sdk27.coroutines.onClick

class ViewDeleteImageActivity: BaseActivity() {
    /**
     * Stays empty when the intent has no "tag" extra, and the delete result sends whatever it
     * holds.
     */
    var imageTag: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView(savedInstanceState)
    }

    override fun getLayoutId() = R.layout.activity_view_delete_image

    private fun initView(savedInstanceState: Bundle?) {
        if (intent != null) {
            intent.extras?.let {
                // A missing "uri" extra skips only the image load, and the tag is still read
                // below.
                val uri = it.getString("uri") ?: return@let
                findViewById<ImageView>(R.id.main_image).setImageURI(Uri.parse(uri))
            }

            intent.extras?.let {
                it.getString("tag")?.let { tag -> imageTag = tag }
            }
        }

        findViewById<ImageView>(R.id.go_back).onClick {
            // Finishing without setResult makes the caller receive RESULT_CANCELED with no data.
            finish()
        }

        // Report the deletion together with the image tag back to the caller
        findViewById<ImageView>(R.id.delete_img).onClick {
            val intent = Intent()
            intent.putExtra("delete", true)
            intent.putExtra("tag", imageTag)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }
}
