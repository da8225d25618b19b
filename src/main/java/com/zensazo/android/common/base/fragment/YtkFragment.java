/*
 * Base fragment that forwards its lifecycle callbacks to a YtkFragmentDelegate and routes theme,
 * broadcast, loading-dialog and permission callbacks. onCreate must build the delegate before any
 * later callback, because onStart through onDestroy and the dialog methods all use
 * mContextDelegate. When layout theming is on, onCreateView wraps the subclass view in a
 * RelativeLayout, runs injection and afterViewsInflate, applies the theme, and returns the
 * wrapper. Later theme changes arrive through the "update.theme" local broadcast, and saved state
 * is passed to the owning YtkActivity.
 */
package com.zensazo.android.common.base.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zensazo.android.common.app.network.ILoadingDialog;
import com.zensazo.android.common.app.network.RequestManager;
import com.zensazo.android.common.base.activity.YtkActivity;
import com.zensazo.android.common.base.broadcast.BroadcastConfig;
import com.zensazo.android.common.injector.Injector;
import com.zensazo.android.common.theme.ThemePlugin;
import com.zensazo.android.common.theme.ThemeUtils;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public abstract class YtkFragment extends YtkBaseFragment {

    /**
     * Set in onCreate through onCreateDelegate and null before that.
     */
    protected YtkFragmentDelegate mContextDelegate;

    /**
     * RelativeLayout root built by createContainer; when theming is on, onCreateView returns this
     * and not the subclass view.
     */
    protected View container;

    /**
     * Subclasses may override this to supply another delegate; it is called once in each onCreate.
     */
    protected YtkFragmentDelegate onCreateDelegate() {
        return new YtkFragmentDelegate(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The delegate must exist before its onCreate runs, since that call builds this fragment's
        // BroadcastConfig and may register it at once (register mode 1).
        mContextDelegate = onCreateDelegate();
        mContextDelegate.onCreate(savedInstanceState);
    }

    @NonNull
    protected abstract View innerCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Nullable
    protected View createContainer(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container argument is not used: the subclass view is inflated against a new
        // RelativeLayout and added to it at full width and height. The method returns the inner
        // view, and the wrapper stays in this.container.
        this.container = new RelativeLayout(getActivity());
        View contentView = innerCreateView(inflater, (RelativeLayout)this.container, savedInstanceState);

        ((RelativeLayout) this.container).addView(contentView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        return contentView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When this is false, the platform Fragment.onCreateView runs instead, and no injection,
        // afterViewsInflate or theming happens here.
        if (layoutThemeEnabled()) {
            return layoutTheme(inflater, savedInstanceState);
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Nullable
    private View layoutTheme(LayoutInflater inflater, Bundle savedInstanceState) {
        // A null parent is passed because createContainer builds its own RelativeLayout parent.
        View contentView = createContainer(inflater, null, savedInstanceState);

        // Injection runs on the subclass view before afterViewsInflate and theming, so both of
        // those steps come after it.
        Injector.inject(this, contentView);

        afterViewsInflate();

        tryToApplyTheme();

        return container;
    }

    protected void afterViewsInflate() {

    }

    /**
     * On by default; AaFragment turns it off.
     */
    protected boolean layoutThemeEnabled() {
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Only a re-created fragment gets a non-null bundle, so a first launch restores nothing.
        if (savedInstanceState != null) {
            getYtkActivity().onRestoreFragmentState(this, savedInstanceState);
        }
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
        // Lets the activity add its own per-fragment state to the same bundle that
        // onActivityCreated later hands back.
        getYtkActivity().onSaveFragmentState(this, outState);
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        // Subscribes this fragment to "update.theme"; the delegate's register and unregister modes
        // decide when it is registered.
        return new BroadcastConfig()
                .addConfig("update.theme", this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        // Only "update.theme" causes a theme re-apply; any other action is ignored.
        if (intent.getAction().equals("update.theme")) {
            tryToApplyTheme();
        }
    }

    /**
     * Empty by default; subclasses restyle their views here, and it is reached only through
     * tryToApplyTheme.
     */
    @Override
    public void applyTheme() {

    }

    @Override
    public boolean isOwnerDestroyed() {
        YtkActivity activity = getYtkActivity();
        // A detached fragment has no activity, so it counts as destroyed.
        return activity == null || activity.isOwnerDestroyed();
    }

    @Override
    public void showLoadingDialog(Class<? extends ILoadingDialog> clazz) {
        // Only DialogFragment subclasses are shown, as nested dialogs in the child manager; other
        // ILoadingDialog types are ignored.
        if (DialogFragment.class.isAssignableFrom(clazz)) {
            mContextDelegate.showNestDialog(clazz.asSubclass(DialogFragment.class));
        }
    }

    @Override
    public void dismissLoadingDialog(Class<? extends ILoadingDialog> clazz) {
        if (DialogFragment.class.isAssignableFrom(clazz)) {
            // The delegate closes ILoadingDialog classes 50 ms later, so the dialog stays visible
            // briefly after this call.
            mContextDelegate.dismissNestDialog(clazz.asSubclass(DialogFragment.class));
        }
    }

    @Override
    public RequestManager getRequestManager() {
        YtkActivity ytkActivity = getYtkActivity();
        // Returns null while detached, so callers must handle a null manager.
        if (ytkActivity == null) {
            return null;
        }
        return ytkActivity.getRequestManager();

    }

    @Override
    public YtkActivity getYtkActivity() {
        // The host must be a YtkActivity for this cast to work; it is null when detached.
        return (YtkActivity) getActivity();
    }

    /**
     * 默认不效应主题
     * 只有所在的activity支持主题，才使能该功能
     */
    protected void tryToApplyTheme() {
        if (isThemeEnable()) {
            applyTheme();
        }
    }

    @Override
    public boolean isThemeEnable() {
        // Decided from the host activity, so a fragment follows its activity's theme setting.
        return ThemeUtils.isThemeEnable(getActivity());
    }

    @Override
    public ThemePlugin getThemePlugin() {
        return ThemePlugin.getInstance();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions then calls back onPermissionsGranted or onPermissionsDenied on this
        // fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Empty defaults for subclasses to override.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    @Override
    public boolean shouldShowRequestPermissionRationale(@NonNull String permission) {
        // Returns false for every permission in place of the platform check.
        return false;
    }
}
