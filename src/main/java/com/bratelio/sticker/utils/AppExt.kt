/*
 * Debounces view clicks and runs the account-deletion flow started from settings. A confirmation
 * dialog leads to userEraseLogic, which shows a loading dialog and deletes the Firebase user. On
 * success, a lifecycle-bound coroutine clears local data on IO, signs out, hides the given
 * TextView, posts an RxBus event and dismisses the loading dialog. On failure, it shows a toast
 * and dismisses the dialog.
 */
package com.bratelio.sticker.utils

import android.content.ContentResolver
import android.net.Uri
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.firebase.auth.FirebaseAuth
import com.calrolin.analysis.AnalysisManager
import com.calrolin.common.appertizers.Logger
import com.calrolin.uc.UserCenter
import com.calrolin.uikit.dialog.LoadingDialog
import com.dratetia.textsticker.R
import com.bratelio.sticker.helper.PackHelper
import com.bratelio.sticker.moudle.main.mine.v3.data.MineLocalDataSource
import com.bratelio.sticker.moudle.main.mine.viewmodel.SettingsViewModel
import com.bratelio.sticker.moudle.user.dialog.UserEraseDialog
import com.bratelio.sticker.pack.StickerContentProvider
import com.bratelio.sticker.utils.event.MsgEvent
import com.bratelio.sticker.utils.event.RxBus
import com.calrolin.common.litecache.LiteCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private const val TAG = "AppExt"

// Shared by every view, so one click anywhere blocks all safe clicks for the interval
var lastClickTime = 0L

/**
 * Example with interval 300: a click at 1000 is accepted, one at 1200 is ignored, and one at 1300
 * is accepted.
 */
fun View.setOnSafeClickListener(interval: Long = 300L, onClick: (View) -> Unit) {
    setOnClickListener {
        val current = System.currentTimeMillis()
        if (current - lastClickTime >= interval) {
            // Only accepted clicks update the timestamp, so ignored clicks do not extend the
            // blocked window.
            lastClickTime = current
            onClick(it)
        }
    }
}

fun deleteAccountClick(
    textView: TextView,
    fragment: Fragment,
    viewModel: SettingsViewModel
) {
    val userEraseDialog = UserEraseDialog(fragment.requireContext())
    // The listener receives a Boolean, and the erase runs only when it is true; otherwise closing
    // the dialog has no effect.
    userEraseDialog.dismissListener = {
        if (it) userEraseLogic(fragment, viewModel, textView)
    }
    userEraseDialog.show()
    // The analytics event is sent when the dialog opens, whatever the user chooses.
    AnalysisManager.sendEvent("Settings_DeleteUser_Click")
}

private fun userEraseLogic(
    fragment: Fragment,
    viewModel: SettingsViewModel,
    textView: TextView
) {
    val context = fragment.requireContext()
    // Either branch of the completion listener dismisses this loading dialog.
    LoadingDialog.show(context)
    // Local data is cleared only after Firebase reports that the account deletion succeeded.
    FirebaseAuth.getInstance().currentUser?.delete()
        ?.addOnCompleteListener {
            if (it.isSuccessful) {
                // Code after withContext resumes on the lifecycleScope dispatcher, so the view
                // updates happen off the IO thread.
                fragment.lifecycleScope.launch {
                    withContext(Dispatchers.IO) {
                        viewModel.requestEraseUserData()
                        LiteCache.getInstance().del("CreateStickerKey")
                        LiteCache.getInstance().del("OnlineStickersDownloaded")
                        LiteCache.getInstance().del("LocalStickerKey")
                        MineLocalDataSource.cleanMineLocalStickers()
                        MineLocalDataSource.cleanMineLocalPacks()
                        // A failure in pack loading or the provider delete is only logged, so
                        // sign-out still runs.
                        try {
                            val ids =
                                PackHelper.loadPacks(true, true).map { it.identifier }
                            Logger.d(TAG, "userEraseLogic: ${ids.size}")
                            val myProviderUri = Uri.Builder().scheme(
                                ContentResolver.SCHEME_CONTENT
                            )
                                .authority("com.dratetia.textsticker.stickercontentprovider")
                                .build()
                            // StickerContentProvider.DELETE_ALL_PACK is passed as the selection,
                            // and the returned row count is only logged.
                            val delete = context.contentResolver.delete(
                                myProviderUri,
                                StickerContentProvider.DELETE_ALL_PACK,
                                null
                            )
                            Logger.d(TAG, "userEraseLogic: delete nums $delete")
                        } catch (e: Throwable) {
                            Logger.d(TAG, "userEraseLogic: ${e.stackTraceToString()}")
                        }
                        // Sign-out runs before forceSignInAnonymously, both on the IO dispatcher.
                        UserCenter.getInstance().signOut()
                        viewModel.forceSignInAnonymously()
                    }
                    textView.visibility = View.GONE
                    // Subscribers on the default RxBus receive this MsgEvent after local data has
                    // been cleared.
                    RxBus.getDefault().post(MsgEvent(650000, "login status changed"))
                    LoadingDialog.dismissDialog()
                }
            } else {
                // On failure, no local data is touched, and the user sees the error string while
                // the exception is logged.
                ToastUtils.show(
                    context,
                    context.getString(R.string.user_erase_error_hint),
                    Toast.LENGTH_SHORT
                )
                Logger.d(TAG, "userEraseLogic: ${it.exception}")
                LoadingDialog.dismissDialog()
            }
        }
}
