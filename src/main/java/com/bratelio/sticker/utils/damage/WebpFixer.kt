/*
 * Detects and repairs WebP sticker files whose EXIF chunk does not hold the expected sticker
 * metadata. repairSticker filters the file by extension and name, then checkWebpValid uses
 * getWebpExif to walk the RIFF chunks and check the EXIF payload's fixed prefix and JSON body. For
 * a file that fails, fixWebp calls removeExif, which rebuilds the file without the EXIF chunk and
 * overwrites the original. readInt and writeInt read and write the little-endian 32-bit integers
 * of the RIFF format, and the object holds no state between calls.
 */
package com.bratelio.sticker.utils.damage

import com.calrolin.common.appertizers.Logger
import com.bratelio.sticker.utils.FileUtils
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import java.io.EOFException
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.min

/**
 * Stateless singleton; every helper works only on the File passed in.
 */
@Deprecated("请使用 : WebpStickerFixer")
object WebpFixer {

    private const val TAG = "WebpFixer"

    private const val WEBP_CHUNK_SIZE_BYTE_LENGTH = 4
    private const val WEBP_CHUNK_TYPE_BYTE_LENGTH = 4
    private const val STICKER_EXIF_PREFIX_LENGTH = 22
    private val WEBP_SIGNATURE_RIFF = "RIFF".toByteArray()
    private val WEBP_SIGNATURE_WEBP = "WEBP".toByteArray()
    private val WEBP_CHUNK_TYPE_VP8X = "VP8X".toByteArray()
    private val WEBP_CHUNK_TYPE_EXIF = "EXIF".toByteArray()

    /**
     * Renders each byte as two lowercase hex digits; used only to name a chunk type in an error
     * message.
     */
    private fun byteArrayToHexString(bytes: ByteArray): String = buildString(bytes.size * 2) {
        for (aByte in bytes) {
            append(String.format("%02x", aByte))
        }
    }

    /**
     * Returns true when the file has no EXIF chunk, and false if parsing throws. It also returns
     * false when the EXIF payload is 22 bytes or shorter, when its prefix differs, or when its
     * remainder is not a JSON object.
     */
    private fun checkWebpValid(file: File): Boolean {
        var result = false
        try {
            val exif = getWebpExif(file) ?: return true
            // offset is where the EXIF payload starts, so this is the count of bytes after it. One
            // trailing padding byte is allowed, e.g. length 1000, offset 900, payload 99 leaves 1
            // and passes.
            if (file.length() - (exif.offset + exif.payload.size) > 1) {
                return false
            }
            if (exif.payload.size > STICKER_EXIF_PREFIX_LENGTH) {
                // Expected TIFF header of a sticker EXIF block; the JSON length is patched in at offset 14
                val expectedPrefix = byteArrayOf(
                    0x49, 0x49, 0x2A, 0x00, 0x08,
                    0x00, 0x00, 0x00, 0x01, 0x00,
                    0x41, 0x57, 0x07, 0x00, 0x00,
                    0x00, 0x00, 0x00, 0x16, 0x00,
                    0x00, 0x00
                )
                // Writes the JSON length little-endian into bytes 14 to 17 of the expected prefix,
                // e.g. a 122-byte payload puts 100 there.
                ByteBuffer.wrap(expectedPrefix).order(ByteOrder.LITTLE_ENDIAN).putInt(14, exif.payload.size - STICKER_EXIF_PREFIX_LENGTH)

                if (exif.payload.copyOfRange(0, STICKER_EXIF_PREFIX_LENGTH)
                        .contentEquals(expectedPrefix)) {
                    val rest = exif.payload.copyOfRange(STICKER_EXIF_PREFIX_LENGTH, exif.payload.size)
                    val json = String(rest, Charsets.UTF_8)
                    result = isJson(json)
                }
            }
        } catch (e: Exception) {
            // ignore
        }
        return result
    }

    /**
     * Each read must return exactly the requested count. Any shorter read, including end of
     * stream, throws IOException.
     */
    private fun copy(input: InputStream, output: OutputStream, byteCount: Int) {
        val buffer = ByteArray(8192)
        var leftByteCount = byteCount

        while (leftByteCount > 0) {
            val bytesToRead = min(leftByteCount, buffer.size)
            val readByteCount = input.read(buffer, 0, bytesToRead)
            if (readByteCount == bytesToRead) {
                leftByteCount -= readByteCount
                output.write(buffer, 0, readByteCount)
            } else {
                throw IOException("Failed to copy the given amount of bytes from the input stream to the output stream.")
            }
        }
    }

