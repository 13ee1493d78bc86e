/*
 * Shows a searchable grid of meme stickers and draws the typed text onto each meme in that meme's
 * own text style. Text typed into the input is debounced for 500 ms and passed to the view model
 * as the search keyword. The view model's stickersFlow is then submitted to the paging adapter.
 * For each item the adapter calls MemeBitmapRenderer, which adds a StyleEditText to
 * textCreatorContainer, captures it, fits the capture into a 512x512 bitmap and caches it per
 * Material in weakHashMap. Item taps go to MemeItemClickHandler.
 */
package com.bratelio.sticker.moudle.maker.meme

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolin.analysis.AnalysisManager
import com.calrolin.common.appertizers.Logger
import com.calrolin.common.lang.ObjectStore
import com.calrolin.common.utils.Utils
import com.calrolin.platform.BaseFragment
import com.dratetia.textsticker.R
import com.dratetia.textsticker.databinding.FragmentMakerMemeBinding
import com.bratelio.sticker.base.ContentOpener
import com.bratelio.sticker.moudle.maker.Material
import com.bratelio.sticker.moudle.maker.TextStyle
import com.bratelio.sticker.moudle.maker.meme.data.MEMEListEntity
import com.bratelio.sticker.moudle.maker.meme.data.MEMEViewModel
import com.bratelio.sticker.moudle.maker.photo.StyleEditText
import com.bratelio.sticker.pojo.MixSticker
import com.bratelio.sticker.utils.KeyboardUtils
import com.bratelio.sticker.utils.stickerListDecoration
import java.util.WeakHashMap
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

class MEMEFragment : BaseFragment() {
    companion object {
        private const val TAG = "MEMEFragment"
        /**
         * Enforced on the input through the LengthFilter set in initViews.
         */
        const val MAX_INPUT_LEN = 28
    }

    private val memeViewModel by viewModels<MEMEViewModel>()

    /**
     * Holds the pending debounced search. It is cancelled by each new keystroke and in
     * onDestroyView.
     */
    private var job: Job? = null
    var viewBinding: FragmentMakerMemeBinding? = null
    /**
     * Maps each Material to the text it was last rendered with and the resulting 512x512 bitmap. A
     * cached bitmap is reused only when the stored text equals the requested text. Weak keys let
     * an entry go once its Material is no longer referenced elsewhere. Every access is
     * synchronized on the map.
     */
    private val weakHashMap = WeakHashMap<Material, Pair<String, Bitmap>>()
    /**
     * Created on first use, which may be from the span lookup or from initViews.
     */
    private val adapter: MEMEAdapter by lazy {
        MEMEAdapter(
            childFragmentManager,
            lifecycleScope,
            memeViewModel,
            MemeBitmapRenderer(this)
        ).apply {
            onItemClick = MemeItemClickHandler(this@MEMEFragment)
        }
    }

    /**
     * 获取使用的 BitmapCreator
     */
    private fun getBitmapCreator(): StyleEditText {
        // Throws if the view is not bound. Each call inflates a fresh editor and adds it at full
        // size to the container, so every caller must later pass the returned view to recycler.
        val binding = viewBinding!!
        val root =
            LayoutInflater.from(context).inflate(R.layout.fragment_mix_tool_editor_creator,
                binding.textCreatorContainer, false)
        binding.textCreatorContainer.addView(root, ViewGroup.LayoutParams(-1, -1))
        return root.findViewById<StyleEditText>(R.id.text)!!.apply { requestLayout() }
    }

