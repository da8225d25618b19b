// Stand-in for okhttp-ws 3.4's okhttp3.ws.WebSocket (com.squareup.okhttp3:okhttp-ws, which needs okhttp 3.4's
// internals and fails on the okhttp 3.12 the build uses): the open socket WebSocketCall hands its listener.
package okhttp3.ws;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public interface WebSocket {
    /** A message of this type goes as a text frame; any other as a binary frame. */
    MediaType TEXT = MediaType.parse("text/plain; charset=utf-8");
    MediaType BINARY = MediaType.parse("application/octet-stream");

    /** Throws when the socket is closed or its outgoing queue is full. */
    void sendMessage(RequestBody message) throws IOException;
}
