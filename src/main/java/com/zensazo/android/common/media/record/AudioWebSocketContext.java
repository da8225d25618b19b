/*
 * Base class for web sockets that carry recorded audio. Subclasses supply the compression type,
 * sending of a buffer tagged with its byte index, and the current index. This class disables
 * message handling and pings and maps compression types to and from the strings pcm and aac.
 */
package com.zensazo.android.common.media.record;

import android.support.annotation.NonNull;

import com.zensazo.android.common.network.websocket.WebSocketContext;
import com.zensazo.android.common.util.StringUtils;

import java.io.IOException;
import java.nio.ByteBuffer;

import okhttp3.ResponseBody;

public abstract class AudioWebSocketContext extends WebSocketContext
{

    public AudioWebSocketContext(String subUrl, boolean autoReconnect)
    {
        super(subUrl, autoReconnect);
    }

    public AudioWebSocketContext(String absoluteUrl)
    {
        super(absoluteUrl);
    }

    /**
     * Any value other than aac maps to PCM, so an unrecognised string still gives a usable type.
     */
    protected static int parseCompressionType(String compression)
    {
        if (StringUtils.equals(compression, "pcm"))
        {
            return AudioRecorder.COMPRESSTION_PCM;
        } else if (StringUtils.equals(compression, "aac"))
        {
            return AudioRecorder.COMPRESSTION_AAC;
        }
        return AudioRecorder.COMPRESSTION_PCM;
    }

    @Override
    protected Object handleMessage(ResponseBody body) throws IOException
    {
        return null;
    }

    @Override
    protected boolean sendPing()
    {
        return false;
    }

    public abstract int getCompressionType();

    public abstract void sendBuffer(@NonNull ByteBuffer buffer, int index) throws Exception;

    public abstract int getCurrentIndex();

    protected String getCompressionTypeString(int compressionType)
    {
        // Any type other than PCM or AAC also yields pcm, matching the fallback in
        // parseCompressionType.
        switch (compressionType)
        {
            case AudioRecorder.COMPRESSTION_PCM:
                return "pcm";
            case AudioRecorder.COMPRESSTION_AAC:
                return "aac";
        }
        return "pcm";
    }
}
