package com.zensazo.android.common.injector;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field of an {@link IViewHolder} that {@link Injector} binds to a view. The view is found
 * by its numeric id, or, when that is 0, by the id resource name in the app package.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ViewId {

    /** View id; 0 means look the view up by {@link #resName()}. */
    int value() default 0;

    /** Name of the id resource, used when {@link #value()} is 0. */
    String resName() default "";
}
