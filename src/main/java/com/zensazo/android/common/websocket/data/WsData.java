package com.zensazo.android.common.websocket.data;

/**
 * Websocket message of type DATA.
 */
public class WsData extends WebSocketData {

    public WsData() {
        this.type = WebSocketData.DATA;
    }
}
