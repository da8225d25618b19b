package com.vallenix.android.eva.portal

import android.graphics.ImageDecoder
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowImageDecoder
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.io.FileDescriptor
import java.io.FileInputStream
import java.io.InputStream

/**
 * Robolectric 4.18's image decoder has no form for the file-descriptor source of SDK 35 (which ImageView.setImageURI
 * uses for a file: uri) and gives null: this one reads the descriptor as a stream.
 */
@Implements(ImageDecoder::class, isInAndroidSdk = false)
class FdImageDecoderShadow : ShadowImageDecoder() {

    /** Leaves the descriptor open: closing it trips Robolectric's descriptor interceptor on Java 17 (java.io not open). */
    @Implementation
    protected fun close() {
    }

    companion object {
        @JvmStatic
        @Implementation
        fun nCreate(fd: FileDescriptor, length: Long, preferAnimation: Boolean, source: ImageDecoder.Source): ImageDecoder =
            ReflectionHelpers.callStaticMethod(ShadowImageDecoder::class.java, "ImageDecoder_nCreateInputStream",
                ClassParameter.from(InputStream::class.java, FileInputStream(fd)),
                ClassParameter.from(ByteArray::class.java, ByteArray(16 * 1024)),
                ClassParameter.from(ImageDecoder.Source::class.java, source))
    }
}

/**
 * Robolectric's InetAddresses.isNumericAddress takes any name that resolves (such as localhost) for an address; the OSS
 * SDK then treats the stand-in's endpoint as an address. A device answers true only for address literals.
 */
@Implements(android.net.InetAddresses::class)
class NumericAddressShadow {
    companion object {
        @JvmStatic
        @Implementation
        fun isNumericAddress(address: String): Boolean =
            address.matches(Regex("\\d{1,3}(\\.\\d{1,3}){3}")) || (address.contains(':') && address.matches(Regex("[0-9a-fA-F:.]+")))
    }
}
