package com.bratelio.sticker.moudle.flash

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import com.calrolin.common.appertizers.Logger

/**
 * Shows the flash notification prompt and reports the user's choice
 * as a fragment result under [REQUEST_KEY].
 */
class FlashNotiFragment : Fragment() {

    companion object {
        /**
         * Listeners register under this key. Each button press sends a new Bundle here, replacing
         * any result not yet delivered.
         */
        const val REQUEST_KEY = "FlashNotiFragment"
        /**
         * Holds the chosen Result, stored with putSerializable, so readers must cast it back to
         * Result.
         */
        const val RESULT_KEY = "FlashNotiResult"
    }

    enum class Result {
        ALLOW, LATER
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val requireContext = requireContext()
        return ComposeView(requireContext).apply {
            setContent {
                // Both callbacks are remembered against this fragment, so recomposition reuses the
                // same lambda instances instead of creating new ones.
                FlashNotiContent(
                    onAllow = remember(this@FlashNotiFragment) {
                        {
                            Logger.d("FlashNotiFragment", "onAllow: ")
                            setFragmentResult(
                                REQUEST_KEY,
                                Bundle().apply { putSerializable(RESULT_KEY, Result.ALLOW) }
                            )
                        }
                    },
                    onLater = remember(this@FlashNotiFragment) {
                        {
                            Logger.d("FlashNotiFragment", "onLater: ")
                            setFragmentResult(
                                REQUEST_KEY,
                                Bundle().apply { putSerializable(RESULT_KEY, Result.LATER) }
                            )
                        }
                    }
                )
            }
        }
    }
}
