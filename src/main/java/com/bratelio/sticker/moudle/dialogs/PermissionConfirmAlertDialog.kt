/*
 * Shows a full-screen dialog asking the user to open the app's system settings page, logging an
 * event when it appears. Allow logs a second event, opens the app details settings screen,
 * dismisses the dialog, then runs onAllow; Deny dismisses and runs onDeny. Both callbacks are
 * public properties the caller sets before showing.
 */
package com.bratelio.sticker.moudle.dialogs

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.calrolin.analysis.AnalysisManager
import com.calrolin.common.lang.ObjectStore
import com.calrolin.libs.stickerpackuser.R
import com.calrolin.libs.stickerpackuser.databinding.FragmentPermissionConfirmAlertBinding

class PermissionConfirmAlertDialog : DialogFragment() {
    private var binding: FragmentPermissionConfirmAlertBinding? = null
    /**
     * Invoked after the dismissal request; left null, the button only dismisses.
     */
    var onAllow: (() -> Unit)? = null
    var onDeny: (() -> Unit)? = null
    
    private fun initView() {
        binding?.apply {
            allowBtn.setOnClickListener {
                AnalysisManager.sendEvent("Permission_ConfirmDlg_Allow")
                // The settings screen is opened before dismissal so that requireActivity runs
                // while the fragment is still attached.
                jumpToSetting()
                dismissAllowingStateLoss()
                onAllow?.invoke()
            }
            denyBtn.setOnClickListener {
                dismissAllowingStateLoss()
                onDeny?.invoke()
            }
        }
    }
    
    private fun jumpToSetting() {
        // Any failure to build or start the intent is swallowed, so Allow still dismisses and
        // calls onAllow.
        runCatching {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            val uri = Uri.fromParts("package", ObjectStore.getContext().packageName, null)
            intent.data = uri
            requireActivity().startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.Fullscreen_DialogFragment)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentPermissionConfirmAlertBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // Logged on every view creation, including a recreated view.
        AnalysisManager.sendEvent("Permission_ConfirmDlg_Show")
    }
}
