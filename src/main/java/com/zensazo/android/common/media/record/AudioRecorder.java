/*
 * Captures microphone audio on a background thread, encodes each fixed-size PCM chunk with a PCM
 * or AAC encoder, and passes the encoded buffers to a consumer through a bounded queue. start
 * spawns the thread that runs runRecord, which builds the encoder first because its input size
 * sets both the AudioRecord buffer size and the read size. Consumers poll getAudioBuffer and hand
 * buffers back through recycleBuffer, which fills a weakly referenced free list for reuse. stop
 * clears the volatile recording flag and joins the thread, which then stops and releases the
 * recorder and encoder.
 */
package com.zensazo.android.common.media.record;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensazo.android.common.app.util.L;
import com.zensazo.android.common.media.exception.AudioRecordException;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

public class AudioRecorder
{

    public static final int DEFAULT_SAMPLE_RATE = 16000;
    private static final int DEFAULT_CHANNELS = 1;
    private static final int DEFAULT_BITS_PER_SAMPLE = 16;
    private static final int DEFAULT_BITRATE = 32000;
    /**
     * Integer arithmetic gives 512 / 32 = 16, and 16 * 5 = 80, the capacity of both queues.
     */
    private static final int MAX_AUDIO_BUFFERS = 512 / 32 * 5;

    public static final int COMPRESSTION_PCM = 0;
    public static final int COMPRESSTION_AAC = 1;

    public interface Callback
    {
        void onFailure(@Nullable Exception e);
    }

    // parameters

    private int sampleRate = DEFAULT_SAMPLE_RATE;
    private int channels = DEFAULT_CHANNELS;
    private int bitsPerSample = DEFAULT_BITS_PER_SAMPLE;
    private int bitRate = DEFAULT_BITRATE;

    public void setBitRateTimes(int times)
    {
        // With times = 2, bitRate becomes 64000. The value is only read when the recording thread
        // creates the encoder, so it affects only runs started after the call.
        bitRate = times * DEFAULT_BITRATE;
    }

    private int channelConfig = AudioFormat.CHANNEL_IN_MONO;
    private int audioFormat = AudioFormat.ENCODING_PCM_16BIT;

    // status

    private Thread thread;
    /**
     * Shared between the recording thread and consumer threads. It ends both the read loop and the
     * polling loop in getAudioBuffer.
     */
    private volatile Boolean recording = false;

    // callback

    private Callback callback;

    // queues

    private BlockingQueue<ByteBuffer> audioQueue = new ArrayBlockingQueue<>(MAX_AUDIO_BUFFERS);
    /**
     * Weak references let the garbage collector reclaim recycled buffers that are never reused;
     * getFreeBuffer skips cleared entries.
     */
    private BlockingQueue<WeakReference<ByteBuffer>> freeQueue = new ArrayBlockingQueue<>(MAX_AUDIO_BUFFERS);

    // instances

    private AudioRecord record;
    private AudioEncoder encoder;
    private int compressionType;

    public int getCompressionType()
    {
        return compressionType;
    }

    public void setCompressionType(int compressionType)
    {
        this.compressionType = compressionType;
    }

    public void setCallback(@NonNull Callback callback)
    {
        this.callback = callback;
    }

