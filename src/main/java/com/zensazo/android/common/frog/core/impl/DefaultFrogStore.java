/*
 * Wraps the SQLite helper as the item store, with every operation synchronized on this object so
 * calls from the logging and posting threads never interleave.
 */
package com.zensazo.android.common.frog.core.impl;

import android.content.Context;
import android.util.Pair;

import com.zensazo.android.common.frog.core.interfaces.IFrogStore;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DefaultFrogStore implements IFrogStore {

	private FrogSQLiteHelper frogSQLiteHelper;

	public DefaultFrogStore(Context context) {
		this(context, new FrogSQLiteHelper(context));
	}

	public DefaultFrogStore(Context context, FrogSQLiteHelper frogSQLiteHelper) {
		this.frogSQLiteHelper = frogSQLiteHelper;
	}

	@Override
	synchronized public void put(final String key, final String value) {
		frogSQLiteHelper.put(key, value);
	}

	@Override
	synchronized public List<Pair<String, String>> get(final int limit, final boolean deletePersistItems) {
		// Returns up to limit rows, newest first as the helper orders them.
		List<Pair<String, String>> persistItems = frogSQLiteHelper.fetch(limit);
		// When asked, deletes exactly the rows just fetched; remove re-enters the same lock, which
		// Java monitors allow.
		if (deletePersistItems) {
			Set<String> persistItemsSet = new HashSet<>();
			for (Pair<String, String> persistItem : persistItems) {
				persistItemsSet.add(persistItem.first);
			}
			remove(persistItemsSet);
		}
		return persistItems;
	}

	@Override
	synchronized public void remove(Collection<String> keys) {
		frogSQLiteHelper.remove(keys);
	}

	@Override
	synchronized public int count() {
		return frogSQLiteHelper.count();
	}

}
