/*
 * Models a websocket message tagged by an integer type and turns its JSON into the matching
 * subclass. Deserializer reads the "type" field first, then hands the whole element to JsonMapper
 * with WsPing, WsPong, WsData or UnknownWebSocketData as the target class.
 */
package com.zensazo.android.common.websocket.data;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.zensazo.android.common.data.BaseData;
import com.zensazo.android.common.json.JsonMapper;

import java.lang.reflect.Type;

public class WebSocketData extends BaseData {

	public static final int UNKNOWN = 0;
	public static final int PING = 1;
	public static final int PONG = 2;
	public static final int DATA = 3;

	protected int type;

	public int getType() {
		return type;
	}

	public static final class UnknownWebSocketData extends WebSocketData {

		public UnknownWebSocketData() {
			this.type = WebSocketData.UNKNOWN;
		}
	}

	public static class Deserializer implements JsonDeserializer<WebSocketData> {

		@Override
		public WebSocketData deserialize(JsonElement jsonElement, Type type,
				JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
			try {
				// Any type value other than PING, PONG or DATA, including UNKNOWN, falls through
				// to UnknownWebSocketData; a missing field or non-object JSON throws here instead.
				int wsdataType = jsonElement.getAsJsonObject().get("type").getAsInt();
				if (wsdataType == PING) {
					return JsonMapper.parseJsonObject(jsonElement, WsPing.class);
				} else if (wsdataType == PONG) {
					return JsonMapper.parseJsonObject(jsonElement, WsPong.class);
				} else if (wsdataType == DATA) {
					return JsonMapper.parseJsonObject(jsonElement, WsData.class);
				} else {
					// Unknown WebSocketData
					return JsonMapper.parseJsonObject(jsonElement, UnknownWebSocketData.class);
				}

			} catch (Throwable e) {
				// Every failure, including one from the subclass parse, reaches Gson as a
				// JsonParseException carrying the original cause.
				throw new JsonParseException(e);
			}
		}
	}
}
