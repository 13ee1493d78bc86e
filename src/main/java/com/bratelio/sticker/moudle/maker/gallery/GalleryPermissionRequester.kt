/*
 * Asks for the gallery read permission that fits the device's SDK level and reports the outcome
 * once through a caller-supplied callback. `launch` stores the mode and callback, then either
 * answers true at once or starts the permission request. The permission result handler reports
 * true when granted and false when the rationale can still be shown. Otherwise it follows the
 * stored mode: report false, show a confirm dialog that leads to app settings, or open settings
 * directly. Coming back from settings rechecks the grant, and the callback is cleared after every
 * report.
 */
package com.bratelio.sticker.moudle.maker.gallery

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.calrolin.common.lang.ObjectStore
import com.bratelio.sticker.moudle.dialogs.PermissionConfirmAlertDialog
import kotlin.jvm.JvmOverloads

class GalleryPermissionRequester constructor(
    private val contextGetter: () -> Context,
    private val activityGetter: () -> Activity,
    private val fragmentManagerGetter: () -> FragmentManager,
    private val activityResultCaller: ActivityResultCaller,
) {

    companion object {
        /**
         * True only when every permission from `getGalleryPermission` is granted.
         */
        fun permissionGrant(context: Context): Boolean {
            return getGalleryPermission().map {
                ContextCompat.checkSelfPermission(
                    context,
                    it
                ) == PackageManager.PERMISSION_GRANTED
            }.all { it }
        }

        private fun getGalleryPermission(): Array<String> {
            // Each branch returns exactly one permission, so the array-based checks and requests
            // work the same on either side of API 33.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
            } else {
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
        }

        /**
         * These modes only matter when a denied permission can no longer show a rationale.
         */
        const val MODE_SKIP_SETTING = 0
        const val MODE_SHOW_SETTING_ALERT = 1
        const val MODE_JUMP_SETTING = 2
    }

    private var callback: ((Boolean) -> Unit)? = null
    /**
     * 0 is `MODE_SKIP_SETTING`, matching `launch`'s default.
     */
    private var mode = 0

    /**
     * Both launchers are registered during construction, since AndroidX requires registration
     * before the caller reaches STARTED.
     */
    private val launcher = createRequestPermissionLauncher()

    private fun createRequestPermissionLauncher(): ActivityResultLauncher<Array<String>> {
        // The settings screen's result code is ignored; the grant is checked again on return.
        val settingLauncher = activityResultCaller.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { _ ->
            callback?.invoke(permissionGrant(contextGetter()))
            callback = null
        }
        return activityResultCaller.registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { results ->
            if (!results.values.contains(false)) {
                callback?.invoke(true)
                callback = null
            } else if (!getGalleryPermission().map {
                    ActivityCompat.shouldShowRequestPermissionRationale(
                        activityGetter(),
                        it
                    )
                }.contains(false)
            ) {
                // Every permission can still show a rationale, so the user may be asked again
                // later and settings are not offered.
                callback?.invoke(false)
                callback = null
            } else {
                // At least one permission gives no rationale, as after a permanent denial; the
                // mode picks the next step.
                when (mode) {
                    MODE_SKIP_SETTING -> {
                        callback?.invoke(false)
                        callback = null
                    }
                    MODE_SHOW_SETTING_ALERT -> {
                        val permissionConfirmAlertDialog =
                            PermissionConfirmAlertDialog()
                        // Allow leaves the callback pending until the settings screen returns; a
                        // failure to start settings is swallowed by `runCatching`.
                        permissionConfirmAlertDialog.onAllow = {
                            permissionConfirmAlertDialog.dismissAllowingStateLoss()
                            runCatching {
                                val intent = Intent()
                                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                                val uri = Uri.fromParts(
                                    "package",
                                    ObjectStore.getContext().packageName,
                                    null
                                )
                                intent.data = uri
                                settingLauncher.launch(intent)
                            }
                        }

                        // Deny reports false immediately.
                        permissionConfirmAlertDialog.onDeny = {
                            permissionConfirmAlertDialog.dismissAllowingStateLoss()
                            callback?.invoke(false)
                            callback = null
                        }
                        permissionConfirmAlertDialog.show(
                            fragmentManagerGetter(),
                            "PermissionDialog"
                        )
                    }
                    // Opens settings without asking; the result arrives through `settingLauncher`.
                    MODE_JUMP_SETTING -> {
                        val intent = Intent()
                        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        val uri =
                            Uri.fromParts("package", ObjectStore.getContext().packageName, null)
                        intent.data = uri
                        settingLauncher.launch(intent)
                    }
                    else -> {
                        // Any unknown mode value behaves like `MODE_SKIP_SETTING`.
                        callback?.invoke(false)
                        callback = null
                    }
                }
            }
        }
    }

    @JvmOverloads
    fun launch(mode: Int = MODE_SKIP_SETTING, callback: ((Boolean) -> Unit)? = null) {
        this.mode = mode
        // A second call before the first result arrives replaces the pending callback, so only the
        // newest one is answered.
        this.callback = callback
        if (!permissionGrant(contextGetter())) {
            launcher.launch(getGalleryPermission())
        } else {
            // Already granted: the callback fires synchronously, and no request or dialog is
            // shown.
            this.callback?.invoke(true)
            this.callback = null
        }
    }

}
