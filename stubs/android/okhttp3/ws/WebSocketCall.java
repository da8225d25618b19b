// Stand-in for okhttp-ws 3.4's okhttp3.ws.WebSocketCall (see WebSocket.java): the members WebSocketContext calls,
// handing on to okhttp 3.12's own WebSocket (OkHttpClient.newWebSocket).
package okhttp3.ws;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.ByteString;

public final class WebSocketCall {
    private final OkHttpClient client;
    private final Request request;
    private volatile okhttp3.WebSocket socket;
    private volatile boolean canceled;

    private WebSocketCall(OkHttpClient client, Request request) {
        this.client = client;
        this.request = request;
    }

    public static WebSocketCall create(OkHttpClient client, Request request) {
        return new WebSocketCall(client, request);
    }

    public void enqueue(final WebSocketListener listener) {
        socket = client.newWebSocket(request, new okhttp3.WebSocketListener() {
            @Override
            public void onOpen(final okhttp3.WebSocket webSocket, Response response) {
                if (canceled) {
                    return;
                }
                listener.onOpen(new WebSocket() {
                    @Override
                    public void sendMessage(RequestBody message) throws IOException {
                        Buffer buffer = new Buffer();
                        message.writeTo(buffer);
                        // The frame type is picked by comparing the whole media type with TEXT, so
                        // any other type, including none, goes out as a binary frame; okhttp-ws's
                        // RealWebSocket instead matches only the subtype against TEXT or BINARY
                        // and throws IllegalArgumentException for a missing or other content type.
                        boolean queued = TEXT.equals(message.contentType())
                                ? webSocket.send(buffer.readUtf8()) : webSocket.send(buffer.readByteString());
                        if (!queued) {
                            throw new IOException("web socket closed");
                        }
                    }
                }, response);
            }

            @Override
            public void onMessage(okhttp3.WebSocket webSocket, String text) {
                deliver(ResponseBody.create(WebSocket.TEXT, text));
            }

            @Override
            public void onMessage(okhttp3.WebSocket webSocket, ByteString bytes) {
                deliver(ResponseBody.create(WebSocket.BINARY, bytes));
            }

            private void deliver(ResponseBody message) {
                if (canceled) {
                    return;
                }
                try {
                    listener.onMessage(message);
                } catch (IOException e) {
                    listener.onFailure(e, null);
                }
            }

            @Override
            public void onClosing(okhttp3.WebSocket webSocket, int code, String reason) {
                // the server's close is answered, which ends the socket
                webSocket.close(1000, null);
                if (!canceled) {
                    listener.onClose(code, reason);
                }
            }

            @Override
            public void onFailure(okhttp3.WebSocket webSocket, Throwable t, Response response) {
                if (!canceled) {
                    listener.onFailure(t instanceof IOException ? (IOException) t : new IOException(t), response);
                }
            }
        });
    }

    /** Drops the connection; the listener hears nothing more from this call. */
    public void cancel() {
        canceled = true;
        if (socket != null) {
            socket.cancel();
        }
    }
}
