/*
 * Wraps one OkHttp websocket connection in a three-state machine with an optional heartbeat and
 * delayed auto reconnect. connect sets CONNECTING and enqueues a call. The listener events then
 * drive onOpen, which sets CONNECTED, starts pinging and resets the backoff, and onClose, which
 * sets CLOSED, stops pinging and tries to reconnect; each event is also forwarded to the optional
 * WebSocketContextCallback. Subclasses supply handleMessage, which turns frames into objects, and
 * sendPing. Contexts register with WebSocketManager by url, so network and foreground changes can
 * close or reconnect them, while the manual close() unregisters and stops reconnecting.
 */
package com.zensazo.android.common.network.websocket;

import android.os.Handler;
import android.os.Looper;

import com.zensazo.android.common.app.util.L;
import com.zensazo.android.common.app.util.NetworkUtils;
import com.zensazo.android.common.network.api.ServiceGenerator;

import java.io.IOException;
import java.net.SocketException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.ws.WebSocket;
import okhttp3.ws.WebSocketCall;
import okhttp3.ws.WebSocketListener;

import okio.Buffer;

public abstract class WebSocketContext {

    protected String url;
    /**
     * Starts CLOSED; connect sets CONNECTING, onOpen sets CONNECTED and onClose sets CLOSED again.
     */
    protected State currentState = State.CLOSED;

    /**
     * Current backoff delay in milliseconds, capped at 60000 and reset to 0 on each open.
     */
    private long reconnectWaitingTime;

    protected WebSocketContextCallback callback;
    /**
     * Reconnect attempts since the last successful open; passed to onConnect.
     */
    protected int reconnectCount;
    protected ReconnectStrategy reconnectStrategy;
    protected boolean autoReconnect;

    protected OkHttpClient client;
    /**
     * The live call; failure and close events from any other call compare unequal to it and are
     * dropped.
     */
    protected WebSocketCall webSocketCall;
    protected WebSocket websocket;
    protected Handler handler;
    protected Runnable reconnectRunnable;
    protected PingPongTimer pingPongTimer;

    public WebSocketContext(String url, boolean pingPong) {
        this(url, pingPong, true);
    }

    public WebSocketContext(String url) {
        this(url, true);
    }

    /**
     * Defaults are Fibonacci backoff and auto reconnect on. The handler uses the main looper, so
     * reconnect attempts run on the main thread.
     */
    public WebSocketContext(String url, boolean pingPong, boolean autoRegister) {
        reconnectStrategy = ReconnectStrategy.FIBONACCI;
        autoReconnect = true;
        this.url = url;
        handler = new Handler(Looper.getMainLooper());
        resetReconnectInfo();
        if (pingPong) {
            initPingPongTimer();
        }
        if (autoRegister) {
            // The manager keeps the first context per url, so a later context with the same url is
            // not stored and gets no network or foreground events.
            WebSocketManager.getInstance().register(url, this);
        }
    }

    private void resetReconnectInfo() {
        reconnectCount = 0;
        reconnectWaitingTime = 0;
    }

    private void initPingPongTimer() {
        pingPongTimer = new PingPongTimer(
                new PingPongTimer.PingPongTimerListener() {
                    @Override
                    public boolean sendPing() {
                        // The callback learns the outcome of every ping the timer sends; false
                        // makes the timer report a timeout.
                        boolean success = WebSocketContext.this.sendPing();
                        if (callback != null) {
                            callback.onPing(success);
                        }
                        return success;
                    }

                    @Override
                    public void onPingTimeOut() {
                        // This code keeps auto reconnect on, so the close schedules a reconnect.
                        close(WebSocketConstant.CODE_PING_TIME_OUT, WebSocketConstant.REASON_PING_TIME_OUT);
                    }
                });
    }

    public void setWebSocketContextCallback(WebSocketContextCallback callback) {
        this.callback = callback;
    }

    public void connect() {

        L.d(this, "[connect]");

        // 如果无网络，不去连接
        if (!NetworkUtils.hasNetwork()) {
            // No retry is scheduled here; the manager's network receiver connects closed contexts
            // when the network returns.
            L.d(this, "[connect] no network, connect return");
            return;
        }

        // 如果在connecting或者connected，不去连接
        if (isConnecting() || isConnected()) {
            L.d(this, "[connect] connecting or connected");
            return;
        }

        // Cancelling the old call and then replacing webSocketCall means that call's later failure
        // or close events fail the identity check below.
        cancelWebSocketCall();

        // Connecting also turns autoReconnect back on after a CODE_CLOSE, but the context is not
        // registered again. The state is set first, as the socket may open before enqueue returns.
        setCurrentState(State.CONNECTING);
        autoReconnect = true;

        // A fresh client is built for each attempt.
        client = ServiceGenerator.buildWebSocketClient();
        final WebSocketCall call =
                WebSocketCall.create(client, buildRequest());
        webSocketCall = call;

        call.enqueue(new WebSocketListener() {

            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                // Open, message and pong events are not filtered by call.
                WebSocketContext.this.onOpen(webSocket, response);
            }

            @Override
            public void onFailure(IOException e, Response response) {
                // Ignores events from a call that was cancelled or replaced, so they cannot close
                // or reconnect the current one.
                if (call != webSocketCall) {
                    return;
                }
                WebSocketContext.this.onFailure(e, response);
            }

            @Override
            public void onMessage(ResponseBody message) throws IOException {
                WebSocketContext.this.onMessage(message);
            }

            @Override
            public void onPong(Buffer payload) {
                WebSocketContext.this.onPong(payload);
            }

            @Override
            public void onClose(int code, String reason) {
                if (call != webSocketCall) {
                    return;
                }
                WebSocketContext.this.onClose(code, reason);
            }


        });

