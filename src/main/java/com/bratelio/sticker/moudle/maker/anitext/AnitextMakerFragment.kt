/*
 * Shows an editor where the user types text, picks an animated style and a font, and sees the
 * result live in the `animTextSticker0` preview. On confirmation, it saves the preview as a webp
 * sticker and hands it to `ToolsMakerProcess` before finishing the activity. `initView` reads the
 * arguments, wires the input, lists, keyboard-inset and layout listeners, and then `onViewCreated`
 * starts the banner ad. The ad listener is unregistered in `onPause` and the ad is reloaded in
 * `onResume`. Every preview redraw passes the shared `currentStyle` and `currentFont` fields,
 * which the list clicks update.
 */
package com.bratelio.sticker.moudle.maker.anitext

import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolin.analysis.AnalysisManager
import com.calrolin.analysis.EventParams
import com.calrolin.common.appertizers.Logger
import com.calrolin.common.lang.ObjectStore
import com.calrolin.injector.injectors.TaskMode
import com.calrolin.platform.BaseFragment
import com.calrolin.uikit.widget.loading.LoadingWithTitleFragment
import com.calrolin.uikit.widget.loading.LoadingWithTitleStyle
import com.dratetia.textsticker.R
import com.dratetia.textsticker.databinding.FragmentAnimTextMakerBinding
import com.bratelio.sticker.ads.AdManager
import com.bratelio.sticker.ads.base.AdConfig
import com.bratelio.sticker.ads.base.AdRender
import com.bratelio.sticker.ads.listener.AdLoadException
import com.bratelio.sticker.ads.listener.impl.SimpleAdListener
import com.bratelio.sticker.ads.pojo.AdInfo
import com.bratelio.sticker.ads.pojo.AdWrapper
import com.bratelio.sticker.ads.utils.AdViewUtils
import com.bratelio.sticker.helper.LocalStickerHelper
import com.bratelio.sticker.moudle.maker.TextStyle
import com.bratelio.sticker.moudle.maker.ToolsMakerProcess
import com.bratelio.sticker.moudle.maker.anitext.data.AnitextListViewModel
import com.bratelio.sticker.moudle.maker.text.TextMakerEmojiAdapter
import com.bratelio.sticker.superman.core.SuperMan
import com.bratelio.sticker.utils.FileUtils
import com.bratelio.sticker.utils.KeyboardUtils
import com.bratelio.sticker.utils.TextUtilsEx
import com.bratelio.sticker.utils.ToastUtils
import com.bratelio.sticker.utils.UUIDUtils
import com.bratelio.sticker.utils.ViewUtils
import com.bratelio.sticker.utils.extensions.dip2px
import com.bratelio.sticker.widgets.SimpleTextWatcher
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlin.math.min

class AnitextMakerFragment : BaseFragment() {
    companion object {
        /**
         * Filled once when the companion object is initialized, from asset font entries whose
         * value is non-null. The `currentFont` initializer reads index 0, so the list must be
         * non-empty before a fragment is constructed.
         */
        private val TYPEFACE_LIST: MutableList<AnitextMakerFontAdapter.TextFontModel> = mutableListOf()

        init {
            // Each non-null value supplies its second and third parts to the model, and the map
            // key becomes the model's last argument.
            TextStyle.getAssetsFont().forEach {
                it.value?.let { fontV ->
                    TYPEFACE_LIST.add(
                        AnitextMakerFontAdapter.TextFontModel(fontV.second, fontV.third, it.key)
                    )
                }
            }
        }
        private const val TAG = "TextFragment"
    }

    private val vm: AnitextListViewModel by viewModels()
    private lateinit var binding: FragmentAnimTextMakerBinding
    /**
     * Style id used for every preview redraw; it comes from the `anim_text_style` argument and is
     * replaced by style-list clicks.
     */
    private var currentStyle = 0
    // 当前用户选的字体
    private var currentFont: AnitextMakerFontAdapter.TextFontModel = TYPEFACE_LIST[0]

    /**
     * Assigned in `initView` from the `process` argument, or from a freshly built process when
     * that argument is absent; it is used only after a successful save.
     */
    private lateinit var mProcess: ToolsMakerProcess

