/* Stand-in for the native library "audioenc" that AACAudioEncoder (common/media/record) loads: its native methods
 * over Debian's VisualOn AAC encoder (libvo-aacenc). Each call takes one frame of 16-bit PCM (1024 samples a
 * channel) from the start of a direct buffer and writes one AAC frame with its ADTS header to the start of the
 * other. The Java class holds no handle, so there is one encoder at a time: init releases the one before. */
#include <jni.h>
#include <vo-aacenc/voAAC.h>
#include <vo-aacenc/cmnMemory.h>

#define METHOD(name) Java_com_zensazo_android_common_media_record_AACAudioEncoder_##name

static VO_AUDIO_CODECAPI api;
static VO_MEM_OPERATOR mem = {cmnMemAlloc, cmnMemFree, cmnMemSet, cmnMemCopy, cmnMemCheck, cmnMemCompare, cmnMemMove};
static VO_HANDLE encoder;
static int input_size, max_output_size;

JNIEXPORT void JNICALL METHOD(release)(JNIEnv *env, jobject self)
{
    if (encoder) {
        api.Uninit(encoder);
        encoder = NULL;
    }
}

JNIEXPORT jboolean JNICALL METHOD(init)(JNIEnv *env, jobject self, jint sampleRate, jint channels,
                                        jint bitsPerSample, jint bitRate)
{
    VO_CODEC_INIT_USERDATA user = {VO_IMF_USERMEMOPERATOR, &mem};
    AACENC_PARAM param = {sampleRate, bitRate, channels, 1};
    METHOD(release)(env, self);
    if (bitsPerSample != 16 || voGetAACEncAPI(&api) != VO_ERR_NONE
            || api.Init(&encoder, VO_AUDIO_CodingAAC, &user) != VO_ERR_NONE) {
        encoder = NULL;
        return JNI_FALSE;
    }
    if (api.SetParam(encoder, VO_PID_AAC_ENCPARAM, &param) != VO_ERR_NONE) {
        METHOD(release)(env, self);
        return JNI_FALSE;
    }
    input_size = 1024 * channels * 2;
    /* an AAC frame holds at most 6144 bits a channel; the ADTS header adds 7 bytes */
    max_output_size = 6144 / 8 * channels + 7;
    return JNI_TRUE;
}

JNIEXPORT jint JNICALL METHOD(getInputBufferSize)(JNIEnv *env, jobject self)
{
    return input_size;
}

JNIEXPORT jint JNICALL METHOD(getMaxOutputBufferSize)(JNIEnv *env, jobject self)
{
    return max_output_size;
}

/* Returns the frame's size, or 0 while the encoder still waits for more input. */
JNIEXPORT jint JNICALL METHOD(encodeBuffer)(JNIEnv *env, jobject self, jobject input, jint inputSize,
                                            jobject output, jint maxOutputSize)
{
    VO_CODECBUFFER in = {(*env)->GetDirectBufferAddress(env, input), inputSize, 0};
    VO_CODECBUFFER out = {(*env)->GetDirectBufferAddress(env, output), maxOutputSize, 0};
    VO_AUDIO_OUTPUTINFO info = {{0}};
    VO_U32 result = VO_ERR_NONE;
    if (!encoder || api.SetInputData(encoder, &in) != VO_ERR_NONE
            || ((result = api.GetOutputData(encoder, &out, &info)) != VO_ERR_NONE
                && result != VO_ERR_INPUT_BUFFER_SMALL)) {
        (*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/IllegalStateException"), "AAC encoding failed");
        return 0;
    }
    return result == VO_ERR_NONE ? (jint) out.Length : 0;
}
