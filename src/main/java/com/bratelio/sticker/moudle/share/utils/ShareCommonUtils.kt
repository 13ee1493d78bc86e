/*
 * Builds Android ACTION_SEND intents that share text or a sticker image with one chosen app, and
 * starts them. Every image path first flattens the bitmap onto white with addWhiteBg.
 * generateImgIntent then saves the result to the MediaStore gallery, while startImageShare and
 * startImageShareByBmp write WEBP files and expose them through a FileProvider whose authority is
 * the app package name plus ".fileProvider". findIntentAndShare asks the package manager for a
 * matching share activity and hands it to generateImgIntent or generateTextIntent. When no usable
 * Activity context is given, the code falls back to the ObjectStore context and adds
 * FLAG_ACTIVITY_NEW_TASK in the cases each method checks.
 */
package com.bratelio.sticker.moudle.share.utils

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import android.text.TextUtils
import androidx.core.content.FileProvider
import com.calrolin.common.appertizers.Logger
import com.calrolin.common.fs.FileUtils
import com.calrolin.common.lang.ObjectStore
import com.bratelio.sticker.utils.extensions.launch
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object ShareCommonUtils {
    private const val textShareType = "text/plain"
    private const val imgShareType = "image/*"
    /**
     * Returns a new ARGB_8888 bitmap of the same size, filled white, with the source drawn at the
     * origin, so transparency becomes white and the source bitmap is left unchanged. For example,
     * a fully transparent pixel becomes white, and a half-transparent red pixel blends to pink.
     */
    internal fun addWhiteBg(bitmap: Bitmap): Bitmap {
        val result = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        canvas.drawColor(Color.WHITE)
        canvas.drawBitmap(bitmap, 0f, 0f, null)
        return result
    }

    /**
     * Decodes the file and whitens it. It then inserts the result into the device gallery under
     * the title "IMG" plus the current Date text, and targets the exact activity given by
     * packageName and className with the returned content URI.
     */
    internal fun generateImgIntent(
        packageName: String,
        className: String,
        file: File
    ): Intent {
        val intent = Intent(Intent.ACTION_SEND)
        // Decoding and inserting both happen inside use, so the stream is closed even if
        // insertImage throws.
        FileInputStream(file).use {
            var bitmap = BitmapFactory.decodeStream(it)
            bitmap = addWhiteBg(bitmap)
            val path = MediaStore.Images.Media.insertImage(
                ObjectStore.getContext().contentResolver, bitmap,
                "IMG${Calendar.getInstance().time}", null
            )
            val uri = Uri.parse(path)
            intent.type = imgShareType
            intent.setClassName(packageName, className)
            intent.putExtra(Intent.EXTRA_STREAM, uri)
        }
        return intent
    }

    internal fun generateTextIntent(
        text: String? = null,
        pkgName: String,
        className: String,
    ): Intent {
        // A null text gives only the prefix and a trailing newline; for example, "abc" gives "Tap
        // to download stickers\nabc".
        val shareText = "Tap to download stickers\n${text.orEmpty()}"
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = textShareType
        intent.setClassName(pkgName, className)
        intent.putExtra(Intent.EXTRA_TEXT, shareText)
        return intent
    }

    /**
     * Shares an image when file is given and text otherwise; text is ignored once a file is
     * passed. The catch only covers getting the context and calling the launch extension, not code
     * that runs later inside the block.
     */
    fun findIntentAndShare(
        context: Context? = null,
        pkgName: String,
        file: File? = null,
        text: String?,
        className: String? = null
    ) {
        try {
            val ctx = context ?: ObjectStore.getContext()
            ctx.launch(Dispatchers.IO) {
                // The MIME type is used twice: to query share targets and to decide which intent
                // builder runs below.
                val type = when (file) {
                    null -> {
                        textShareType
                    }
                    else -> {
                        imgShareType
                    }
                }
                val pm = ctx.packageManager
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = type
                // Kotlin's first throws NoSuchElementException if nothing matches. With a blank
                // className, the first activity of pkgName in query order wins. Otherwise the
                // match is by activity name alone, in any package.
                pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
                    .first {
                        Logger.d("Share", "it name = ${it.activityInfo.name}")
                        if (className.isNullOrBlank()) {
                            it.activityInfo.packageName == pkgName
                        } else {
                            className == it.activityInfo.name
                        }
                    }.let {
                        it?.let { resolveInfo ->
                            val innerIntent: Intent = if (type == imgShareType) {
                                generateImgIntent(
                                    resolveInfo.activityInfo.packageName,
                                    resolveInfo.activityInfo.name,
                                    file!!
                                )
                            } else {
                                generateTextIntent(
                                    text,
                                    resolveInfo.activityInfo.packageName,
                                    resolveInfo.activityInfo.name
                                )
                            }
                            // Starting an activity from an Application context needs a new task;
                            // other contexts are passed through without the flag.
                            if (ctx is Application) {
                                innerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            }
                            ctx.startActivity(innerIntent)
                        }
                    }
            }
        } catch (e: Throwable) {
            Logger.e("ShareCommon", "findIntentAndShare", e)
        }
    }

    /**
     * setPackage lets the system pick any text-handling activity in pkgName. Any failure, such as
     * no matching activity, is swallowed without logging.
     */
    fun sendTextCommon(context: Context, pkgName: String, link: String) {
        try {
            val emailIntent = Intent(Intent.ACTION_SEND)
            emailIntent.setPackage(pkgName)
            emailIntent.putExtra(Intent.EXTRA_TEXT, link)
            emailIntent.type = "text/plain"
            if (context !is Activity) {
                emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(emailIntent)
        } catch (_: Throwable) {
        }
    }

    /**
     * Finds activities of targetPkgName that accept the image query, and shares imgFile to each
     * one. The loop does not stop after the first match, so the file is rewritten and an activity
     * is started once for every matching activity.
     */
    fun startImageShare(targetPkgName: String, imgFile: File, context: Context? = null) {
        GlobalScope.launch {
            try {
                val queryShareAppIntent = Intent(Intent.ACTION_SEND)
                queryShareAppIntent.setType("image/")
                // 获取所有的支持发送图片公个应用程序的列表
                val pkgMgr = ObjectStore.getContext().packageManager
                val pkgList = pkgMgr.queryIntentActivities(queryShareAppIntent, PackageManager.MATCH_DEFAULT_ONLY)
                for (resolveInfo in pkgList) {
                    val actInfo = resolveInfo.activityInfo
                    if (!TextUtils.equals(actInfo.packageName, targetPkgName)) {
                        continue
                    }

                    // 找到支持的应用程序，发送出去~
                    val shareIntent = Intent(Intent.ACTION_SEND)
                    // FileProvider.getUriForFile throws IllegalArgumentException when no provider
                    // has this authority or the file is outside its configured paths; the outer
                    // catch logs that.
                    val authority = ObjectStore.getContext().packageName + ".fileProvider"
                    FileInputStream(imgFile).use {
                        val bmp = BitmapFactory.decodeStream(it)
                        val result = addWhiteBg(bmp)
                        // Overwrites imgFile in place with the whitened WEBP at quality 100; the
                        // bitmap is fully decoded before the write begins.
                        val fOut = FileOutputStream(imgFile)
                        result.compress(Bitmap.CompressFormat.WEBP, 100, fOut)
                        fOut.close()

                        val shareImgUri = FileProvider.getUriForFile(
                            ObjectStore.getContext(),
                            authority,
                            imgFile
                        )
                        // The MIME subtype comes from the file name's extension, not from the WEBP
                        // bytes just written; a file named a.png yields image/png.
                        shareIntent.setType("image/" + FileUtils.getExtension(imgFile.absolutePath))
                        shareIntent.putExtra(Intent.EXTRA_STREAM, shareImgUri)
                        shareIntent.setPackage(actInfo.packageName)
                        shareIntent.setClassName(actInfo.packageName, actInfo.name)
                        // A supplied context is used without the flag. Only the ObjectStore
                        // fallback gets FLAG_ACTIVITY_NEW_TASK.
                        var ctx = context
                        if (ctx == null) {
                            ctx = ObjectStore.getContext()
                            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                        ctx?.startActivity(shareIntent)
                    }
                }
            } catch (e: Throwable) {
                Logger.e("ShareCommon", "pkgName = $targetPkgName ", e)
            }
        }
    }

    /**
     * Unlike startImageShare, this leaves imgFile untouched: it writes a whitened copy under
     * filesDir/shareOrSendImg/ and shares that. An empty clzName targets the whole package;
     * otherwise the exact component is targeted.
     */
    fun startImageShareByBmp(targetPkgName: String, imgFile: File, clzName: String = "") {
        GlobalScope.launch {
            try {
                val intent = Intent()
                intent.action = Intent.ACTION_SEND
                FileInputStream(imgFile).use {
                    val bmp = BitmapFactory.decodeStream(it)
                    val result = addWhiteBg(bmp)

                    val shareTempDir = File(ObjectStore.getContext().filesDir.absolutePath+ File.separator + "shareOrSendImg/")
                    if (!shareTempDir.exists()) {
                        shareTempDir.mkdirs()
                    }
                    // Date text has one-second precision, so two shares within the same second
                    // produce the same name and the second write replaces the first.
                    val destFile = File(shareTempDir, "IMG${Calendar.getInstance().time}${".webp"}")
                    val fOut = FileOutputStream(destFile)
                    result.compress(Bitmap.CompressFormat.WEBP, 100, fOut)
                    fOut.close()

                    val ctCreativeUri = FileProvider.getUriForFile(ObjectStore.getContext(), ObjectStore.getContext().packageName + ".fileProvider", destFile)
                    intent.type = "image/*"
                    if (TextUtils.isEmpty(clzName)) {
                        intent.setPackage(targetPkgName)
                    } else {
                        intent.setComponent(ComponentName(targetPkgName, clzName))
                    }
                    intent.putExtra(Intent.EXTRA_STREAM, ctCreativeUri)
                    // The flag is always added because the launch always uses the ObjectStore
                    // context rather than an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    ObjectStore.getContext().startActivity(intent)
                }
            } catch (e: Throwable) {
                Logger.e("ShareCommon", "pkgName = $targetPkgName ", e)
            }
        }
    }
}
