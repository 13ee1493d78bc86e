/*
 * Repairs damaged WebP sticker files in place on disk. tryFixStickerIfNeeded is the entry point:
 * it filters by extension and name, then cuts off bytes past the length declared in the RIFF
 * header, then removes an EXIF chunk that is not last or lacks the expected 22-byte header
 * followed by JSON. Each step that reports success is passed to DamageStickerReporter by file
 * name. The EXIF steps reparse the file with getWebpExif whenever they need the chunk, so they see
 * the file as the truncation left it. All multi-byte integers are little-endian, as RIFF requires.
 */
package com.bratelio.sticker.utils.damage

import com.calrolin.common.appertizers.Logger
import com.bratelio.sticker.project.ProjectPackageName
import com.bratelio.sticker.utils.FileUtils
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import java.io.EOFException
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder

object WebpStickerFixer {
    private const val TAG = "WebpStickerFixer"

    /**
     * Length of the fixed header expected at the start of a sticker EXIF payload; the JSON text
     * follows it, and the value also appears as a byte inside that header.
     */
    private const val STICKER_EXIF_PREFIX_LENGTH = 22

    private val WEBP_SIGNATURE_RIFF = "RIFF".toByteArray()  // 52 49 46 46
    private val WEBP_SIGNATURE_WEBP = "WEBP".toByteArray()  // 57 45 42 50
    private val WEBP_CHUNK_TYPE_VP8X = "VP8X".toByteArray() // 56 50 38 58
    private val WEBP_CHUNK_TYPE_EXIF = "EXIF".toByteArray() // 45 58 49 46

    /**
     * Every RIFF chunk header is a 4-byte type followed by a 4-byte little-endian size, so a
     * chunk's payload starts 8 bytes after its header.
     */
    private const val WEBP_CHUNK_SIZE_BYTE_LENGTH = 4
    private const val WEBP_CHUNK_TYPE_BYTE_LENGTH = 4


    @JvmStatic
    fun useNewFix(): Boolean {
        return ProjectPackageName.isMaker() || ProjectPackageName.isAnim()
    }
    
    /**
     * Returns true if either repair step reported success; exceptions are swallowed and yield the
     * result gathered so far. Files whose name contains "empty" are never touched.
     */
    @JvmStatic
    fun tryFixStickerIfNeeded(webp: File): Boolean {
        var fixed = false
        try {
            val extension = FileUtils.getExtension(webp)
            if (!"webp".equals(extension, true)) {
                return false
            }
            val name = webp.name
            if (name.contains("empty")){
                return false
            }
            // Runs first so the EXIF check below sees a file already cut to its declared RIFF
            // length.
            if (tryFixWebpChunkSize(webp)) {
                try {
                    // If this report throws, the method returns true at once and the EXIF check is
                    // skipped.
                    DamageStickerReporter.addDamageSticker(webp.name)
                    fixed = true
                } catch (e: Exception) {
                    // the file was already fixed, so a failed report still counts as fixed
                    return true
                }
            }
            // Reached even after a size fix, so the same name can be reported twice.
            if (tryFixWebpExif(webp)) {
                try {
                    DamageStickerReporter.addDamageSticker(webp.name)
                } catch (e: Exception) {
                }
                return true
            }
        } catch (e: Exception) {
        }
        // Only the size fix sets this, so false means neither step succeeded or an exception came
        // before any success.
        return fixed
    }

    /**
     * Removes the EXIF chunk only when one exists and fails checkWebpExifValid; no EXIF or a valid
     * one yields false and leaves the file alone.
     */
    @JvmStatic
    private fun tryFixWebpExif(webp: File): Boolean {
        val exif = getWebpExif(webp)
        if (exif == null) return false
        if (!checkWebpExifValid(webp)) {
            removeExif(webp)
            return true
        }
        return false
    }

