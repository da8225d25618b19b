/*
 * Asks for microphone permission for a screen, then makes a real test recording to check that
 * audio can actually be captured, and reports the result through a Boolean callback. If permission
 * is already held, each checkRecordPermission overload goes straight to the test. Otherwise it
 * installs grant and deny handlers on a PermissionCallbacksHolder and requests the permission
 * under request code 8, and those handlers act only for that code. A passed test is saved in
 * CommonPrefStore, so later calls answer true without recording, and the shared testing flag stops
 * a second test starting while one runs.
 */
package com.vallenix.android.eva.record

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity

import com.vallenix.android.eva.base.PermissionCallbacksHolder
import com.vallenix.android.eva.dialog.showDialog
import com.vallenix.android.eva.storage.CommonPrefStore
import com.vallenix.android.eva.util.post
import com.zensazo.android.common.fdialog.PermissionAlertDialog

import java.nio.ByteBuffer

import kotlin.concurrent.thread

import pub.devrel.easypermissions.EasyPermissions

/**
 * 录音权限工具
 */

object RecordPermissionUtils {
    /**
     * Preference key that gets true once both recordings in doTestRecord return a buffer; nothing
     * in this object resets it.
     */
    private const val KEY_RECORD_AUDIO_TEST_PASSED = "record_audio_test_passed"

    // 保证只起一个测试录音线程
    private var testing = false

    /**
     * Activity 录音权限申请处理
     *
     *在Activity中调用
     *
     * @param activity           Activity
     * @param testRecordCallback 回调
     */
    fun checkRecordPermission(activity: FragmentActivity, testRecordCallback: (Boolean) -> Unit) {

        if (EasyPermissions.hasPermissions(
                activity,
                android.Manifest.permission.RECORD_AUDIO
            )
        ) {
            testRecord(activity, testRecordCallback)
        } else {
            // If the activity is not a PermissionCallbacksHolder, the request is still made but
            // nothing here receives its result, so testRecordCallback is never called.
            if (activity is PermissionCallbacksHolder) {
                // Assigning replaces any earlier handler on the holder; perms is ignored and only
                // requestCode decides.
                activity.onPermissionsGranted = { requestCode, perms ->
                    onRecordPermissionGranted(
                        activity,
                        requestCode,
                        testRecordCallback
                    )
                }
                // No ok or cancel callbacks are passed, so on denial the dialog's buttons only run
                // the base dialog behaviour and testRecordCallback is not called.
                activity.onPermissionsDenied = { requestCode, perms ->
                    onRecordPermissionDenied(
                        activity,
                        requestCode
                    )
                }
            }

            // Code 8 has to match the checks in onRecordPermissionGranted,
            // onRecordPermissionDenied and the dialog argument, or results are ignored.
            EasyPermissions.requestPermissions(
                activity,
                "",
                8,
                android.Manifest.permission.RECORD_AUDIO
            )
        }
    }

    /**
     * Fragment 录音权限申请处理
     *
     *在Fragment中调用
     *
     * @param fragment           Fragment
     * @param testRecordCallback 回调
     */
    fun checkRecordPermission(fragment: Fragment, testRecordCallback: ((Boolean) -> Unit)?) {
        // A fragment with no activity returns without calling the callback.
        val activity = fragment.activity ?: return

        if (EasyPermissions.hasPermissions(
                activity,
                android.Manifest.permission.RECORD_AUDIO
            )
        ) {
            testRecord(activity, testRecordCallback)
        } else {
            if (fragment is PermissionCallbacksHolder) {
                fragment.onPermissionsGranted = { requestCode, perms ->
                    onRecordPermissionGranted(
                        fragment,
                        requestCode,
                        testRecordCallback
                    )
                }
                fragment.onPermissionsDenied = { requestCode, perms ->
                    onRecordPermissionDenied(
                        fragment,
                        requestCode
                    )
                }
            }

            // Requesting through the fragment sends the result to the fragment, where the handlers
            // set above were installed.
            EasyPermissions.requestPermissions(
                fragment,
                "",
                8,
                android.Manifest.permission.RECORD_AUDIO
            )
        }
    }

    fun onRecordPermissionGranted(
        activity: FragmentActivity,
        requestCode: Int,
        testRecordCallback: ((Boolean) -> Unit)?
    ) {
        // Any other request code is ignored, so these handlers can share a holder with other
        // permission requests.
        if (requestCode == 8) {
            testRecord(activity, testRecordCallback)
        }
    }

