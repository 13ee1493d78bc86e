/*
 * Builds and launches email intents for user feedback and artist applications, addressed to
 * addresses taken from ConfigLoader. generateFeedbackContent assembles a header with app version,
 * Android release, device, user id and locale. sendFeedbackEmail sends that header alone, and
 * sendFeedbackEmailV2 appends the user's text after it. Each send puts address, subject and body
 * on an ACTION_SEND intent, gives it an ACTION_SENDTO mailto selector and wraps it in a chooser.
 * getAppName, getVersionName and getApp read package info from the context held by ObjectStore.
 */
package com.bratelio.sticker.moudle.feedback

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import com.calrolin.common.appertizers.Logger
import com.calrolin.common.lang.ObjectStore
import com.calrolin.common.utils.Utils
import com.calrolin.uc.UserCenter
import com.yalantis.ucrop.R
import com.bratelio.sticker.data.config.ConfigLoader
import java.util.Locale

/**
 * 发送邮件方式
 */
object SendEmailHelper {

    private const val TAG = "EmailHelper"
    private const val CONTENT_LANG = "Lang"
    private const val PREFIX_APP = "App"
    private const val PREFIX_OS = "OS"
    private const val PREFIX_ANDROID = "Android"
    private const val PREFIX_DEVICE = "Device"
    private const val PREFIX_UID = "UID"
    private const val SEMICOLON = ":"
    private const val TABS = "\t"
    private const val LINE_BREAK = "\n"
    private const val BRACKETS_START = "("
    private const val BRACKETS_END = ")"


    /**
     * 生成app信息内容，sendFeedbackEmailV2会把输入内容拼接在其后面
     */
    private fun generateFeedbackContent(): String {
        // Lines read App, tab, name, tab, version(code); then OS, tab, Android, tab, release;
        // Device with brand and model; UID; and Lang:language/country without a tab. Three and
        // then four more newlines follow, leaving blank lines before any appended text.
        val msg = StringBuilder()
        try {
            msg.apply {
                append(generateStartPrefix(PREFIX_APP))
                append(getAppName())
                append(TABS)
                append(getVersionName(ObjectStore.getContext()))
                append(BRACKETS_START)
                append(Utils.getVersionCode(ObjectStore.getContext()))
                append(BRACKETS_END)
                append(LINE_BREAK)

                append(generateStartPrefix(PREFIX_OS))
                append(PREFIX_ANDROID)
                append(TABS)
                append(android.os.Build.VERSION.RELEASE)
                append(LINE_BREAK)

                append(generateStartPrefix(PREFIX_DEVICE))
                append(android.os.Build.BRAND).append(TABS).append(android.os.Build.MODEL)
                append(LINE_BREAK)

                append(generateStartPrefix(PREFIX_UID))
                append(UserCenter.getInstance().getUserId())
                append(LINE_BREAK)

                append(CONTENT_LANG).append(SEMICOLON)
                    .append("${Locale.getDefault().language}/${Locale.getDefault().country}")
                append(LINE_BREAK).append(LINE_BREAK).append(LINE_BREAK)
                append("\n\n\n\n")
            }
        } catch (e: Exception) {
            Logger.e(TAG, e)
        }
        return msg.toString()
    }