    /**
     * Valid means no EXIF at all, or an EXIF chunk that ends the file and whose payload is the
     * 22-byte header followed by a JSON object. Any exception counts as invalid, so the caller
     * removes the chunk.
     */
    @JvmStatic
    private fun checkWebpExifValid(webp: File): Boolean {
        try {
            val exif = getWebpExif(webp) ?: return true
            // Example: a 600-byte file with 99 payload bytes at offset 500 leaves 1 byte, allowed
            // as the pad after an odd chunk; any later chunk leaves more and fails.
            val remainBytes = webp.length() - (exif.offset + exif.payload.size)
            if (remainBytes > 1L){
                return false
            }

            // 检查贴纸 EXIF 前缀，并校验其后的 JSON 内容
            if (exif.payload.size > STICKER_EXIF_PREFIX_LENGTH) {
                // Expected header; bytes 14 to 17 are filled below with the JSON length, so the
                // header must describe exactly the bytes that follow it.
                val prefix =
                    byteArrayOf(
                        0x49,
                        0x49,
                        0x2A,
                        0x00,
                        0x08,
                        0x00,
                        0x00,
                        0x00,
                        0x01,
                        0x00,
                        0x41,
                        0x57,
                        0x07,
                        0x00,
                        0x00,
                        0x00,
                        0x00,
                        0x00,
                        STICKER_EXIF_PREFIX_LENGTH.toByte(),
                        0x00,
                        0x00,
                        0x00
                    )
                // ByteBuffer.wrap shares the array, so putInt below writes into prefix itself,
                // which is what gets compared.
                val lsbPrefix = ByteBuffer.wrap(prefix)
                // Example: a 122-byte payload gives a length of 100, written as 100, 0, 0, 0 at
                // index 14.
                lsbPrefix.order(ByteOrder.LITTLE_ENDIAN)
                // fix lsb exif info
                lsbPrefix.putInt(14, exif.payload.size - STICKER_EXIF_PREFIX_LENGTH)

                //get prefix from payload
                val realPrefix = exif.payload.copyOfRange(0, STICKER_EXIF_PREFIX_LENGTH)
                // A header differing in any byte, including a length that does not match the
                // payload, falls through to false.
                if (realPrefix.contentEquals(prefix)) {
                    // check json value
                    val realJsonBytes =
                        exif.payload.copyOfRange(STICKER_EXIF_PREFIX_LENGTH, exif.payload.size)
                    // Kotlin's String(ByteArray) decodes as UTF-8.
                    val realJsonStr = String(realJsonBytes)
                    return realJsonStr.isJson()
                }
            }
            // Reached when the payload is 22 bytes or shorter or its header does not match.
            return false

        } catch (e: Exception) {
            return false
        }
    }

    /**
     * Only a JSON object passes; a top-level array or bare value makes the JSONObject constructor
     * throw.
     */
    private fun String.isJson(): Boolean {
        return runCatching { JSONObject(this) }.isSuccess
    }

    /**
     * Two lowercase hex digits per byte, used only in an error message.
     */
    private fun byteArrayToHexString(bytes: ByteArray): String {
        val sb = StringBuilder(bytes.size * 2)
        for (b in bytes) sb.append(String.format("%02x", b))
        return sb.toString()
    }

    /**
     * Low byte first, matching readInt. Example: 484 is written as 0xE4, 0x01, 0x00, 0x00.
     */
    private fun writeInt(output: OutputStream, value: Int) {
        output.write(value shr 0 and 0xff)
        output.write(value shr 8 and 0xff)
        output.write(value shr 16 and 0xff)
        output.write(value shr 24 and 0xff)
    }

