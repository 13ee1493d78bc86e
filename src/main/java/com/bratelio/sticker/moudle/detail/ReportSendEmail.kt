/*
 * Composes a feedback report about a link and opens a chooser to email it to the configured
 * feedback address. sendReportEmail builds the subject and body using generateFeedbackContent and
 * getAppName, and failures are logged rather than thrown. The SEND intent carries the address,
 * subject and text. Its mailto SENDTO selector limits the chooser to apps that handle email.
 */
package com.bratelio.sticker.moudle.detail

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri

import com.calrolin.common.appertizers.Logger
import com.calrolin.common.lang.ObjectStore
import com.calrolin.common.utils.Utils
import com.calrolin.uc.UserCenter
import com.yalantis.ucrop.R
import com.bratelio.sticker.data.config.ConfigLoader

object ReportSendEmail {
    private const val BRACKETS_START = "("
    private const val BRACKETS_END = ")"
    private const val TABS = "\t"
    private const val LINE_BREAK = "\n"
    private const val PREFIX_APP = "App"
    private const val PREFIX_CONTENT = "Content"
    private const val PREFIX_UID = "UID"

    private const val SEMICOLON = ":"
    private const val TAG = "ReportSendEmail"

    /**
     * 生成反馈内容
     */
    private fun generateFeedbackContent(
        content: String,
        nameQ: String,
        reasonExample: String
    ): String {
        val sb = StringBuilder()
        try {
            // Example first line with version name 2.1 and version code 21: App:, a tab, the app
            // name, a tab, then 2.1(21).
            sb.append(generateStartPrefix(PREFIX_APP))
                .append(getAppName())
                .append(TABS)
                .append(Utils.getVersionName(ObjectStore.getContext()))
                .append(BRACKETS_START)
                .append(Utils.getVersionCode(ObjectStore.getContext()))
                .append(BRACKETS_END)
                .append(LINE_BREAK)
            // Content gets a second tab after its prefix, so the line reads Content:, two tabs,
            // then the link.
            sb.append(generateStartPrefix(PREFIX_CONTENT)).append(TABS).append(content)
                .append(LINE_BREAK)
            // Three line breaks follow the UID, then nameQ appears on its own line; the body ends
            // with reasonExample plus a colon and a tab.
            sb.append(generateStartPrefix(PREFIX_UID)).append(UserCenter.getInstance().userId)
                .append(LINE_BREAK).append(
                    LINE_BREAK
                ).append(LINE_BREAK).append(nameQ).append(LINE_BREAK)
            sb.append(generateStartPrefix(reasonExample))
        } catch (e: Exception) {
            Logger.e(TAG, e)
        }
        return sb.toString()
    }
    @Synchronized
    fun getAppName(): String? {
        try {
            val context = ObjectStore.getContext()
            val packageManager = context.packageManager
            val packageInfo = packageManager.getPackageInfo(context.packageName, 0)
            val labelRes = packageInfo.applicationInfo!!.labelRes
            return context.resources.getString(labelRes)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    @SuppressLint("IntentReset")
    fun sendReportEmail(context: Context, link: String) {
        try {
            val email = ConfigLoader.getInstance().feedbackEmail
            val subject = context.getResources().getString(R.string.feedback) + " - " +
                    context.getResources().getString(R.string.report_section_10)

            val reasonExample =
                context.getResources().getString(R.string.wts_your_q)
            val question = context.getResources().getString(R.string.question)
            // The wts_your_q text is passed as nameQ and the question text as reasonExample, so
            // the question text ends the body.
            val feedbackContent = generateFeedbackContent(link, reasonExample, question)

            val uriIntent = Intent(
                Intent.ACTION_SENDTO,
                Uri.parse("mailto:$email")
            )
            val intent = Intent(Intent.ACTION_SEND)
            intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
            intent.putExtra(Intent.EXTRA_SUBJECT, subject)
            intent.putExtra(Intent.EXTRA_TEXT, feedbackContent)
            intent.selector = uriIntent
            val title = subject
            context.startActivity(Intent.createChooser(intent, title))
            Logger.d(
                TAG,
                "content = $feedbackContent \nemail = $email"
            )
        } catch (e: Exception) {
            Logger.e(TAG, e)
        }
    }

    /**
     * For example, UID becomes UID followed by a colon and a tab.
     */
    private fun generateStartPrefix(prefix: String): String {
        return prefix + SEMICOLON + TABS
    }
}