        if (callback != null) {
            // Receives the attempt count: 0 on a first connect and n on the nth reconnect since
            // the last open.
            callback.onConnect(reconnectCount);
        }
    }

    private void cancelWebSocketCall() {
        if (webSocketCall != null) {
            webSocketCall.cancel();
            webSocketCall = null;
        }
    }

    private Request buildRequest() {
        return new Request.Builder()
                .url(getUrl())
                .header("Connection","Upgrade")
                .addHeader("Origin", url)
                .build();
    }

    protected String getUrl() {
        return url;
    }

    /**
     * 这是有人主动关闭的方式，会自动停止重连
     * 会自动从 WebSocketManager 中移除自己
     */
    public void close() {
        // 如果是主动关闭的，那么从 WebSocketManager 中去掉这个，并且不自动重连
        close(WebSocketConstant.CODE_CLOSE, WebSocketConstant.REASON_CLOSE);
    }

    /**
     * 按给定的错误码和原因关闭连接：
     *    主动关闭时由上边的 close() 调用，
     *    也在 ping 超时、发送失败、连接失败及网络或前后台变化时调用
     */
    public synchronized void close(int code, String reason) {

        // For CODE_CLOSE the context unregisters and stops reconnecting even when it is already
        // closed.
        L.d(this, "close(), code = " + code + ", reason = " + reason);

        // 如果是主动关闭的，那么从 WebSocketManager 中去掉这个，并且不自动重连
        if (code == WebSocketConstant.CODE_CLOSE) {
            autoReconnect = false;
            WebSocketManager.getInstance().unregister(url);
        }

        // Cancelling sets webSocketCall to null, so the cancelled call's own close or failure
        // event is ignored; onClose runs here directly instead, at most once per live connection.
        if (isConnected() || isConnecting()) {
            cancelWebSocketCall();
            onClose(code, reason);
        }
    }


    public void sendMessage(final String message) throws Exception {
        L.d(this, "[sendMessage] message = " + message);
        try {
            // websocket is assigned only in onOpen.
            websocket.sendMessage(RequestBody.create(WebSocket.TEXT, message));
        } catch (Exception e) {
            // 如果发生异常，直接关闭这个连接
            close(WebSocketConstant.CODE_SEND_MESSAGE_EXCEPTION, WebSocketConstant.REASON_SEND_MESSAGE_EXCEPTION);
            // The connection was closed with a code that keeps reconnect on, and the caller still
            // sees the exception.
            throw e;
        }

    }


    private void setCurrentState(State currentState) {
        L.d(this, "[setCurrentState] state = " + currentState.toString());
        this.currentState = currentState;
    }

    public void setReconnectStrategy(ReconnectStrategy reconnectStrategy) {
        this.reconnectStrategy = reconnectStrategy;
    }


    protected void onOpen(WebSocket webSocket, Response response) {

        L.d(this, "[onOpen]");

        // Kept for sendMessage.
        this.websocket = webSocket;
        setCurrentState(WebSocketContext.State.CONNECTED);
        startPing();
        // The backoff restarts from its first step on the next drop.
        resetReconnectInfo();

        if (callback != null) {
            callback.onOpen(webSocket, response);
        }
    }
    protected void onFailure(IOException e, Response response) {

        L.d(this, "[onFailure] Exception = " + e.toString());

        // A SocketException, or any failure while still connecting, closes the connection and so
        // reconnects. Other IOExceptions reach the callback only and leave the state as it was.
        if (e instanceof SocketException || isConnecting()) {
            close(WebSocketConstant.CODE_CLOSE_FAILURE, WebSocketConstant.REASON_CLOSE_FAILURE);
        }

        // Runs after any close above, so the callback sees the CLOSED state when the failure
        // closed the connection.
        if (callback != null) {
            callback.onFailure(e, response);
        }
    }

    protected void onMessage(ResponseBody message) throws IOException {

        L.d(this, "[onMessage]");

        // handleMessage must finish reading the body here, since the body is closed once the
        // callback returns.
        Object result = handleMessage(message);

        if (callback != null) {
            callback.onMessage(result);
        }
        message.close();
    }

    protected void onPong(Buffer payload) {

        L.d(this, "[onPong]");

        if (callback != null) {
            callback.onPong(payload);
        }
    }

    protected void onClose(int code, String reason) {

        L.d(this, "[onClose] code = " + code + ", reason = " + reason);

        // The state is CLOSED before the callback runs, so a connect from the callback is not
        // refused as already connecting.
        setCurrentState(WebSocketContext.State.CLOSED);
        stopPing();
        if (callback != null) {
            callback.onClose(code, reason);
        }

        // 尝试自动重连
        tryReconnect(code);
    }

    /**
     * Subclasses can override this to veto reconnects; the default follows autoReconnect.
     */
    protected boolean tryReconnectImmediately() {
        return autoReconnect;
    }

    protected void tryReconnect(int code) {
        // Background closes never reconnect here; the foreground broadcast reconnects instead.
        if (tryReconnectImmediately() && code != WebSocketConstant.CODE_CLOSE_ON_BACKGROUND){
            reconnectCount++;
            // Fibonacci attempts 1 to 10 wait 1, 1, 2, 3, 5, 8, 13, 21, 34 and 55 s. Attempt 11
            // computes 89 s, which the cap lowers to 60 s, and from then on the delay stays 60 s
            // without being recomputed.
            if (reconnectWaitingTime < 60 * 1000) {
                if (reconnectStrategy == ReconnectStrategy.FIBONACCI) {
                    int fibonacciNumber = WebSocketUtils.fibonacci(reconnectCount);
                    reconnectWaitingTime = fibonacciNumber * 1000L;
                } else {
                    // CONSTANT waits 1 s before every attempt.
                    reconnectWaitingTime = 1 * 1000;
                }
            }
            reconnectWaitingTime = Math.min(reconnectWaitingTime, 60 * 1000L);
            if (handler != null) {
                // Only one reconnect is pending at a time; a new close restarts its delay.
                handler.removeCallbacks(getReconnectRunnable());
                handler.postDelayed(getReconnectRunnable(), reconnectWaitingTime);
            }
        }
    }

    protected Runnable getReconnectRunnable() {
        if (reconnectRunnable == null) {
            reconnectRunnable = new Runnable() {
                @Override
                public void run() {
                    // Takes the same lock as close(int, String) and rechecks autoReconnect, so a
                    // manual close made after scheduling cancels the attempt.
                    synchronized (WebSocketContext.this) {
                        if (autoReconnect) {
                            connect();
                        }
                    }
                }
            };
        }
        return reconnectRunnable;
    }
    public boolean isConnected() {
        return currentState == State.CONNECTED;
    }
    public boolean isConnecting() {
        return currentState == State.CONNECTING;
    }

    public boolean isClosed() {
        return currentState == State.CLOSED;
    }

    protected abstract Object handleMessage(ResponseBody message)
            throws IOException;

    public void ping() {
        L.d(this, "[ping]");
        if (pingPongTimer != null) {
            // A one-off ping with its own timeout; it does nothing unless the heartbeat was
            // started.
            pingPongTimer.ping();
        }
    }

    public void setAutoReconnect(boolean autoReconnect) {
        this.autoReconnect = autoReconnect;
    }

    /**
     * onPong does not call this; a subclass must call it when a pong arrives to cancel the
     * timeout, or the connection closes after getPingTimeOutInMs.
     */
    protected void pong() {
        L.d(this, "[pong]");
        if (pingPongTimer != null) {
            pingPongTimer.onPongReceived();
        }
    }

    protected void startPing() {
        L.d(this, "[startPing]");
        if (pingPongTimer != null) {
            pingPongTimer.start(getPingIntervalInMs(), getPingTimeOutInMs());
        }
    }

    protected void stopPing() {
        L.d(this, "[stopPing]");
        if (pingPongTimer != null) {
            pingPongTimer.cancel();
        }
    }

    /**
     * Returning false closes the connection with CODE_PING_TIME_OUT.
     */
    protected abstract boolean sendPing();

    // return in milliseconds
    protected long getPingIntervalInMs() {
        // Override both to change the heartbeat; startPing reads them on each open.
        return 60 * 1000;
    }

    // return in milliseconds
    protected long getPingTimeOutInMs() {
        return 20 * 1000;
    }

    public interface WebSocketContextCallback {
        void onOpen(WebSocket webSocket, Response response);
        void onFailure(IOException e, Response response);
        void onMessage(Object message) throws IOException;
        void onPong(Buffer payload);
        void onClose(int code, String reason);
        void onConnect(int retryCount);
        void onPing(boolean sendPingSuccess);
    }

    public enum State {
        CLOSED,
        CONNECTING,
        CONNECTED
    }

    public enum ReconnectStrategy {
        CONSTANT,
        FIBONACCI
    }
}
