/*
 * Explains which denied permissions a feature needs and offers to open the app's system settings.
 * The request code in the arguments is a bit set (4 camera, 1 phone, 8 microphone, 2 storage), and
 * both the message text and the cancel behavior are derived from it. Cancelling when phone or
 * storage is involved exits the app.
 */
package com.zensazo.android.common.fdialog;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class PermissionAlertDialog extends AlertDialog {

    private static final String PERMISSION_REQUEST_CODE = "permission.request.code";

    @Override
    protected String getMessage() {
        int requestCode = getPermissionRequestCode();
        return "请在“设置-应用-" + getAppName() + "-权限”中开启" + getPermissionName(requestCode)
                + "权限，以正常使用" + getPermissionFunction(requestCode);
    }

    private String getAppName() {
        return getString(getActivity().getApplicationInfo().labelRes);
    }

    private int getPermissionRequestCode() {
        // A missing key yields 0, meaning no bits are set.
        return getArguments().getInt(PERMISSION_REQUEST_CODE, 0);
    }

    private String getPermissionName(int requestCode) {
        // Names are appended in a fixed order: camera, phone, microphone, storage. For example,
        // code 6 (4|2) gives camera joined with storage.
        String result = null;
        if ((requestCode & 4) > 0) {
            result = "摄像头";
        }
        if ((requestCode & 1) > 0) {
            result = result == null ? "电话" : (result + "和电话");
        }
        if ((requestCode & 8) > 0) {
            result = result == null ? "麦克风" : (result + "和麦克风");
        }
        if ((requestCode & 2) > 0) {
            result = result == null ? "存储空间" : (result + "和存储空间");
        }
        return result;
    }

    private String getPermissionFunction(int requestCode) {
        // Phone and storage take precedence: code 6 yields the app name, code 4 alone yields the
        // photo function, and code 8 alone yields the recording function.
        if ((requestCode & 1) > 0 || (requestCode & 2) > 0) {
            return getAppName();
        } else if ((requestCode & 4) > 0) {
            return "拍照功能";
        } else if ((requestCode & 8) > 0) {
            return "录音功能";
        } else {
            return null;
        }
    }

    @Override
    protected String getNegativeButtonLabel() {
        return getString(R.string.ytkfdialog_cancel);
    }

    @Override
    protected String getPositiveButtonLabel() {
        return "去设置";
    }

    @Override
    protected void onPositiveButtonClick() {
        // super dismisses before the settings screen opens; the "permission.setting" broadcast
        // follows.
        super.onPositiveButtonClick();

        Intent localIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        localIntent.setData(Uri.parse("package:" + getContext().getPackageName()));
        startActivity(localIntent);

        mContextDelegate.sendLocalBroadcast("permission.setting");
    }

    @Override
    protected void onNegativeButtonClick() {
        super.onNegativeButtonClick();

        int requestCode = getPermissionRequestCode();
        // Only a phone or storage denial exits the app; the camera-only code 4 sent by
        // SelectPhotoSourceDialog just closes the dialog. Requires YtkFDialog.init to have set a
        // delegate.
        if ((requestCode & 1) > 0 || (requestCode & 2) > 0) {
            YtkFDialog.getInstance().exitApplication(getActivity());
        }
    }
}
