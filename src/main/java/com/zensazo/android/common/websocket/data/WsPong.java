package com.zensazo.android.common.websocket.data;

/**
 * Websocket message of type PONG.
 */
public class WsPong extends WebSocketData {

    public WsPong() {
        this.type = WebSocketData.PONG;
    }
}
