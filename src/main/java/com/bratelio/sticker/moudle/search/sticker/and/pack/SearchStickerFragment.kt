/*
 * Shows sticker search results in a three-column staggered grid and keeps them in step with the
 * shared search state. Refresh actions from SearchViewModel, the swipe gesture, the lazy first
 * fetch and footer paging all end in loadData, which asks SearchStickerViewModel to search. That
 * view model's data LiveData then updates the adapter, the empty view and the associated-tag row.
 * The three view models are activity-scoped, so their state is shared across the hosting activity.
 * The adapter calls back into renderStyledText to turn text and a Material into a 512 by 512
 * bitmap, drawn off-screen in textCreatorContainer and cached in the view model's weakHashMap.
 */
package com.bratelio.sticker.moudle.search.sticker.and.pack

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.calrolin.analysis.AnalysisManager
import com.calrolin.analysis.EventParams
import com.calrolin.common.appertizers.Logger
import com.calrolin.common.lang.ObjectStore
import com.calrolin.common.utils.Utils
import com.calrolin.derivative.DerivativeGPUrl
import com.dratetia.textsticker.R
import com.dratetia.textsticker.databinding.FragmentSearchStickerBinding
import com.bratelio.serverAnalysis.Item
import com.bratelio.serverAnalysis.click.ItemClickReporter
import com.bratelio.serverAnalysis.view.impl.ItemViewFragmentVisibility
import com.bratelio.sticker.base.ContentOpener
import com.bratelio.sticker.feed.HeaderFooterViewHolder
import com.bratelio.sticker.helper.LocalStickerHelper
import com.bratelio.sticker.helper.UserHelper
import com.bratelio.sticker.moudle.maker.Material
import com.bratelio.sticker.moudle.maker.TextStyle
import com.bratelio.sticker.moudle.maker.photo.StyleEditText
import com.bratelio.sticker.moudle.maker.repository.StyleListRepository
import com.bratelio.sticker.moudle.search.RefreshAction
import com.bratelio.sticker.moudle.search.SearchBaseFragment
import com.bratelio.sticker.moudle.search.SearchViewModel
import com.bratelio.sticker.moudle.search.model.SearchTab
import com.bratelio.sticker.moudle.search.sticker.and.pack.SearchStickerViewModel.SearchDataState
import com.bratelio.sticker.moudle.search.sticker.and.pack.sticker.tab.header.StickerTabHeaderTool
import com.bratelio.sticker.moudle.search.sticker.and.pack.sticker.tab.header.StickerTabHeaderViewModel
import com.bratelio.sticker.moudle.search.sticker.and.pack.sticker.tab.header.ui.StickerTabHeaderAdapter
import com.bratelio.sticker.moudle.search.sticker.and.pack.ui.FeedStickerSearchItem
import com.bratelio.sticker.moudle.search.sticker.and.pack.ui.SearchStickerAdapter
import com.bratelio.sticker.mvp.sticker.adapter.StickerBaseAdapterHelper
import com.bratelio.sticker.opener.OpenStickerDetailParams
import com.bratelio.sticker.utils.LazyDataHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

class SearchStickerFragment : SearchBaseFragment() {
    companion object {
        /**
         * Used as the log tag in renderAndCacheBitmap; the other log calls pass the same text as a
         * literal.
         */
        private const val TAG = "SearchStickerFragment"

        @JvmStatic
        fun newInstance(): SearchStickerFragment {
            return SearchStickerFragment()
        }
    }

    /**
     * Set in onCreateView, so every use, including the off-screen editor inflation, must come
     * after that call.
     */
    private lateinit var binding: FragmentSearchStickerBinding

    /**
     * Stays null until initView runs, so handlers reach it through safe calls and skip their work
     * while it is null.
     */
    private var searchStickerAdapter: SearchStickerAdapter? = null
    private val searchViewModel by activityViewModels<SearchViewModel>()
    private val stickerTabHeaderViewModel by activityViewModels<StickerTabHeaderViewModel>()
    private val viewModel by activityViewModels<SearchStickerViewModel>()
    /**
     * A tag click appends the tag text to the current keyword with a space and refreshes every
     * tab. For example, keyword "cat" and tag "cute" give "cat cute".
     */
    internal val stickerTabHeaderAdapter = StickerTabHeaderAdapter {
        AnalysisManager.sendEvent("Search_AssociatedTags_Click")
        searchViewModel.sendRefreshActionAndSetKeyWord(RefreshAction.AllTab(searchViewModel.keyWord.value + " " + it.text))
    }

