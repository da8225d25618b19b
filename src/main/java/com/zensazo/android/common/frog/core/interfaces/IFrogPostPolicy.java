/*
 * Supplies a batch size limit and decides from the current size and that limit whether to post.
 */
package com.zensazo.android.common.frog.core.interfaces;

public interface IFrogPostPolicy {
    int getPostLimit();
    boolean shouldPost(int currentSize, int limit);
}
