/*
 * Singleton that signs a request path by passing the app context, the path, a salt from Ape and a
 * time offset to RequestEncoder.
 */
package com.zensazo.android.common.ape.util;

import com.vallenix.android.solar.util.RequestEncoder;
import com.zensazo.android.common.ape.Ape;
import com.zensazo.android.common.app.YtkRuntime;
import com.zensazo.android.common.app.util.L;
import com.zensazo.android.common.network.storage.NetworkStore;

public class RequestEncodeHandler {

	private static RequestEncodeHandler me;

	public static RequestEncodeHandler getInstance() {

		if (me == null) {
			synchronized (RequestEncodeHandler.class) {
				if (me == null) {
					me = new RequestEncodeHandler();
				}
			}
		}
		return me;
	}

	private RequestEncodeHandler() {
	}

	public String encode(String path, boolean optSalt) {

		// The long delta is divided by 1000 and cast to int, so 2500 becomes 2 and the fraction is
		// dropped.
		int timestamp = (int) (NetworkStore.getInstance()
				.getTimeDelta() / 1000L);
		// optSalt chooses which salt Ape returns.
		String salt = Ape.getInstance().getSalt(optSalt);
		String sign = RequestEncoder.encode(
				YtkRuntime.getAppContext(), path, salt, timestamp);

		L.d(this, String.format(
				"path: %s, offset: %d, sign: %s", 
				path, timestamp, sign));

		return sign;
	}
}
