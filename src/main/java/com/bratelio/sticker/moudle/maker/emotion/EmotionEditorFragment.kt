/*
 * Builds emotion text stickers: a grid of four slots (sad, happy, angry and love) shows one shared
 * template image, each with a random caption styled over it. A template comes from the template
 * dialog or is picked at random, preferring the online first page and falling back to bundled
 * assets. It is stored in currentEmotionData, then bindPreview loads it into every slot through
 * Fresco and bindRandomText fetches and styles each caption. Per-slot text and visibility pass
 * through the activity-scoped EmotionViewModel, keyed by itemList index. Tapping a loaded slot
 * flies a copy to the ring button and saves it. loadRingPreview then refreshes the ring thumbnail
 * and the preventOpenEmptyDlg flag that gates the Next dialog.
 */
package com.bratelio.sticker.moudle.maker.emotion

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Animatable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.animation.addListener
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.facebook.common.util.UriUtil
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.ImageInfo
import com.calrolin.analysis.AnalysisManager
import com.calrolin.common.lang.ObjectStore
import com.calrolin.common.litecache.LiteCache
import com.calrolin.common.utils.RandomUtils
import com.dratetia.textsticker.databinding.FragmentEmotionEditorBinding
import com.yalantis.ucrop.R
import com.bratelio.sticker.data.api.http.RandomTextApiHelper
import com.bratelio.sticker.data.config.ConfigLoader
import com.bratelio.sticker.moudle.maker.ToolsMakerProcess
import com.bratelio.sticker.moudle.maker.photo.StyleEditText
import com.bratelio.sticker.moudle.maker.photo.StyleTextBg
import com.bratelio.sticker.moudle.maker.photo.StyleTextColor
import com.bratelio.sticker.moudle.maker.photo.StyleTextStroke
import com.bratelio.sticker.moudle.maker.repository.StyleListRepository
import com.bratelio.sticker.pack.StickerPackLoader
import com.bratelio.sticker.pojo.OnlineSticker
import com.bratelio.sticker.utils.StatusBarUtil
import com.bratelio.sticker.utils.ToastUtils
import com.bratelio.sticker.utils.UriUtils
import com.bratelio.sticker.utils.ViewUtils
import com.bratelio.sticker.utils.extensions.dip2px
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.lastOrNull

class EmotionEditorFragment : Fragment() {

    /**
     * Bundles the views of one grid slot with the emotion label that is passed to text lookup and
     * sticker saving.
     */
    private data class ItemHolder(
        val previewView: SimpleDraweeView,
        val textView: StyleEditText,
        val editView: TextView,
        val maskView: View,
        val memeContainer: FrameLayout,
        val memeButton: ImageView,
        val memeShadow: ImageView,
        val emotion: String,
    ) {
        override fun toString(): String =
            "Item(preview=$previewView, text=$textView, edit=$editView, maskView=$maskView, memeContainer=$memeContainer, memeBtn=$memeButton, memeShadow=$memeShadow, emotion=$emotion)"
    }

    companion object {
        private const val TAG = "EmotionEditor"
        /**
         * Joined with a bundled file name in randomAssetUri to form the template URI.
         */
        private const val ASSETS_EMOTION_STICKERS_PREFIX = "asset:///emotion/"
    }

    /**
     * Scoped to the activity, so the text and visibility LiveData are shared with the host
     * activity's editor flow.
     */
    internal val viewModel by activityViewModels<EmotionViewModel>()
    /**
     * Set only between onCreateView and onDestroyView; posted runnables and animator callbacks
     * check this field instead of calling binding.
     */
    internal var fragmentEmotionEditorBinding: FragmentEmotionEditorBinding? = null
    /**
     * Throws IllegalStateException when read while no view exists.
     */
    internal val binding: FragmentEmotionEditorBinding
        get() = checkNotNull(fragmentEmotionEditorBinding)