    /**
     * Checks the file again before removing EXIF, so a file that already passes is left untouched.
     */
    private fun fixWebp(file: File) {
        if (!checkWebpValid(file)) {
            removeExif(file)
        }
    }

    /**
     * Returns the first EXIF chunk's payload and the file position where it begins, or null when
     * the chunks end exactly at the size declared in the RIFF header.
     */
    @Throws(IOException::class)
    private fun getWebpExif(file: File): Exif? {
        FileInputStream(file).use {
            skip(it, WEBP_SIGNATURE_RIFF.size)
            // The RIFF size field excludes the 8 bytes of "RIFF" and the size itself, so adding
            // them gives the total file length.
            val filesize: Int = readInt(it) + WEBP_CHUNK_TYPE_BYTE_LENGTH + WEBP_CHUNK_SIZE_BYTE_LENGTH
            skip(it, WEBP_SIGNATURE_WEBP.size)
            // Chunks start after "RIFF", the size field and "WEBP", at byte 12.
            val filepos = WEBP_SIGNATURE_RIFF.size + WEBP_CHUNK_SIZE_BYTE_LENGTH + WEBP_SIGNATURE_WEBP.size

            try {
                var chunkType: ByteArray
                var chunkLen: Int
                var filepos2 = filepos
                // Reads one chunk header per pass. The loop ends as soon as the type is EXIF,
                // leaving filepos2 at the start of its payload.
                while (run {
                        chunkType = ByteArray(WEBP_CHUNK_TYPE_BYTE_LENGTH)
                        val readLen = it.read(chunkType)
                        if (readLen != WEBP_CHUNK_TYPE_BYTE_LENGTH) {
                            throw IOException("Encountered invalid length while parsing Webp chunk type")
                        }
                        filepos2 += WEBP_CHUNK_TYPE_BYTE_LENGTH
                        chunkLen = readInt(it)
                        filepos2 += WEBP_CHUNK_SIZE_BYTE_LENGTH
                        !chunkType.contentEquals(WEBP_CHUNK_TYPE_EXIF)
                    }
                ) {
                    // RIFF chunks are padded to an even length, so the skipped span includes the
                    // padding byte.
                    if (chunkLen % 2 == 1) {
                        chunkLen++
                    }
                    filepos2 += chunkLen
                    if (filepos2 == filesize) {
                        return null
                    } else if (filepos2 > filesize) {
                        throw IOException("Encountered Webp file with invalid chunk size")
                    }
                    skip(it, chunkLen)
                }
                // Reads the EXIF payload at its unpadded length.
                val payload = ByteArray(chunkLen)
                val readLen = it.read(payload)
                if (readLen != chunkLen) {
                    throw IOException("Failed to read given length for given Webp chunk type: " + byteArrayToHexString(chunkType))
                } else {
                    return Exif(payload, filepos2)
                }
            } catch (e: EOFException) {
                throw IOException("Encountered corrupt Webp file.")
            }
        }
    }

    @Throws(EOFException::class, IOException::class)
    private fun readInt(stream: InputStream): Int {
        val byte0 = stream.read()
        val byte1 = stream.read()
        val byte2 = stream.read()
        val byte3 = stream.read()

        // stream.read() returns -1 at end of stream, so OR-ing the four results is negative if any
        // byte was missing. For example, bytes 10 00 00 00 give 16.
        return if ((byte0 or byte1 or byte2 or byte3) < 0) {
            throw EOFException()
        } else {
            (byte3 shl 24) + (byte2 shl 16) + (byte1 shl 8) + byte0
        }
    }

