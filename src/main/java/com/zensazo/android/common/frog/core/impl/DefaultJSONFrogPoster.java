/*
 * Sends a batch of stored items as one gzip-compressed JSON array in a single HTTP POST and
 * reports which keys were delivered. Delivery is all or nothing: every key counts as sent on a 200
 * response, none on any other status or on any exception.
 */
package com.zensazo.android.common.frog.core.impl;

import android.util.Pair;

import com.zensazo.android.common.frog.core.interfaces.IFrogPoster;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.GZIPOutputStream;

public class DefaultJSONFrogPoster implements IFrogPoster {

	private final String service;

	public DefaultJSONFrogPoster(final String service) {
		this.service = service;
	}
	
	@Override
	public Collection<String> post(List<Pair<String, String>> items) {
		try {
			return doPostFrogs(items);
		} catch (Exception e) {
			return new HashSet<>();
		}
	}

	private Collection<String> doPostFrogs(List<Pair<String, String>> items) throws IOException {
		List<String> itemsToPost = new ArrayList<>();
		Set<String> successItems = new HashSet<>();
		for (Pair<String /* key*/, String /* value */> item : items) {
			// Keys are collected before sending so the whole batch can be reported as delivered at
			// once.
			successItems.add(item.first);
			itemsToPost.add(item.second);
		}
		byte[] content = formatFrogs(itemsToPost).getBytes("utf-8");

		HttpURLConnection conn = getHttpURLConnection();
		try {
			conn.connect();
			GZIPOutputStream gzipOS = new GZIPOutputStream(conn.getOutputStream());
			try {
				gzipOS.write(content);
			} finally {
				// Closing the gzip stream writes its trailer, so it must finish before the
				// response code is read.
				gzipOS.close();
			}

			if (conn.getResponseCode() != 200) {
				successItems.clear();
			}
			return successItems;
		} finally {
			conn.disconnect();
		}
	}

	protected HttpURLConnection getHttpURLConnection() throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(service).openConnection();
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setUseCaches(false);
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
		conn.setRequestProperty("Content-Encoding", "gzip");
		return conn;
	}

	protected String formatFrogs(Collection<String> frogs) {
		if (frogs == null || frogs.isEmpty()) {
			return "";
		}
		StringBuilder frogsBuilder = new StringBuilder("[");
		for (String frog : frogs) {
			frogsBuilder.append(frog).append(",");
		}
		// The trailing comma becomes the closing bracket, e.g. values {a} and {b} become
		// [{a},{b}]; empty input yields an empty string, not [].
		frogsBuilder.replace(frogsBuilder.length() - 1, frogsBuilder.length(), "]");
		return frogsBuilder.toString();
	}

}