    /**
     * The callback does a forced refresh, which skips loadData's prune-only branch. lazyFetch is
     * called from onResume and reset from onDestroyView.
     */
    private val lazyDataHelper = LazyDataHelper({
        loadData(isRefresh = true, true)
    })

    /**
     * Passed to the adapter so that list items can ask this fragment to render styled text into a
     * bitmap.
     */
    private val styleEditTextCreator = this::renderStyledText

    /**
     * The layout is inflated unattached and then added with MATCH_PARENT size. recycler later
     * removes the editor's grandparent from its great-grandparent, so the editor must stay exactly
     * two levels below the inflated root, with the container directly above that root. The !!
     * throws if the layout has no view with id text.
     */
    private fun getBitmapCreator(): StyleEditText {
        val inflater = LayoutInflater.from(context)
        val editorView = inflater.inflate(
            R.layout.fragment_mix_tool_editor_creator, binding.textCreatorContainer, false
        )
        binding.textCreatorContainer.addView(
            editorView, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        val editText = editorView.findViewById<StyleEditText>(R.id.text)!!
        editText.requestLayout()
        return editText
    }

    private fun initData() {
        // The empty checks here look at the unfiltered data.items, while only fileItems reach the
        // adapter.
        viewModel.data.observe(viewLifecycleOwner) { data ->
            @Suppress("IMPLICIT_CAST_TO_ANY") when (data) {
                is SearchDataState.SearchSuccess -> {
                    Logger.d("SearchStickerFragment", "initData: ${data.isRefresh}")
                    Logger.d("SearchStickerFragment", "initData: ${data.items}")
                    binding.swipeRefreshLayout.isRefreshing = false
                    binding.recyclerView.visibility = View.VISIBLE
                    binding.emptyContainer.visibility = View.INVISIBLE
                    searchStickerAdapter?.run {
                        setStatus(if (data.items.isNullOrEmpty()) 4 else 1)
                        val ids = UserHelper.reportUserIds()
                        val reportedStickers: Set<String> = LocalStickerHelper.loadReportedStickers()
                        // Drops items with a null authorId, items by any user in the reported-user
                        // ids, and items whose id is among the locally reported stickers.
                        val fileItems = data.items.orEmpty().filter {
                            it.authorId != null && !ids.contains(it.authorId) && !reportedStickers.contains(
                                it.id
                            )
                        }.map { FeedStickerSearchItem(it) }
                        // A refresh clears the list and redraws it fully. A later page only
                        // appends and announces the inserted range.
                        if (data.isRefresh) {
                            clear()
                            if (data.items.isNullOrEmpty()) {
                                AnalysisManager.sendEvent("Search_Sticker_Request_Result_Empty")
                                binding.emptyContainer.visibility = View.VISIBLE
                            } else {
                                AnalysisManager.sendEvent("Search_Sticker_Request_Result_Succ")
                                binding.emptyContainer.visibility = View.INVISIBLE
                                appendItems(fileItems)
                                // Runs on the IO dispatcher and only while
                                // StickerTabHeaderTool.isOpen. It turns the first ten unfiltered
                                // items into header entities, which the RESUMED collector below
                                // shows in tagList.
                                lifecycleScope.launch(Dispatchers.IO) {
                                    if (StickerTabHeaderTool.isOpen) {
                                        stickerTabHeaderViewModel.setEntities(
                                            StickerTabHeaderTool.covert(data.items!!.take(10))
                                        )
                                    }
                                }
                            }
                            notifyDataSetChanged()
                        } else {
                            AnalysisManager.sendEvent("Search_Sticker_Request_Result_Succ")
                            appendItems(fileItems)
                            notifyItemsInserted(fileItems)
                        }
                    }
                }

                is SearchDataState.SearchFail -> {
                    binding.swipeRefreshLayout.isRefreshing = false
                    binding.recyclerView.visibility = View.VISIBLE
                    AnalysisManager.sendEvent("Search_Sticker_Request_Result_Failed")
                    searchStickerAdapter?.run {
                        // With nothing loaded, a failure shows the empty view. Otherwise the list
                        // stays as it is and the adapter only gets status 3.
                        if (isEmpty()) {
                            binding.emptyContainer.visibility = View.VISIBLE
                        } else {
                            setStatus(3)
                        }
                    }
                }
            }
        }
        // Collected on the view's scope. collectLatest cancels handling of an action when a
        // newer one arrives. Init is ignored, and single or multi-tab actions refresh only when
        // they include the Sticker tab.
        viewLifecycleOwner.lifecycleScope.launch {
            searchViewModel.refreshAction.collectLatest {
                @Suppress("IMPLICIT_CAST_TO_ANY")

                when (it) {
                    is RefreshAction.AllTab -> {
                        Logger.d("SearchStickerFragment", "initData: $it")
                        binding.swipeRefreshLayout.isRefreshing = true
                        loadData(isRefresh = true, isClickHeader = true)
                    }

                    RefreshAction.Init -> {
                        // do nothing
                    }

                    is RefreshAction.SingleTab -> {
                        if (it.tab == SearchTab.Sticker) {
                            binding.swipeRefreshLayout.isRefreshing = true
                            loadData(isRefresh = true, isClickHeader = true)
                        }
                    }

                    is RefreshAction.SomeTabs -> {
                        if (it.tabs.contains(SearchTab.Sticker)) {
                            binding.swipeRefreshLayout.isRefreshing = true
                            loadData(isRefresh = true, isClickHeader = true)
                        }
                    }
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Tag entities are collected only while the view is resumed. An empty list hides the
            // tag row; a non-empty one shows it, logs a show event and replaces the header
            // adapter's entities.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                stickerTabHeaderViewModel.entities.collectLatest {
                    if (it.isNotEmpty()) {
                        binding.tagList.visibility = View.VISIBLE
                        AnalysisManager.sendEvent("Search_AssociatedTags_Show")
                        stickerTabHeaderAdapter.setEntities(it)
                    } else {
                        binding.tagList.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Both the bottom padding position and the passing of the header view model depend on
     * StickerTabHeaderTool.isOpen. When it is off, the adapter gets TOP padding and a null view
     * model.
     */
    private fun initView() {
        val adapter = SearchStickerAdapter(
            searchViewModel.keyWord.value,
            viewLifecycleOwner,
            styleEditTextCreator,
            layoutInflater,
            paddingPotion = if (StickerTabHeaderTool.isOpen) SearchStickerAdapter.PaddingPotion.BOTTOM else SearchStickerAdapter.PaddingPotion.TOP,
            fragmentManager = childFragmentManager,
            stickerTabHeaderViewModelPara = if (StickerTabHeaderTool.isOpen) stickerTabHeaderViewModel else null
        )

        adapter.setGoGP(false)
        adapter.enableObserver(ItemViewFragmentVisibility(this), "Search")

        // The click index is the sticker's position in the adapter's item list. The click is
        // reported only when the sticker's extras carry an Item under the view-item key. The
        // sticker's strategy is passed on as the trace id in OpenStickerDetailParams.
        adapter.onSelectOnlineSticker = {
            val traceId = it.strategy
            val item = it.extras.getObjectExtra("ONLINE_STICKER_EXTRA_VIEW_ITEM_KEY") as? Item
            AnalysisManager.sendEvent(
                "Search_Sticker_Item_Click",
                hashMapOf(
                    "portal" to "Search",
                    "index" to StickerBaseAdapterHelper.getOnlineStickerPositionFromList(adapter.items, it).toString()

                )
            )
            if (item != null) {
                ItemClickReporter.addReport(item)
            }
            ContentOpener.openSticker(
                context,
                it.id,
                null,
                null,
                false,
                "search",
                null,
                it.isHD,
                it.anim,
                null,
                OpenStickerDetailParams(null, null, -1, traceId, item)
            )
        }
        // Opens the mixed sticker by its onlineId but takes the HD and anim flags from the
        // original list sticker. The index is also taken from the original sticker.
        adapter.onSelectOnlineStickerMix = { originSticker, sticker ->
            AnalysisManager.sendEvent(
                "Search_Sticker_Item_Click",
                hashMapOf(
                    "portal" to "MixSticker",
                    "index" to StickerBaseAdapterHelper.getOnlineStickerPositionFromList(adapter.items, originSticker).toString()

                )
            )
            ContentOpener.openSticker(
                context,
                sticker.onlineId,
                null,
                null,
                false,
                "MixSticker",
                null,
                originSticker.isHD,
                originSticker.anim,
                sticker,
                null
            )

        }
        // Action 1 opens the link from DerivativeGPUrl and logs a click. Action 2 loads the next
        // page. Action 3 only logs a show event. Any other value is ignored.
        adapter.setFooterActionCallback(object : HeaderFooterViewHolder.OnFooterActionCallback {
            override fun onAction(action: Int) {
                when (action) {
                    1 -> {
                        DerivativeGPUrl.startBrowserNoChoice(
                            activity, DerivativeGPUrl.obtainGPLink(), true
                        )
                        AnalysisManager.sendEvent(
                            "Footer_GP_Click", EventParams.build(
                                "portal", "SearchSticker"
                            )
                        )
                    }

                    2 -> {
                        // launchWhenResumed holds the next-page load until the fragment is
                        // resumed. onLoadMore below does the same.
                        lifecycleScope.launchWhenResumed {
                            loadData(isRefresh = false, isClickHeader = false)
                        }
                    }

                    3 -> {
                        AnalysisManager.sendEvent(
                            "Footer_GP_Show", EventParams.build(
                                "portal", "SearchSticker"
                            )
                        )
                    }
                }
            }

            override fun onLoadMore() {
                lifecycleScope.launchWhenResumed {
                    loadData(isRefresh = false, isClickHeader = false)
                }
            }
        })
        searchStickerAdapter = adapter
        binding.recyclerView.adapter = searchStickerAdapter
        binding.recyclerView.apply {
            // The grid has three columns and scrolls vertically.
            layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
            this.adapter = searchStickerAdapter
        }

        // The swipe does not load directly. It sends a Sticker single-tab action, which the
        // refreshAction collector turns into a forced loadData.
        binding.swipeRefreshLayout.setOnRefreshListener {
            searchViewModel.sendRefreshActionAndSetKeyWord(
                RefreshAction.SingleTab(
                    searchViewModel.keyWord.value, tab = SearchTab.Sticker
                )
            )
        }
        // The adapter is given status 0 and then status 1 before any data arrives.
        searchStickerAdapter?.setStatus(0)
        searchStickerAdapter?.setStatus(1)
        binding.tagList.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.tagList.adapter = stickerTabHeaderAdapter
    }

    /**
     * A refresh that is not forced, while items are already shown, makes no request. It only
     * removes items whose non-blank authorId is reported or whose id is locally reported, then
     * returns. For example, with 20 shown items of which 2 come from reported authors, 18 remain
     * and the search is not called. Every other call sets status 2 and searches with the current
     * keyword.
     */
    internal fun loadData(isRefresh: Boolean, isClickHeader: Boolean) {
        searchStickerAdapter?.apply {
            if (isRefresh && !isClickHeader && items.isNotEmpty()) {
                val fileItems = items
                val reportedStickers: Set<String> = LocalStickerHelper.loadReportedStickers()
                val ids = UserHelper.reportUserIds()
                val removeItems = fileItems.filter {
                    (it is FeedStickerSearchItem) && ((!it.onlineSticker.authorId.isNullOrBlank() && ids.contains(
                        it.onlineSticker.authorId
                    )) || reportedStickers.contains(it.onlineSticker.id))
                }
                removeItems(removeItems)
                notifyDataSetChanged()
                return
            }
            setStatus(2)
        }
        AnalysisManager.sendEvent("Search_Sticker_Request_Start")

        binding.swipeRefreshLayout.isRefreshing = isRefresh
        Logger.d("SearchStickerFragment", "loadData: isRefresh  $isRefresh")
        Logger.d("SearchStickerFragment", "loadData: force  $isClickHeader")
        viewModel.search(isRefresh, searchViewModel.keyWord.value)
    }

    /**
     * Undoes getBitmapCreator's addView and relies on the nesting that method builds.
     */
    private fun recycler(editor: StyleEditText) {
        // Detach the inflated editor layout from its container
        (editor.parent.parent.parent as ViewGroup).removeView(editor.parent.parent as View)
    }

    /**
     * scale is the screen width divided by 512. On a 1080-pixel screen it is about 2.11 and is
     * later used to shrink the snapshot back to the 512 design width. A cache hit needs both the
     * same Material key and equal text. For the same material with new text, it renders again and
     * overwrites the cached entry.
     */
    private fun renderStyledText(text: String, material: Material, callback: (Material, Bitmap) -> Unit) {
        val scale = Utils.getScreenWidth(ObjectStore.getContext()) * 1.0f / 512
        // The map is locked here and again when writing in renderAndCacheBitmap.
        synchronized(viewModel.weakHashMap) {
            if (viewModel.weakHashMap.containsKey(material)) {
                val (first, second) = viewModel.weakHashMap[material]!!
                if (TextUtils.equals(first, text)) {
                    callback(material, second)
                    return
                }
            }
        }
        // Each uncached render inflates a new editor into textCreatorContainer; recycler removes
        // it once the render ends.
        val editor = getBitmapCreator()

        Utils.getScreenWidth(context)
        // The !! throws if the material has no text style. This happens before any editor cleanup
        // is needed, because the editor was already added and would stay in the container.
        val textStyle = material.textStyle!!
        editor.setFontResId(
            textStyle.getFontResId(
                ObjectStore.getContext()
            )
        )
        editor.setStyle(
            textStyle.styleTextColor,
            textStyle.styleTextStrokeColor,
            textStyle.styleTextBgColor,
            textStyle.styleTextShadow
        )
        editor.setText(text)

        // The style font size is given on the 512-pixel scale and converted to phone sp for the
        // editor.
        editor.setFontSize(TextStyle.web512PxToPhoneSp(textStyle.fontSize))

        editor.setStyle(
            textStyle.styleTextColor,
            textStyle.styleTextStrokeColor,
            textStyle.styleTextBgColor,
            textStyle.styleTextShadow
        )
        editor.setText(text)

        // The snapshot is taken 50 ms later on the editor's message queue, giving the view time to
        // apply the text and style before it is captured.
        editor.postDelayed({
            renderAndCacheBitmap(editor, textStyle, scale, material, this, callback, text)
        }, 50)
    }

    /**
     * The callback runs only on success. A null snapshot or an exception returns without calling
     * it, so the caller gets no bitmap for that request. Every path ends by removing the editor.
     */
    private fun renderAndCacheBitmap(
        editor: StyleEditText,
        textStyle: TextStyle,
        scale: Float,
        material: Material,
        fragment: SearchStickerFragment,
        callback: (Material, Bitmap) -> Unit,
        text: String
    ) {
        editor.setStyle(
            textStyle.styleTextColor,
            textStyle.styleTextStrokeColor,
            textStyle.styleTextBgColor,
            textStyle.styleTextShadow
        )
        val screenShot = editor.getScrollScreenShot() ?: run {
            fragment.recycler(editor)
            return
        }
        try {
            // Divides both sides by scale. For example, a 1080 by 300 snapshot with scale about
            // 2.11 becomes about 512 by 142.
            val shotScale = Bitmap.createScaledBitmap(
                screenShot, (screenShot.width / scale).toInt(), (screenShot.height / scale).toInt(), true
            )
            // The output is always a 512 by 512 ARGB_8888 bitmap. applyRegion fills contentMatrix
            // to place the scaled snapshot inside material.region on that canvas.
            val bitmap = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            val textRegion = material.region

            // 图片本身显示区域
            val contentMatrix = Matrix()
            StyleEditText.applyRegion(
                contentMatrix, shotScale, 512f, textRegion, true
            )
            canvas.drawBitmap(shotScale, contentMatrix, null)
            // The cached bitmap is the same object handed to the callback.
            synchronized(fragment.viewModel.weakHashMap) {
                fragment.viewModel.weakHashMap[material] =
                    Pair(text, bitmap)
            }
            callback(material, bitmap)
        } catch (e: Exception) {
            Logger.d(TAG, "renderAndCacheBitmap: ${e.message}")
        } finally {
            fragment.recycler(editor)
        }
    }

    /**
     * Starts preloading the style list before any view exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StyleListRepository.preloadStyleList()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentSearchStickerBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Resetting here lets lazyFetch in the next onResume fetch again for a newly created view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        lazyDataHelper.reset()
    }

    override fun onResume() {
        super.onResume()

        lazyDataHelper.lazyFetch()
    }

    /**
     * initView must run first, because initData's handlers update the adapter that initView
     * creates and would skip their updates while it is null.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

}
