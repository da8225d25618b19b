/*
 * Fills annotated View fields of a holder object with views found in an Activity, Dialog or View.
 * Each inject overload hands off to injectView, which takes fields from getFields and, for each
 * field carrying ViewId, resolves an id from its numeric value or resource name, finds the view in
 * the host and assigns it reflectively. Checked failures are rethrown unchecked.
 */
package com.zensazo.android.common.injector;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Injector {
    /**
     * Any reflection failure, such as assigning a view to a field of an incompatible type,
     * surfaces wrapped in a RuntimeException.
     */
    public static void inject(Object obj, Activity activity) {
        try {
            injectView(obj, activity);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void inject(Object obj, Dialog dialog) {
        try {
            injectView(obj, dialog);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void inject(Object obj, View view) {
        try {
            injectView(obj, view);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static void injectView(Object obj, Object object) throws Exception {
        // Only fields from classes assignable to IViewHolder are returned, so a holder not
        // implementing it gets an empty list and nothing is injected.
        List<Field> fields = getFields(obj.getClass(), IViewHolder.class);
        for (Field field : fields) {
            ViewId viewId = field.getAnnotation(ViewId.class);
            if (viewId == null || (viewId.value() == 0 && viewId.resName().equals(""))) {
                continue;
            }

            View view = null;
            if (object instanceof Activity) {
                Activity activity = (Activity) object;
                int vid = viewId.value();
                // A nonzero value wins over resName; the name is looked up as an id in the host's
                // own package, and a result of 0 means not found, so the field is skipped.
                if (vid == 0) {
                    vid = activity.getResources().getIdentifier(viewId.resName(), "id", activity.getPackageName());
                }
                if (vid != 0) {
                    view = activity.findViewById(vid);
                }
            } else if (object instanceof Dialog) {
                Dialog dialog = (Dialog) object;
                int vid = viewId.value();
                if (vid == 0) {
                    vid = dialog.getContext().getResources().getIdentifier(viewId.resName(), "id", dialog.getContext().getPackageName());
                }
                if (vid != 0) {
                    view = dialog.findViewById(vid);
                }
            } else if (object instanceof View) {
                View v = (View) object;
                int vid = viewId.value();
                if (vid == 0) {
                    vid = v.getContext().getResources().getIdentifier(viewId.resName(), "id", v.getContext().getPackageName());
                }
                if (vid != 0) {
                    view = v.findViewById(vid);
                }
            }
            // When no view is found the field keeps its previous value instead of being set to
            // null.
            if (view != null) {
                field.setAccessible(true);
                field.set(obj, view);
            }
        }
    }

    /**
     * @param clazz class whose declared fields are collected
     * @param superClassToFilterTo only classes assignable to this type contribute fields
     * @return ordered field list in the class and superclasses
     */
    public static List<Field> getFields(Class<?> clazz, Class<?> superClassToFilterTo) {
        List<Field> fields = new ArrayList<Field>();
        if (!(superClassToFilterTo.isAssignableFrom(clazz)))
            return fields;
        else
            fields.addAll(Arrays.asList(clazz.getDeclaredFields()));

        // Recursion stops at the first superclass not assignable to the filter type, so fields
        // above the class that implements it are left out.
        if (clazz != Object.class && clazz.getSuperclass() != null) {
            Class<?> superclass = clazz.getSuperclass();
            fields.addAll(getFields(superclass, superClassToFilterTo));
        }
        return fields;
    }
}
