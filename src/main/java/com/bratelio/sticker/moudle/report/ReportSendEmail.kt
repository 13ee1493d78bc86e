/*
 * Opens a mail app with a pre-filled report message addressed to the feedback email taken from
 * StickerPackUserProxy's config. sendReportEmail reads the subject and labels from resources and
 * has generateFeedbackContent assemble a body with the app name, version, reported link and user
 * id. It then launches a chooser. Exceptions at any step are caught and logged rather than passed
 * to the caller, so a failure may simply show nothing.
 */
package com.bratelio.sticker.moudle.report

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.calrolin.common.appertizers.Logger
import com.calrolin.common.lang.ObjectStore
import com.calrolin.common.utils.Utils
import com.calrolin.libs.stickerpackuser.R
import com.calrolin.libs.stickerpackuser.StickerPackUserProxy
import com.calrolin.uc.UserCenter
import com.bratelio.sticker.protocol.ProtocolManager

object ReportSendEmail {

    private const val TAG = "ReportSendEmail"
    /**
     * Holds a colon, so generateStartPrefix("UID") yields "UID:\t".
     */
    private const val SEMICOLON = ":"
    private const val PREFIX_APP = "App"
    private const val PREFIX_UID = "UID"
    private const val PREFIX_CONTENT = "Content"
    private const val BRACKETS_START = "("
    private const val BRACKETS_END = ")"
    private const val TABS = "\t"
    private const val LINE_BREAK = "\n"

    private fun generateStartPrefix(prefix: String): String {
        return prefix + SEMICOLON + TABS
    }

    /**
     * Builds lines such as App:\tName\t1.2(12), Content:\t\t<link> and UID:\t<id>. Two blank lines
     * follow, then the question text, then a label ending in a colon and tab for the user to type
     * after. If a call throws midway, the text built so far is returned.
     */
    private fun generateFeedbackContent(
        content: String, yourQuestion: String, questionLabel: String
    ): String {
        val sb = StringBuilder()
        try {
            sb.append(generateStartPrefix(PREFIX_APP))
            // A null app name is appended as the text "null".
            sb.append(getAppName())
            sb.append(TABS)
            sb.append(Utils.getVersionName(ObjectStore.getContext()))
            sb.append(BRACKETS_START)
            sb.append(Utils.getVersionCode(ObjectStore.getContext()))
            sb.append(BRACKETS_END)
            sb.append(LINE_BREAK)
            sb.append(generateStartPrefix(PREFIX_CONTENT))
            sb.append(TABS).append(content)
            sb.append(LINE_BREAK)
            sb.append(generateStartPrefix(PREFIX_UID))
            sb.append(UserCenter.getInstance().userId)
            sb.append(LINE_BREAK)
            sb.append(LINE_BREAK)
            sb.append(LINE_BREAK)
            sb.append(yourQuestion).append(LINE_BREAK)
            sb.append(generateStartPrefix(questionLabel))
        } catch (e: Exception) {
            Logger.e(TAG, e)
        }

        return sb.toString()
    }

    @Synchronized
    fun getAppName(): String? {
        var result: String? = null
        try {
            val context = ObjectStore.getContext()
            val packageManager = context.packageManager
            val packInfo = packageManager.getPackageInfo(context.packageName, 0)
            val labelRes = packInfo.applicationInfo!!.labelRes
            result = context.resources.getString(labelRes)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    @SuppressLint("IntentReset")
    fun sendReportEmail(context: Context, link: String) {
        try {
            val proxy = ProtocolManager.get(StickerPackUserProxy::class.java)
            val email = proxy.ConfigLoader_getFeedbackEmail()
            val title = context.resources.getString(R.string.feedback) + " - " + context.resources.getString(
                R.string.report_section_10
            )
            val yourQuestion = context.resources.getString(R.string.wts_your_q)
            val question = context.resources.getString(R.string.question)
            val body: String = generateFeedbackContent(link, yourQuestion, question)

            //needs to "send to" but not "sharing"
            val selectorIntent = Intent(Intent.ACTION_SENDTO).setData(Uri.parse("mailto:$email"))

            // The ACTION_SEND intent carries the extras, while the mailto selector limits
            // resolution to apps that handle mailto, which keeps non-email share targets out of
            // the list.
            val emailIntent = Intent(Intent.ACTION_SEND).apply {
                putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
                putExtra(Intent.EXTRA_SUBJECT, title)
                putExtra(Intent.EXTRA_TEXT, body)
                selector = selectorIntent
            }

            // With no matching mail app installed, startActivity throws and the exception is only
            // logged.
            context.startActivity(
                Intent.createChooser(
                    emailIntent, title
                )
            )
            Logger.d(TAG, "content = $body \nemail = $email")
        } catch (e: Exception) {
            Logger.e(TAG, e)
        }
    }
}
