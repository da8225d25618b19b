/*
 * Context delegate bound to one BaseDialogFragment. It reports that fragment as the broadcast
 * handler and its host as the activity, and it treats the activity as destroyed once the activity
 * or the activity's delegate is gone. It also shows and dismisses nested fragments in the
 * fragment's child manager, tagged by class simple name, so asking again for a shown class returns
 * the existing instance.
 */
package com.zensazo.android.common.base.dialog;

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

public class YtkDialogFragmentDelegate extends YtkContextDelegate {

    private BaseDialogFragment fragment;

    public YtkDialogFragmentDelegate(BaseDialogFragment fragment) {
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
        // The checks run in this order, so a detached fragment or an activity without a delegate
        // counts as destroyed instead of throwing.
        return activity == null || activity.getContextDelegate() == null
                || activity.getContextDelegate().isActivityDestroyed();
    }

    protected final FragmentManager supportChildFragmentManager() {
        return fragment.getChildFragmentManager();
    }

    public <T extends DialogFragment> T showNestDialog(Class<T> f) {
        return showNestDialog(f, null);
    }

    public <T extends DialogFragment> T showNestDialog(Class<T> f, Bundle b) {
        return innerShowNestFragment(f, b);
    }

    public <T extends Fragment> T innerShowNestFragment(Class<T> f, Bundle b) {
        try {
            Fragment fragment = supportChildFragmentManager().findFragmentByTag(f.getSimpleName());
            if (fragment != null) {
                // The existing fragment is returned as is, and the new bundle is not applied to
                // it.
                return (T) fragment;
            }

            // Needs a public no-argument constructor; if that fails, the catch below returns null.
            fragment = (Fragment) f.newInstance();
            if (b == null) {
                b = new Bundle();
            }
            // Done before setArguments, so the new fragment gets a bundle that already holds this
            // value.
            setBroadcastHandlerHash(b, YtkDialogFragmentDelegate.this.fragment);
            fragment.setArguments(b);

            FragmentTransaction ft = supportChildFragmentManager().beginTransaction();
            if (fragment instanceof DialogFragment) {
                ft.add(fragment, f.getSimpleName());
            } else {
                // Non-dialog fragments are placed in the activity's content view, which this child
                // manager cannot reach (it looks inside the dialog's own view), so the activity shows them.
                return showFragment(f, b);
            }
            // The commit goes ahead even after state has been saved, and
            // executePendingTransactions runs it at once, so the returned fragment is already
            // added.
            ft.commitAllowingStateLoss();
            supportChildFragmentManager().executePendingTransactions();

            return (T) fragment;
        } catch (Exception e) {
            // Any failure is logged and turned into null, so callers must handle a null result.
            L.e(this, e);
            return null;
        }
    }

    public <T extends DialogFragment> void dismissNestDialog(final Class<T> f) {
        // loading dialogs are dismissed after a short delay
        if (ILoadingDialog.class.isAssignableFrom(f)) {
            // The 50 ms delay means the host may be gone by the time this runs, which
            // innerDismissNestFragment checks first.
            YtkRuntime.postRunnableDelayed(new Runnable() {
                @Override
                public void run() {
                    innerDismissNestFragment(f);
                }
            }, 50);
        } else {
            innerDismissNestFragment(f);
        }
    }

    private <T extends Fragment> void innerDismissNestFragment(Class<T> f) {
        // Does nothing once the activity counts as destroyed, including for a delayed dismissal.
        if (isActivityDestroyed()) {
            return;
        }
        try {
            Fragment fragment = supportChildFragmentManager().findFragmentByTag(f.getSimpleName());
            if (fragment != null) {
                if (fragment instanceof DialogFragment) {
                    ((DialogFragment) fragment).dismissAllowingStateLoss();
                }
                FragmentTransaction ft = supportChildFragmentManager().beginTransaction();
                ft.remove(fragment);
                // This also removes after state has been saved; other failures are caught and logged below.
                ft.commitAllowingStateLoss();
            }
        } catch (Throwable e) {
            L.e(this, e);
        }
    }
}
