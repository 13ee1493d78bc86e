/*
 * Shows a text-editing screen over an image preview: typing goes into a hidden input whose text is
 * copied into a styled preview EditText, a horizontal color list restyles that preview, and Done
 * saves the result into the activity-scoped EmotionViewModel. getInstance packs text, uri and
 * index into arguments, and onCreate reads them back. onViewCreated postpones the enter transition
 * and runs initView. initView wires the adapter, title bar and watcher, restores any saved style,
 * then calls notifyData, which fills the views and resumes the transition. updateStyle only has an
 * effect if it is called before the view is built, because initView reads styleEditText just once.
 */
package com.bratelio.sticker.moudle.maker.emotion

import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolin.analysis.AnalysisManager
import com.calrolin.common.lang.ObjectStore
import com.calrolin.uikit.fragment.BaseTitleBar
import com.dratetia.textsticker.databinding.FragmentEmotionTextBinding
import com.yalantis.ucrop.R
import com.bratelio.sticker.moudle.maker.TextStyle
import com.bratelio.sticker.moudle.maker.photo.StyleBaseColor
import com.bratelio.sticker.moudle.maker.photo.StyleEditText
import com.bratelio.sticker.moudle.maker.photo.StyleTextBg
import com.bratelio.sticker.moudle.maker.photo.StyleTextColor
import com.bratelio.sticker.moudle.maker.photo.StyleTextStroke
import com.bratelio.sticker.moudle.maker.photo.adapter.StickerTextColorAdapter
import com.bratelio.sticker.stats.StickerStats
import com.bratelio.sticker.utils.KeyboardUtils
import com.bratelio.sticker.utils.extensions.isClickTooFrequently

class EmotionTextEditFragment : Fragment() {

    private var _binding: FragmentEmotionTextBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!
    private var uriString: String? = null
    private var text: String? = null
    /**
     * Identifies which text entry changeTextState updates, and is also part of the preview's
     * transition name.
     */
    private var index = 0
    /**
     * Scoped to the host activity, so the saved text state outlives this fragment and is shared
     * with the editor activity.
     */
    private val viewModel by activityViewModels<EmotionViewModel>()
    private var styleEditText: StyleEditText? = null