    private fun initViews() {
        val binding = viewBinding
        if (binding != null) {
            // An empty click listener makes the loading overlay consume taps, so they do not reach
            // the grid beneath it.
            binding.loading.setOnClickListener { }
            binding.back.setOnClickListener {
                activity?.apply {
                    KeyboardUtils.hideSoftKeyboard(this, listOf(binding.input))
                    finish()
                }
            }
            binding.del.setOnClickListener {
                binding.input.text?.clear()
            }
            // init rv
            val mGridLayoutManager = GridLayoutManager(context, 3)
            // The position equal to itemCount is the load-state footer added by
            // withLoadStateFooter, and it spans all 3 columns. Other positions whose index mod 16
            // is 3 or 12 span 2 columns. For example, 19 % 16 = 3 and 28 % 16 = 12 both give 2,
            // and 20 gives 1.
            mGridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    var spanSize = 1
                    if (position == adapter.itemCount) {
                        spanSize = 3
                    } else {
                        val temp = position % 16
                        when (temp) {
                            3, 12 -> {
                                spanSize = 2
                            }
                        }
                    }
                    Logger.d(TAG, "Grid Span : $position -> $spanSize")
                    return spanSize
                }
            }
            binding.stickerRv.layoutManager = mGridLayoutManager
            binding.stickerRv.addItemDecoration(stickerListDecoration)
            binding.stickerRv.adapter =
                adapter.withLoadStateFooter(MEMELoadStateAdapter { adapter.retry() })
            // The search key only hides the keyboard, because searching already runs from text
            // changes.
            binding.input.setOnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyBoard()
                    return@setOnEditorActionListener true
                }
                false
            }
            binding.input.setOnFocusChangeListener { v, hasFocus ->
                binding.searchBar.setBackgroundResource(if (hasFocus) R.drawable.bg_search_mix_tool else R.drawable.bg_search_mix_tool_2)
            }
            binding.input.filters = arrayOf(InputFilter.LengthFilter(MAX_INPUT_LEN))
            // Runs on every change, including the setText("") in onViewCreated. It shows the
            // delete button only for non-empty text and schedules a debounced search.
            binding.input.addTextChangedListener(afterTextChanged = {
                if (TextUtils.isEmpty("${it}")) {
                    binding.del.visibility = View.INVISIBLE
                } else {
                    binding.del.visibility = View.VISIBLE
                }
                searchByKeyword("${it}")
            })
            // The analytics event is sent only when the host is MEMEActivity and needHindKeyboard
            // returns false.
            binding.input.setOnClickListener {
                if (activity is MEMEActivity) {
                    val memeActivity = activity as MEMEActivity
                    if (!memeActivity.needHindKeyboard()) {
                        AnalysisManager.sendEvent("MEME_Search_Click", hashMapOf(Pair("portal", "Input")))
                    }
                }
            }
            binding.stickerRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // When a drag starts, the keyboard may be hidden and focus is removed from the
                    // input. Losing focus also switches the search bar to its unfocused background
                    // through the focus listener.
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        if (activity is MEMEActivity) {
                            val memeActivity = activity as MEMEActivity
                            if (memeActivity.needHindKeyboard()) {
                                KeyboardUtils.hideSoftKeyboard(context, listOf(binding.input))
                            }
                        }
                        if (viewBinding?.input?.hasFocus() == true) {
                            binding.input.clearFocus()
                        }
                    }
                }
            })
            KeyboardUtils.showSoftKeyboard(context, binding.input)
        }
        // Runs even when the binding is null. It schedules an empty-keyword search and refreshes
        // the adapter.
        searchByKeyword("")
        adapter.refresh();
    }

    /**
     * 回收 BitmapCreator 的引用
     */
    private fun recycler(text: StyleEditText) {
        // Depends on the editor layout nesting. It removes the ancestor two levels above the
        // StyleEditText from that ancestor's own parent, which detaches what getBitmapCreator
        // added.
        val recycle: ViewGroup =
            text.parent.parent.parent as ViewGroup
        recycle.removeView(text.parent.parent as View)
    }

    private fun searchByKeyword(key: String) {
        // Forces a refresh when the list is empty and no load is showing, for example after an
        // empty result.
        if (viewBinding?.loading?.visibility != View.VISIBLE && adapter.itemCount == 0) {
            adapter.refresh()
        }
        // Debounce: each call cancels the previous wait. If "a" and then "ab" are typed within 500
        // ms, only "ab" reaches the view model.
        job?.cancel()
        job = lifecycleScope.launch {
            delay(500)
            if (isActive) {
                memeViewModel.updateSearchKeyWord(key)
            }
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val root = LayoutInflater.from(context).inflate(R.layout.fragment_maker_meme, container, false)
        val binding = FragmentMakerMemeBinding.bind(root)
        this@MEMEFragment.viewBinding = binding
        // The empty listener makes the creator overlay swallow taps.
        binding.textCreatorContainerClick.setOnClickListener {  }
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        job?.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        viewBinding?.apply {
            // collectLatest drops handling of older PagingData as soon as a newer one arrives.
            lifecycleScope.launch {
                memeViewModel.stickersFlow.collectLatest {
                    Logger.d(TAG, "request complete")
                    adapter.submitData(it)
                }
            }
            lifecycleScope.launch {
                // The full-screen loading view follows only the refresh state, and append loads
                // are shown by the footer instead. This visibility is also checked by
                // searchByKeyword.
                adapter.loadStateFlow.collectLatest { loadStates ->
                    val isLoading = loadStates.refresh is LoadState.Loading
                    loading.visibility = if (isLoading) View.VISIBLE else View.INVISIBLE
                }
            }
            // Fires the text watcher, which queues another empty-keyword search.
            input.setText("")
        }
    }

    private fun hideKeyBoard() {
        KeyboardUtils.hideSoftKeyboard(context, listOf(viewBinding?.input))
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Passed to the adapter as a (text, material, callback) function. On a cache hit the callback
     * runs synchronously. Otherwise it runs about 50 ms later on the view's thread. If the capture
     * is null or rendering throws, the callback is never invoked.
     */
    internal class MemeBitmapRenderer(
            private val fragment: MEMEFragment
    ): Function3<String,Material,Function2<Material,Bitmap,Unit>,Unit> {
        override fun invoke(
            text: String,
            material: Material,
            callback: (Material, Bitmap) -> Unit
        ) {
            loadBitmap(text, material, callback)
        }

        private fun loadBitmap(
                text: String, material: Material,
                callback: (material: Material, bitmap: Bitmap) -> Unit
        ) {
            // This factor maps phone pixels to the 512-unit sticker space. On a 1080 px wide
            // screen, scale is 1080/512 ≈ 2.11, so a 1080 px wide capture shrinks to 512.
            val scale = Utils.getScreenWidth(ObjectStore.getContext()) * 1F / 512
            synchronized(fragment.weakHashMap) {
                // A different text for the same material falls through, renders again and
                // overwrites the entry.
                if (fragment.weakHashMap.containsKey(material)) {
                    Logger.d(TAG, "use cache : ${material} -> ${fragment.weakHashMap[material]}")
                    val pair = fragment.weakHashMap[material]!!
                    if (TextUtils.equals(pair.first, text)) {
                        return callback(material, pair.second)
                    }
                }
            }
            Logger.d(TAG, "create cache : ${material}")
            val creator = fragment.getBitmapCreator()
            // Materials without a textStyle throw here, after an editor has already been added to
            // the container.
            val textStyle = material.textStyle!!
            creator.setFontResId(textStyle.getFontResId(ObjectStore.getContext()))
            creator.setStyle(
                    textStyle.styleTextColor,
                    textStyle.styleTextStrokeColor,
                    textStyle.styleTextBgColor,
                    textStyle.styleTextShadow,
            )
            creator.setText(text)
            // The style's font size is given in 512-px units and is converted here to phone sp.
            creator.setFontSize(TextStyle.web512PxToPhoneSp(textStyle.fontSize))
            // The style is applied again after the size and text changes, and once more inside the
            // delayed block before capture.
            creator.setStyle(
                    textStyle.styleTextColor,
                    textStyle.styleTextStrokeColor,
                    textStyle.styleTextBgColor,
                    textStyle.styleTextShadow,
            )
            creator.setText(text)
            // The capture is posted 50 ms later on the view's message queue, which gives the
            // layout requested in getBitmapCreator a chance to run first.
            creator.postDelayed({
                creator.setStyle(
                        textStyle.styleTextColor,
                        textStyle.styleTextStrokeColor,
                        textStyle.styleTextBgColor,
                        textStyle.styleTextShadow,
                )
                // With no capture, the editor is removed and nothing is cached or reported.
                val bmp = creator.scrollScreenShot ?: run {
                    fragment.recycler(creator)
                    return@postDelayed
                }
                try {
                    val newBmp = Bitmap.createScaledBitmap(
                            bmp, (bmp.width / scale).toInt(), (bmp.height / scale).toInt(), true)
                    // The output is always 512x512. applyRegion fills the matrix that places the
                    // scaled text inside the material's region.
                    val canvasBmp = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888)
                    val canvas  = Canvas(canvasBmp)
                    val region = material.region
                    val matrix = Matrix()
                    StyleEditText.applyRegion(matrix, newBmp, 512F, region, true)
                    canvas.drawBitmap(newBmp, matrix, null)
                    // The editor is detached before the result is cached and delivered.
                    fragment.recycler(creator)
                    synchronized(fragment.weakHashMap) {
                        Logger.d(TAG, "put cache : ${material} -> ${fragment.weakHashMap[material]}")
                        fragment.weakHashMap.put(material, Pair(text, canvasBmp))
                    }
                    callback(material, canvasBmp)
                } catch (e: Throwable) {
                    Logger.d(TAG, "render error : ${material} -> ${e}")
                    // Removes the creator view if it is still attached to the container.
                    if (creator.parent?.parent?.parent != null) {
                        fragment.recycler(creator)
                    }
                }
            }, 50)
        }
    }

    /**
     * Handles taps on grid items. An item with empty text brings up the keyboard on the search
     * input and logs the tap with portal "Item". Otherwise the sticker is opened, if there is one,
     * using the item's online HD and animation flags.
     */
    internal class MemeItemClickHandler(
            private val fragment: MEMEFragment
    ): Function2<MEMEListEntity, MixSticker?, Unit> {
        override fun invoke(
                item: MEMEListEntity,
                sticker: MixSticker?
        ) {
            onItemClick(item, sticker)
        }

        private fun onItemClick(
                item: MEMEListEntity,
                sticker: MixSticker?
        ) {
            if (TextUtils.isEmpty(item.text)) {
                fragment.viewBinding?.apply {
                    input.apply {
                        KeyboardUtils.showSoftKeyboard(fragment.context, this)
                        AnalysisManager.sendEvent("MEME_Search_Click", hashMapOf(Pair("portal", "Item")))
                    }
                }
            } else {
                sticker?.apply {
                    ContentOpener.openSticker(fragment.context, onlineId, null, null, false, "MemeSticker", null, item.onlineSticker.isHD, item.onlineSticker.anim, this, null)
                }
            }
        }
    }
}