    /**
     * Template URI and pack id shared by all four slots; stays null until a template is chosen or
     * randomly loaded, and most click handlers return early while it is null.
     */
    internal var currentEmotionData: CurrentEmotionData? = null
    /**
     * Refilled by initViewList on each view creation in the fixed order sad, happy, angry, love.
     * Every positional lookup depends on that order.
     */
    private val itemList = arrayListOf<ItemHolder>()
    /**
     * Set by the choose dialog's completion callback and consumed once in onResume, which then
     * runs refresh(false).
     */
    private var needCompleteRefresh = false
    /**
     * True when loadRingPreview finds no saved sticker keys; toNext then shows a toast instead of
     * the choose dialog.
     */
    private var preventOpenEmptyDlg = false

    /**
     * Read from the arguments and handed unchanged to the choose dialog in toNext.
     */
    private var process: ToolsMakerProcess? = null

    private val loadingColor = Color.parseColor("#F2F3F4")

    private var portal = "Unknown"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        portal = arguments?.getString("portal") ?: "Unknown"
        @Suppress("DEPRECATION")
        process = arguments?.getParcelable("process")

        // Started before any caption is styled, because randomTextStyle draws from this preloaded
        // style list.
        StyleListRepository.preloadStyleList()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return FragmentEmotionEditorBinding.inflate(inflater, container, false)
            .also { fragmentEmotionEditorBinding = it }
            .root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Nulling the binding makes later callbacks that go through fragmentEmotionEditorBinding
        // skip their work.
        fragmentEmotionEditorBinding = null
    }

    override fun onPause() {
        super.onPause()
        // Removed while paused so the layout listener cannot run until onResume adds it again.
        removeViewObserver()
    }

    override fun onResume() {
        super.onResume()
        // Reloaded on every resume so the ring thumbnail and preventOpenEmptyDlg match the
        // stickers saved while the fragment was away.
        loadRingPreview()
        if (needCompleteRefresh) {
            needCompleteRefresh = false
            refresh(false)
        }
        // The listener removes itself after its first callback, so the panel is repositioned once
        // per resume.
        initViewObserver()
    }

    /**
     * Per-instance guard that lets the bubble play at most once per fragment, on top of the
     * persisted show count.
     */
    private var mBubbleAnimShowed = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run first, since initView and initLiveData iterate itemList and index into it.
        initViewList()
        initView()
        initFlyAnimContainer()
        initLiveData()
        prefetchOnlineList()
        // Opened on every view creation; if it is dismissed without a pick, its dismiss listener
        // falls back to a random refresh.
        openTemplateDialog()
    }

    /**
     * Each preview view is a distinct object, so indexOfLast gives the slot's own index; nothing
     * loads while currentEmotionData is null.
     */
    private fun bindPreview() {
        val views = itemList.map { it.previewView }
        views.forEach { view ->
            val position = itemList.indexOfLast { it.previewView == view }
            currentEmotionData?.uri?.apply {
                loadSimpleDrawee(view, position, this)
            }
        }
    }

    private fun bindRandomText() {
        itemList.forEach {
            // Each slot launches its own coroutine, so captions may arrive in any order.
            randomSingleText(it.textView, it.emotion)
        }
    }

    private fun initLiveData() {
        // Updates only the slot at state.position; when the incoming colour or text differs from
        // what the view shows, the slot's saved mask is cleared first. For example, a saved slot 2
        // whose caption is then edited becomes clickable and saveable again.
        viewModel.textState.observe(viewLifecycleOwner) { state ->
            for (i in 0 until itemList.size) {
                if (state.position != i) {
                    continue
                }
                if (!itemList[i].textView.textColor.compareValue(state.color) || state.text != itemList[i].textView.text) {
                    resetSingleState(itemList[i])
                }
                val textView = itemList[i].textView
                textView.setText(state.text)
                textView.setStyle(state.color, state.strokeColor, state.bgColor, null)
                break
            }
        }
        // Captions are hidden while their image loads; slot 0 becoming visible is what triggers
        // the first-run bubble hint.
        viewModel.textVisibility.observe(viewLifecycleOwner) { state ->
            for (i in 0 until itemList.size) {
                if (state.position == i) {
                    if (state.position == 0 && state.visibility) {
                        startBubbleAnim()
                    }
                    // INVISIBLE rather than GONE keeps the caption's layout space, so the slot
                    // does not jump when the text reappears.
                    itemList[i].textView.visibility = if (state.visibility) View.VISIBLE else View.INVISIBLE
                }
            }
        }
    }

    private fun loadSimpleDrawee(view: SimpleDraweeView, pos: Int, uri: Uri) {
        // The caption stays hidden until Fresco reports the final image for this slot.
        viewModel.changeTextVisibility(pos, false)
        // Clearing the tag makes the save click ignore this slot until the new image finishes
        // loading.
        view.tag = null
        view.controller = Fresco.newDraweeControllerBuilder()
            .setUri(uri)
            .setControllerListener(object : BaseControllerListener<ImageInfo>() {
                override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
                    // A non-null tag marks the preview as loaded and ready to be saved
                    view.tag = uri
                    viewModel.changeTextVisibility(pos, true)
                }
            })
            .build()
    }

    private fun initView() {
        itemList.forEach { item ->
            val textView = item.textView
            // Default look applied before randomSingleText overwrites the style with a random
            // preloaded one.
            textView.setFontSize(28f)
            textView.setFontResId(R.font.anton)
            textView.setStrokeWidth(10)
            textView.setStyle(StyleTextColor.WHITE, StyleTextStroke.BLACK, StyleTextBg.NORMAL, null)

            item.editView.setOnClickListener {
                // Editing is ignored while the caption is disabled or no template has been chosen.
                if (!textView.isEnabled || currentEmotionData == null) {
                    return@setOnClickListener
                }
                if (ViewUtils.isClickTooFrequently(it)) {
                    return@setOnClickListener
                }
                (activity as? EmotionEditorActivity)?.let { activity ->
                    val position = itemList.indexOf(item)
                    val text = textView.text.toString()
                    val color = textView.textColor
                    val strokeColor = textView.textStrokeColor
                    val bgColor = textView.textBgColor
                    viewModel.changeTextState(position, text, color, strokeColor, bgColor)

                    // The editor receives the caption view, its text, the template URI string, the
                    // slot index and the preview view.
                    activity.startEdit(
                        textView,
                        textView.text.toString(),
                        currentEmotionData!!.uri.toString(),
                        itemList.indexOf(item),
                        item.previewView
                    )
                }
            }

            // 点击保存贴纸
            item.previewView.setOnClickListener {
                // The save path requires a template, a non-rapid tap, a finished image load
                // (non-null tag) and a caption that is not blank.
                if (currentEmotionData == null || ViewUtils.isClickTooFrequently(it)) return@setOnClickListener
                if (item.previewView.tag == null) return@setOnClickListener
                var tmp = item.textView.text
                if (tmp == null || tmp.isBlank()) {
                    return@setOnClickListener
                }

                // Cleared right away because a sticker is about to be saved, so Next opens the
                // dialog even before loadRingPreview reruns.
                preventOpenEmptyDlg = false
                AnalysisManager.sendEvent("EmotionEditor_Sticker_Save")
                // The fly animation disables the preview and shows the mask, so the same slot
                // cannot be saved again until resetSingleState runs.
                startFlyAnim(
                    view = item.previewView,
                    text = item.textView,
                    maskView = item.maskView
                )
                startMemeBtnAnim(item.memeButton)
                // The save runs concurrently with the animation; the animation's end reloads the
                // ring thumbnail.
                saveSticker(item.textView, item.emotion)
            }
            item.memeContainer.setOnClickListener {
                // Re-rolls one slot: clears its saved mask, then fetches a new caption and a new
                // random style.
                if (currentEmotionData == null) return@setOnClickListener
                AnalysisManager.sendEvent("EmotionEditor_Meme_Click")
                startMemeBtnAnim(item.memeButton)
                resetSingleState(item)
                randomSingleText(item.textView, item.emotion)
            }
        }

        binding.closeBtn.setOnClickListener {
            if (ViewUtils.isClickTooFrequently(it)) return@setOnClickListener
            requireActivity().finish()
        }

        binding.refreshStateButton.setOnClickListener {
            AnalysisManager.sendEvent("EmotionEditor_Random_Click")
            // Spins the refresh icon, then reloads a random template and new captions for all
            // slots.
            refresh(true)
        }

        binding.photoButton.setOnClickListener {
            if (ViewUtils.isClickTooFrequently(it)) return@setOnClickListener
            AnalysisManager.sendEvent("EmotionEditor_Photo_Click")
            openTemplateDialog()
        }

        binding.editButton.setOnClickListener {
            if (ViewUtils.isClickTooFrequently(it)) return@setOnClickListener
            AnalysisManager.sendEvent("EmotionEditor_Ring_Click")
            // The ring button and the Next button both lead to toNext.
            toNext()
        }
        //判断屏幕比例，来判断是否展示Tips Item
        val metrics = resources.displayMetrics
        // Height over width: a 2340x1080 screen gives about 2.17 and keeps the tip item, while
        // 1920x1080 gives about 1.78, which is below 1.8 and hides it.
        val ratio = metrics.heightPixels.toFloat() / metrics.widthPixels.toFloat()
        if (ratio < 1.8) {
            binding.tapItem.visibility = View.GONE
        }

        binding.nextBtn.setOnClickListener {
            if (ViewUtils.isClickTooFrequently(it)) return@setOnClickListener
            AnalysisManager.sendEvent("EmotionEditor_NextBtn_Click")
            toNext()
        }
    }

    private fun initViewList() {
        // Cleared because onViewCreated can run again with a new binding; holders for old views
        // would otherwise stay in the list and break the index lookups.
        itemList.clear()
        itemList.add(
            ItemHolder(
                binding.preview1,
                binding.text1,
                binding.edit1,
                binding.mask1,
                binding.memeContainer1,
                binding.memeBtn1,
                binding.memeShadow1,
                "sad"
            )
        )
        itemList.add(
            ItemHolder(
                binding.preview2,
                binding.text2,
                binding.edit2,
                binding.mask2,
                binding.memeContainer2,
                binding.memeBtn2,
                binding.memeShadow2,
                "happy"
            )
        )
        itemList.add(
            ItemHolder(
                binding.preview3,
                binding.text3,
                binding.edit3,
                binding.mask3,
                binding.memeContainer3,
                binding.memeBtn3,
                binding.memeShadow3,
                "angry"
            )
        )
        itemList.add(
            ItemHolder(
                binding.preview4,
                binding.text4,
                binding.edit4,
                binding.mask4,
                binding.memeContainer4,
                binding.memeBtn4,
                binding.memeShadow4,
                "love"
            )
        )
    }

    private fun openTemplateDialog() {
        EmotionTemplateDialogFragment()
            .apply {
                // A pick replaces the shared template, clears every saved mask and reloads all
                // four previews and captions.
                onTemplateSelect = { templateUri, packId ->
                    val uri = Uri.parse(templateUri)
                    currentEmotionData = CurrentEmotionData(uri, packId)
                    resetSelectState()
                    bindPreview()
                    bindRandomText()
                }
                // Dismissing without any template loaded falls back to a random template; if a
                // template already exists, it is kept.
                onDismissListener = {
                    if (currentEmotionData == null) {
                        refresh(false)
                    }
                }
            }
            .show(childFragmentManager, "emotion_dialog")
        AnalysisManager.sendEvent("EmotionEditor_Template_Dlg_Show")
    }

    private fun loadData() {
        // randomAssetUri completes before binding, so bindPreview sees the newly chosen template.
        viewLifecycleOwner.lifecycleScope.launch {
            randomAssetUri()
            bindPreview()
            bindRandomText()
        }
    }

    /**
     * Picks a random item from the repository's first page and uses its medium thumbnail when that
     * is not blank; otherwise it picks a bundled file. For a file "cat.webp" the URI is the asset
     * prefix plus the file name, and the pack id is "cat", the text before the first dot.
     */
    private suspend fun randomAssetUri() {
        // 优先加载在线贴纸文件
        val item = viewModel.emotionRepository.firstPageData
            .randomOrNull(Random.Default)
        item?.getThumbWithSize(OnlineSticker.ThumbSize.MEDIUM)?.apply {
            if (isNotBlank()) {
                val uri = UriUtils.parse(this)
                val packId = item.id
                currentEmotionData = CurrentEmotionData(uri, packId)
                return
            }
        }

        // 加载本地assets文件
        val file = viewModel.loadEmotionStickers()
        val random = RandomUtils.randomRange(0, file.size)
        UriUtils.parse("$ASSETS_EMOTION_STICKERS_PREFIX${file[random]}")
            .apply {
                val packId = file[random].split(".").firstOrNull()
                currentEmotionData = CurrentEmotionData(this, packId)
            }
    }

    /**
     * Texts from the API are shared by all emotions and accessed only while synchronized on the
     * list itself; config lists are cached per emotion in the concurrent map below.
     */
    private val apiMemeTexts = mutableListOf<String>()
    private val memeTexts: MutableMap<String, List<String>> = ConcurrentHashMap()

    /**
     * Once the API cache is filled, a copy of it is returned for every emotion. Until then the
     * method starts an API fetch without waiting for it and returns the config list for the
     * emotion, caching it. An empty config list makes the !! throw, which runCatching turns into
     * ["Hi"].
     */
    private suspend fun loadMemeTextsData(emotion: String): List<String> {
        synchronized(apiMemeTexts) {
            if (apiMemeTexts.isNotEmpty()) {
                return apiMemeTexts.toList()
            }
        }
        return runCatching {
            // Launched on the fragment's lifecycleScope and returns immediately, so the current
            // call uses the config list and only later calls see the API texts.
            lifecycleScope.launch(Dispatchers.IO) {
                RandomTextApiHelper.allRandomText()
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { data ->
                        synchronized(apiMemeTexts) {
                            apiMemeTexts.clear()
                            apiMemeTexts.addAll(data)
                            apiMemeTexts.toList()
                        }
                    }
            }
            if (!memeTexts.containsKey(emotion)) {
                val list = ConfigLoader.getInstance().getPickEmotionList(emotion).takeIf { it.isNotEmpty() }
                memeTexts[emotion] = list!!
                return list.toList()
            }
            // Later calls for the same emotion reuse the cached list, with "Hi" when it is empty.
            return memeTexts[emotion]!!.takeIf { it.isNotEmpty() } ?: listOf("Hi")
        }.getOrDefault(listOf("Hi"))
    }

    /**
     * Runs on the IO dispatcher and picks one text at random, with "Hi" as the fallback.
     */
    private suspend fun loadRandomText(emotion: String) = withContext(Dispatchers.IO) {
        loadMemeTextsData(emotion).takeIf { it.isNotEmpty() }?.random() ?: "Hi"
    }

    private fun randomTextStyle(editText: StyleEditText) {
        // Takes a random preloaded style and asserts that its text style is present, then applies
        // its colours, shadow and font.
        val style = StyleListRepository.getRandomPreloadStyleItem().textStyle!!
        editText.setStyle(
            style.styleTextColor,
            style.styleTextStrokeColor,
            style.styleTextBgColor,
            style.styleTextShadow
        )
        editText.setFontResId(style.getFontResId(ObjectStore.getContext()))
    }

    /**
     * Also used by the template dialog's dismiss path and by onResume, both without the spin.
     */
    internal fun refresh(anim: Boolean) {
        if (anim) {
            startRefreshAnim()
        }
        resetSelectState()
        loadData()
    }

    private fun resetSelectState() {
        itemList.forEach { resetSingleState(it) }
    }


    /**
     * Makes a slot saveable again by re-enabling clicks and hiding the saved mask.
     */
    private fun resetSingleState(item: ItemHolder) {
        item.previewView.isClickable = true
        item.textView.isClickable = true
        item.maskView.visibility = View.GONE
    }

    /**
     * 气泡动画
     */
    private fun startBubbleAnim() {
        // The count persists in LiteCache and is checked before it is incremented, so counts 0
        // through 4 pass and the hint shows at most five times in total.
        var showedCount = LiteCache.getInstance().getInt("emotion_bubble_show_count", 0)
        if (showedCount > 4 || mBubbleAnimShowed) return
        mBubbleAnimShowed = true
        // Posted so the widths and heights used below are measured values.
        binding.bubbleContainer.post {
            fragmentEmotionEditorBinding?.apply {
                showedCount += 1
                LiteCache.getInstance().set("emotion_bubble_show_count", showedCount)
                // The bubble is centred on preview1's horizontal middle, shifted 20dp right. For
                // example, with a preview 400px wide, 20dp equal to 40px and a bubble 200px wide,
                // x = 200 + 40 - 100 = 140.
                val initX = preview1.width / 2f + dip2px(20f) - bubbleContainer.width / 2f
                // Places the bubble just above the first caption, from the 80dp offset plus the
                // Next button and preview heights, minus the caption and bubble heights and 2dp.
                val initY = dip2px(80f) + nextBtn.height + preview1.height - text1.height - bubbleContainer.height - dip2px(2f) * 1f
                bubbleContainer.x = initX
                bubbleContainer.y = initY

                // Nineteen evenly spaced keyframes give 18 segments of about 256ms over 4600ms, so
                // the alpha fades in over the first segment, holds at 1, and fades out over the
                // last one.
                val to0 =
                    ValueAnimator.ofFloat(
                        0f,
                        1f, 1f, 1f, 1f, 1f,
                        1f, 1f, 1f, 1f, 1f,
                        1f, 1f, 1f, 1f, 1f,
                        1f, 1f,
                        0f
                    )
                        .apply {
                            duration = 4600L
                            addListener(
                                onEnd = {
                                    if (fragmentEmotionEditorBinding != null) {
                                        // Forces the bubble fully transparent once the fade
                                        // finishes.
                                        bubbleContainer.alpha = 0f
                                    }
                                }
                            )
                            addUpdateListener {
                                val alpha = it.animatedValue as Float
                                fragmentEmotionEditorBinding?.bubbleContainer?.alpha = alpha
                            }
                        }
                // Twenty-one keyframes give 20 segments of 230ms; the y offset is 20dp times the
                // value, so the bubble bobs between 14dp and 20dp below initY three times and then
                // returns to initY. It starts the alpha animator so both run in step.
                ValueAnimator.ofFloat(0f, 1f, 0.9f, 0.8f, 0.7f, 0.8f, 0.9f, 1f, 0.9f, 0.8f, 0.7f, 0.8f, 0.9f, 1f, 0.9f, 0.8f, 0.7f, 0.8f, 0.9f, 1f, 0f)
                    .apply {
                        duration = 4600L
                        addListener(onStart = { to0.start() })
                        addUpdateListener {
                            val percent = it.animatedValue as Float
                            val target = dip2px(20f) * percent
                            fragmentEmotionEditorBinding?.bubbleContainer?.y = initY + target
                        }
                        start()
                    }
            }
        }
    }

    /**
     * Posted so preview1 has been measured; the flying container starts at the size of one slot,
     * with matching caption styling.
     */
    private fun initFlyAnimContainer() {
        binding.animContainer.post {
            fragmentEmotionEditorBinding?.let {
                it.text.setFontSize(28f)
                it.text.setFontResId(R.font.roboto_black)
                it.text.setStrokeWidth(10)

                binding.animContainer.apply {
                    layoutParams = layoutParams.apply {
                        width = it.preview1.width
                        height = it.preview1.height
                    }
                }
            }
        }
    }

    /**
     * Shows a copy of the tapped slot's image and caption and moves it from the slot toward the
     * ring button, shrinking it to the ring width minus 5dp.
     */
    private fun startFlyAnim(view: SimpleDraweeView, text: StyleEditText, maskView: View) {
        view.isClickable = false
        maskView.visibility = View.VISIBLE
        binding.animContainer.visibility = View.VISIBLE
        binding.preview.setImageURI(currentEmotionData?.uri, null)
        binding.text.setText(text.text)
        binding.text.setStyle(
            text.textColor,
            text.textStrokeColor,
            text.textBgColor,
            null
        )
        val width = view.width
        val targetWidth = binding.ringButton.width - dip2px(5f)
        // Screen positions have the status bar height subtracted before they are used as the
        // container's x and y.
        val startPos = IntArray(2).apply { view.getLocationOnScreen(this) }.let { it[0] to it[1] - StatusBarUtil.getStatusBarHeight(requireContext()) }
        val endPos = IntArray(2).apply { binding.ringButton.getLocationOnScreen(this) }.let { it[0] to it[1] - StatusBarUtil.getStatusBarHeight(requireContext()) }
        ValueAnimator.ofFloat(0f, 1f)
            .apply {
                addUpdateListener {
                    val percent = it.animatedValue as Float
                    fragmentEmotionEditorBinding?.apply {
                        val layoutParams = animContainer.layoutParams
                        // The container stays square. For example, with width 400 and target width
                        // 100, at percent 0.5 the size is 400 - 300 × 0.5 = 250.
                        layoutParams.width = (width - (width - targetWidth) * percent).toInt()
                        layoutParams.height = layoutParams.width
                        animContainer.layoutParams = layoutParams
                        animContainer.x = startPos.first + (endPos.first - startPos.first) * percent
                        animContainer.y = startPos.second + (endPos.second - startPos.second) * percent
                    }
                }
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}

                    // At the end the ring thumbnail reloads so it can show the new sticker, and
                    // the copy is hidden.
                    override fun onAnimationEnd(animation: Animator) {
                        fragmentEmotionEditorBinding?.also {
                            loadRingPreview()
                            it.animContainer.visibility = View.INVISIBLE
                        }
                    }

                    override fun onAnimationCancel(animation: Animator) {}

                    override fun onAnimationRepeat(animation: Animator) {}
                })
                start()
            }
    }

    /**
     * Reads the saved sticker keys on IO and shows the first one. An SD card key is used as a file
     * path, and any other key is resolved through StickerPackLoader. With no keys, a transparent
     * image is shown and Next is blocked.
     */
    internal fun loadRingPreview() = viewLifecycleOwner.lifecycleScope.launch{
        val keys = withContext(Dispatchers.IO) {
            EmotionStickerKeysLoader().load()
        }
        if (keys.isEmpty()) {
            preventOpenEmptyDlg = true
            val url = UriUtil.getUriForResourceId(android.R.color.transparent)
            binding.ringPreview.setImageURI(url)
        } else {
            preventOpenEmptyDlg = false
            val key = keys.first()
            val uri = if (UriUtils.isSDCardUrl(key)) Uri.fromFile(File(key)) else StickerPackLoader.getStickerFileUri(key)
            binding.ringPreview.setImageURI(uri.toString())
        }
    }

    /**
     * A one-second bounce: translationY is the negated value times 6dp, peaking at 1.4 × 6dp =
     * 8.4dp up and settling back at 0.
     */
    private fun startMemeBtnAnim(btn: ImageView) {
        btn.translationY = 0f
        ValueAnimator.ofFloat(0f, 1.4f, 0.2f, 1.2f, 0f)
            .apply {
                addUpdateListener {
                    btn.translationY = -(it.animatedValue as Float) * dip2px(6f)
                }
                duration = 1000
                start()
            }
    }

    /**
     * The running animator is kept in the icon's tag and cancelled first, so two spins never drive
     * the rotation at once.
     */
    private fun startRefreshAnim() {
        if (binding.refreshIcon.tag is ValueAnimator) {
            (binding.refreshIcon.tag as ValueAnimator).cancel()
        }
        // The keyframes 0, 1, 0, 1 give three 200ms segments: a full turn forward, a turn back,
        // then a turn forward again.
        val animator = ValueAnimator.ofFloat(0.0f, 1.0f, 0f, 1f).apply {
            addUpdateListener {
                fragmentEmotionEditorBinding?.refreshIcon?.rotation = (it.animatedValue as Float) * 360f
            }
            duration = 600
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    // Stored on start and cleared on end; cancelling an animator also reaches
                    // onAnimationEnd, which clears the old tag before the new one is set.
                    binding.refreshIcon.tag = this@apply
                }

                override fun onAnimationEnd(animation: Animator) {
                    fragmentEmotionEditorBinding?.refreshIcon?.tag = null
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}
            })
        }
        animator.start()
    }

    private fun toNext() {
        if (preventOpenEmptyDlg) {
            ToastUtils.shortShow(ObjectStore.getContext(), R.string.tap_text_sticker)
        } else {
            EmotionStickerChooseDialogFragment()
                .apply {
                    process = this@EmotionEditorFragment.process
                    // After the dialog completes, the flag requests a refresh on the next resume,
                    // and the editor's activity is asked to finish.
                    onCompleteRefresh = {
                        needCompleteRefresh = true
                        closeEmotionEditor()
                    }
                }
                .show(childFragmentManager, "emotion_sticker")
        }
    }

    fun closeEmotionEditor() {
        // Does nothing when ViewUtils reports the activity as dead.
        if (ViewUtils.activityIsDead(activity)) return
        activity?.finish()
    }

    private fun initViewObserver() {
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(mOnGlobalLayoutListener)
    }

    private fun removeViewObserver() {
        binding.root.viewTreeObserver.removeOnGlobalLayoutListener(mOnGlobalLayoutListener)
    }

    /**
     * Compares the space below bottomContainer with the panel height plus 70dp. If that space is
     * too small, bottomContainer is hidden and the panel is centred between the top container and
     * the root's bottom. For example, with root bottom 2000, bottomContainer bottom 1800, panel
     * height 200 and 70dp equal to 140px, 200 < 340, so with the top container's bottom at 1000
     * the margin is (2000 - 1000 - 200) / 2 = 400.
     */
    private val mOnGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        val topRect = Rect()
        val bottomRect = Rect()
        val rect = Rect()

        binding.topContainer.getGlobalVisibleRect(topRect)
        binding.bottomContainer.getGlobalVisibleRect(bottomRect)
        binding.root.getGlobalVisibleRect(rect)

        (binding.bottomPannel.layoutParams as FrameLayout.LayoutParams).let {
            val margin = if (rect.bottom - bottomRect.bottom < binding.bottomPannel.measuredHeight + dip2px(70f)) {
                binding.bottomContainer.visibility = View.GONE
                (rect.bottom - topRect.bottom - binding.bottomPannel.measuredHeight) / 2
            } else {
                dip2px(70f)
            }
            it.bottomMargin = margin
            binding.bottomPannel.layoutParams = it
        }

        // One pass per registration; onResume registers the listener again.
        removeViewObserver()
    }

    private fun prefetchOnlineList() {
        viewLifecycleOwner.lifecycleScope.launch {
            runCatching {
                // Collects the repository's sticker flow to its last value and discards that
                // value; any failure is swallowed by runCatching.
                viewModel.emotionRepository.loadStickers().lastOrNull()
            }
        }
    }

    /**
     * Sets the text first, then applies a random style, on the view lifecycle scope so the work is
     * cancelled with the view.
     */
    private fun randomSingleText(item: StyleEditText, emotion: String) = viewLifecycleOwner.lifecycleScope.launch {
        val text = loadRandomText(emotion)
        item.setText(text)
        randomTextStyle(item)
    }

    private fun saveSticker(textView: StyleEditText, emotion: String) {
        viewLifecycleOwner.lifecycleScope.launch {
            // Runs the save on the view lifecycle scope, passing the caption view, this fragment
            // and the slot's emotion.
            SaveStickerLambda(textView, this@EmotionEditorFragment, emotion).save()
        }
    }
}