    /**
     * Rebuilds the file as the RIFF header, the first chunk written back as VP8X with its EXIF
     * flag cleared, then the chunks between it and the EXIF chunk; everything from the EXIF chunk
     * header onward is dropped. The first chunk's type is skipped, not checked.
     */
    private fun removeExif(webp: File) {
        val exif = getWebpExif(webp) ?: return
        val tmpFile = File.createTempFile("temp", "tmp")
        try {

            webp.inputStream().use { inputStream ->
                tmpFile.outputStream().use { outputStream ->
                    // 跳过RIFF和WEBP信息
                    inputStream.skip(WEBP_SIGNATURE_RIFF.size + WEBP_CHUNK_SIZE_BYTE_LENGTH.toLong() + WEBP_SIGNATURE_WEBP.size.toLong())

                    // 跳过VP8X chunk type
                    inputStream.skip(WEBP_CHUNK_TYPE_BYTE_LENGTH.toLong())

                    // 获取并处理VP8X chunk size
                    val vp8xChunkSize = inputStream.readInt()
                    // Rejects a negative size or one larger than the file before it sizes the
                    // buffer.
                    if (vp8xChunkSize < 0 || vp8xChunkSize.toLong() + 1 > webp.length()) {
                        throw IOException("Encountered Webp file with invalid chunk size")
                    }
                    // The pad byte of an odd-sized chunk is read into the array and written out,
                    // while the size written back stays unpadded.
                    val adjustedVp8xChunkSize =
                        if (vp8xChunkSize % 2 == 1) vp8xChunkSize + 1 else vp8xChunkSize
                    val vp8xChunkData = ByteArray(adjustedVp8xChunkSize)
                    inputStream.read(vp8xChunkData)

                    // 更新VP8X标志，去除EXIF标志
                    vp8xChunkData[0] = (vp8xChunkData[0].toInt() and 0x08.inv()).toByte()

                    // 从RIFF到VP8X块末尾的字节
                    val startPosition =
                        WEBP_SIGNATURE_RIFF.size + WEBP_CHUNK_SIZE_BYTE_LENGTH.toLong() + WEBP_SIGNATURE_WEBP.size.toLong() + WEBP_CHUNK_TYPE_BYTE_LENGTH + WEBP_CHUNK_SIZE_BYTE_LENGTH + vp8xChunkSize

                    // Everything after "WEBP" is buffered first because the RIFF size written
                    // below depends on its length.
                    val tempOutputStream = ByteArrayOutputStream()
                    tempOutputStream.write(WEBP_CHUNK_TYPE_VP8X)
                    writeInt(tempOutputStream, vp8xChunkSize)  // 使用实际chunk size
                    tempOutputStream.write(vp8xChunkData)
                    // EXIF chunk type=4, EXIF chunk size=4
                    val endPosition =
                        startPosition + exif.offset - startPosition - WEBP_CHUNK_TYPE_BYTE_LENGTH - WEBP_CHUNK_SIZE_BYTE_LENGTH
                    // endPosition reduces to exif.offset minus 8, the start of the EXIF chunk
                    // header. Example: VP8X size 10 and payload offset 500 give 30 and 492, so 462
                    // bytes are copied.
                    inputStream.copy(tempOutputStream, (endPosition - startPosition).toInt())
                    tempOutputStream.close()

                    // 写入裁切后的头部信息
                    outputStream.write(WEBP_SIGNATURE_RIFF)
                    // The RIFF size counts "WEBP" plus all chunks. Example: 4 + 4 + 10 + 462 = 480
                    // buffered bytes give 484, for a 492-byte file.
                    writeInt(outputStream, tempOutputStream.size() + WEBP_SIGNATURE_WEBP.size)
                    outputStream.write(WEBP_SIGNATURE_WEBP)

                    // 写入实际数据
                    tempOutputStream.writeTo(outputStream)
                }
            }
            // The original is overwritten only after the whole rebuild succeeded; an earlier
            // exception leaves it unchanged, and the temp file is deleted either way.
            tmpFile.copyTo(webp, overwrite = true)
        } finally {
            tmpFile.delete()
        }
    }

    /**
     * Copies exactly length bytes into the parameter named from, in blocks of up to 8192. Any read
     * returning fewer bytes than requested throws IOException, even a short read before the end.
     */
    private fun InputStream.copy(from: OutputStream, length: Int) {
        val BUFFER_SIZE = 8192
        val buf = ByteArray(BUFFER_SIZE)
        var len = length
        while (len > 0) {
            val read = read(buf, 0, BUFFER_SIZE.coerceAtMost(len))
            if (read != BUFFER_SIZE.coerceAtMost(len))
                throw IOException("Failed to copy the given amount of bytes from the input stream to the output stream.")
            len -= read
            from.write(buf, 0, read)
        }
    }

    /**
     * Compares the file length with 8 plus the RIFF header size. Equal returns false; any mismatch
     * returns true, but only a longer file is changed. Example: header size 1000 needs 1008 bytes,
     * so a 1020-byte file is cut to 1008.
     */
    private fun tryFixWebpChunkSize(webp: File): Boolean {
        webp.inputStream().use { inputStream ->
            inputStream.skip(WEBP_SIGNATURE_RIFF.size.toLong())
            val fileSizeFromRiff = ByteArray(WEBP_CHUNK_SIZE_BYTE_LENGTH)
            inputStream.read(fileSizeFromRiff)
            val originFileSize =
                ByteBuffer.wrap(fileSizeFromRiff).order(ByteOrder.LITTLE_ENDIAN).int
            val neededFileSize = WEBP_SIGNATURE_RIFF.size + originFileSize.toLong() + WEBP_CHUNK_SIZE_BYTE_LENGTH
            val truncSize = neededFileSize
            val fileSize = webp.length()
            if (fileSize == truncSize) return false // no need to fix
            Logger.d(TAG, "tryFixWebpChunkSize : need to fix name = ${webp.name} fileLength = $fileSize")
            if (fileSize > truncSize) {
                // truncate the file extra part
                RandomAccessFile(webp, "rw").use { randomAccessFile ->
                    randomAccessFile.seek(WEBP_SIGNATURE_RIFF.size.toLong())
                    val buf = ByteBuffer.allocate(WEBP_CHUNK_SIZE_BYTE_LENGTH).order(ByteOrder.LITTLE_ENDIAN)
                    // Equals originFileSize, so the header keeps its value and only the length
                    // changes.
                    val trueChunkSize = (neededFileSize - (WEBP_SIGNATURE_RIFF.size + WEBP_CHUNK_SIZE_BYTE_LENGTH)).toInt()
                    buf.putInt(trueChunkSize)
                    randomAccessFile.write(buf.array())
                    //set file length
                    randomAccessFile.setLength(truncSize)
                }
                Logger.d(TAG, "tryFixWebpChunkSize : after fix fileLength = ${webp.length()} ")
            }
        }
        return true
    }

