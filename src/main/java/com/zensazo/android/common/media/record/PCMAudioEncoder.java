/*
 * Pass-through encoder that copies raw PCM unchanged. Its input and output sizes are equal, so
 * each chunk read gives exactly one output chunk.
 */
package com.zensazo.android.common.media.record;

import android.support.annotation.NonNull;

import java.nio.ByteBuffer;

public class PCMAudioEncoder implements AudioEncoder
{
    private int bufferSize;

    @Override
    public boolean init(int sampleRate, int channels, int bitsPerSample, int bitRate)
    {
        // The format arguments are ignored. 1024 * 2 = 2048 bytes, which is 1024 samples at the
        // recorder's default 16-bit mono.
        bufferSize = 1024 * 2;
        return true;
    }

    @Override
    public void release()
    {
    }

    @Override
    public int getInputBufferSize()
    {
        return bufferSize;
    }

    @Override
    public int getMaxOutputBufferSize()
    {
        return bufferSize;
    }

    @Override
    public void encodeBuffer(@NonNull ByteBuffer inputBuffer, @NonNull ByteBuffer outputBuffer)
    {
        outputBuffer.clear();
        outputBuffer.put(inputBuffer);
        // Only the position is reset, so the limit stays at capacity. That equals the copied
        // length because the recorder always reads exactly 2048 bytes.
        outputBuffer.position(0);
    }
}
