/*
 * Streams recorded audio over a web socket and resends data based on acknowledgments. start
 * launches an AAC recorder and a sender thread. runSendAudio connects, then loops: it drops
 * acknowledged buffers, waits for a connection, and then either resends an unacknowledged buffer
 * or takes a new one from the recorder. Each buffer is tagged with its starting byte offset in the
 * stream and kept in two parallel circular arrays until currentAckedIndex reaches its end.
 * Failures are posted to the handler, whose runnable calls the callback and then stop.
 */
package com.zensazo.android.common.media.record;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.CircularArray;

import com.zensazo.android.common.app.util.L;
import com.zensazo.android.common.network.websocket.WebSocketContext;

import java.nio.ByteBuffer;
import java.util.concurrent.TimeoutException;

public abstract class AudioSender
{
    /**
     * Five seconds, the longest waitForConnected waits for the socket.
     */
    protected static final long SEND_TIMEOUT = 5 * 1000L;

    public interface Callback
    {
        void onFailure(@Nullable Exception e);
    }

    protected Callback callback;
    /**
     * A Handler built with no arguments binds to the looper of the thread that creates the sender,
     * so posted failures run on that thread.
     */
    protected Handler handler = new Handler();
    protected Thread thread;
    protected boolean sending = false;
    /**
     * reSend and reSendIndex form a cursor into bufferAckQueue that replays unacknowledged buffers
     * before any new audio is taken.
     */
    protected boolean reSend;
    protected int reSendIndex;
    protected int currentAckedIndex;

    // start

    public void setCallback(@NonNull Callback callback)
    {
        this.callback = callback;
    }

    public void start()
    {
        if (sending)
        {
            return;
        }
        sending = true;
        // Byte offsets restart at zero for each session.
        currentAckedIndex = currentStartIndex = 0;
        reSend = false;
        startRecorder(AudioRecorder.COMPRESSTION_AAC);
        startSenderThread();
    }

    // send thread

