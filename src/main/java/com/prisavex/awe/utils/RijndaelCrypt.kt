/*
 * Encrypts and decrypts with AES in CBC mode with PKCS7 padding, and carries ciphertext as Base64
 * text. The default key and IV come from native functions in the "keys" library, which is loaded
 * when the object is first used. Each call that uses the defaults Base64-decodes them again. The
 * string wrappers convert text as UTF-8 and catch cipher exceptions, returning null or an empty
 * string instead of throwing.
 */
package com.prisavex.awe.utils

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object RijndaelCrypt {
    private const val DIGEST = "MD5"
    private const val TRANSFORMATION = "AES/CBC/PKCS7Padding"
    private const val ALGORITHM = "AES"
    const val TAG = "RijndaelCrypt"

    val encrypt_Key: String
        get() = getEncryptKey()

    val encrypt_IV: String
        get() = getEncryptIV()

    init {
        // Must load before getEncryptIV or getEncryptKey is called; the object initializer ensures
        // this.
        System.loadLibrary("keys")
    }

    external fun getEncryptIV(): String

    external fun getEncryptKey(): String

    fun encryptAES(text: String?): String? {
        var value: String?
        try {
            val bytes = text?.toByteArray()
            // A null text reaches Base64.encodeToString as a null array, and the resulting
            // exception is caught, so the result is null. Base64.DEFAULT breaks the output into
            // lines of 76 characters.
            value = Base64.encodeToString(encryptAES(bytes), Base64.DEFAULT)
        } catch (e: Exception) {
            e.printStackTrace()
            value = null
        }

        return value
    }

    fun decryptAES(encodedString: String?): String {
        var value = ""
        try {
            // Invalid Base64 throws here; the exception is caught, and the result is an empty
            // string.
            val bytes = Base64.decode(encodedString, Base64.DEFAULT)
            val decrypted=decryptAES(bytes)

            //return empty string if null
            decrypted?.let {
                value = String(decrypted)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return value
    }

    fun encryptAES(
        textBytes: ByteArray?,
        keyBytes: ByteArray? = Base64.decode(encrypt_Key, Base64.DEFAULT),
        ivBytes: ByteArray? = Base64.decode(encrypt_IV, Base64.DEFAULT)
    ): ByteArray? {
        var code: ByteArray? = null

        try {
            // AES needs a 16-byte IV and a 16-, 24- or 32-byte key; otherwise init throws, and the
            // method returns null.
            val ivSpec = IvParameterSpec(ivBytes)
            val newKey = SecretKeySpec(keyBytes, ALGORITHM)
            val cipher = Cipher.getInstance(TRANSFORMATION)
            cipher.init(Cipher.ENCRYPT_MODE, newKey, ivSpec)
            code = cipher.doFinal(textBytes)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return code
    }

    fun decryptAES(
        textBytes: ByteArray?,
        keyBytes: ByteArray? = Base64.decode(encrypt_Key, Base64.DEFAULT),
        ivBytes: ByteArray? = Base64.decode(encrypt_IV, Base64.DEFAULT)
    ): ByteArray? {
        var code: ByteArray? = null

        try {
            val ivSpec = IvParameterSpec(ivBytes)
            val newKey = SecretKeySpec(keyBytes, ALGORITHM)
            val cipher = Cipher.getInstance(TRANSFORMATION)
            cipher.init(Cipher.DECRYPT_MODE, newKey, ivSpec)
            code = cipher.doFinal(textBytes)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return code
    }

    /**
     * Here the key and IV strings are used as raw UTF-8 bytes, not Base64-decoded; a 16-character
     * ASCII key therefore gives an AES-128 key.
     */
    fun decryptAES(encryptedText: String?, key: String, iv: String): String =
        try {
            val encryptBytes = Base64.decode(encryptedText, Base64.DEFAULT)
            val keyBytes = key.toByteArray()
            val ivBytes = iv.toByteArray()
            val code = decryptAES(encryptBytes, keyBytes, ivBytes)
            if (code != null) String(code) else ""
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }

    /**
     * Decrypts the receiver with CAPTCHA_CODE_KEY and CAPTCHA_CODE_IV through the overload above,
     * so both are taken as raw bytes.
     */
    fun String.decryptAESCaptchaCode(): String = decryptAES(this, CAPTCHA_CODE_KEY, CAPTCHA_CODE_IV)

}
