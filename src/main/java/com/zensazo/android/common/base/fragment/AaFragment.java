/*
 * A minimal fragment that turns off the themed RelativeLayout container, so view creation falls
 * through to the default Fragment path, and re-applies the theme when afterViews is called.
 */
package com.zensazo.android.common.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class AaFragment extends YtkFragment {

    @Override
    protected View innerCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    protected void afterViews() {
        tryToApplyTheme();
    }

    @Override
    protected boolean layoutThemeEnabled() {
        return false;
    }
}
