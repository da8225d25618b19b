/*
 * Saves each logged item as a JSON string under a unique key, first in the persistent store and,
 * only if that fails, in a bounded in-memory map, and later posts both sets in batches. The log
 * thread calls log and needFlush while the flush thread calls flush, so the memory map is shared
 * and guarded by its own lock. Items leave memory and store only after the poster returns their
 * keys, so a failed post keeps them for the next flush.
 */
package com.zensazo.android.common.frog.core.impl;

import android.text.TextUtils;
import android.util.Pair;

import com.zensazo.android.common.frog.core.data.IFrogItem;
import com.zensazo.android.common.frog.core.interfaces.IFrog;
import com.zensazo.android.common.frog.core.interfaces.IFrogPostPolicy;
import com.zensazo.android.common.frog.core.interfaces.IFrogPoster;
import com.zensazo.android.common.frog.core.interfaces.IFrogStore;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;

class DefaultFrogDelegate implements IFrog {

	private final IFrogStore frogStore;
	private final IFrogPoster frogPoster;
	private final IFrogPostPolicy postPolicy;
	private final Random random = new Random();

	/**
	 * Fallback for items the store failed to accept; trim caps it at MAX_MEM_LOG_CACHED entries.
	 */
	final Map<String /* key */, String /* frog json string */> memFrogQueue = new HashMap<>();
	private final int MAX_MEM_LOG_CACHED = 1024;

	DefaultFrogDelegate(
			final IFrogStore frogStore, final IFrogPoster frogPoster,
			final IFrogPostPolicy postPolicy) {
		this.frogStore = frogStore;
		this.frogPoster = frogPoster;
		this.postPolicy = postPolicy;
	}

	@Override
	public void log(IFrogItem frogItem) {
		try {
			doLogItem(frogItem);
		} catch (Throwable t) {

		}
	}

	@Override
	public void flush() {
		try {
			doFlush();
		} catch (Throwable t) {}
	}

	private void doLogItem(IFrogItem frogItem) {
		String key, entry = null;
		try {
			entry = frogItem.toJson();
		} catch (JSONException e) {}

		// Items whose serialization throws or yields an empty string are dropped.
		if (TextUtils.isEmpty(entry)) {
			return;
		}

		// The key is the current milliseconds plus a random int, such as "12345-678", so two items
		// logged in the same millisecond almost always get different keys.
		key = String.format(Locale.CHINA, "%d-%d", System.currentTimeMillis(), random.nextInt());

		if (!persistFrogSafe(key, entry)) {
			synchronized (memFrogQueue) {
				// At 1024 entries the 102 lowest keys in string order are dropped first, leaving
				// 922 before the new entry goes in.
				trim(memFrogQueue, MAX_MEM_LOG_CACHED, MAX_MEM_LOG_CACHED / 10);
				memFrogQueue.put(key, entry);
			}
		}
	}

	private void doFlush() {
		try {
			List<Pair<String, String>> preparedItems = prepareFrogItems();
			// The loop repeats only while every item in a batch was sent and the batch held at
			// least the post limit, e.g. 150 items (100 stored plus 50 in memory) all accepted
			// fetch another batch, while 80 accepted end it.
			while (!preparedItems.isEmpty()) {
				Collection<String> successItems = frogPoster.post(preparedItems);
				removeSuccessItems(successItems);
				// 成功条数不等于要发送的条数, 停止发送
				if (successItems == null ||
						successItems.size() != preparedItems.size() ||
						successItems.size() < postPolicy.getPostLimit()) {
					break;
				}
				preparedItems = prepareFrogItems();
			}
		} catch (Exception ignored) {}
	}

	// merge memory queue and persist queue without duplication
	private List<Pair<String /* key*/, String /* value */>> prepareFrogItems() {
		Map<String, String> tmpMemFrogQueue = new HashMap<>();
		synchronized (memFrogQueue) {
			tmpMemFrogQueue.putAll(memFrogQueue);
		}

		List<Pair<String, String>> preparedItems = getPersistItemsSafe();

		for (Pair<String, String> preparedItem : preparedItems) {
			// A key present in both sources is sent once, with the stored value.
			tmpMemFrogQueue.remove(preparedItem.first);
		}

		for (Map.Entry<String, String> memoryItem : tmpMemFrogQueue.entrySet()) {
			preparedItems.add(new Pair<>(memoryItem.getKey(), memoryItem.getValue()));
		}

		return preparedItems;
	}

	private void removeSuccessItems(Collection<String> successItems) {
		if (successItems == null || successItems.isEmpty()) {
			return;
		}

		synchronized (memFrogQueue) {
			for (String itemKey : successItems) {
				memFrogQueue.remove(itemKey);
			}
		}

		frogStore.remove(successItems);
	}

	private List<Pair<String, String>> getPersistItemsSafe() {
		List<Pair<String, String>> persistItems;
		try {
			// Passing false keeps the fetched rows in the store until they are posted; the
			// returned list must accept adds because memory items are appended to it.
			persistItems = frogStore.get(postPolicy.getPostLimit(), false);
		} catch (Exception e) {
			persistItems = new LinkedList<>();
		}
		return persistItems;
	}

	private boolean persistFrogSafe(String key, String value) {
		boolean persistSuccessful;
		try {
			frogStore.put(key, value);
			persistSuccessful = true;
		} catch (Exception e) {
			persistSuccessful = false;
		}
		return persistSuccessful;
	}

	private void trim(Map<String, String> input, int threshold, int removeCount) {
		if (input == null || input.size() < threshold) {
			return;
		}

		List<String> entryKeys = new ArrayList<>(input.keySet());
		Collections.sort(entryKeys);

		for (int i = 0; i < entryKeys.size() && i < removeCount && i < threshold; i++) {
			input.remove(entryKeys.get(i));
		}
	}

	public boolean needFlush() {
		if (postPolicy.shouldPost(memFrogQueue.size(), frogStore.count())) {
			return true;
		}
		return false;
	}
}
