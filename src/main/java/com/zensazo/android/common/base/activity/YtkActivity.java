/*
 * Base activity that forwards each lifecycle step to a delegate built in onCreate, and keeps
 * paused and stopped flags for foreground checks and theme timing. On resume it registers with
 * BaseRuntime and applies any theme update deferred while paused. When armed, it also checks the
 * phone-state and storage permissions through EasyPermissions. The grant and denial callbacks
 * decode a bit-flag request code, then either mark the permissions granted or show the dialog
 * class YtkBase supplies. Three broadcasts finish the activity, reapply the theme or rearm the
 * permission check.
 */
package com.zensazo.android.common.base.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zensazo.android.common.app.network.ILoadingDialog;
import com.zensazo.android.common.app.network.IRequestOwner;
import com.zensazo.android.common.app.network.RequestManager;
import com.zensazo.android.common.app.util.L;
import com.zensazo.android.common.base.BaseRuntime;
import com.zensazo.android.common.base.YtkBase;
import com.zensazo.android.common.base.broadcast.BroadcastConfig;
import com.zensazo.android.common.base.broadcast.KillActivityIntent;
import com.zensazo.android.common.injector.IViewHolder;
import com.zensazo.android.common.injector.Injector;
import com.zensazo.android.common.theme.IThemable;
import com.zensazo.android.common.theme.ThemePlugin;
import com.zensazo.android.common.theme.ThemeUtils;
import com.zensazo.android.common.theme.YtkTheme;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.LinkedList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public abstract class YtkActivity extends FragmentActivity
        implements IThemable, BroadcastConfig.BroadcastHandler, IViewHolder, IRequestOwner,
            EasyPermissions.PermissionCallbacks {

    /**
     * Assigned in onCreate. The later lifecycle overrides, finish, onSaveInstanceState and the
     * denial path all call through it, so none of them may run before onCreate.
     */
    protected YtkActivityDelegate<? extends YtkActivity> mContextDelegate;

    /**
     * Starts true so the first onResume checks permissions; cleared when a check starts and set
     * again by onNewIntent or a permission.setting broadcast.
     */
    private boolean checkPermissionOnResume = true;
    private boolean paused = false;
    private boolean stopped = false;
    /**
     * Set when a theme update arrives while paused, then consumed by applyThemeIfNeed on the next
     * resume.
     */
    private boolean needApplyTheme = false;
    /**
     * Reset to false at the start of each check and set true only through
     * onVitalPermissionGranted.
     */
    private boolean vitalPermissionGranted;

    protected RequestManager requestManager = new RequestManager();

    public YtkActivityDelegate<? extends YtkActivity> getContextDelegate() {
        return mContextDelegate;
    }

    /**
     * @deprecated 添加 YtkActivityDelegate 时 override 此方法
     */
    @Deprecated
    protected YtkActivityDelegate<? extends YtkActivity> onCreateActivityDelegate() {
        // Prefers the delegate from the global YtkBase delegate. A null result, including before
        // YtkBase.init, falls back to a plain YtkActivityDelegate.
        YtkActivityDelegate<? extends YtkActivity> delegate = YtkBase.getInstance().createActivityDelegate(this);
        return delegate == null
                ? new YtkActivityDelegate<YtkActivity>(this) : delegate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Built after super.onCreate and before the window background and layout, so the delegate
        // sees onCreate before any view is inflated or injected.
        mContextDelegate = onCreateActivityDelegate();
        mContextDelegate.onCreate(savedInstanceState);

        // A zero id means no background. A nonzero id is set here raw, and set again after color
        // processing when the theme is enabled.
        if (getWindowBgResId() != 0) {
            getWindow().setBackgroundDrawableResource(getWindowBgResId());
        }
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
        // paused starts false, so on creation an enabled theme applies at once; initial=true skips
        // the recursive view walk.
        tryApplyTheme(true);
        initStatusBar();
    }

    @Override
    protected void onStart() {
        super.onStart();
        this.stopped = false;
        mContextDelegate.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        BaseRuntime.getInstance().setCurrentActivity(this);
        this.paused = false;
        mContextDelegate.onResume();
        // Theme updates that arrived while paused are applied only after the delegate has resumed.
        applyThemeIfNeed();

        if (checkPermissionOnResume) {
            // Cleared before checking so one trigger gives one check, even though the system
            // permission dialog pauses and resumes the activity.
            checkPermissionOnResume = false;
            checkPermission();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // While paused, isCurrentForeground is false and theme updates are deferred.
        this.paused = true;
        mContextDelegate.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        this.stopped = true;
        mContextDelegate.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mContextDelegate.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        mContextDelegate.finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Rearms the permission check for the onResume that follows a new intent.
        checkPermissionOnResume = true;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isStopped() {
        return stopped;
    }

    @Override
    public void onBackPressed() {
        // Callbacks run newest first, and each is removed before it is called. The first that
        // returns true ends handling and skips the framework. Callbacks returning false are
        // dropped, and the next older one is tried. Example: register A then B; a back press calls
        // B, and if B returns false it calls A. The list is then empty.
        if (this.onBackPressedCallbackList != null) {
            while (this.onBackPressedCallbackList.size() > 0) {
                OnBackPressedCallback callback = this.onBackPressedCallbackList.get(onBackPressedCallbackList.size() - 1);
                this.onBackPressedCallbackList.remove(callback);
                if (callback.onBackPressed()) {
                    return;
                }
            }
        }
        // Any exception from the framework's back handling is logged rather than thrown.
        try {
            super.onBackPressed();
        } catch (Exception e) {
            L.e(this, "super.onBackPressed failed", e);
        }
    }

    private List<OnBackPressedCallback> onBackPressedCallbackList;
    /**
     * The list is created on first registration and keeps callbacks in registration order.
     */
    public void registerOnBackPressedCallback(OnBackPressedCallback callback) {
        if (onBackPressedCallbackList == null) {
            onBackPressedCallbackList = new LinkedList<OnBackPressedCallback>();
        }
        onBackPressedCallbackList.add(callback);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The delegate saves its own first-create marker after the framework state.
        mContextDelegate.onSaveInstanceState(outState);
    }

    /**
     * Returning 0 leaves onCreate without a content view.
     */
    protected abstract int getLayoutId();
    protected int getWindowBgResId() {
        return 0;
    }
    /**
     * When false, setContentView skips Injector.inject.
     */
    protected boolean isInjectorEnabled() {
        return true;
    }


    protected BroadcastConfig newBroadcastConfig() {
        return new BroadcastConfig();
    }
    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        // Subscribes this activity as handler for the three actions onBroadcast handles.
        // Subclasses add actions by returning a prepared config from newBroadcastConfig.
        return newBroadcastConfig()
                .addConfig("kill_activity", this)
                .addConfig("update.theme", this)
                .addConfig("permission.setting", this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        // Matches only by simple class name, so an instance of any activity class with that name
        // finishes, whatever its package.
        if (intent.getAction().equals("kill_activity")) {
            KillActivityIntent killActivityIntent = new KillActivityIntent(intent);
            String activityName = getClass().getSimpleName();
            if (killActivityIntent.getActivityName().equals(activityName)) {
                L.d(getActivity(), "kill: " + activityName);
                finish();
            }
        } else if (intent.getAction().equals("update.theme")) {
            // Non-initial apply, so views are walked recursively; deferred to the next resume when
            // paused.
            tryApplyTheme(false);
        } else if (intent.getAction().equals("permission.setting")) {
            // Only rearms the flag; the check itself runs on the next onResume.
            checkPermissionOnResume = true;
        }
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        // Injection runs after inflation, so the layout's views exist when Injector.inject runs on
        // this activity.
        if (isInjectorEnabled()) {
            Injector.inject(this, this);
        }
    }

    public YtkActivity getActivity() {
        return this;
    }

    private void tryApplyTheme(boolean initial) {
        if (isThemeEnable()) {
            // A paused activity only marks the update, so the window is not rethemed off screen;
            // applyThemeIfNeed finishes the work on resume.
            if (isPaused()) {
                needApplyTheme = true;
            } else {
                applyActivityTheme(initial);
            }
        }
    }

    private void applyThemeIfNeed() {
        if (needApplyTheme) {
            this.applyActivityTheme(false);
            needApplyTheme = false;
        }
    }

    /**
     * Sets the window background from the color-processed id, then runs the applyTheme hook. It
     * walks the decor view tree only for non-initial updates.
     */
    private void applyActivityTheme(boolean initial) {
        if (getWindowBgResId() != 0) {
            getWindow().setBackgroundDrawableResource(
                    ThemeUtils.processColorResId(getActivity(), getWindowBgResId()));
        }

        applyTheme();

        if (!initial) {
            ThemeUtils.applyThemeRecursively(getActivity(), getWindow().getDecorView());
        }
    }

    @Override
    public void applyTheme() {
    }

    @Override
    public boolean isThemeEnable() {
        return YtkTheme.getInstance().isThemeEnabled();
    }

    @Override
    public ThemePlugin getThemePlugin() {
        return ThemePlugin.getInstance();
    }

    private void initStatusBar() {
        // API 23+ only: the status bar is drawn white. The standard light-status-bar flag and the
        // two vendor calls then ask for dark status bar icons. Each vendor call does nothing where
        // its hidden class or field is absent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(android.R.color.white));
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(
                    decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

            initStatusBarForMiui(true);
            initStatusBarForFlyme(true);
        }
    }

    /**
     * Reads the flag value from the vendor LayoutParams class and calls the window's
     * setExtraFlags. Dark passes the flag as both arguments; light passes 0 with the flag as the
     * second.
     */
    private void initStatusBarForMiui(boolean dark) {
        try {
            Window window = getWindow();
            Class<?> clazz = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = clazz.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int darkModeFlag = field.getInt(clazz);
            Method extraFlagField = window.getClass().getMethod("setExtraFlags", int.class, int.class);
            if (dark) {
                extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
            } else {
                extraFlagField.invoke(window, 0, darkModeFlag);
            }
        } catch (Exception e) {}
    }

    /**
     * Sets or clears a hidden bit in the meizuFlags field of the window attributes. It then writes
     * the attributes back with setAttributes so the window picks up the change. Example:
     * meizuFlags 0b0100 and bit 0b0001 give 0b0101 for dark and 0b0100 for light.
     */
    private void initStatusBarForFlyme(boolean dark) {
        try {
            Window window = getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class
                    .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class
                    .getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(params);
            if (dark) {
                value |= bit;
            } else {
                value &= ~bit;
            }
            meizuFlags.setInt(params, value);
            window.setAttributes(params);
        } catch (Exception e) {
        }
    }

    @Override
    public boolean isOwnerDestroyed() {
        // Becomes true once the delegate's onDestroy has run.
        return getContextDelegate().isActivityDestroyed();
    }

    @Override
    public void showLoadingDialog(Class<? extends ILoadingDialog> clazz) {
        // Only loading dialogs that are DialogFragment subclasses are shown; other classes are
        // ignored without error.
        Class<?> candidate = (Class<?>) clazz;
        if (DialogFragment.class.isAssignableFrom(candidate)) {
            Class<? extends DialogFragment> dialogClazz = clazz.asSubclass(DialogFragment.class);
            getContextDelegate().showDialog(dialogClazz);
        }
    }

    @Override
    public void dismissLoadingDialog(Class<? extends ILoadingDialog> clazz) {
        Class<?> candidate = (Class<?>) clazz;
        if (DialogFragment.class.isAssignableFrom(candidate)) {
            Class<? extends DialogFragment> dialogClazz = clazz.asSubclass(DialogFragment.class);
            getContextDelegate().dismissDialog(dialogClazz);
        }
    }

    @Override
    public RequestManager getRequestManager() {
        return requestManager;
    }

    public void cancelRequests() {
        L.d(getActivity(), "cancelRequests");
        requestManager.cancelAll();
    }

    /**
     * Asks only for the missing permissions and encodes which ones are asked in the request code.
     * When both are already held, it reports the grant directly without a request. The rationale
     * text is empty.
     */
    private void checkPermission() {
        vitalPermissionGranted = false;

        boolean phoneStatePerm =
                EasyPermissions.hasPermissions(getActivity(), "android.permission.READ_PHONE_STATE");
        boolean storagePerm =
                EasyPermissions.hasPermissions(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE");

        if (!phoneStatePerm && !storagePerm) {
            EasyPermissions.requestPermissions(getActivity(), "",
                    PERMISSION_REQUEST_PHONE_STATE_AND_STORAGE,
                    "android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE");
        } else if (!phoneStatePerm) {
            EasyPermissions.requestPermissions(getActivity(), "", PERMISSION_REQUEST_PHONE_STATE,
                    "android.permission.READ_PHONE_STATE");
        } else if (!storagePerm) {
            EasyPermissions.requestPermissions(getActivity(), "", PERMISSION_REQUEST_STORAGE,
                    "android.permission.WRITE_EXTERNAL_STORAGE");
        } else {
            onVitalPermissionGranted();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions splits the results and calls onPermissionsGranted and
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(@NonNull String perm) {
        return false;
    }

    // Request codes are bit flags: phone state = 1, storage = 2, both = 3.
    private final static int PERMISSION_REQUEST_PHONE_STATE_AND_STORAGE = 0x03;
    private final static int PERMISSION_REQUEST_PHONE_STATE              = 0x01;
    private final static int PERMISSION_REQUEST_STORAGE                  = 0x02;
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Each flag bit requires its permission in the granted list. Example: code 3 with only
        // READ_PHONE_STATE granted gives storageFlag 2 without storage, so nothing is reported.
        // Code 1 with READ_PHONE_STATE granted reports the grant.
        int phoneFlag = requestCode & PERMISSION_REQUEST_PHONE_STATE;
        int storageFlag = requestCode & PERMISSION_REQUEST_STORAGE;
        if ((phoneFlag <= 0 || perms.contains("android.permission.READ_PHONE_STATE"))
                && (storageFlag <= 0 || perms.contains("android.permission.WRITE_EXTERNAL_STORAGE"))) {
            onVitalPermissionGranted();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Single-permission codes pass through. Code 3 is narrowed to what was denied: denying
        // only storage shows the dialog with code 2, and denying both uses code 3. Other codes are
        // ignored.
        if (requestCode != PERMISSION_REQUEST_PHONE_STATE && requestCode != PERMISSION_REQUEST_STORAGE) {
            if (requestCode == PERMISSION_REQUEST_PHONE_STATE_AND_STORAGE) {
                if (perms.contains("android.permission.READ_PHONE_STATE") && perms.contains("android.permission.WRITE_EXTERNAL_STORAGE")) {
                    onVitalPermissionDenied(requestCode);
                } else if (perms.contains("android.permission.READ_PHONE_STATE")) {
                    onVitalPermissionDenied(PERMISSION_REQUEST_PHONE_STATE);
                } else if (perms.contains("android.permission.WRITE_EXTERNAL_STORAGE")) {
                    onVitalPermissionDenied(PERMISSION_REQUEST_STORAGE);
                }
            }
        } else {
            onVitalPermissionDenied(requestCode);
        }
    }

    /**
     * Overrides should call super, or hasVitalPermission stays false.
     */
    protected void onVitalPermissionGranted() {
        vitalPermissionGranted = true;
    }

    /**
     * The dialog class comes from the global YtkBase delegate and receives the request code under
     * permission.request.code.
     */
    protected void onVitalPermissionDenied(int requestCode) {
        Bundle args = new Bundle();
        args.putInt("permission.request.code", requestCode);
        mContextDelegate.showDialog(YtkBase.getInstance().getPermissionAlertDialog(), args);
    }

    public boolean hasVitalPermission() {
        return vitalPermissionGranted;
    }

    // None-op
    public void onSaveFragmentState(Fragment f, Bundle outState) {}
    public void onRestoreFragmentState(Fragment f, Bundle savedInstanceState) {}

    public interface OnBackPressedCallback {
        boolean onBackPressed();     // 返回true, activity会拦截onBackPressed()
    }

}
