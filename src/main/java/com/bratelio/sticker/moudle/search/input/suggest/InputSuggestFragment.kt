/*
 * Shows a Compose suggestion list and passes each tapped suggestion back to whoever listens for
 * this fragment's result. The screen reads a view model scoped to the host activity. On a tap, the
 * click is logged and the suggestion string is put in a bundle under the request key below.
 */
package com.bratelio.sticker.moudle.search.input.suggest

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import com.calrolin.analysis.AnalysisManager
import com.bratelio.sticker.moudle.search.input.suggest.ui.InputSuggestScreen
import com.bratelio.sticker.theme.StickerAppTheme

class InputSuggestFragment : Fragment() {
    /**
     * Scoped to the activity, so other fragments of the same activity that request this view model
     * share its words and visibility state.
     */
    private val viewModel by activityViewModels<InputSuggestViewModel>()
    companion object {
        const val KEY_INPUT_SUGGEST_CLICK = "inputSuggestClick"
        const val KEY_INPUT_SUGGEST_CLICK_VALUE = "inputSuggestClickValue"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                StickerAppTheme {
                    InputSuggestScreen(viewModel = this@InputSuggestFragment.viewModel) {
                        AnalysisManager.sendEvent("Search_Associate_Item_Click")
                        // A listener registered for KEY_INPUT_SUGGEST_CLICK on this fragment's
                        // parent fragment manager receives this bundle.
                        setFragmentResult(KEY_INPUT_SUGGEST_CLICK, Bundle().apply {
                            putString(KEY_INPUT_SUGGEST_CLICK_VALUE, it)
                        })
                    }
                }
            }
        }
    }
}
