/*
 * Abstract base that joins the support Fragment to the view-holder, broadcast-handler, theme,
 * request-owner and EasyPermissions callback contracts, and leaves subclasses to supply the
 * hosting YtkActivity.
 */
package com.zensazo.android.common.base.fragment;

import android.support.v4.app.Fragment;

import com.zensazo.android.common.app.network.IRequestOwner;
import com.zensazo.android.common.base.activity.YtkActivity;
import com.zensazo.android.common.base.broadcast.BroadcastConfig;
import com.zensazo.android.common.injector.IViewHolder;
import com.zensazo.android.common.theme.IThemable;

import pub.devrel.easypermissions.EasyPermissions;

public abstract class YtkBaseFragment extends Fragment implements IViewHolder,
        BroadcastConfig.BroadcastHandler, IThemable, IRequestOwner, EasyPermissions.PermissionCallbacks {

    /**
     * YtkFragment answers this by casting getActivity(), so it can be null while the fragment is
     * detached.
     */
    public abstract YtkActivity getYtkActivity();

}
