/*
 * Fragment-side context delegate: it answers activity and destruction queries through the owning
 * fragment, and shows or dismisses dialogs as nested fragments in that fragment's child manager.
 * Nested fragments are keyed by their class's simple name, so asking again for a class that is
 * already present returns the existing instance. The arguments of a new fragment carry the owning
 * fragment's hash, tying it to that fragment as broadcast handler. Classes that are not dialogs
 * are handed to the activity's manager through the inherited showFragment.
 */
package com.zensazo.android.common.base.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zensazo.android.common.app.YtkRuntime;
import com.zensazo.android.common.app.network.ILoadingDialog;
import com.zensazo.android.common.app.util.L;
import com.zensazo.android.common.base.activity.YtkActivity;
import com.zensazo.android.common.base.broadcast.BroadcastConfig;
import com.zensazo.android.common.base.misc.YtkContextDelegate;

public class YtkFragmentDelegate extends YtkContextDelegate {

    /**
     * The owning fragment; it also serves as the broadcast handler for the base class's lifecycle
     * registration.
     */
    private YtkBaseFragment fragment;

    public YtkFragmentDelegate(YtkBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected BroadcastConfig.BroadcastHandler getBroadcastHandler() {
        return fragment;
    }

    @Override
    public YtkActivity getActivity() {
        return fragment.getYtkActivity();
    }

    @Override
    public boolean isActivityDestroyed() {
        YtkActivity activity = getActivity();
        // A detached fragment, or an activity whose delegate is not yet set, counts as destroyed;
        // otherwise the activity's own delegate decides.
        if (activity == null
                || activity.getContextDelegate() == null) {
            return true;
        } else {
            return activity.getContextDelegate().isActivityDestroyed();
        }
    }

    /**
     * Nested dialogs live here, so they belong to this fragment and not to the activity.
     */
    protected final FragmentManager supportChildFragmentManager() {
        return fragment.getChildFragmentManager();
    }

    /**
     * 以嵌套Fragment的方式显示弹窗
     */
    public <T extends DialogFragment> T showNestDialog(Class<T> tag) {
        // A null extras becomes an empty Bundle in innerShowNestFragment.
        return showNestDialog(tag, null);
    }

    /**
     * 同{@link #showNestDialog(Class)}
     */
    public <T extends DialogFragment> T showNestDialog(
            Class<T> tag,
            Bundle extras) {

        return innerShowNestFragment(tag, extras);
    }

    /**
     * 内部逻辑
     */
    @SuppressWarnings("unchecked")
    public <T extends Fragment> T innerShowNestFragment(
            Class<T> tag,
            Bundle extras) {
        try {
            // Tags are simple class names, so two classes that share a simple name share one slot.
            Fragment fragment = supportChildFragmentManager()
                    .findFragmentByTag(tag.getSimpleName());
            if (fragment != null) {
                // An existing instance is returned unchanged, and the new extras are not applied
                // to it.
                return (T) fragment;
            }

            // This needs a public no-argument constructor; if it fails, the exception is logged
            // and null is returned.
            fragment = tag.newInstance();
            Bundle arguments = extras == null ? new Bundle() : extras;
            // A caller-supplied bundle is changed in place by gaining the hash entry.
            setBroadcastHandlerHash(arguments, this.fragment);
            fragment.setArguments(arguments);

            FragmentTransaction fragmentTransaction = supportChildFragmentManager()
                    .beginTransaction();
            if (fragment instanceof DialogFragment) {
                // Added without a container id, so the fragment is shown only as a dialog window.
                fragmentTransaction.add(fragment, tag.getSimpleName());
            } else {
                // The activity's content view is outside this fragment's view, where the child
                // manager looks, so the activity shows non-dialog fragments.
                return showFragment(tag, extras);
            }
            fragmentTransaction.commitAllowingStateLoss();
            // Runs the commit at once, so the returned fragment is already attached.
            supportChildFragmentManager()
                    .executePendingTransactions();
            return (T) fragment;
        } catch (Exception e) {
            L.e(this, e);
        }
        return null;
    }

    /**
     * 见 {@link #showNestDialog(Class, Bundle)}
     */
    public <T extends DialogFragment> void dismissNestDialog(final Class<T> tag) {
        // Other dialog classes are removed right away.
        if (ILoadingDialog.class.isAssignableFrom(tag)) {
            // 加载弹窗延迟50ms后再关闭
            YtkRuntime.postRunnableDelayed(new Runnable() {
                @Override
                public void run() {
                    innerDismissNestFragment(tag);
                }
            }, 50);
        } else {
            innerDismissNestFragment(tag);
        }
    }

    private <T extends Fragment> void innerDismissNestFragment(Class<T> tag) {
        // This also covers the delayed run, which may fire after the activity is gone.
        if (isActivityDestroyed()) {
            return;
        }
        try {
            Fragment fragment = supportChildFragmentManager()
                    .findFragmentByTag(tag.getSimpleName());
            if (fragment != null) {
                // A dialog is dismissed first, and then any tagged fragment is removed from the
                // child manager.
                if (fragment instanceof DialogFragment) {
                    ((DialogFragment) fragment).dismissAllowingStateLoss();
                }
                FragmentTransaction fragmentTransaction = supportChildFragmentManager()
                        .beginTransaction();
                fragmentTransaction.remove(fragment);
                // This also removes after state has been saved; other failures are caught and
                // logged below.
                fragmentTransaction.commitAllowingStateLoss();
            }
        } catch (Throwable e) {
            L.e(this, e);
        }
    }
}
