/*
 * Caches a BroadcastConfig built by the subclass's handler and registers it with
 * LocalBroadcastManager in onCreate (mode 1) or onResume (mode 2); it unregisters it in onDestroy
 * (mode 3) or onPause (mode 4), then drops the cache so the next access builds a new one.
 * Fragments and dialogs go into the activity's support manager under their class's simple name,
 * and that tag is used to find and remove them. Fragment dismissals and loading-dialog dismissals
 * are posted 50 ms later, and destruction is checked again when the post runs.
 */
package com.zensazo.android.common.base.misc;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;

import com.zensazo.android.common.app.YtkRuntime;
import com.zensazo.android.common.app.network.ILoadingDialog;
import com.zensazo.android.common.app.util.L;
import com.zensazo.android.common.base.activity.YtkActivity;
import com.zensazo.android.common.base.broadcast.BroadcastConfig;
import com.zensazo.android.common.base.broadcast.BroadcastIntent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * activity 与 fragment 共用的生命周期、广播及弹窗处理逻辑
 */
public abstract class YtkContextDelegate {

    /**
     * Built lazily by getBroadcastConfig; reset to null after unregistering.
     */
    private BroadcastConfig mBroadcastConfig;
    /**
     * Created on the first execTaskInSingleThreadPool call; tasks then run one at a time in the
     * order they were submitted.
     */
    private ExecutorService singleThreadPool;

    abstract public YtkActivity getActivity();

    abstract public boolean isActivityDestroyed();

    abstract protected BroadcastConfig.BroadcastHandler getBroadcastHandler();

    public void onCreate(Bundle savedInstanceState) {
        // The first getBroadcastConfig call here builds the config; an empty config is never
        // registered.
        if (!getBroadcastConfig().isEmpty()
                && getBroadcastConfig().getRegisterMode() == 1) {
            getBroadcastConfig().register(
                    LocalBroadcastManager.getInstance(getActivity()));
        }

        // Only a re-created owner has state to restore.
        if (savedInstanceState != null) {
            onRestoreSavedInstanceState(savedInstanceState);
        }
    }

    public void onStart() {

    }

    public void onResume() {
        // Mode 2 registers on each resume; with unregister mode 4 and the cache dropped in
        // onPause, each resume registers a freshly built config.
        if (!getBroadcastConfig().isEmpty()
                && getBroadcastConfig().getRegisterMode() == 2) {
            getBroadcastConfig().register(
                    LocalBroadcastManager.getInstance(getActivity()));
        }
    }

    public void onPause() {
        if (!getBroadcastConfig().isEmpty()
                && getBroadcastConfig().getUnregisterMode() == 4) {
            getBroadcastConfig().unregister(
                    LocalBroadcastManager.getInstance(getActivity()));
            // Dropping the cache makes the next lifecycle step ask the handler for a new config
            // instead of reusing the unregistered one.
            mBroadcastConfig = null;
        }
    }

    public void onStop() {

    }

    public void onDestroy() {
        if (!getBroadcastConfig().isEmpty()
                && getBroadcastConfig().getUnregisterMode() == 3) {
            getBroadcastConfig().unregister(
                    LocalBroadcastManager.getInstance(getActivity()));
            mBroadcastConfig = null;
        }
    }

    protected void onRestoreSavedInstanceState(Bundle savedInstanceState) {

    }

    public void onSaveInstanceState(Bundle outState) {

    }

    private BroadcastConfig getBroadcastConfig() {
        if (mBroadcastConfig == null) {
            // The handler is asked again only after the cache has been reset.
            mBroadcastConfig = getBroadcastHandler().onCreateBroadcastConfig();
        }
        return mBroadcastConfig;
    }

    public void sendLocalBroadcast(String action) {
        sendLocalBroadcast(action, null);
    }

    public void sendLocalBroadcast(String action, Bundle bundle) {
        BroadcastIntent intent = new BroadcastIntent(action);
        // Arguments are attached only when a bundle is given.
        if (bundle != null) {
            intent.putArguments(bundle);
        }
        sendLocalBroadcast(intent);
    }

    public void sendLocalBroadcast(BroadcastIntent intent) {
        // LocalBroadcastManager queues this delivery, so receivers run later; the Sync variants
        // below deliver before returning.
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(
                intent.getWrappedIntent());
    }

    public void sendLocalBroadcastSync(String action) {
        sendLocalBroadcastSync(new BroadcastIntent(action));
    }

    public void sendLocalBroadcastSync(BroadcastIntent intent) {
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcastSync(
                intent.getWrappedIntent());
    }

    /**
     * 将广播处理者的 hashCode 存入参数
     */
    protected void setBroadcastHandlerHash(Bundle extras, BroadcastConfig.BroadcastHandler handler) {
        // Overwrites any hash already stored under this key in the bundle.
        extras.putInt("broadcast_handler_hash", handler.hashCode());
    }

    public <T extends DialogFragment> T showDialog(Class<T> tag) {
        return showDialog(tag, null);
    }

    public <T extends DialogFragment> T showDialog(
            Class<T> tag,
            Bundle extras) {
        return innerShowFragment(tag, extras);
    }

    public <T extends Fragment> T showFragment(Class<T> tag) {
        return innerShowFragment(tag, null);
    }