    private var isKeyboardVisible = false
    /**
     * Set by `pauseBannerAd` so that `onResume` reloads the banner only after a pause; the first
     * load comes from `onViewCreated`.
     */
    private var mBannerPaused = false
    /**
     * Holds the wrapper from the most recent successful banner load.
     */
    private var mAdWrapper: AdWrapper? = null
    /**
     * Kept as a field so that the same instance can be passed to `unregistListner` in
     * `pauseBannerAd`.
     */
    private val mBannerAdListener = object : SimpleAdListener() {
        @TaskMode(mode = 1)
        override fun onAdLoadSucc(
            adInfo: AdInfo?,
            adWrapper: AdWrapper?,
            fromCache: Boolean
        ) {
            super.onAdLoadSucc(adInfo, adWrapper, fromCache)
            onBannerAdLoaded(adWrapper)
        }

        override fun onAdLoadFailed(adInfo: AdInfo?, isFinal: Boolean, e: AdLoadException?) {
            super.onAdLoadFailed(adInfo, isFinal, e)
            // A final failure ends retries; a non-final failure schedules an automatic reload
            // after 2000 ms, repeating at the configured refresh interval.
            if (isFinal) {
                return
            }
            Logger.d(TAG, "onAdLoadFailed: ${adInfo?.pid}")
            AdManager.getInstance().autoRefresh(adInfo, 2000L, AdConfig.getAdRefreshInterval())
        }
    }

    /**
     * The previous inset state is kept so that the keyboard-show event fires only on a
     * hidden-to-visible change. The reason records what triggered the show ("Init", "Delete",
     * "Item" or "Input") and is reset to "Input" after each inset pass.
     */
    private var lastKeyboardShow = false;
    private var lastKeyboardShowReason: String = "";
    /**
     * An empty input falls back to the hint text, so the preview always has something to render;
     * `genStickers` does the same work.
     */
    fun changeText() {
        val text: String = binding.textInput.text.toString().let {
            it.ifEmpty {
                binding.textInput.hint.toString()
            }
        }
        binding.animTextSticker0.changeText(currentStyle,  currentFont.name, currentFont.assetsName, text, currentFont)
    }

    /**
     * Hides the keyboard before finishing, and does nothing if the activity is already dead.
     */
    private fun closeTextMaker() {
        if (ViewUtils.activityIsDead(activity)) {
            return
        }
        val context = requireContext()
        KeyboardUtils.hideSoftKeyboard(context, listOf(binding.textInput))
        activity?.finish()
    }

