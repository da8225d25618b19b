/*
 * Persists string payloads under string ids, reads up to a limit in ascending or descending order,
 * removes by id, and reports the stored count.
 */
package com.zensazo.android.common.frog.core.interfaces;

import android.util.Pair;

import java.util.Collection;
import java.util.List;

public interface IFrogStore {
    void put(String id, String item);
    List<Pair<String, String>> get(int limit, boolean desc);
    void remove(Collection<String> ids);

    int count();
}
