/*
 * Shows AI-generated search results in a two-column staggered grid and draws each item's preview
 * by laying out styled text in a hidden editor and taking a snapshot of it as a 512×512 bitmap.
 * The adapter gets styleEditTextCreator, which first checks the view model's weakHashMap cache
 * keyed by Material. On a miss it inflates a StyleEditText into textCreatorContainer, captures it
 * after a delay, then scales, places, caches and delivers the bitmap. The keyword from the shared
 * SearchViewModel goes to viewModel.loadData, and the resulting dataState drives the loading,
 * empty and list views. Refresh requests naming the AIGenerated tab trigger a reload.
 */
package com.bratelio.sticker.moudle.search.ai.generated.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.calrolin.analysis.AnalysisManager
import com.calrolin.common.lang.ObjectStore
import com.calrolin.common.utils.Utils
import com.dratetia.textsticker.R
import com.dratetia.textsticker.databinding.FragmentSearchAiGeneratedBinding
import com.bratelio.sticker.base.ContentOpener
import com.bratelio.sticker.moudle.maker.Material
import com.bratelio.sticker.moudle.maker.TextStyle
import com.bratelio.sticker.moudle.maker.photo.StyleEditText
import com.bratelio.sticker.moudle.search.RefreshAction
import com.bratelio.sticker.moudle.search.SearchBaseFragment
import com.bratelio.sticker.moudle.search.SearchViewModel
import com.bratelio.sticker.moudle.search.model.SearchTab
import com.bratelio.sticker.moudle.search.sticker.and.pack.SearchStickerViewModel
import com.bratelio.sticker.pojo.MixSticker
import com.bratelio.sticker.pojo.OnlineSticker
import com.bratelio.sticker.utils.ToastUtils
import com.bratelio.sticker.utils.WithHorizontalSpaceItemDecoration
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class SearchAiGeneratedFragment : SearchBaseFragment() {

    companion object {

        const val KEY_WORD = "keyword"
        const val KEY_PORTAL = "portal"

        private const val TAG = "SearchAiGeneratedFragme"

        fun newInstance(): SearchAiGeneratedFragment {
            return SearchAiGeneratedFragment()
        }
    }

    private lateinit var adapter: SearchAiGeneratedAdapter
    private val viewModel by viewModels<SearchAiGeneratedViewModel>()
    private val searchStickerViewModel by activityViewModels<SearchStickerViewModel>()
    private val searchViewModel by activityViewModels<SearchViewModel>()

    private var _binding: FragmentSearchAiGeneratedBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    /**
     * density maps screen pixels to the 512 px design canvas; for example, on a 1080 px wide
     * screen it is about 2.11, so a 1080×400 snapshot scales to 512×189. On a cache hit the
     * listener is called at once; otherwise it is called later, or not at all if capture fails.
     */
    private val styleEditTextCreator: (String, Material, (Material, Bitmap) -> Unit) -> Unit = { text, material, listener ->
        val density = Utils.getScreenWidth(ObjectStore.getContext()) * 1.0f / 512
        fun getFromCache(material: Material): Pair<String, Bitmap>? {
            // The cache is locked because the delayed callback writes to it. An entry is a hit
            // only when its stored text equals the current text, so the same material with new
            // text is rendered again. The listener runs while the lock is held.
            synchronized(viewModel.weakHashMap) {
                if (viewModel.weakHashMap.contains(material)) {
                    val cacheText = viewModel.weakHashMap[material]!!
                    if (TextUtils.equals(cacheText.first, text)) {
                        listener(material, cacheText.second)
                        return cacheText
                    }
                }
            }
            return null
        }


        if (getFromCache(material) == null) {
            val creator = getBitmapCreator()
            val widthPixels = Utils.getScreenWidth(requireContext())
            // Every material passed in must carry a textStyle, or this throws.
            val textStyle = material.textStyle!!
            creator.setFontResId(textStyle.getFontResId(ObjectStore.getContext()))
            creator.setStyle(
                textStyle.styleTextColor, textStyle.styleTextStrokeColor,
                textStyle.styleTextBgColor, textStyle.styleTextShadow
            )
            creator.setText(text)
            // Font sizes are stored in 512 px web units and converted to phone sp here.
            creator.setFontSize(TextStyle.web512PxToPhoneSp(textStyle.fontSize))
            creator.setStyle(
                textStyle.styleTextColor, textStyle.styleTextStrokeColor,
                textStyle.styleTextBgColor, textStyle.styleTextShadow
            )
            creator.setText(text)

            // The snapshot runs 50 ms later on the view's message queue, after the freshly added
            // view has had a chance to lay out with its text and style.
            creator.postDelayed({
                creator.setStyle(
                    textStyle.styleTextColor, textStyle.styleTextStrokeColor,
                    textStyle.styleTextBgColor, textStyle.styleTextShadow
                )
                // When no snapshot is available, the hidden editor is removed and the listener is
                // never called for this request.
                val screenShot = creator.getScrollScreenShot() ?: run {
                    recycler(creator)
                    return@postDelayed
                }
                try {
                    val scaledBitmap = Bitmap.createScaledBitmap(
                        screenShot,
                        (screenShot.width / density).toInt(),
                        (screenShot.height / density).toInt(),
                        true
                    )
                    // The output is always 512×512, whatever the screen size.
                    val blank = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(blank)
                    val region = material.region
                    val matrix = Matrix()
                    // applyRegion fills the matrix from the material's region and the 512 canvas
                    // size, and the scaled text is then drawn through it.
                    StyleEditText.applyRegion(matrix, scaledBitmap, 512f, region, true)
                    canvas.drawBitmap(scaledBitmap, matrix, null)

                    // The hidden editor is removed before caching, so each request adds and
                    // removes exactly one view on the success path.
                    recycler(creator)

                    synchronized(viewModel.weakHashMap) {
                        // The cache stores the text with the bitmap so that later lookups can
                        // compare them.
                        viewModel.weakHashMap[material] = text to blank
                    }
                    listener(material, blank)
                } catch (e: Exception) {
                    // The editor is removed only while its inflated root is still attached, which
                    // avoids a second removal when the failure happens after the recycler call
                    // above.
                    if ((creator.parent?.parent as? View)?.parent != null) recycler(creator)
                }

            }, 50)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    private fun bindingRecyclerView(binding: FragmentSearchAiGeneratedBinding) {
        adapter =
            SearchAiGeneratedAdapter(styleEditTextCreator)
        // A click logs an event and opens the sticker by the mix sticker's online id, with the HD
        // and animation flags taken from the online sticker and "AIGenerated" as the source.
        adapter.onSelectOnlineStickerMix = { onlineSticker: OnlineSticker, mixSticker: MixSticker ->
            AnalysisManager.sendEvent("Search_AIGenerated_Item_Click")
            ContentOpener.openSticker(
                requireContext(),
                mixSticker.onlineId,
                null,
                null,
                false,
                "AIGenerated",
                null,
                onlineSticker.isHD,
                onlineSticker.anim,
                mixSticker,
                null
            )

        }
        binding.rv.adapter = adapter

        // Two vertical columns with staggered item heights.
        val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        binding.rv.layoutManager = layoutManager

        var decoration =
            WithHorizontalSpaceItemDecoration(
                8,
                8,
                16,
                20,
                2
            )
        binding.rv.addItemDecoration(decoration)
    }

    /**
     * Each call adds a new full-size copy of the editor layout to textCreatorContainer. The caller
     * must pass the returned editor to recycler, or the views pile up in the container.
     */
    private fun getBitmapCreator(): StyleEditText {
        val keyBoardEditText = LayoutInflater.from(requireContext())
            .inflate(
                R.layout.fragment_mix_tool_editor_creator,
                binding.textCreatorContainer,
                false
            )
        binding.textCreatorContainer.addView(
            keyBoardEditText, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        val editText = keyBoardEditText.findViewById<StyleEditText>(R.id.text)!!
        editText.requestLayout()
        return editText
    }

    /**
     * Removes the editor's grandparent, which is the inflated root, from its parent, the
     * container. This relies on the editor sitting exactly two levels below that root.
     */
    private fun recycler(creator: StyleEditText) {
        (creator.parent.parent.parent as ViewGroup).removeView(creator.parent.parent as View)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates with the fragment's own layoutInflater and no parent; the container argument is
        // unused.
        _binding = FragmentSearchAiGeneratedBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the binding, so the binding getter throws if used after this point.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val d = binding
        bindingRecyclerView(d)
        bindDataState(d)
        // Loads once with the shared keyword's current value.
        viewModel.loadData(searchViewModel.keyWord.value)

        // 响应刷新请求
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest drops the handling of an older action when a new one arrives. AllTab
            // always reloads, SingleTab and SomeTabs reload only when they include AIGenerated,
            // and Init does nothing.
            searchViewModel.refreshAction.collectLatest {
                when (it) {
                    is RefreshAction.AllTab -> {
                        viewModel.loadData(searchViewModel.keyWord.value)
                    }

                    RefreshAction.Init -> {}
                    is RefreshAction.SingleTab -> {
                        if (it.tab == SearchTab.AIGenerated) {
                            viewModel.loadData(searchViewModel.keyWord.value)
                        }
                    }

                    is RefreshAction.SomeTabs -> {
                        if (it.tabs.contains(SearchTab.AIGenerated)) {
                            viewModel.loadData(searchViewModel.keyWord.value)
                        }
                    }
                }
            }
        }
    }


    private fun bindDataState(d: FragmentSearchAiGeneratedBinding) {
        viewLifecycleOwner.lifecycleScope.launch {
            // Fail hides the loader, shows the empty view, clears the list and shows a toast.
            // Success hides both the loader and the empty view. Init only shows the loader and
            // leaves the empty view as it was.
            viewModel.dataState.collectLatest {
                when (it) {
                    is SearchAiGeneratedViewModel.SearchAiGeneratedDataState.Fail -> {
                        d.loadingArea.visibility = View.GONE
                        d.emptyContainer.visibility = View.VISIBLE
                        adapter.setDataList(emptyList())
                        ToastUtils.shortShow(requireContext(), "No Result")
                    }

                    is SearchAiGeneratedViewModel.SearchAiGeneratedDataState.Success -> {
                        d.loadingArea.visibility = View.GONE
                        d.emptyContainer.visibility = View.GONE
                        adapter.setDataList(it.items)
                    }

                    is SearchAiGeneratedViewModel.SearchAiGeneratedDataState.Init -> {
                        d.loadingArea.visibility = View.VISIBLE
                    }
                }
            }
        }
    }
}