    /**
     * Same app line as in generateFeedbackContent but without the prefix or line break; it fills
     * the first placeholder of the artist email template.
     */
    private fun getApp(): String {
        return "${getAppName()}\t${getVersionName(ObjectStore.getContext())}(${
            Utils.getVersionCode(ObjectStore.getContext())
        })"
    }


    private fun getVersionName(context: Context): String {
        val packageManager: PackageManager = context.packageManager
        var appVersionName = "unknown"
        try {
            val packageInfo = packageManager.getPackageInfo(context.packageName, 0)

            // Falls back to "unknown" when the package is not found or has no version name.
            appVersionName = packageInfo.versionName ?: appVersionName
        } catch (ignored: PackageManager.NameNotFoundException) {
        }
        return appVersionName
    }

    /**
     * Reads the label resource id of the app's own package and resolves it to a string; any
     * exception is printed and gives null.
     */
    @Synchronized
    fun getAppName(): String? {
        try {
            val context = ObjectStore.getContext()
            val packageManager: PackageManager = context.packageManager
            val packageInfo = packageManager.getPackageInfo(context.packageName, 0)
            val labelRes = packageInfo.applicationInfo!!.labelRes
            return context.resources.getString(labelRes)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * app艺术家入驻发送邮箱方法
     */
    fun sendArtistApplicationEmail(context: Context) {
        val mailto =
            ConfigLoader.getInstance().artisEmail
        // The mailto selector limits the chooser to apps that handle mailto, while the ACTION_SEND
        // intent still carries the extras.
        val emailIntent = Intent(Intent.ACTION_SENDTO).setData(Uri.parse("mailto:$mailto"))
        val msg = Intent(Intent.ACTION_SEND)
        msg.putExtra(Intent.EXTRA_EMAIL, arrayOf(mailto))
        msg.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.emailSubject))
        // Template placeholders get, in order, the app line, language/country and the user id.
        msg.putExtra(
            Intent.EXTRA_TEXT, String.format(
                context.getString(R.string.emailTemplate),
                getApp(),
                "${Locale.getDefault().language}/${Locale.getDefault().country}",
                UserCenter.getInstance().getUserId()
            )
        )
        msg.selector = emailIntent
        context.startActivity(
            Intent.createChooser(
                msg,
                context.getString(R.string.emailSubject)
            )
        )
    }

    @SuppressLint("IntentReset")
    fun sendFeedbackEmail(context: Context) {
        try {
            // Any failure, from config, resources or starting the chooser, is logged and no screen
            // opens.
            val mailto = ConfigLoader.getInstance().feedbackEmail
            val title = context.resources.getString(R.string.feedback)
            val content: String = generateFeedbackContent()
            val emailIntent = Intent(Intent.ACTION_SENDTO).setData(Uri.parse("mailto:$mailto"))
            val msg = Intent(Intent.ACTION_SEND)
            msg.putExtra(Intent.EXTRA_EMAIL, arrayOf(mailto))
            msg.putExtra(Intent.EXTRA_SUBJECT, title)
            msg.putExtra(Intent.EXTRA_TEXT, content)
            msg.selector = emailIntent
            context.startActivity(Intent.createChooser(msg, title))
            Logger.d(TAG, "content = $content \nemail = $mailto");
        } catch (e: Exception) {
            Logger.e(TAG, e)
        }
    }

    fun sendFeedbackEmailV2(context: Context, emailContent: String) {
        try {
            val mailto =
                ConfigLoader.getInstance().feedbackEmail
            val title = context.resources.getString(R.string.feedback)
            // Header first, then the user's text unchanged.
            val content: String = StringBuilder(generateFeedbackContent())
                .append(emailContent)
                .toString()
            val emailIntent = Intent(Intent.ACTION_SENDTO).setData(Uri.parse("mailto:$mailto"))
            val msg = Intent(Intent.ACTION_SEND)
            msg.putExtra(Intent.EXTRA_EMAIL, arrayOf(mailto))
            msg.putExtra(Intent.EXTRA_SUBJECT, title)
            msg.putExtra(Intent.EXTRA_TEXT, content)
            msg.selector = emailIntent
            context.startActivity(Intent.createChooser(msg, title))
            // The full body and address are written to the debug log.
            Logger.d(TAG, "content = $content \nemail = $mailto");
        } catch (e: Exception) {
            Logger.e(TAG, e)
        }

    }

    /**
     * For example, UID becomes UID followed by a colon and a tab.
     */
    private fun generateStartPrefix(prefix: String): String {
        return "$prefix$SEMICOLON$TABS"
    }
}