    fun onRecordPermissionGranted(
        fragment: Fragment,
        requestCode: Int,
        testRecordCallback: ((Boolean) -> Unit)?
    ) {
        val activity = fragment.activity
        if (activity != null) {
            onRecordPermissionGranted(activity, requestCode, testRecordCallback)
        }
    }

    fun onRecordPermissionDenied(
        activity: FragmentActivity,
        requestCode: Int,
        onOkCallback: (() -> Unit)? = null,
        onCancelCallback: (() -> Unit)? = null
    ) {
        if (requestCode == 8) {
            showRecordPermissionAlertDialog(activity, onOkCallback, onCancelCallback)
        }
    }

    fun onRecordPermissionDenied(fragment: Fragment, requestCode: Int) {
        val activity = fragment.activity
        if (activity != null) {
            onRecordPermissionDenied(activity, requestCode)
        }
    }

    internal fun showRecordPermissionAlertDialog(
        activity: FragmentActivity, onOkCallback: (() -> Unit)?,
        onCancelCallback: (() -> Unit)?
    ) {
        // The result is cast to a nullable type; if it is null, the callbacks are not attached.
        val dialog = showDialog(
            activity,
            PermissionDialog::class.java,
            "permission.request.code" to 8
        ) as PermissionDialog?
        if (dialog != null) {
            dialog.onOkCallback = onOkCallback
            dialog.onCancelCallback = onCancelCallback
        }
    }

    private fun testRecord(activity: FragmentActivity, callback: ((Boolean) -> Unit)?) {
        // 测试过
        val testResult: String? = CommonPrefStore.get(KEY_RECORD_AUDIO_TEST_PASSED)
        // Any stored value other than a case-insensitive "true", or no value at all, falls through
        // to a new test.
        if (testResult != null && java.lang.Boolean.parseBoolean(testResult)) {
            callback?.invoke(true)
            return
        }

        // 测试中
        if (testing) {
            // A caller arriving during a test returns without its callback ever being called.
            return
        }
        testing = true

        // 检测录音权限
        thread {
            val result = doTestRecord(activity)
            // Cleared before the result is posted, so the callback itself can start a new test.
            testing = false
            post {
                callback?.invoke(result)
            }
        }
    }

    /**
     * Runs on the thread started by testRecord. It records, takes a buffer, stops, starts again
     * and takes another buffer, and returns true only if both buffers are non-null.
     */
    internal fun doTestRecord(activity: FragmentActivity): Boolean {
        val recorder = AudioRecorder()

        // If the recorder fails, it shows the permission dialog, and either button finishes the
        // activity; then it stops the recorder.
        recorder.onFailure = {
            post {
                val callback = {
                    activity.finish()
                }
                showRecordPermissionAlertDialog(activity, callback, callback)
                recorder.stop()
            }
        }
        var result = true
        recorder.setProcessRecordData(true)
        recorder.start()
        var audioData: ByteBuffer? = recorder.getAudioBuffer()
        if (audioData != null) {
            // stop-start-record 检测
            recorder.recycleBuffer(audioData)
            // Restarting checks that recording still works after a stop, not just on the first
            // start.
            recorder.stop()
            recorder.start()
            audioData = recorder.getAudioBuffer()
            if (audioData != null) {
                recorder.recycleBuffer(audioData)
                CommonPrefStore.set(KEY_RECORD_AUDIO_TEST_PASSED, true)
                // TODO 对这个录音（不论有多少声音）进行评价，比如说，电平
            } else {
                // A missing second buffer gives false and saves nothing, so the next call tests
                // again.
                result = false
            }
            recorder.stop()
            return result
        }
        // If the first buffer is null, the restart check is skipped.
        recorder.stop()
        return false
    }

    class PermissionDialog : PermissionAlertDialog() {
        var onOkCallback: (() -> Unit)? = null
        var onCancelCallback: (() -> Unit)? = null

        override fun onPositiveButtonClick() {
            // The base handling runs before the optional callback.
            super.onPositiveButtonClick()
            onOkCallback?.invoke()
        }

        override fun onCancel() {
            super.onCancel()
            onCancelCallback?.invoke()
        }
    }
}
