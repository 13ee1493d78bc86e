/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding and carries the ciphertext
 * as Base64 text; key and IV arrive as strings and are turned into UTF-8 bytes on each call, with
 * a new Cipher each time.
 */
package com.bratelio.sticker.utils

import android.util.Base64
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object AESUtils {
    private const val ALGORITHM = "AES"
    private const val TRANSFORMATION = "AES/CBC/PKCS5Padding"

    /**
     * 解密
     */
    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    fun decrypt(encryptedData: String, key: String, iv: String): String {
        val cipher = Cipher.getInstance(TRANSFORMATION)
        // The key's UTF-8 byte length must be 16, 24 or 32, or init throws InvalidKeyException; a
        // 16-character ASCII key gives AES-128.
        val secretKey = SecretKeySpec(key.toByteArray(), ALGORITHM)
        // CBC needs a 16-byte IV; any other length makes init throw
        // InvalidAlgorithmParameterException.
        val ivSpec = IvParameterSpec(iv.toByteArray())

        cipher.init(Cipher.DECRYPT_MODE, secretKey, ivSpec)
        // A wrong key or IV, or altered data, usually ends in BadPaddingException here.
        val decryptedData = cipher.doFinal(Base64.decode(encryptedData, Base64.DEFAULT))
        return String(decryptedData)
    }

    /**
     * 加密
     */
    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    fun encrypt(data: String, key: String, iv: String): String {
        val cipher = Cipher.getInstance(TRANSFORMATION)
        val secretKey = SecretKeySpec(key.toByteArray(), ALGORITHM)
        val ivSpec = IvParameterSpec(iv.toByteArray())
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivSpec)
        val encryptedData = cipher.doFinal(data.toByteArray())
        // A 5-byte input pads to one 16-byte block, which is 24 Base64 characters; the DEFAULT
        // flag also adds a line break, and decrypt's DEFAULT decoding accepts it.
        return Base64.encodeToString(encryptedData, Base64.DEFAULT)
    }
}