    public void start()
    {
        if (recording)
        {
            return;
        }
        // Buffers left from an earlier run are dropped, so a new session never delivers stale
        // audio.
        audioQueue.clear();
        recording = true;
        thread = new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                runRecord();
            }
        });
        thread.start();
    }

    /**
     * Set in runRecord before the read loop, so it is valid by the time getFreeBuffer allocates
     * with it.
     */
    private int outputBufferSize;

    private void runRecord()
    {
        try
        {
            encoder = createAudioEncoder();
            if (encoder == null)
            {
                throw new AudioRecordException("audio encoder initialize failed");
            }
            int readBufferSize = encoder.getInputBufferSize();
            outputBufferSize = encoder.getMaxOutputBufferSize();
            // The AudioRecord buffer is the larger of the encoder's input size and the platform
            // minimum, so one read of readBufferSize bytes always fits.
            int minBufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate,
                    channelConfig, audioFormat, Math.max(readBufferSize, minBufferSize));
            if (record.getState() != AudioRecord.STATE_INITIALIZED)
            {
                throw new AudioRecordException("AudioRecord initialize failed");
            }
            record.startRecording();
            if (record.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING)
            {
                throw new AudioRecordException("AudioRecord recording status invalid: " + record.getRecordingState());
            }
            ByteBuffer readBuffer = ByteBuffer.allocateDirect(readBufferSize);
            while (recording)
            {
                readBuffer.clear();
                int readSize = record.read(readBuffer, readBufferSize);
                // A short read or an error code is treated as fatal, which ends the loop through
                // the catch block.
                if (readSize != readBufferSize)
                {
                    throw new AudioRecordException("AudioRecord read error: " + readSize);
                }
                readBuffer.limit(readSize);
                processAudioBuffer(readBuffer);
            }
            // On a normal exit, the encoder is released and nulled here, so the finally block only
            // releases the AudioRecord.
            record.stop();
            encoder.release();
            encoder = null;
        } catch (Exception e)
        {
            // Clearing the flag lets getAudioBuffer return null and lets start run again. The
            // callback runs on this recording thread.
            recording = false;
            L.e(this, e);
            if (callback != null)
            {
                callback.onFailure(e);
            }
        } finally
        {
            if (record != null)
            {
                record.release();
                record = null;
            }
            if (encoder != null)
            {
                encoder.release();
                encoder = null;
            }
        }
    }

    @Nullable
    private AudioEncoder createAudioEncoder()
    {
        AudioEncoder encoder;
        // An unknown compression type, or an encoder whose init returns false, yields null, which
        // runRecord turns into an AudioRecordException.
        switch (compressionType)
        {
            case COMPRESSTION_PCM:
                encoder = new PCMAudioEncoder();
                break;
            case COMPRESSTION_AAC:
                encoder = new AACAudioEncoder();
                break;
            default:
                return null;
        }
        if (encoder.init(sampleRate, channels, bitsPerSample, bitRate))
        {
            return encoder;
        }
        return null;
    }

    private void processAudioBuffer(ByteBuffer readBuffer)
    {
        // When 80 buffers are already waiting, the chunk just read is dropped and that audio is
        // lost.
        if (audioQueue.size() >= MAX_AUDIO_BUFFERS)
        {
            L.e(this, "too many audio buffers in queue");
            return;
        }
        ByteBuffer outputBuffer = getFreeBuffer();
        if (outputBuffer == null)
        {
            L.e(this, "get free buffer failed");
            return;
        }
        encoder.encodeBuffer(readBuffer, outputBuffer);
        audioQueue.offer(outputBuffer);
    }

    @Nullable
    private ByteBuffer getFreeBuffer()
    {
        // Polls the free queue until it finds a buffer still alive. If none is found, it allocates
        // a new direct buffer of the encoder's maximum output size.
        while (!freeQueue.isEmpty())
        {
            ByteBuffer buffer = freeQueue.poll().get();
            if (buffer != null)
            {
                return buffer;
            }
        }
        return ByteBuffer.allocateDirect(outputBufferSize);
    }

    public void stop()
    {
        if (!recording)
        {
            return;
        }
        recording = false;
        try
        {
            // Blocks until the recording thread sees the cleared flag and finishes its current
            // read and cleanup.
            thread.join();
            thread = null;
        } catch (InterruptedException ignore)
        {
            L.e(this, ignore);
        }
    }

    @Nullable
    public ByteBuffer getAudioBuffer()
    {
        // Polls in 100 ms steps so a cleared flag is noticed. Once recording is false it returns
        // null, even if encoded buffers are still queued.
        while (recording)
        {
            try
            {
                ByteBuffer buffer = audioQueue.poll(100, TimeUnit.MILLISECONDS);
                if (buffer != null)
                {
                    return buffer;
                }
            } catch (InterruptedException ignore)
            {
                L.e(this, ignore);
            }
        }
        return null;
    }

    public void recycleBuffer(@NonNull ByteBuffer buffer)
    {
        // The offer is silently ignored if the free queue already holds 80 entries.
        freeQueue.offer(new WeakReference<>(buffer));
    }
}
