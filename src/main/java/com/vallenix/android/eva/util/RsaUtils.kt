/*
 * Encrypts strings with a fixed embedded RSA public key and returns Base64 text. The key is parsed
 * once, when the object is first used, and encrypt reuses it on each call with PKCS#1 padding from
 * the BC provider.
 */
package com.vallenix.android.eva.util

import com.zensazo.android.common.util.Base64Utils
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.Security
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

object RsaUtils {

    /**
     * Base64 text of an X.509 SubjectPublicKeyInfo encoding, the format X509EncodedKeySpec
     * expects.
     */
    private val PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDSovT1rrwzrGoMCFb6z8e+5lzVdAD5o8krGIwdfxrVE2OnMijUZdkQk7etPJvZ2JOVXghthAGUUJkDUE8n2ZMNFKPjMrQJI49ewVzqWOKOvgU6Iu60Sn0xpeietP1wWXBkszdV1WfNBJUo2hhPDnIPMGzzdfLW5rMu+tczeUriJQIDAQAB"

    private var publicKey: PublicKey? = null

    init {
        var keyFactory: KeyFactory? = null
        try {
            keyFactory = KeyFactory.getInstance("RSA")
        } catch (e: NoSuchAlgorithmException) {

        }

        val keyBytes = Base64Utils.decode(PUBLIC_KEY, Base64Utils.NO_WRAP)
        val x509KeySpec = X509EncodedKeySpec(keyBytes)
        try {
            publicKey = keyFactory?.generatePublic(x509KeySpec)
        } catch (e: InvalidKeySpecException) {

        }

    }

    fun encrypt(plain: String): String {
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1PADDING", Security.getProvider("BC"))
        cipher.init(Cipher.ENCRYPT_MODE, publicKey)
        // toByteArray encodes with UTF-8, Kotlin's default charset, and the ciphertext is then
        // Base64-encoded without line breaks.
        val result = cipher.doFinal(plain.toByteArray())
        return Base64Utils.encodeToString(result, Base64Utils.NO_WRAP)
    }
}