    /**
     * Keeps the header and the leading VP8X chunk, then copies everything up to the EXIF chunk
     * header. It drops the EXIF chunk and all bytes after it, and does nothing if there is no EXIF
     * chunk.
     */
    private fun removeExif(file: File) {
        val exif = getWebpExif(file) ?: return
        val fileFixed = File.createTempFile("temp", "tmp")
        try {
        FileInputStream(file).use {input ->
            FileOutputStream(fileFixed).use {output ->
                input.skip((WEBP_SIGNATURE_RIFF.size + WEBP_CHUNK_SIZE_BYTE_LENGTH + WEBP_SIGNATURE_WEBP.size).toLong())
                input.skip(WEBP_CHUNK_TYPE_BYTE_LENGTH.toLong())
                val vp8xSize = readInt(input)
                val vp8xPayload: ByteArray = if (vp8xSize % 2 == 1) {
                    ByteArray(vp8xSize + 1)
                } else {
                    ByteArray(vp8xSize)
                }
                input.read(vp8xPayload)
                // Clears bit value 8 in the VP8X flags byte, the WebP flag that marks EXIF
                // metadata as present.
                vp8xPayload[0] = (vp8xPayload[0].toInt() and 8.inv().toByte().toInt()).toByte()
                val pos = WEBP_SIGNATURE_RIFF.size + WEBP_CHUNK_SIZE_BYTE_LENGTH + WEBP_SIGNATURE_WEBP.size + WEBP_CHUNK_TYPE_BYTE_LENGTH + WEBP_CHUNK_SIZE_BYTE_LENGTH + vp8xSize
                val vp8x = ByteArrayOutputStream()
                vp8x.write(WEBP_CHUNK_TYPE_VP8X)
                writeInt(vp8x, vp8xSize)
                vp8x.write(vp8xPayload)
                // Copies the bytes between the VP8X chunk and the EXIF header. For example, VP8X
                // size 10 gives pos 30, and a payload offset of 500 copies 500 - 30 - 8 = 462
                // bytes.
                copy(input, vp8x, exif.offset - pos - WEBP_CHUNK_TYPE_BYTE_LENGTH - WEBP_CHUNK_SIZE_BYTE_LENGTH)
                output.write(WEBP_SIGNATURE_RIFF)
                // The RIFF size counts "WEBP" plus every chunk buffered in vp8x.
                writeInt(output, WEBP_SIGNATURE_WEBP.size + vp8x.size())
                output.write(WEBP_SIGNATURE_WEBP)
                vp8x.writeTo(output)
            }
        }
        // The output is written to a temp file first, and the original is replaced only after both
        // streams close. The finally block removes the temp file whether or not this succeeds.
        fileFixed.copyTo(file, true)
        } finally {
            fileFixed.delete()
        }
    }

    @JvmStatic
    @Deprecated("请使用 : WebpStickerFixer")
    fun repairSticker(webp: File) {
        try {
            val fileExt = FileUtils.getExtension(webp)
            if (!"webp".equals(fileExt, ignoreCase = true)) {
                return
            }
            val fileName = webp.name
            // Skips files whose name contains "empty" without validating them.
            if (fileName.contains("empty")) {
                return
            }
            if (checkWebpValid(webp)) {
                return
            }

            // The file is reported as damaged before the repair runs, so it is reported even if
            // the repair fails.
            DamageStickerReporter.addDamageSticker(fileName)
            try {
                fixWebp(webp)
                Logger.d(TAG, "repairSticker. Sticker repaired successfully: ${webp.name}")
            } catch (e: java.lang.Exception) {
                Logger.w(TAG, "repairSticker. Failed to repair sticker: ${webp.name}", e)
            }
        } catch (e: java.lang.Exception) {
            Logger.w(TAG, "repairSticker. Unknown error encountered while repairing sticker: ${webp.name}", e)
        }
    }

    /**
     * The count that stream.skip returns is ignored by every caller.
     */
    @Throws(IOException::class)
    private fun skip(stream: InputStream, bytesToSkip: Int): Long {
        return stream.skip(bytesToSkip.toLong())
    }

    @Throws(IOException::class)
    private fun writeInt(output: OutputStream, value: Int) {
        output.write(value ushr 0 and 0xFF)
        output.write(value ushr 8 and 0xFF)
        output.write(value ushr 16 and 0xFF)
        output.write(value ushr 24 and 0xFF)
    }

    /**
     * True only when the text parses as a JSON object; a JSON array or a bare value fails.
     */
    private fun isJson(json: String) = kotlin.runCatching {
        JSONObject(json)
    }.isSuccess

    /**
     * offset is the file position of the first payload byte.
     */
    data class Exif(val payload: ByteArray, val offset: Int)
}
