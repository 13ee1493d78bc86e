package com.bratelio.sticker.moudle.stickers.wa

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.dratetia.textsticker.R
import com.dratetia.textsticker.databinding.DialogWaStickerWarningBinding

/**
 * Shown when the system document picker could not be opened (it crashed), so the WhatsApp sticker
 * folder cannot be granted this way. The close button dismisses it.
 */
class WAStickerDocListWarningDialogFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogWaStickerWarningBinding.inflate(inflater, container, false)
        binding.message.setText(R.string.saf_crash_warning)
        binding.closeBtn.setOnClickListener {
            dismissAllowingStateLoss()
        }
        return binding.root
    }
}
