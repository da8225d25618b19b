package com.vallenix.android.eva.misc.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.widget.TextView
import com.vallenix.android.eva.AppConfig
import com.vallenix.android.eva.R
import com.vallenix.android.eva.base.BaseActivity
import com.vallenix.android.eva.frog.frog
import com.zensazo.android.common.app.util.DeviceUtils
import org.jetbrains.anko.sdk27.coroutines.onClick
import java.util.Calendar

class AboutActivity : BaseActivity() {
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult; the two
     * must stay equal or a grant never leads to the call.
     */
    private val MY_PERMISSIONS_REQUEST_CALL_PHONE = 10001
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    override fun getLayout(): Int {
        return R.layout.misc_activity_about
    }

    override fun getFrogPage(): String {
        return "aboutEvaPage"
    }

    override fun onResume() {
        super.onResume()
        // Logged in onResume, so every return to this screen counts as an entry, not only its
        // creation.
        frog("/event/aboutEvaPage/enter")
    }

    private fun initView() {
        findViewById<TextView>(R.id.copyrightText).apply {
            // The year is read from the device clock each time the view is built, so it follows
            // the device date.
            text = "©${Calendar.getInstance().get(Calendar.YEAR)} 示例公司"
        }
        findViewById<TextView>(R.id.versionText).apply {
            text = DeviceUtils.getVersionName()
        }
        findViewById<TextView>(R.id.text_agreement).setOnClickListener {
            frog("/click/aboutEvaPage/protocol")
            toUserAgreement()
        }
        findViewById<TextView>(R.id.text_privacy).setOnClickListener {
            frog("/click/aboutEvaPage/privacy")
            toUserPrivacy()
        }
        findViewById<TextView>(R.id.children_privacy).setOnClickListener {
            frog("/click/aboutEvaPage/childrenPrivacy")
            toChildrenPrivacy()
        }
        findViewById<TextView>(R.id.phone_text).apply { text = AppConfig.getCompanyPhone() }
        findViewById<TextView>(R.id.phone_text).onClick {
            if (ContextCompat.checkSelfPermission(activity!!, Manifest.permission.CALL_PHONE)
                    != PackageManager.PERMISSION_GRANTED) {
                // When the system says a rationale should be shown, no request is made and the tap
                // does nothing further.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity!!,
                        Manifest.permission.CALL_PHONE)) {
                    ActivityCompat.requestPermissions(activity!!,
                            arrayOf(Manifest.permission.CALL_PHONE),
                            MY_PERMISSIONS_REQUEST_CALL_PHONE)
                }
            } else {
                callCompanyPhone()
            }
        }
    }

    private fun callCompanyPhone() {
        // Dials the same AppConfig.getCompanyPhone() number that phone_text displays.
        startActivity(Intent(Intent.ACTION_CALL, Uri.parse("tel:" + AppConfig.getCompanyPhone())))
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            MY_PERMISSIONS_REQUEST_CALL_PHONE -> {
                // An empty array means the request was interrupted; only a grant at index 0, the
                // single CALL_PHONE entry, dials.
                if (grantResults.isNotEmpty() &&
                        grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callCompanyPhone()
                }
            }
        }
    }
}
