/*
 * Keeps a fixed set of font resources available both as files and as text. copyAllFonts writes
 * each listed font once into a font folder under the app's files directory. getFullPathByFontId
 * then turns a font id into a FileProvider content URI for that file, so it expects the copy to
 * have run first. fontToBase64 reads a font resource straight from resources into a Base64 string
 * without using the copied files. Both file paths are built from the resource entry name, so they
 * agree on the file name.
 */
package com.bratelio.sticker.moudle.maker.anitext

import android.content.Context
import android.util.Base64
import androidx.core.content.FileProvider
import com.calrolin.common.appertizers.Logger
import com.calrolin.common.lang.ObjectStore
import com.yalantis.ucrop.R
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

object CopyFontHelper {

    /**
     * Only the fonts in this list are copied, while getFullPathByFontId and fontToBase64 accept
     * any id.
     */
    private val fontResIds: List<Int> by lazy {
        listOf(
            R.font.anton, R.font.black_and_white_picture, R.font.black_ops_one, R.font.bungee_shade, R.font.butcherman, R.font.cherry_bomb_one, R.font.chewy, R.font.freckle_face
            , R.font.fredericka_the_great, R.font.frijole, R.font.fruktur, R.font.knewave, R.font.lemonada, R.font.mountains_of_christmas, R.font.permanent_marker, R.font.piedra, R.font.ranchers, R.font.rye, R.font.spicy_rice, R.font.vt323
        )
    }

    private val fontDir: File by lazy {
        File(ObjectStore.getContext().filesDir, "font")
    }

    // Copies a raw font resource into the private font directory unless it is already there
    private fun copyFont(context: Context, fontResId: Int) {
        if (!fontDir.exists()) {
            fontDir.mkdirs()
        }

        // The entry name gives the file name: R.font.anton becomes anton.ttf, the same name
        // getFullPathByFontId builds.
        val fontName = context.resources.getResourceEntryName(fontResId) + ".ttf"
        val fontFile = File(fontDir, fontName)

        if (fontFile.exists()) {
            Logger.d(TAG, "Font already copied to private directory.")
            return
        }

        val fontResInput = context.resources.openRawResource(fontResId)
        val fontOutput = FileOutputStream(fontFile)
        try {
            val buffer = ByteArray(1024)
            var bytesRead: Int
            // Copies in 1024-byte chunks, so a 2,500-byte font takes reads of 1024, 1024 and 452
            // bytes before the loop ends.
            while (fontResInput.read(buffer).also { bytesRead = it } > 0) {
                fontOutput.write(buffer, 0, bytesRead)
            }
            fontOutput.flush()
            Logger.d(TAG, "Font copied successfully.")
        } catch (e: Exception) {
            e.printStackTrace()
            // Removing the partial file matters, because otherwise the exists check would skip
            // this font on every later call.
            fontFile.delete()
        } finally {
            fontResInput.close()
            fontOutput.close()
        }
    }

    fun copyAllFonts(context: Context) {
        fontResIds.forEach {
            copyFont(context, it)
        }
        Logger.d(TAG, "copy finished")
    }

    fun fontToBase64(fontResId : Int) : String {
        val fontResInput = ObjectStore.getContext().resources.openRawResource(fontResId)
        val outputStream = ByteArrayOutputStream()

        val buffer = ByteArray(1024)
        var length: Int
        while (fontResInput.read(buffer).also { length = it } != -1) {
            outputStream.write(buffer, 0, length)
        }
        fontResInput.close()
        // NO_WRAP keeps the output on one line. Every 3 bytes become 4 characters, so a
        // 30,000-byte font gives 40,000 characters.
        return Base64.encodeToString(outputStream.toByteArray(), Base64.NO_WRAP)
    }

    fun getFullPathByFontId(fontId: Int): String {
        val fontName =
            ObjectStore.getContext().resources.getResourceEntryName(fontId) + ".ttf"
        val font = File(fontDir, fontName)
        // getUriForFile throws IllegalArgumentException if the authority (package name plus
        // .fileProvider) has no provider paths covering the font folder. Whether the file exists
        // is not checked here.
        return FileProvider.getUriForFile(ObjectStore.getContext(), ObjectStore.getContext().packageName + ".fileProvider" , font).toString()
    }
    private const val TAG = "CopyFont"
}
