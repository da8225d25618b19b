/*
 * Gives the UI module one shared UiThemePlugin and divider colouring that uses the module's
 * divider height.
 */
package com.zensazo.android.common.ui.theme;

import android.widget.ListView;

import com.zensazo.android.common.app.util.UiUtils;
import com.zensazo.android.common.theme.ThemePlugin;
import com.zensazo.android.common.ui.R;

public class UiThemePlugin extends ThemePlugin {

    /**
     * Lazily creates the instance in the static me field inherited from ThemePlugin, checking
     * again under a lock on ThemePlugin.class so concurrent first calls create only one.
     */
    public static UiThemePlugin getInstance() {
        if (me == null) {
            synchronized (ThemePlugin.class) {
                if (me == null) {
                    me = new UiThemePlugin();
                }
            }
        }
        return (UiThemePlugin) me;
    }

    public UiThemePlugin applyListDividerColor(ListView listView, int colorResId) {
        return (UiThemePlugin) applyListDividerColor(listView, colorResId,
                UiUtils.dimen2pix(R.dimen.ytkui_divider_height));
    }
}