    public <T extends Fragment> T showFragment(
            Class<T> tag,
            Bundle extras) {
        return innerShowFragment(tag, extras);
    }

    private <T extends Fragment> T innerShowFragment(
            Class<T> tag,
            Bundle extras) {
        return innerShowFragment(tag, extras, false);
    }

    /**
     * ignoreExistence 为 false 时，若已存在同 tag 的 fragment 则直接返回它
     */
    private <T extends Fragment> T innerShowFragment(
            Class<T> tag,
            Bundle extras,
            boolean ignoreExistence) {
        try {
            // When the tag is already in use, the existing fragment is returned and extras are not
            // used.
            if (!ignoreExistence) {
                Fragment fragment = supportFragmentManager()
                        .findFragmentByTag(tag.getSimpleName());
                if (fragment != null) {
                    return (T) fragment;
                }
            }

            Fragment fragment = tag.newInstance();
            Bundle arguments = extras == null ? new Bundle() : extras;
            // Here the activity is recorded as handler, whereas nested dialogs record the owning
            // fragment.
            setBroadcastHandlerHash(arguments, getActivity());
            fragment.setArguments(arguments);

            FragmentTransaction fragmentTransaction = supportFragmentManager()
                    .beginTransaction();
            // Dialogs are added without a container; other fragments fill android.R.id.content,
            // the activity's content frame.
            if (fragment instanceof DialogFragment) {
                fragmentTransaction.add(fragment, tag.getSimpleName());
            } else {
                fragmentTransaction.add(android.R.id.content, fragment,
                        tag.getSimpleName());
            }
            fragmentTransaction.commitAllowingStateLoss();
            // This is the same manager that supportFragmentManager returns, so the fragment is
            // attached by the time it is returned.
            getActivity().getSupportFragmentManager()
                    .executePendingTransactions();
            return (T) fragment;
        } catch (Exception e) {
            L.e(this, e);
        }
        // Null when creating or adding the fragment failed, for example when the class has no
        // public no-argument constructor.
        return null;
    }

    /**
     * 见{@link #innerShowFragment(Class, Bundle, boolean)}，慎用该方法
     */
    public <T extends Fragment> T innerShowFragmentIgnoreExistence(
            Class<T> tag,
            Bundle extras) {
        // Adds one more instance even when the tag is in use, after which several fragments share
        // that tag.
        return innerShowFragment(tag, extras, true);
    }

    public <T extends DialogFragment> void dismissDialog(final Class<T> tag) {
        // Other dialog classes are removed right away.
        if (ILoadingDialog.class.isAssignableFrom(tag)) {
            // 加载弹窗延迟50ms后再关闭
            YtkRuntime.postRunnableDelayed(new Runnable() {
                @Override
                public void run() {
                    innerDismissFragment(tag);
                }
            }, 50);
        } else {
            innerDismissFragment(tag);
        }
    }

    public <T extends Fragment> void dismissFragment(final Class<T> tag) {
        // Unlike dismissDialog, this always waits 50 ms, so isFragmentShowing still returns true
        // until the post runs.
        YtkRuntime.postRunnableDelayed(new Runnable() {
            @Override
            public void run() {
                innerDismissFragment(tag);
            }
        }, 50);
    }

    private <T extends Fragment> void innerDismissFragment(Class<T> tag) {
        // A delayed run that arrives after destruction does nothing.
        if (isActivityDestroyed()) {
            return;
        }
        try {
            Fragment fragment = supportFragmentManager().findFragmentByTag(
                    tag.getSimpleName());
            if (fragment != null) {
                // Dialogs are dismissed first; any tagged fragment is then removed in a
                // transaction.
                if (fragment instanceof DialogFragment) {
                    ((DialogFragment) fragment).dismissAllowingStateLoss();
                }
                FragmentTransaction fragmentTransaction = supportFragmentManager()
                        .beginTransaction();
                fragmentTransaction.remove(fragment);
                // This also removes after state has been saved; other failures are caught and
                // logged.
                fragmentTransaction.commitAllowingStateLoss();
            }
        } catch (Throwable e) {
            L.e(this, e);
        }
    }

    public <T extends Fragment> boolean isDialogShowing(Class<T> clazz) {
        return isFragmentShowing(clazz);
    }

    public <T extends Fragment> boolean isFragmentShowing(Class<T> clazz) {
        if (isActivityDestroyed()) {
            return false;
        }
        Fragment fragment = supportFragmentManager().findFragmentByTag(
                clazz.getSimpleName());
        // The exact class check means a different class, or a subclass, that holds the same
        // simple-name tag counts as not showing.
        if (fragment != null && fragment.getClass() == clazz) {
            return true;
        }
        return false;
    }


    /**
     * Always the activity's manager, unlike the child manager that the fragment delegate uses for
     * nested dialogs.
     */
    private FragmentManager  supportFragmentManager() {
        return getActivity().getSupportFragmentManager();
    }

    public void registerOnBackPressedCallback(YtkActivity.OnBackPressedCallback callback) {
        getActivity().registerOnBackPressedCallback(callback);
    }

    /**
     * 在单独一个线程中执行任务
     */
    public void execTaskInSingleThreadPool(Runnable runnable) {
        if (singleThreadPool == null) {
            singleThreadPool = Executors.newSingleThreadExecutor();
        }
        singleThreadPool.execute(runnable);
    }
}
