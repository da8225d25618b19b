/*
 * Bottom sheet offering capture, gallery or cancel, which reports the choice to an optional
 * delegate. Capture first checks the camera permission through EasyPermissions. If the permission
 * is missing, it is requested with code 4, and the result callbacks either proceed to the delegate
 * or show a PermissionAlertDialog with that same code, which reads bit 4 as camera. Gallery and
 * capture only notify and dismiss when a delegate is set.
 */
package com.zensazo.android.common.fdialog;

import android.Manifest;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zensazo.android.common.base.dialog.BaseDialogFragment;
import com.zensazo.android.common.injector.ViewId;
import com.zensazo.android.common.ui.constant.UiConst;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class SelectPhotoSourceDialog extends BaseDialogFragment {

    @ViewId(resName = "capture")
    private TextView captureView;

    @ViewId(resName = "gallery")
    private TextView galleryView;

    @ViewId(resName = "cancel")
    private TextView cancelView;

    @ViewId(resName = "divider")
    private View divider;

    /**
     * Root of the inflated layout, set in innerCreateDialog and kept so applyTheme can color its
     * background.
     */
    private View view;

    private SelectPhotoSourceDialogDelegate delegate;

    @Override
    protected Dialog innerCreateDialog(Bundle savedInstanceState) {
        // Uses the platform dialog theme rather than getDialogStyle.
        Dialog mDialog = new Dialog(getActivity(), android.R.style.Theme_Dialog);
        view = LayoutInflater.from(getActivity()).inflate(R.layout.ytkfdialog_select_photo_source,
                null);
        mDialog.setContentView(view);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
        return mDialog;
    }

    @Override
    protected void afterViewsInflate(Dialog dialog) {
        super.afterViewsInflate(dialog);
        // Widens the window to the screen width and pins it to the bottom edge.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = UiConst.SCREEN_WIDTH;
        params.gravity = Gravity.BOTTOM;
        dialog.getWindow().setAttributes(params);
        captureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkCamera();
            }
        });
        galleryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no delegate, the tap does nothing and the dialog stays open.
                if (delegate != null) {
                    delegate.selectPhotoClicked();
                    dismiss();
                }
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void checkCamera() {
        String[] perms = new String[] {Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            takePhoto();
        } else {
            // Code 4 matches the camera bit that PermissionAlertDialog decodes; the callbacks
            // below check for it.
            EasyPermissions.requestPermissions(this, "", 4, perms);
        }
    }

    private void takePhoto() {
        if (delegate != null) {
            delegate.takePhotoClicked();
            // dismissAllowingStateLoss is used because this also runs from the permission-result
            // callback, where a regular dismiss could throw if state was already saved.
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        // Other request codes are left to the superclass.
        if (requestCode == 4) {
            takePhoto();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        if (requestCode == 4) {
            // The key must equal PermissionAlertDialog's argument key so that it reads code 4 and
            // names the camera. This dialog is not dismissed here.
            Bundle bundle = new Bundle();
            bundle.putInt("permission.request.code", requestCode);
            mContextDelegate.showDialog(PermissionAlertDialog.class, bundle);
        }
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        getThemePlugin().applyBackgroundColor(view, R.color.ytkfdialog_bg_01);
        getThemePlugin().applyBackgroundDrawable(captureView, R.drawable.ytkui_selector_bg_section_item);
        getThemePlugin().applyBackgroundDrawable(galleryView, R.drawable.ytkui_selector_bg_section_item);
        getThemePlugin().applyBackgroundDrawable(cancelView, R.drawable.ytkui_selector_bg_section_item);
        getThemePlugin().applyTextColor(captureView, R.color.ytkfdialog_text_03);
        getThemePlugin().applyTextColor(galleryView, R.color.ytkfdialog_text_03);
        getThemePlugin().applyTextColor(cancelView, R.color.ytkfdialog_text_03);
        getThemePlugin().applyBackgroundColor(divider, R.color.ytkfdialog_div_01);
    }

    /**
     * May be null or set late; each click checks it when the click happens.
     */
    public void setDelegate(SelectPhotoSourceDialogDelegate delegate) {
        this.delegate = delegate;
    }

    public interface SelectPhotoSourceDialogDelegate {
        void takePhotoClicked();

        void selectPhotoClicked();
    }
}
