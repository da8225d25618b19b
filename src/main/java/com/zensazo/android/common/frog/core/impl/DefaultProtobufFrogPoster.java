/*
 * Parses each stored JSON item into a header and an entry, groups entries whose headers are equal,
 * and sends each group as one gzip-compressed protobuf message in its own HTTP POST. A key counts
 * as sent only when its group's request returns status 200, so one failing group leaves the
 * others' results intact. Items that cannot be parsed are skipped and never reported, so they stay
 * in the store.
 */
package com.zensazo.android.common.frog.core.impl;

import android.util.Pair;

import com.vallenix.frog.v2.protobuf.Frog;
import com.google.protobuf.GeneratedMessageV3;
import com.zensazo.android.common.frog.core.data.Entry;
import com.zensazo.android.common.frog.core.data.Header;
import com.zensazo.android.common.frog.core.data.ProtobufFrogItem;
import com.zensazo.android.common.frog.core.interfaces.IFrogPoster;
import com.zensazo.android.common.network.api.ServiceGenerator;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class DefaultProtobufFrogPoster implements IFrogPoster {

	private final String service;

	public DefaultProtobufFrogPoster(final String service) {
		this.service = service;
	}

	@Override
	public Collection<String> post(List<Pair<String, String>> items) {
		Map<Header, Pair<Set<String>, List<Entry>>> store = new HashMap<>();
		for (Pair<String /* key*/, String /* value */> item : items) {
			ProtobufFrogItem frogItem = convertToFrogItem(item.second);
			if (frogItem == null) {
				continue;
			}

			Pair<Set<String>, List<Entry>> entry = null;
			boolean found = false;
			// Groups are found by scanning existing headers with equals, e.g. items with headers
			// H1, H1, H2 form two groups and cause two requests.
			for (Header header : store.keySet()) {
				if (header.equals(frogItem.getHeader())) {
					entry = store.get(header);
					entry.second.add(frogItem.getEntry());
					entry.first.add(item.first);
					found = true;
					break;
				}
			}
			if (!found) {
				Set<String> itemSet = new HashSet<>();
				List<Entry> entryList = new LinkedList<>();
				itemSet.add(item.first);
				entryList.add(frogItem.getEntry());
				entry = new Pair<>(itemSet, entryList);
				store.put(frogItem.getHeader(), entry);
			}
		}

		// Keys from every successful group are merged into this one set.
		Set<String> successItems = new HashSet<>();
		for (Map.Entry<Header, Pair<Set<String>, List<Entry>>> storeEntry : store.entrySet()) {
			Frog.PostData.Builder postDataBuilder = Frog.PostData.newBuilder();
			postDataBuilder.setHead(storeEntry.getKey().toHeaderProto());
			// Entries keep the order in which their items were listed.
			for (Entry entry : storeEntry.getValue().second) {
				postDataBuilder.addEntries(entry.toEntryProto());
			}
			Frog.PostData postData = postDataBuilder.build();
			try {
				// An IOException for one group only leaves its keys out; the remaining groups are
				// still sent.
				if (post(postData)) {
					successItems.addAll(storeEntry.getValue().first);
				}
			} catch (IOException ignore) {}
		}

		return successItems;
	}

	private boolean post(GeneratedMessageV3 postData) throws IOException {
		byte[] content = postData.toByteArray();

		HttpURLConnection conn = getHttpURLConnection();
		try {
			conn.connect();
			GZIPOutputStream gzipOS = new GZIPOutputStream(conn.getOutputStream());
			try {
				gzipOS.write(content);
				gzipOS.flush();
			} finally {
				gzipOS.close();
			}

			// Reading the response code waits for the server's reply once the compressed body is
			// complete.
			return conn.getResponseCode() == 200;
		} finally {
			conn.disconnect();
		}
	}

	protected HttpURLConnection getHttpURLConnection() throws IOException {
		// The address is whatever ServiceGenerator.serverUrl returns for the service name.
		HttpURLConnection conn = (HttpURLConnection) new URL(ServiceGenerator.serverUrl(service)).openConnection();

		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setUseCaches(false);
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		conn.setRequestProperty("Content-Type", "application/x-google-protobuf;desc=\"http://app.frogdesc.example/android/102/release/frog.desc\";messageType=\"com.vallenix.frog.v2.protobuf.PostData\"; delimited=false");
		conn.setRequestProperty("Content-Encoding", "gzip");

		return conn;
	}

	private ProtobufFrogItem convertToFrogItem(String persistItem) {
		try {
			// Malformed JSON yields null, which post skips.
			ProtobufFrogItem frogItem = new ProtobufFrogItem(new JSONObject(persistItem));
			return frogItem;
		} catch (JSONException ignored) {}
		return null;
	}

}
