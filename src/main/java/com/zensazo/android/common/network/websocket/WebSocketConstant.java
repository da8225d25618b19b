/*
 * Holds the codes and reasons passed to WebSocketContext.close and on to the close callback; each
 * code pairs with the reason of the same suffix.
 */
package com.zensazo.android.common.network.websocket;

public class WebSocketConstant {

    /**
     * WebSocket 连接关闭时的错误码
     */
    public static final int CODE_PING_TIME_OUT = 4000;
    public static final int CODE_SEND_MESSAGE_EXCEPTION = 4001;
    /**
     * The only code that makes a context unregister itself and stop auto reconnecting.
     */
    public static final int CODE_CLOSE = 4002;
    public static final int CODE_CLOSE_NO_NETWORK = 4003;
    /**
     * tryReconnect schedules no reconnect after this code.
     */
    public static final int CODE_CLOSE_ON_BACKGROUND = 4004;
    public static final int CODE_CLOSE_FAILURE = 4005;


    /**
     * WebSocket 连接关闭时的错误提示语
     */
    public static final String REASON_PING_TIME_OUT = "ping time out";
    public static final String REASON_SEND_MESSAGE_EXCEPTION = "send message exception";
    public static final String REASON_CLOSE = "close";
    public static final String REASON_CLOSE_NO_NETWORK = "close no network";
    public static final String REASON_CLOSE_ON_BACKGROUND = "close on background";
    public static final String REASON_CLOSE_FAILURE = "close failure";

}