    private void startSenderThread()
    {
        thread = new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                runSendAudio();
            }
        });
        thread.start();
    }

    private void runSendAudio()
    {
        connectServer();
        while (sending)
        {
            // Removing acknowledged buffers shifts the queue, so the count removed is used below
            // to shift reSendIndex by the same amount.
            int ackedBufferCount = clearAckedBuffers();
            if (!waitForConnected())
            {
                break;
            }
            waitForExtras();
            waitForRecorderStarted();
            ByteBuffer buffer;
            int index;
            if (reSend)
            {
                // For example, with reSendIndex 5 and 3 buffers cleared, the cursor moves to 2. If
                // 7 were cleared, it resets to 0 because the buffers it passed are gone.
                if (reSendIndex >= ackedBufferCount)
                {
                    reSendIndex -= ackedBufferCount;
                } else
                {
                    reSendIndex = 0;
                }
                // Every queued buffer has been resent, so the loop goes back to new recorder data.
                if (reSendIndex >= bufferAckQueue.size())
                {
                    reSend = false;
                    continue;
                }
                buffer = bufferAckQueue.get(reSendIndex);
                index = bufferIndexQueue.get(reSendIndex);
                reSendIndex++;
            } else
            {
                buffer = recorder.getAudioBuffer();
                if (buffer == null)
                {
                    // A null buffer means the recorder stopped, so the session ends.
                    break;
                }
                index = currentStartIndex;
                // For example, a first buffer of 200 bytes gets index 0, and the next one starts
                // at 200.
                currentStartIndex += buffer.limit();
            }
            boolean flush = trySendAudio(buffer, index);
            // New buffers are queued even if their send failed, so the resend pass below covers
            // them.
            if (!reSend)
            {
                bufferAckQueue.addLast(buffer);
                bufferIndexQueue.addLast(index);
            }
            // A failed send restarts resending from the oldest unacknowledged buffer.
            if (!flush)
            {
                reSend = true;
                reSendIndex = 0;
            }
        }
        // The socket's index is captured before the session is finished with sendFin or closed.
        currentIndex = socket.getCurrentIndex();
        if (checkIfSendFin())
        {
            sendFin();
        } else
        {
            justClose();
        }
    }

    private void connectServer()
    {
        socket = getSocket();
        socket.setWebSocketContextCallback(getSocketCallback());
        socket.connect();
    }

    protected void waitForExtras()
    {
    }

    protected void justClose()
    {
        socket.close();
        socket = null;
    }

    protected boolean checkIfSendFin()
    {
        return false;
    }

    protected void sendFin()
    {
    }

    // recorder

    protected AudioRecorder recorder;

    protected void startRecorder(int compressionType)
    {
        recorder = new AudioRecorder();
        recorder.setBitRateTimes(getBitRateTimes());
        recorder.setCompressionType(compressionType);
        recorder.setCallback(new AudioRecorder.Callback()
        {
            @Override
            public void onFailure(@Nullable Exception e)
            {
                postFailureAndStop(e);
            }
        });
        recorder.start();
    }

    protected int getBitRateTimes()
    {
        return 1;
    }

    protected int currentStartIndex;
    protected int currentIndex = 0;

    /**
     * start assigns recorder before starting the thread, so this normally returns at once.
     * Otherwise it waits in 100 ms steps while sending lasts.
     */
    private void waitForRecorderStarted()
    {
        if (recorder != null)
        {
            return;
        }
        synchronized (this)
        {
            try
            {
                while (sending && recorder == null)
                {
                    wait(100);
                }
            } catch (InterruptedException ignore)
            {
                L.e(this, ignore);
            }
        }
    }

    // queues

    protected CircularArray<ByteBuffer> bufferAckQueue = new CircularArray<>();
    protected CircularArray<Integer> bufferIndexQueue = new CircularArray<>();

    private int clearAckedBuffers()
    {
        int clearedCount = 0;
        while (!bufferAckQueue.isEmpty())
        {
            ByteBuffer buffer = bufferAckQueue.getFirst();
            int index = bufferIndexQueue.getFirst();
            // A buffer is dropped only once its whole range is acknowledged. With index 200 and
            // limit 100, currentAckedIndex 300 removes it, but 299 stops the scan. Only front
            // entries are checked.
            if (index + buffer.limit() > currentAckedIndex)
            {
                break;
            }
            bufferAckQueue.popFirst();
            bufferIndexQueue.popFirst();
            // The acknowledged buffer goes back to the recorder's free list for reuse.
            recorder.recycleBuffer(buffer);
            clearedCount++;
        }
        return clearedCount;
    }

    // socket

    protected AudioWebSocketContext socket;

    /**
     * Polls for up to SEND_TIMEOUT. After a connection that needed waiting, every unacknowledged
     * buffer is resent from index 0. On timeout, failure is posted and false ends the send loop.
     */
    private boolean waitForConnected()
    {
        if (socket.isConnected())
        {
            return true;
        }
        long stopTime = System.currentTimeMillis() + SEND_TIMEOUT;
        synchronized (this)
        {
            try
            {
                while (sending && !socket.isConnected() && System.currentTimeMillis() < stopTime)
                {
                    wait(100);
                }
            } catch (InterruptedException ignore)
            {
                L.e(this, ignore);
                return false;
            }
            if (!sending)
            {
                return false;
            }
            if (socket.isConnected())
            {
                reSend = true;
                reSendIndex = 0;
                return true;
            }
            postFailureAndStop(new TimeoutException("connect timed out"));
            return false;
        }
    }

    protected abstract AudioWebSocketContext getSocket();

    protected abstract WebSocketContext.WebSocketContextCallback getSocketCallback();

    protected boolean isOral()
    {
        return false;
    }

    private boolean trySendAudio(@NonNull ByteBuffer buffer, int index)
    {
        try
        {
            int bufferLimit = buffer.limit();
            // When isOral is true, the socket's currentIndex is sent in place of the buffer's own
            // offset.
            socket.sendBuffer(buffer, isOral() ? currentIndex : index);
            // Position and limit are restored after the send so the same buffer can be sent again
            // later.
            buffer.position(0);
            buffer.limit(bufferLimit);
            return true;
        } catch (Exception e)
        {
            L.e(this, e);
            return false;
        }
    }

    // stop

    private void postFailureAndStop(@Nullable final Exception e)
    {
        // Posting keeps stop, which joins the sender thread, from being called on the sender
        // thread or the recorder thread.
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                if (callback != null)
                {
                    callback.onFailure(e);
                }
                stop();
            }
        });
    }

    public void stop()
    {
        if (!sending)
        {
            return;
        }
        // Clearing the flag under the lock, then calling notify, wakes a sender thread waiting in
        // waitForConnected or waitForRecorderStarted.
        synchronized (this)
        {
            sending = false;
            notify();
        }
        if (recorder != null)
        {
            // Stopping the recorder makes getAudioBuffer return null, which lets the sender loop
            // end before the join.
            recorder.stop();
        }
        if (thread != null)
        {
            try
            {
                thread.join();
            } catch (InterruptedException ignore)
            {
                L.e(this, ignore);
            }
            thread = null;
        }
        recorder = null;
        bufferAckQueue.clear();
        bufferIndexQueue.clear();
    }

    public void restart()
    {
        stop();
        // Clears pending failure posts so a stale one cannot stop the new session.
        handler.removeCallbacksAndMessages(null);
        currentIndex = 0;
        start();
    }
}
