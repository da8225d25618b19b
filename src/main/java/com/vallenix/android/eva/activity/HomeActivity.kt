/*
 * Hosts the home screen: on creation it attaches a tagged HomeFragment and starts a remote store
 * sync on the main dispatcher. Once vital permissions are granted, it pulls version info. A
 * version below the minimum forces an upgrade, and a newer release is offered once per version.
 * When the version listener reports the version available and nobody is signed in, it runs a trial
 * login, whose success rebuilds the home fragment and may ask for an age range. New intents
 * carrying HomeArgs switch the existing fragment's tab.
 */
package com.vallenix.android.eva.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.widget.Toast
import com.vallenix.android.eva.R
import com.vallenix.android.eva.base.BaseActivity
import com.vallenix.android.eva.base.getArgs
import com.vallenix.android.eva.dialog.AgeRangePickerDialog
import com.vallenix.android.eva.dialog.showAlertDialog
import com.vallenix.android.eva.dialog.showConfirmDialog
import com.vallenix.android.eva.dialog.showDialog
import com.vallenix.android.eva.fragment.HomeFragment
import com.vallenix.android.eva.portal.util.LoginHelper
import com.vallenix.android.eva.share.ShareUtils
import com.vallenix.android.eva.storage.CommonPrefStore
import com.vallenix.android.eva.storage.RemoteStore
import com.vallenix.android.eva.storage.RemoteStoreException
import com.vallenix.android.eva.upgrade.PullVersionsListener
import com.vallenix.android.eva.upgrade.VersionHelper
import com.vallenix.android.eva.upgrade.VersionInfo
import com.vallenix.android.eva.upgrade.VersionUtils
import com.vallenix.android.eva.util.DeviceUtils
import com.vallenix.android.eva.util.UserLogic
import com.vallenix.android.eva.viewmodel.HomeArgs
import com.zensazo.android.common.app.util.AppActivityUtils
import com.zensazo.android.common.base.BaseRuntime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.system.exitProcess

class HomeActivity : com.vallenix.android.eva.base.BaseActivity() {

    companion object {
        const val LAST_NOTIFY_LATEST_VERSION = "LAST_NOTIFY_LATEST_VERSION"
        const val TAG_HOME = "home"

        /**
         * Holds the most recently created instance; it is set first thing in onCreate and cleared
         * in onDestroy only by that same instance.
         */
        var ct: Context? = null

        val context: Context?
            get() = ct
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ct = this
        super.onCreate(savedInstanceState)
        // A restored state already brings back the fragment under TAG_HOME, so adding it again
        // would stack a second copy in the container.
        if (savedInstanceState == null) {
            val fragment = com.vallenix.android.eva.base.BaseActivity.withArguments(HomeFragment(), this)

            supportFragmentManager
                .beginTransaction()
                .add(R.id.home_container, fragment, TAG_HOME)
                .commit()
        }

        // Only RemoteStoreException is caught and logged, so a failed sync leaves the screen
        // usable; other exceptions are not caught here.
        launch(Dispatchers.Main) {
            try {
                RemoteStore.sync()
            } catch (e: RemoteStoreException) {
                android.util.Log.e("remote", e.toString())
            }
        }
    }

    override fun getFrogPage(): String = "mainPage"

    override fun onDestroy() {
        // An older instance destroyed after a newer one was created must not clear the newer one's
        // reference.
        if (ct === this) {
            ct = null
        }
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        val fragment = supportFragmentManager.findFragmentByTag(TAG_HOME)
        if (fragment is HomeFragment) {
            // Intents without HomeArgs leave the current tab unchanged.
            val args = intent?.getArgs<HomeArgs>()
            args?.let { fragment.switchTab(it.tab) }
        }
    }

    override fun getLayout(): Int {
        return R.layout.activity_home
    }

    override fun onVitalPermissionGranted() {

        super.onVitalPermissionGranted()

        val loginListener = object : LoginHelper.TrialLoginListener {
            override fun onLoginSuccess() {
                // Replacing rather than adding keeps a single fragment under TAG_HOME while
                // building a fresh one after login.
                supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.home_container, com.vallenix.android.eva.base.BaseActivity.withArguments(HomeFragment(), this@HomeActivity), TAG_HOME)
                    .commit()
                // Zero means no age range is saved yet; the id checked in the picker becomes the
                // stored range.
                if (CommonPrefStore.userAgeRange == 0) {
                    val dialog = showDialog(AgeRangePickerDialog::class.java, Bundle())
                    dialog?.setDeletegate(object : AgeRangePickerDialog.AgeRangePickerDialogDelegate {
                        override fun onAgeRangeChecked(checkedId: Int) {
                            CommonPrefStore.userAgeRange = checkedId
                        }
                    })
                }
            }

            override fun onLoginFailed() {
                val toast = Toast.makeText(this@HomeActivity, "无法连接，请检查网络", Toast.LENGTH_SHORT)
                toast.show()
            }
        }

        val versionsListener = object : PullVersionsListener {
            override suspend fun isVersionAvailable(versionInfo: VersionInfo): Boolean {
                val currentVersion = DeviceUtils.getDeviceInfo().appVersion
                val minVersion = versionInfo.minVersion
                // Example: with current 1.2.0 and minimum 1.3.0, compare ranks the minimum higher,
                // so the forced dialog runs and never returns; a missing current or minimum
                // version skips this check.
                if (currentVersion != null && minVersion != null && VersionUtils.compare(minVersion, currentVersion) > 0) {
                    return showUpgradeDialog(true, versionInfo)
                }
                val latestVersion = versionInfo.currentVersion
                // The latest version is stored before the dialog shows, so after one prompt for
                // 2.1.0 the user is not asked again for 2.1.0 but is for 2.2.0.
                if (currentVersion != null && latestVersion != null && VersionUtils.compare(latestVersion, currentVersion) > 0 && CommonPrefStore.get(LAST_NOTIFY_LATEST_VERSION).orEmpty() != latestVersion) {
                    CommonPrefStore.set(LAST_NOTIFY_LATEST_VERSION, latestVersion)
                    return showUpgradeDialog(false, versionInfo)
                }
                return true
            }

            override fun onVersionNotAvailable() {
                exitProcess(0)
            }

            override fun onVersionAvailable() {
                // Skips the trial login when either a real or a trial session already exists.
                if (!UserLogic.isUserLogin && !UserLogic.isTrialLogin) {
                    LoginHelper.trialLogin(loginListener)
                }
            }
        }
        VersionHelper.pullVersions(versionsListener)
    }

    // A forced upgrade always ends the process after the dialog is closed.
    private suspend fun showUpgradeDialog(
        isForced: Boolean,
        versionInfo: VersionInfo
    ): Boolean {
        if (isForced) {
            val isConfirm = activity?.showConfirmDialog("你的${ShareUtils.getAppName()}版本过低，将影响正常使用，请到升级到最新版", gravity = Gravity.CENTER, okText = "升级")
            if (isConfirm == true) {
                AppActivityUtils.openUrl(BaseRuntime.getInstance().currentActivity, versionInfo.url)
            }
            exitProcess(0)
        } else {
            // This dialog yields true whether the user upgrades or cancels, so isVersionAvailable
            // reports the version available either way.
            val isConfirm = activity?.showAlertDialog("发现新版本${versionInfo.currentVersion}", versionInfo.changeLog.toString(), Gravity.CENTER, "去升级", "取消")
            if (isConfirm == true) {
                AppActivityUtils.openUrl(BaseRuntime.getInstance().currentActivity, versionInfo.url)
                return true
            }
            return true
        }
    }
}
