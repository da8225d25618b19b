// Stand-in for okhttp-ws 3.4's okhttp3.ws.WebSocketListener (see WebSocket.java): what a WebSocketCall reports.
package okhttp3.ws;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

public interface WebSocketListener {
    void onOpen(WebSocket webSocket, Response response);

    void onFailure(IOException e, Response response);

    /** The body's content type is WebSocket.TEXT or WebSocket.BINARY, as the frame was. */
    void onMessage(ResponseBody message) throws IOException;

    /** okhttp 3.12 answers pings and reads pongs itself, so this call never reports one. */
    void onPong(Buffer payload);

    /** The server closed the socket with this code and reason. */
    void onClose(int code, String reason);
}
