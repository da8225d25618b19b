/*
 * Implements the encoder contract by handing initialization, release, buffer sizing and encoding
 * to native methods from the loaded audioenc library. The ByteBuffer overload wraps the native
 * call so that the output buffer ends with position zero and its limit at the encoded byte count.
 */
package com.zensazo.android.common.media.record;

import android.support.annotation.NonNull;

import java.nio.ByteBuffer;

public class AACAudioEncoder implements AudioEncoder
{

    static
    {
        System.loadLibrary("audioenc");
    }

    public native boolean init(int sampleRate, int channels, int bitsPerSample, int bitRate);

    public native void release();

    public native int getInputBufferSize();

    public native int getMaxOutputBufferSize();

    public native int encodeBuffer(ByteBuffer inputBuffer, int inputSize, ByteBuffer outputBuffer, int maxOutputSize);

    @Override
    public void encodeBuffer(@NonNull ByteBuffer inputBuffer, @NonNull ByteBuffer outputBuffer)
    {
        outputBuffer.clear();
        // Everything up to the input's limit is encoded, with the output's full capacity as the
        // maximum. The returned int is then used directly as the encoded length.
        int outputSize = encodeBuffer(inputBuffer, inputBuffer.limit(), outputBuffer, outputBuffer.capacity());
        outputBuffer.position(0);
        outputBuffer.limit(outputSize);
    }
}