    private fun initView(view: View) {
        val arguments = arguments
        arguments?.let {
            // `getInt` yields 0 when the key is missing, so style 0 is the default.
            currentStyle = it.getInt("anim_text_style")
            val process = it.getParcelable<ToolsMakerProcess>("process")
            mProcess = process ?: ToolsMakerProcess.CREATOR.Build()
        }

        // Shows the delete button only while the input has text; `INVISIBLE` keeps its space in
        // the layout, so nothing shifts.
        binding.textInput.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                super.afterTextChanged(s)
                if (TextUtilsEx.isEmpty(binding.textInput.text.toString())) {
                    binding.del.visibility = View.INVISIBLE
                } else {
                    binding.del.visibility = View.VISIBLE
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                super.beforeTextChanged(s, start, count, after)
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
            }
        })

        // Draws the first preview now, because the redraw watcher below is attached only
        // afterwards and fires only on later edits.
        changeText()
        // Every edit, including `setText` calls and emoji insertion, redraws the preview through
        // `genStickers`.
        binding.textInput.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                genStickers()
            }
        })

        // When this debug flag is true, the preview supplies default text for the current style,
        // and writing it into the input triggers both watchers.
        val superManBoolean = SuperMan.getSuperManBoolean("debug_anitext_export_text")
        if (superManBoolean == true) {
            binding.animTextSticker0.superManLoadDefaultText(currentStyle) {
                binding.textInput.setText(it)
            }
        }

        // Looked up through another module's R class; the `!!` throws if the layout lacks this id.
        val closeBtn: View = view.findViewById(com.yalantis.ucrop.R.id.close_btn)!!
        closeBtn.visibility = View.VISIBLE
        closeBtn.setOnClickListener {
            closeTextMaker()
        }

        // Clearing the text hides this button and shows the hint in the preview through the
        // watchers; "Delete" then labels the resulting keyboard-show event.
        binding.del.setOnClickListener {
            binding.textInput.setText("")
            AnalysisManager.sendEvent("Anitext_Maker_Search_Delete_Click")
            lastKeyboardShowReason = "Delete"
            KeyboardUtils.showSoftKeyboard(context, binding.textInput)
        }

        val toNext = view.findViewById<View>(R.id.next_btn)!!
        toNext.setOnClickListener {
            // The click is rejected in three cases: when clicks come too fast, when the input is
            // empty (which prompts with the keyboard and a toast), and silently while the preview
            // is not yet loaded.
            if (ViewUtils.isClickTooFrequently(view)) {
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(binding.textInput.text.toString())) {
                lastKeyboardShowReason = "Item"
                KeyboardUtils.showSoftKeyboard(context, binding.textInput)
                ToastUtils.shortShow(requireContext(), com.yalantis.ucrop.R.string.text_maker_input_text)
                return@setOnClickListener
            }
            if (!binding.animTextSticker0.isLoaded){
                return@setOnClickListener
            }
            AnalysisManager.sendEvent("Anitext_Maker_Next_Click")
            toNext()
        }

        // Opens the keyboard 1 s after setup, which marks the show reason as "Init".
        binding.textInput.postDelayed({ showKeyboard() }, 1000)
        binding.textInput.setOnClickListener {
            lastKeyboardShowReason = "Input";
        }

        // Keeps the bottom container above the keyboard with a bottom margin equal to the IME
        // height. Example: with the keyboard hidden and a 48 px navigation bar, the margin is 0
        // and the padding 48. With a 900 px keyboard showing, the margin is 900, the padding is 0
        // and the emoji row appears. The insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(requireActivity().window.decorView) { _, insets ->
            isKeyboardVisible = insets.isVisible(WindowInsetsCompat.Type.ime());
            val imeHeight = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom; // 获取IME（键盘）的高度
            val btmBarHeight = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom; // 获取导航栏的高度
            // This padding is overwritten by whichever branch runs below.
            binding.adAndEmojiContainer.setPadding(0, 0, 0, btmBarHeight)
            Logger.d(TAG, "initView: $imeHeight${isKeyboardVisible}")
            val layoutParams = binding.adAndEmojiContainer.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.bottomMargin = imeHeight
            if (isKeyboardVisible) {
                if (!lastKeyboardShow) {
                    AnalysisManager.sendEvent("Anitext_Maker_Keyboard_Show", EventParams.buildPortal(lastKeyboardShowReason))
                }
                lastKeyboardShow = true
                lastKeyboardShowReason = "Input";
                // Posting delays the emoji row's appearance until after the container has taken
                // its new margin.
                binding.adAndEmojiContainer.post { binding.emojiRv.visibility = View.VISIBLE }
                binding.adAndEmojiContainer.setPadding(0, 0, 0, 0)
            }else {
                lastKeyboardShow = false
                lastKeyboardShowReason = "Input";
                binding.emojiRv.visibility = View.GONE
                binding.adAndEmojiContainer.setPadding(0, 0, 0, btmBarHeight)
            }
            // Reassigning the layout params applies the new bottom margin.
            binding.adAndEmojiContainer.layoutParams = layoutParams
            insets
        }

        // EMOJI 列表
        val emojiAdapter = TextMakerEmojiAdapter()
        // Inserts the emoji at the cursor, which fires the redraw watcher.
        emojiAdapter.onItemSelect = {
            AnalysisManager.sendEvent("Anitext_Maker_Emoji_Click")
            KeyboardUtils.appendTextAtCursor(binding.textInput, it)
        }
        // Adds 20 dp before the first item and after the last. With 5 items, position 0 gets left
        // spacing and position 4 gets right spacing; a single item gets both.
        val itemDecoration = object : RecyclerView.ItemDecoration() {
            val spacing = 20f.dip2px();
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.left = spacing;
                } else {
                    outRect.left = 0;
                }
                if (parent.getChildAdapterPosition(view) == emojiAdapter.itemCount - 1){
                    outRect.right = spacing;
                } else {
                    outRect.right = 0;
                }

            }
        }
        binding.emojiRv.addItemDecoration(itemDecoration)
        binding.emojiRv.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.emojiRv.adapter = emojiAdapter

        // 底部字体选择列表
        val typefaceList: RecyclerView = view.findViewById(R.id.font_list)!!
        typefaceList.layoutManager = LinearLayoutManager(
            ObjectStore.getContext(),
            RecyclerView.HORIZONTAL,
            false
        )
        // A font click stores the font and then redraws the preview in a coroutine on the
        // fragment's lifecycle scope.
        val fontAdapter = AnitextMakerFontAdapter(
            TYPEFACE_LIST, LayoutInflater.from(requireContext())
        ) { textFontModel: AnitextMakerFontAdapter.TextFontModel ->
            this.currentFont = textFontModel
            AnalysisManager.sendEvent("Anitext_Maker_Font_Click", EventParams.buildPortal(textFontModel.name))
            lifecycleScope.launch {
                changeText()
            }
        }
        // Highlights the font already in use, which is the first list entry.
        fontAdapter.setCurrentTypeFace(currentFont)
        typefaceList.addItemDecoration(EdgeSpacingDecoration());
        typefaceList.adapter = fontAdapter

        // 底部样式选择列表
        val styleList: RecyclerView = view.findViewById(R.id.style_list)!!
        // A click on a null item keeps the current style but still sends the event and redraws.
        val styleAdapter = AnitextMakerStyleAdapter(currentStyle, itemClick = {
            currentStyle = it?.style ?: currentStyle
            AnalysisManager.sendEvent("Anitext_Maker_Style_Click", EventParams.buildPortal(currentStyle.toString()))
            lifecycleScope.launch {
                changeText()
            }
        })
        styleList.layoutManager = LinearLayoutManager(
            ObjectStore.getContext(),
            RecyclerView.HORIZONTAL,
            false
        )
        styleList.addItemDecoration(EdgeSpacingDecoration());
        styleList.adapter = styleAdapter;

        // Set before collecting, so that the view model knows the opening style when it builds
        // pages. `collectLatest` drops an unfinished submit when a newer `PagingData` arrives.
        vm.recommendFirstStyle = currentStyle
        lifecycleScope.launch {
            vm.pager.collectLatest {
                styleAdapter.submitData(it)
            }
        }

        // Sizes the preview card as a square. It takes the container height minus the input,
        // chooser and ad heights, and caps that by the card container's width. Example: 2000 − 200
        // − 500 − 150 = 1150, which caps at a width of 1080, giving a 1080-pixel square. The
        // equality check stops the relayout that `setLayoutParams` triggers from looping.
        binding.container.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            val height = binding.container.measuredHeight;
            val inputHeight = binding.inputLayout.measuredHeight;
            val chooseHeight = binding.chooseContainer.measuredHeight;
            val adHeight = binding.adArea.measuredHeight;
            val desireHeight = height - inputHeight - chooseHeight - adHeight;

            val textCardContainerWidth = binding.textCardContainer.measuredWidth
            val currentTextCardWidth = binding.textCard0.measuredWidth
            val targetSize = min(desireHeight, textCardContainerWidth)
            if (targetSize == currentTextCardWidth) {
                return@addOnLayoutChangeListener
            }
            val layoutParams = binding.textCard0.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.width = targetSize
            layoutParams.height = targetSize
            binding.textCard0.setLayoutParams(layoutParams)

        }
    }

    /**
     * Enables focus before requesting the keyboard and puts the cursor after any existing text.
     */
    private fun showKeyboard() {
        binding.textInput.isFocusable = true
        binding.textInput.isFocusableInTouchMode = true
        lastKeyboardShowReason = "Init";
        KeyboardUtils.showSoftKeyboard(context, binding.textInput)
        binding.textInput.setSelection(binding.textInput.length())
    }


    /**
     * Shows a loading dialog and saves the card only if it is visible. The save callback removes
     * every loading child fragment through `commitAllowingStateLoss`. On success, it writes the
     * bytes to `sticker_text_<uuid>.webp`, records the sticker with its text and hands a one-item
     * list to `mProcess`. On failure, the only effect is that the dialog is removed.
     */
    fun addSticker(text: String?, textCard: CustomAnitextView?) {
        val loadingFragment: LoadingWithTitleFragment = LoadingWithTitleFragment.newInstance(
            LoadingWithTitleStyle.STYLE_WHILE
        )
        loadingFragment.showLoading(childFragmentManager)
        textCard?.let {
            if (textCard.visibility == View.VISIBLE) {
                textCard.saveAnimText(object : CustomAnitextView.SaveListener {
                    override fun onSaveResult(success: Boolean, bytes: ByteArray?) {
                        lifecycleScope.launch {
                            // 保存结束，关闭加载框
                            childFragmentManager.fragments.filterIsInstance<LoadingWithTitleFragment>().forEach {
                                childFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
                            }
                        }
                        if (success) {
                            val fileNameId =
                                "sticker_text_" + UUIDUtils.randomTrimUUID() + ".webp"
                            FileUtils.writeInternalFileData(fileNameId, bytes)
                            LocalStickerHelper.saveTextSticker(fileNameId, text, null)
                            LocalStickerHelper.insertNewSticker(fileNameId)
                            // The sticker file and its records already exist at this point; a
                            // detached fragment or a dead activity only skips the hand-off and the
                            // closing.
                            if (isDetached || ViewUtils.activityIsDead(this@AnitextMakerFragment.context)) {
                                return
                            }
                            val children: ArrayList<String> = ArrayList()
                            val cardIds: ArrayList<String> = ArrayList()
                            val animStickers: ArrayList<String> = ArrayList()
                            animStickers.add(fileNameId)
                            mProcess.toResult(
                                this@AnitextMakerFragment.context ?: ObjectStore.getContext(), animStickers, children, cardIds, "text",
                                "Anitext", null, null, null
                            )
                            // Finishes this activity and then closes the current list activity as
                            // well.
                            activity?.finish()
                            AnitextListActivity.closeCurrent()
                        }
                    }
                })
            }
        }
    }


    /**
     * Performs the same redraw as `changeText`, using the hint when the input is empty.
     */
    fun genStickers() {
        val text: String = binding.textInput.text.toString().let {
            it.ifEmpty {
                binding.textInput.hint.toString()
            }
        }
        binding.animTextSticker0.changeText(currentStyle,  currentFont.name, currentFont.assetsName, text, currentFont)
    }

    /**
     * Starts loading with the shared listener and turns on auto refresh with no initial delay.
     */
    fun loadBannerAd() {
        val adInfo = AdConfig.getAdInfo("atb1")
        AdManager.getInstance().startLoad(adInfo, mBannerAdListener)
        AdManager.getInstance().autoRefresh(adInfo, 0, AdConfig.getAdRefreshInterval())
    }

    /**
     * Clears any previous ad from the host before rendering the new one, hides the placeholder and
     * loading views, and shows the container and badge.
     */
    @TaskMode(mode = 1)
    fun onBannerAdLoaded(adWrapper: AdWrapper?) {
        mAdWrapper = adWrapper
        val host = binding.adContainer
        AdViewUtils.destroy(host)
        binding.adPlaceholder.visibility = View.GONE
        binding.adLoading.visibility = View.GONE
        val adView: View = View.inflate(activity, R.layout.ads_banner_content, null)
        AdRender.render(activity, binding.adContainer, adView, adWrapper, "atb1")
        binding.adContainer.visibility = View.VISIBLE
        binding.adBadge.visibility = View.VISIBLE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAnimTextMakerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the preview view's resources once the view hierarchy is torn down.
        binding.animTextSticker0.destroy()
    }

    override fun onPause() {
        super.onPause()
        pauseBannerAd()
    }

    /**
     * Detaching the listener and stopping refresh keeps loads from arriving while the fragment is
     * paused; the flag lets `onResume` restart them.
     */
    fun pauseBannerAd() {
        mBannerPaused = true
        AdManager.getInstance().unregistListner(mBannerAdListener)
        AdManager.getInstance().stopAutoRefresh(AdConfig.getAdInfo("atb1"))
    }

    override fun onResume() {
        super.onResume()
        if (mBannerPaused) {
            mBannerPaused = false
            loadBannerAd()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // `initView` runs first because it reads the arguments and builds the views that ad
        // rendering uses.
        initView(view)
        loadBannerAd()
    }

    private fun toNext() {
        // Passes the raw input, not the hint; the Next handler has already rejected empty input.
        val text: String = binding.textInput.text.toString()
        addSticker(text, binding.animTextSticker0)
    }

    // 列表首尾两端留出间距
    private class EdgeSpacingDecoration : RecyclerView.ItemDecoration() {
        /**
         * Same edge spacing as the emoji decoration, but it reads the item count from the attached
         * adapter. With no adapter, the last-item check compares against −1, so no item gets right
         * spacing.
         */
        private val spacing = 20f.dip2px();
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.left = spacing;
            } else {
                outRect.left = 0;
            }
            if (parent.getChildAdapterPosition(view) == (parent.adapter?.itemCount ?: 0) - 1){
                outRect.right = spacing;
            } else {
                outRect.right = 0;
            }

        }
    }

}
