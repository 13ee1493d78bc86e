/*
 * Wraps RSA key generation, Base64 conversion, and chunked RSA/ECB/PKCS1Padding encryption and
 * decryption. Keys travel as encoded byte arrays: create returns PKCS#8 private bytes and X.509
 * public bytes, encodeData expects X.509 public bytes and decodeData expects PKCS#8 private bytes.
 * The Int overloads load those key bytes from a raw resource first. Failures are caught and
 * printed, and the methods that return results give null or an empty string instead of throwing.
 */
package com.bratelio.sticker.superman.core

import android.text.TextUtils
import android.util.Base64
import com.calrolin.common.lang.ObjectStore
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

object SuperManRSAUtils {

    private const val KEY_LENGTH = 2048
    /**
     * A 2048-bit key gives 256-byte blocks; PKCS#1 v1.5 padding takes 11 bytes, which leaves 245
     * bytes of plaintext per encryption block, while each ciphertext block to decrypt is a full
     * 256 bytes.
     */
    private const val MAX_ENCRYPT_ENCODE_BLOCK = KEY_LENGTH / 8 - 11
    private const val MAX_ENCRYPT_DECODE_BLOCK = KEY_LENGTH / 8


    /**
     * 生成密钥对
     */
    fun create(): Pair<ByteArray, ByteArray>? {
        return try {
            val keyPairGen = KeyPairGenerator.getInstance("RSA")
            keyPairGen.initialize(KEY_LENGTH)
            val keyPair = keyPairGen.generateKeyPair()
            val privateKey = keyPair.private
            val publicKey = keyPair.public
            // PrivateKey.encoded is PKCS#8 and PublicKey.encoded is X.509, which match the key
            // specs that decodeData and encodeData rebuild.
            privateKey.encoded to publicKey.encoded
        } catch (e: Throwable) {
            e.printStackTrace()
            return null
        }
    }

    fun byte2Base64String(byteArray: ByteArray?): String {
        if (byteArray == null) return ""
        return try {
            // DEFAULT inserts line breaks into long output; trim removes only leading and trailing
            // whitespace, and Base64.decode with DEFAULT accepts the inner breaks when decoding.
            Base64.encodeToString(byteArray, Base64.DEFAULT)
                .trim()
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Writes a new pair to edit_private_key and edit_public_key in the app's files directory,
     * overwriting any existing files.
     */
    fun create2File() {
        try {
            val keyPairGen = KeyPairGenerator.getInstance("RSA")
            keyPairGen.initialize(KEY_LENGTH)
            val keyPair = keyPairGen.generateKeyPair()
            val privateKey = keyPair.private
            val publicKey = keyPair.public

            val privateOutputStream =
                FileOutputStream(File(ObjectStore.getContext().filesDir, "edit_private_key"))
            privateOutputStream.use { it.write(privateKey.encoded) }

            val publicOutputStream =
                FileOutputStream(File(ObjectStore.getContext().filesDir, "edit_public_key"))
            publicOutputStream.use { it.write(publicKey.encoded) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 解密1
     */
    fun decodeData(id: Int, data: ByteArray?): ByteArray? {
        return decodeData(openKey(id), data)
    }

    /**
     * 加密1
     */
    fun encodeData(id: Int, data: ByteArray?): ByteArray? {
        return encodeData(openKey(id), data)
    }

    /**
     * Used by the Int overloads; a missing resource is caught and gives null, so the byte-key
     * overload also returns null.
     */
    private fun openKey(keyRes: Int): ByteArray? {
        return try {
            val resources = ObjectStore.getContext().resources
            val inputStream = resources.openRawResource(keyRes)
            inputStream.use {
                // The buffer is sized from available() and filled with a single read.
                val data = ByteArray(it.available())
                it.read(data)
                data
            }
        } catch (t: Throwable) {
            t.printStackTrace()
            null
        }
    }

    fun string2Base64Byte(string: String): ByteArray? {
        // Empty input returns null without calling the decoder, and malformed Base64 is caught and
        // also gives null.
        if (TextUtils.isEmpty(string)) return null
        return try {
            Base64.decode(string, Base64.DEFAULT)
        } catch (ex: Exception) {
            ex.printStackTrace();
            null
        }
    }

    /**
     * 加密2
     */
    fun encodeData(key: ByteArray?, data: ByteArray?): ByteArray? {
        if (key == null || data == null) return null
        return try {
            val keySpec = X509EncodedKeySpec(key)
            val keyFactory = KeyFactory.getInstance("RSA")
            val publicKey = keyFactory.generatePublic(keySpec)
            val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
            cipher.init(Cipher.ENCRYPT_MODE, publicKey)
            val out = ByteArrayOutputStream()
            var offset = 0
            var cache: ByteArray
            var inputLength = data.size
            // Plaintext is split into 245-byte pieces that are encrypted one by one, so a 294-byte
            // input becomes pieces of 245 and 49 bytes; empty data skips the loop and returns an
            // empty array.
            while (inputLength > 0) {
                cache = if (inputLength > MAX_ENCRYPT_ENCODE_BLOCK) {
                    cipher.doFinal(data, offset, MAX_ENCRYPT_ENCODE_BLOCK)
                } else {
                    cipher.doFinal(data, offset, inputLength)
                }
                out.write(cache)
                offset += MAX_ENCRYPT_ENCODE_BLOCK
                inputLength = data.size - offset
            }
            out.close()
            out.toByteArray()
        } catch (t: Throwable) {
            t.printStackTrace()
            null
        }
    }

    /**
     * 解密2
     */
    fun decodeData(key: ByteArray?, data: ByteArray?): ByteArray? {
        if (key == null || data == null) return null
        return try {
            val keySpec = PKCS8EncodedKeySpec(key)
            val keyFactory = KeyFactory.getInstance("RSA")
            val privateKey = keyFactory.generatePrivate(keySpec)
            val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
            cipher.init(Cipher.DECRYPT_MODE, privateKey)
            val out = ByteArrayOutputStream()
            var offset = 0
            var cache: ByteArray
            var inputLength = data.size
            // Ciphertext is read in 256-byte blocks, so 512 bytes decrypt as two blocks whose
            // plaintexts are joined; a wrong key or bad padding makes doFinal throw, and the
            // method returns null.
            while (inputLength > 0) {
                cache = if (inputLength > MAX_ENCRYPT_DECODE_BLOCK) {
                    cipher.doFinal(data, offset, MAX_ENCRYPT_DECODE_BLOCK)
                } else {
                    cipher.doFinal(data, offset, inputLength)
                }
                out.write(cache)
                offset += MAX_ENCRYPT_DECODE_BLOCK
                inputLength = data.size - offset
            }
            out.close()
            out.toByteArray()
        } catch (t: Throwable) {
            t.printStackTrace()
            null
        }
    }
}