    /**
     * offset is the file position of the first payload byte, just past the 8-byte chunk header.
     */
    data class Exif(val payload: ByteArray, val offset: Int)

    private fun skip(inputStream: InputStream, size: Int): Long = inputStream.skip(size.toLong())

    /**
     * Walks chunk headers after "RIFF????WEBP" and returns the first EXIF chunk, or null when the
     * walk reaches the declared RIFF end without one. Parse errors and short reads also give null,
     * so callers cannot tell a missing chunk from a damaged file.
     */
    private fun getWebpExif(webp: File): Exif? {
        return try {
            webp.inputStream().use { inputStream ->
                // we start by looking for exif bytes in the form of "RIFF????WEBP", where ???? represents a 4-byte chunk size (little-endian)
                skip(inputStream, WEBP_SIGNATURE_RIFF.size)

                // The file offset where RIFF data ends, compared against pos below.
                val totalRiffChunkSize =
                    inputStream.readInt() + WEBP_CHUNK_SIZE_BYTE_LENGTH + WEBP_CHUNK_TYPE_BYTE_LENGTH
                skip(inputStream, WEBP_SIGNATURE_WEBP.size)

                // File offset of the next chunk header, starting at 12.
                var pos =
                    WEBP_SIGNATURE_RIFF.size + WEBP_CHUNK_SIZE_BYTE_LENGTH + WEBP_SIGNATURE_WEBP.size

                try {
                    while (true) {
                        val chunkTypeBytes = ByteArray(WEBP_CHUNK_TYPE_BYTE_LENGTH)
                        if (inputStream.read(chunkTypeBytes) != WEBP_CHUNK_TYPE_BYTE_LENGTH) {
                            throw IOException("Encountered invalid length while parsing Webp chunk type")
                        }

                        val chunkSize = inputStream.readInt()
                        // Offset of this chunk's payload. Example: a chunk at 12 with size 10 has
                        // payload at 20 and the next chunk at 30; size 9 also leads to 30 after
                        // padding.
                        var newValue: Int =
                            pos + WEBP_CHUNK_TYPE_BYTE_LENGTH + WEBP_CHUNK_SIZE_BYTE_LENGTH
                        if (!WEBP_CHUNK_TYPE_EXIF.contentEquals(chunkTypeBytes)) {
                            // odd-sized chunks are followed by one padding byte
                            val newChunkSize = if (chunkSize % 2 == 1) chunkSize + 1 else chunkSize
                            pos = newValue + newChunkSize
                            // Landing exactly on the declared end means no EXIF chunk, and the
                            // function returns null.
                            if (pos == totalRiffChunkSize) break
                            if (pos > totalRiffChunkSize) throw IOException("Encountered Webp file with invalid chunk size")
                            skip(inputStream, newChunkSize)
                        } else {
                            // Bounds the size by the bytes left after the payload offset before
                            // allocating.
                            if (chunkSize < 0 || chunkSize.toLong() > webp.length() - newValue) {
                                throw IOException("Encountered Webp file with invalid chunk size")
                            }
                            val payload = ByteArray(chunkSize)
                            // A single read call must fill the payload; fewer bytes throw and end
                            // in null.
                            val read = inputStream.read(payload)
                            if (read != (chunkSize)) {
                                throw IOException(
                                    "Failed to read given length for given Webp chunk type: " + byteArrayToHexString(
                                        chunkTypeBytes
                                    )
                                )
                            }
                            return Exif(payload, newValue)
                        }
                    }
                } catch (e: EOFException) {
                    // The outer catch turns this into null like any other failure.
                    throw IOException("Encountered corrupt Webp file.")
                }
                null
            }
        } catch (throwable: Exception) {
            null
        }
    }

    /**
     * Reads four bytes as a little-endian Int. read() returns -1 at end of stream, so any missing
     * byte makes the OR negative. Example: 0x10, 0, 0, 0 gives 16.
     */
    @Throws(IOException::class)
    private fun InputStream.readInt(): Int {
        val ch1 = read()
        val ch2 = read()
        val ch3 = read()
        val ch4 = read()
        if ((ch1 or ch2 or ch3 or ch4) < 0) {
            throw EOFException()
        }
        return ((ch4 shl 24) + (ch3 shl 16) + (ch2 shl 8) + (ch1 shl 0))
    }
}
