package com.zensazo.android.common.theme;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import com.zensazo.android.common.theme.ThemePlugin.THEME;

import java.util.EnumMap;
import java.util.Map;

/**
 * Maps resource ids to their themed variants. For a theme with a resource suffix (NIGHT) the
 * resource named {@code <name><suffix>} of the same type and package is used when it exists;
 * otherwise, and always for DAY, the original id is kept.
 */
public class ThemeUtils {

    /** Alpha applied to views by ThemePlugin.applyViewAlpha under a suffixed (night) theme. */
    private static final float NIGHT_ALPHA = 0.5f;

    private static final Map<THEME, SparseIntArray> CACHE = new EnumMap<THEME, SparseIntArray>(THEME.class);

    private ThemeUtils() {
    }

    /**
     * True when theming is switched on and the context (or the context it wraps) is an
     * {@link IThemable} that enables it, normally a YtkActivity.
     */
    public static boolean isThemeEnable(Context context) {
        if (!YtkTheme.getInstance().isThemeEnabled()) {
            return false;
        }
        Context c = context;
        while (c != null) {
            if (c instanceof IThemable) {
                return ((IThemable) c).isThemeEnable();
            }
            if (c instanceof ContextWrapper) {
                Context base = ((ContextWrapper) c).getBaseContext();
                if (base == c) {
                    break;
                }
                c = base;
            } else {
                break;
            }
        }
        return false;
    }

    private static THEME currentTheme() {
        return ThemePlugin.getInstance().getCurrentTheme();
    }

    /**
     * Id of the themed variant of a resource, or resId itself when there is none.
     */
    public static int processResId(Context context, THEME theme, int resId) {
        if (resId == 0 || theme == null || !theme.hasResSuffix()) {
            return resId;
        }
        synchronized (CACHE) {
            SparseIntArray cache = CACHE.get(theme);
            if (cache == null) {
                cache = new SparseIntArray();
                CACHE.put(theme, cache);
            }
            int cached = cache.get(resId, -1);
            if (cached != -1) {
                return cached;
            }
            int result = resId;
            try {
                Resources res = context.getResources();
                String name = res.getResourceEntryName(resId);
                String type = res.getResourceTypeName(resId);
                String pkg = res.getResourcePackageName(resId);
                int themed = res.getIdentifier(theme.formatResName(name), type, pkg);
                if (themed == 0 && !pkg.equals(context.getPackageName())) {
                    themed = res.getIdentifier(theme.formatResName(name), type, context.getPackageName());
                }
                if (themed != 0) {
                    result = themed;
                }
            } catch (Resources.NotFoundException e) {
                // not a known resource: keep the original id
            }
            cache.put(resId, result);
            return result;
        }
    }

    public static int processDrawableResId(Context context, THEME theme, int drawableId) {
        return processResId(context, theme, drawableId);
    }

    public static int processDrawableResId(Context context, int drawableId) {
        return processDrawableResId(context, currentTheme(), drawableId);
    }

    public static int processColorResId(Context context, THEME theme, int colorId) {
        return processResId(context, theme, colorId);
    }

    public static int processColorResId(Context context, int colorId) {
        return processColorResId(context, currentTheme(), colorId);
    }

    public static int processStyleResId(Context context, THEME theme, int styleId) {
        return processResId(context, theme, styleId);
    }

    public static int processStyleResId(Context context, int styleId) {
        return processStyleResId(context, currentTheme(), styleId);
    }

    public static int processColor(Context context, THEME theme, int colorId) {
        return ContextCompat.getColor(context, processColorResId(context, theme, colorId));
    }

    public static int processColor(Context context, int colorId) {
        return processColor(context, currentTheme(), colorId);
    }

    public static ColorStateList processColorList(Context context, THEME theme, int colorId) {
        return ContextCompat.getColorStateList(context, processColorResId(context, theme, colorId));
    }

    public static ColorStateList processColorList(Context context, int colorId) {
        return processColorList(context, currentTheme(), colorId);
    }

    public static Drawable processDrawable(Context context, THEME theme, int drawableId) {
        return ContextCompat.getDrawable(context, processDrawableResId(context, theme, drawableId));
    }

    public static Drawable processDrawable(Context context, int drawableId) {
        return processDrawable(context, currentTheme(), drawableId);
    }

    /**
     * Full opacity for the plain theme, dimmed for a suffixed one.
     */
    public static float processAlpha(Context context) {
        THEME theme = currentTheme();
        return theme != null && theme.hasResSuffix() ? NIGHT_ALPHA : 1.0f;
    }

    /**
     * Calls applyTheme on every themable view of the tree whose theming is enabled.
     */
    public static void applyThemeRecursively(Context context, View view) {
        if (view == null) {
            return;
        }
        if (view instanceof IThemable && ((IThemable) view).isThemeEnable()) {
            ((IThemable) view).applyTheme();
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyThemeRecursively(context, group.getChildAt(i));
            }
        }
    }

    public static void applyThemeRecursively(Context context, Dialog dialog) {
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        applyThemeRecursively(context, dialog.getWindow().getDecorView());
    }
}