    companion object {
        private const val TEXT_KEY = "text"
        private const val URI_KEY = "uri"
        private const val INDEX_KEY = "index"

        /**
         * Values go into arguments rather than fields so they are restored when the system
         * recreates the fragment.
         */
        fun getInstance(text: String, uriString: String, index: Int) =
            EmotionTextEditFragment().apply {
                arguments = Bundle().apply {
                    putString(URI_KEY, uriString)
                    putString(TEXT_KEY, text)
                    putInt(INDEX_KEY, index)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            uriString = it.getString(URI_KEY)
            text = it.getString(TEXT_KEY)
            index = it.getInt(INDEX_KEY)
        }
        sharedElementReturnTransition = DetailsTransition()
        AnalysisManager.sendEvent("EmotionText_Open")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentEmotionTextBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // The safe call on _binding avoids a throw if onDestroyView has already cleared the
        // binding.
        KeyboardUtils.hideSoftKeyboard(requireContext(), listOf(_binding?.stickerTextEditInput))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops view references so the destroyed view hierarchy is not kept alive by the fragment.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The transition resumes only in notifyData, after the preview image and its transition
        // name are set.
        postponeEnterTransition()
        initView()
    }

    private fun initView() {
        val colorAdapter = StickerTextColorAdapter(StickerTextColorAdapter.Type.ANIM)
        colorAdapter.setStyleData(TextStyle.getColors())
        // Indexes 0 and 1 are fixed presets that keep the current stroke width and reset the
        // background. Any other item recolors the background when it is a solid or gradient color,
        // and the text otherwise. For example, index 3 with a NORMAL background changes only the
        // text color.
        colorAdapter.setItemListener { item, index ->
            AnalysisManager.sendEvent(
                "EmotionText_Color_Select",
                StickerStats.newParams().with("index", index.toString()).build()
            )
            // Starts from the current style, so any part a branch does not replace is passed back
            // unchanged.
            var styleTextColor: StyleTextColor = binding.editText.textColor
            var styleTextStroke: StyleTextStroke = binding.editText.textStrokeColor
            var styleBg: StyleTextBg = binding.editText.textBgColor
            if (index == 0) {
                styleTextColor = StyleTextColor(StyleBaseColor.COLOR_WHITE)
                styleTextStroke = StyleTextStroke(StyleBaseColor.COLOR_BLACK, styleTextStroke.width)
                styleBg = StyleTextBg.NORMAL
            } else if (index == 1) {
                styleTextColor = StyleTextColor(StyleBaseColor.COLOR_BLACK)
                styleTextStroke = StyleTextStroke(StyleBaseColor.COLOR_WHITE, styleTextStroke.width)
                styleBg = StyleTextBg.NORMAL
            } else if (styleBg.type == StyleBaseColor.TYPE_COLOR || styleBg.type == StyleBaseColor.TYPE_COLOR_GRADIENT) { // 背景类型
                styleBg = StyleTextBg(*item.colors)
            } else {
                styleTextColor = StyleTextColor(*item.colors)
            }
            // The shadow argument is null, so color picks never set a shadow here.
            binding.editText.setStyle(
                styleTextColor,
                styleTextStroke,
                styleBg,
                null
            )
        }
        binding.textColorList.adapter = colorAdapter
        binding.textColorList.layoutManager =
            LinearLayoutManager(ObjectStore.getContext(), RecyclerView.HORIZONTAL, false)
        val menuItem = BaseTitleBar.TextMenuItem(requireContext(), getString(R.string.done)).apply {
            setOnMenuItemClick {
                // Debounces repeated taps so the state is not saved and navigation triggered
                // twice.
                if (it.isClickTooFrequently()) return@setOnMenuItemClick
                AnalysisManager.sendEvent("EmotionText_Done_Click")
                val activity = activity as? EmotionEditorActivity
                // Saving and closing happen only when the host is an EmotionEditorActivity; under
                // any other host the tap does nothing.
                activity?.let { editorActivity ->
                    if (!binding.editText.text.isNullOrBlank()) {
                        val text = binding.editText.text.toString()
                        val textColor = binding.editText.textColor
                        val textStrokeColor = binding.editText.textStrokeColor
                        val textBgColor = binding.editText.textBgColor
                        viewModel.changeTextState(index, text, textColor, textStrokeColor, textBgColor)
                    }
                    editorActivity.onBackPressed()
                }
            }
        }
        val menuView = menuItem.view as TextView
        menuView.typeface = Typeface.DEFAULT_BOLD
        menuView.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorAccent))
        val config = BaseTitleBar.Config.Builder()
            .setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    android.R.color.transparent
                )
            )
            .setBackListener {
                requireActivity().onBackPressed()
            }
            .setTitle(getString(R.string.fragment_editor_save_editor))
            .setTitleColor(ContextCompat.getColor(requireContext(), R.color.black))
            .addRightMenuItem(menuItem)
            .setBackBtn(com.dratetia.textsticker.R.drawable.thin_back)
            .enableTitleBackBtn(true)
        binding.titleBar.setConfig(config.build())
        binding.titleBar.withSystemFit()
        // Font size and stroke width are fixed. A style passed via updateStyle supplies both font
        // and colors; without one, only the font is set to roboto_black.
        binding.editText.apply {
            setFontSize(38f)
            setStrokeWidth(10)
            styleEditText?.let { style ->
                setFontResId(style.fontResId)
                setStyle(style.textColor, style.textStrokeColor, style.textBgColor, style.textShadow)
            } ?: kotlin.run {
                setFontResId(R.font.roboto_black)
            }
        }
        // The hidden input is the real typing target; every edit is mirrored into the styled
        // preview.
        binding.stickerTextEditInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                binding.editText.setText(s?.toString() ?: "")
            }

        })
        (viewModel.textState.value as EmotionViewModel.EmotionState.EmotionEditorState?)?.apply {
            binding.editText.setStyle(color, strokeColor, bgColor, null)
        }
        notifyData()
    }

    /**
     * Has no effect once initView has already run.
     */
    fun updateStyle(styleEditText: StyleEditText) {
        this.styleEditText = styleEditText
    }

    private fun notifyData() {
        // A null text is passed as-is to the preview, while the input gets an empty string so its
        // length can be used for the cursor.
        binding.editText.setText(text)
        binding.stickerTextEditInput.setText(text ?: "")
        // Places the cursor at the end of the existing text (position 0 when text is null).
        binding.stickerTextEditInput.setSelection(text?.length ?: 0)
        binding.preview.setImageURI(uriString)
        // Combining uri and index gives each entry a distinct transition name, even when several
        // share the same image.
        ViewCompat.setTransitionName(binding.preview, "$uriString$index")
        startPostponedEnterTransition()
        KeyboardUtils.requestFocus(requireContext(), binding.stickerTextEditInput)
        // The color list becomes visible only after the content and keyboard focus are set.
        binding.textColorList.visibility = View.VISIBLE
    }
}
