/*
 * Sends a batch of id and payload pairs and returns a collection of id strings.
 */
package com.zensazo.android.common.frog.core.interfaces;

import android.util.Pair;

import java.util.Collection;
import java.util.List;

public interface IFrogPoster {
    Collection<String> post(List<Pair<String, String>> items);
}
