/*
 * Time- and size-based rule for when to post and how many items to send per batch.
 */
package com.zensazo.android.common.frog.core.impl;

import com.zensazo.android.common.frog.core.interfaces.IFrogPostPolicy;

import java.util.concurrent.TimeUnit;

public class DefaultPostPolicy implements IFrogPostPolicy {
	private static final long MIN_POST_TIME_INVERVAL = TimeUnit.MINUTES.toMillis(5);
	private long lastPostTime = 0;

	public DefaultPostPolicy() {}

	@Override
	public boolean shouldPost(int memoryCacheSize, int localCacheSize) {
		// Posts when either cache holds at least 100 items or more than five minutes passed since
		// the last true result; since lastPostTime starts at zero, the first call returns true.
		if ((localCacheSize >= 100 || memoryCacheSize >= 100) ||
				System.currentTimeMillis() - lastPostTime > MIN_POST_TIME_INVERVAL) {
			lastPostTime = System.currentTimeMillis();
			return true;
		} else {
			return false;
		}
	}

	@Override
	public int getPostLimit() {
		return 100;
	}
}
