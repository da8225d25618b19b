package com.zensazo.android.common.injector;

/**
 * Marker for classes whose {@link ViewId} fields are injected by {@link Injector}. Only fields of
 * classes in the hierarchy that implement this interface are looked at.
 */
public interface IViewHolder {
}
