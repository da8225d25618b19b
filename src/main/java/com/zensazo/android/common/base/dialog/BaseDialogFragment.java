/*
 * Base for dialogs shown as support DialogFragments: subclasses build the Dialog in
 * innerCreateDialog, and onCreateDialog then sizes its window, injects views, runs
 * afterViewsInflate and applies the theme. Lifecycle calls are forwarded to a delegate created in
 * onCreate, which also sends the cancel broadcast. The hash kept in the arguments identifies
 * whoever opened the dialog, so cancel and button-click broadcasts can be matched to that sender.
 * Permission results are handed to EasyPermissions with this fragment as the callback.
 */
package com.zensazo.android.common.base.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.ViewGroup;

import com.zensazo.android.common.base.R;
import com.zensazo.android.common.base.activity.YtkActivity;
import com.zensazo.android.common.base.broadcast.BroadcastConfig;
import com.zensazo.android.common.base.broadcast.BroadcastConst;
import com.zensazo.android.common.base.broadcast.DialogCancelIntent;
import com.zensazo.android.common.injector.IViewHolder;
import com.zensazo.android.common.injector.Injector;
import com.zensazo.android.common.theme.IThemable;
import com.zensazo.android.common.theme.ThemePlugin;
import com.zensazo.android.common.theme.ThemeUtils;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public abstract class BaseDialogFragment extends DialogFragment implements IViewHolder,
        BroadcastConfig.BroadcastHandler, IThemable, EasyPermissions.PermissionCallbacks {

    /**
     * Using ContextDelegate to proxy lifecycle and context related actions.
     * Replace same actions from all base objects.
     */
    protected YtkDialogFragmentDelegate mContextDelegate;

    /**
     * Override to supply another delegate; onCreate calls it before any lifecycle call is
     * forwarded.
     */
    protected YtkDialogFragmentDelegate onCreateDelegate() {
        return new YtkDialogFragmentDelegate(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContextDelegate = onCreateDelegate();
        mContextDelegate.onCreate(savedInstanceState);
        // When cancelable() returns false, back press and outside touches do not cancel, so no
        // cancel broadcast is sent.
        setCancelable(cancelable());
    }

    /**
     * Sent synchronously with this dialog's class and the opener's hash, and the dialog's own
     * arguments attached so the receiver can read them.
     */
    protected void onCancel() {
        DialogCancelIntent intent = new DialogCancelIntent(getBroadcastSenderHash(), getClass());
        intent.putArguments(getArguments());
        mContextDelegate.sendLocalBroadcastSync(intent);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = innerCreateDialog(savedInstanceState);

        // A transparent background with MATCH_PARENT width and WRAP_CONTENT height lets the dialog
        // span the screen and size to its content.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialog.getWindow().getAttributes().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        Injector.inject(this, dialog);

        // Runs after Injector.inject, so anything it binds is already in place here.
        afterViewsInflate(dialog);

        // apply the theme to this dialog only
        tryToApplyTheme(true);

        return dialog;
    }

    protected int getDialogStyle() {
        return R.style.YtkBase_Theme_Dialog;
    }

    protected void afterViewsInflate(Dialog dialog) {
    }

    protected boolean cancelable() {
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The bundle is non-null only when the fragment is being re-created, and the host must be
        // a YtkActivity for the cast to work.
        if (savedInstanceState != null) {
            getYtkActivity().onRestoreFragmentState(this, savedInstanceState);
        }

        // Set after super.onActivityCreated, so this is the listener the dialog keeps, and every
        // cancel goes through onCancel().
        getDialog().setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                BaseDialogFragment.this.onCancel();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        mContextDelegate.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        mContextDelegate.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mContextDelegate.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        mContextDelegate.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mContextDelegate.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The host YtkActivity adds this fragment's state to outState; the cast fails if the host
        // is another activity type.
        getYtkActivity().onSaveFragmentState(this, outState);
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        return new BroadcastConfig().addConfig(BroadcastConst.UPDATE_THEME, this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        // Unlike creation, an update also themes the dialog's whole view tree, because the views
        // already exist.
        if (intent.getAction().equals(BroadcastConst.UPDATE_THEME)) {
            // re-apply the theme to this dialog and its views
            tryToApplyTheme(false);
        }
    }

    protected abstract Dialog innerCreateDialog(Bundle savedInstanceState);

    public int getBroadcastSenderHash() {
        // Needs arguments to be set; Bundle.getInt returns 0 when the key is missing.
        return getArguments().getInt(BroadcastConst.BROADCAST_HANDLER_HASH);
    }

    public YtkActivity getYtkActivity() {
        return (YtkActivity) getActivity();
    }

    private void tryToApplyTheme(boolean justSelf) {
        if (isThemeEnable()) {
            applyFragmentTheme(justSelf);
        }
    }

    private void applyFragmentTheme(boolean justSelf) {
        // apply self theme
        applyTheme();

        // apply the theme recursively to the dialog
        if (! justSelf) {
            ThemeUtils.applyThemeRecursively(getActivity(), getDialog());
        }
    }

    @Override
    public void applyTheme() {
    }

    @Override
    public boolean isThemeEnable() {
        return ThemeUtils.isThemeEnable(getActivity());
    }

    @Override
    public ThemePlugin getThemePlugin() {
        return ThemePlugin.getInstance();
    }

    //-------------------------------------------------------------------
    // EasyPermission
    //-------------------------------------------------------------------

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions then calls onPermissionsGranted or onPermissionsDenied, which are empty
        // here so subclasses can override them.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(@NonNull String s) {
        return false;
    }
}
