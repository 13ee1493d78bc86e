package com.bratelio.sticker.moudle.dialogs.menu.more

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.calrolin.analysis.AnalysisManager
import com.yalantis.ucrop.R

internal class MoreMenuBottomSheetDialog : BottomSheetDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(
            requireContext()
        ).apply {
            setContent {
                // Ties disposal of the composition to the fragment's view lifecycle.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                Column(
                    Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Pill()
                    // Skipped when config is null, leaving only the pill and spacer.
                    config?.let { MenuList(this@MoreMenuBottomSheetDialog, it) }
                    Spacer(Modifier.height(26.dp))
                }
            }
        }
    }

    private var config: LinkedHashMap<MoreMenuType, () -> Unit>? = null

    fun getConfig(): LinkedHashMap<MoreMenuType, () -> Unit>? {
        return config
    }

    fun setConfig(config: LinkedHashMap<MoreMenuType, () -> Unit>?) {
        this.config = config
    }

    companion object {
        fun getInstance(
            config: LinkedHashMap<MoreMenuType, () -> Unit>,
            portal: String
        ): MoreMenuBottomSheetDialog {
            AnalysisManager.sendEvent(
                "More_Dlg_Show", hashMapOf(
                    "portal" to portal
                )
            )
            val dialog = MoreMenuBottomSheetDialog()
            dialog.setConfig(config)
            return dialog;
        }
    }
}
