package com.zensazo.android.common.websocket.data;

/**
 * Websocket message of type PING.
 */
public class WsPing extends WebSocketData {

    public WsPing() {
        this.type = WebSocketData.PING;
    }
}
