/*
 * Defines the encoder contract the recorder relies on: initialize with the audio format, query the
 * input size and the maximum output size, encode one buffer into another, then release.
 */
package com.zensazo.android.common.media.record;

import android.support.annotation.NonNull;

import java.nio.ByteBuffer;

public interface AudioEncoder
{
    boolean init(int sampleRate, int channels, int bitsPerSample, int bitRate);

    void release();

    int getInputBufferSize();

    int getMaxOutputBufferSize();

    void encodeBuffer(@NonNull ByteBuffer inputBuffer, @NonNull ByteBuffer outputBuffer);
}
