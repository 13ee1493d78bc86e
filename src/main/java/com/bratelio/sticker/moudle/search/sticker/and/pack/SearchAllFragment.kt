/*
 * Shows the combined search results, with a three-column sticker grid in a header view above a
 * list of sticker packs. Both result lists come from activity-scoped view models: they are
 * filtered against reported ids, then either replace the adapter contents on a refresh or are
 * appended on a load-more. Keyword changes published by SearchViewModel start a fresh pack search.
 * Text stickers are drawn by inflating a hidden StyleEditText, taking its screenshot after a short
 * delay and redrawing it into a 512x512 bitmap, which is cached in the sticker view model.
 * initView must run before initData, because the observers read the adapters and header binding
 * that initView creates.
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
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.calrolin.analysis.AnalysisManager
import com.calrolin.analysis.EventParams
import com.calrolin.common.appertizers.Logger
import com.calrolin.common.lang.ObjectStore
import com.calrolin.common.litecache.LiteCache
import com.calrolin.common.utils.Utils
import com.calrolin.derivative.DerivativeGPUrl
import com.dratetia.textsticker.R
import com.dratetia.textsticker.databinding.FragmentSearchAllBinding
import com.dratetia.textsticker.databinding.HeaderSearchAllBinding
import com.bratelio.serverAnalysis.view.impl.ItemViewFragmentVisibility
import com.bratelio.sticker.base.ContentOpener
import com.bratelio.sticker.feed.HeaderFooterViewHolder
import com.bratelio.sticker.helper.LocalStickerHelper
import com.bratelio.sticker.helper.UserHelper
import com.bratelio.sticker.moudle.maker.Material
import com.bratelio.sticker.moudle.maker.TextStyle
import com.bratelio.sticker.moudle.maker.photo.StyleEditText
import com.bratelio.sticker.moudle.maker.repository.StyleListRepository
import com.bratelio.sticker.moudle.search.SearchBaseFragment
import com.bratelio.sticker.moudle.search.RefreshAction
import com.bratelio.sticker.moudle.search.SearchViewModel
import com.bratelio.sticker.moudle.search.model.SearchTab
import com.bratelio.sticker.moudle.search.sticker.and.pack.ui.FeedSearchPackItem
import com.bratelio.sticker.moudle.search.sticker.and.pack.ui.FeedStickerSearchItem
import com.bratelio.sticker.moudle.search.sticker.and.pack.ui.SearchPackAdapter
import com.bratelio.sticker.moudle.search.sticker.and.pack.ui.SearchStickerAdapter
import com.bratelio.sticker.pojo.OnlineSticker
import com.bratelio.sticker.pojo.OnlineStickerPack
import com.bratelio.sticker.utils.extensions.isClickTooFrequently
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class SearchAllFragment : SearchBaseFragment() {

    /**
     * Scoped to the activity, so this is the same instance that other fragments of the activity
     * get through activityViewModels, including its weakHashMap bitmap cache.
     */
    private val searchStickerViewModel: SearchStickerViewModel by activityViewModels()

    private val searchPackViewModel: SearchPackViewModel by activityViewModels()

    private val searchViewModel: SearchViewModel by activityViewModels()

    /**
     * Set by the host and invoked from the header's pack "more" button, after the click throttle
     * lets the click through.
     */
    var onPackMore:(()->Unit)? = null

    var onStickerMore:(()->Unit)? = null

    /**
     * Passed to SearchStickerAdapter so it can ask for rendered text bitmaps; the result arrives
     * later through the callback, not as a return value.
     */
    private val styleEditTextCreator: (String, Material, (Material, Bitmap) -> Unit) -> Unit = { text: String, material: Material, callback: (Material, Bitmap) -> Unit ->
        createTextBitmap(text, material, callback)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StyleListRepository.preloadStyleList()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        fragmentSearchAllBinding = FragmentSearchAllBinding.inflate(inflater, container, false)
        return fragmentSearchAllBinding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing both bindings keeps destroyed views from being held; after this, the binding
        // and headerBinding getters throw until the next onCreateView.
        fragmentSearchAllBinding = null
        _headerBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: initData's observers use searchStickerAdapter, searchPackAdapter and
        // headerBinding, which initView creates.
        initView()
        initData()
    }

    override fun onResume() {
        super.onResume()
    }

    // Renders the text in the material's style into a 512x512 bitmap; results are cached per material and text.
    private fun createTextBitmap(text: String, material: Material, callback: (Material, Bitmap) -> Unit) {
        val textRenderSize = 512
        // Scales a screen-width capture back to 512 units; for a 1080 px wide screen it is 1080 /
        // 512 ≈ 2.11.
        val scaleFactorTxt = (Utils.getScreenWidth(ObjectStore.getContext())*1.0f)/textRenderSize
        // Locked because renderTextBitmap writes the same map. A cached entry is used only when
        // its stored text equals the requested text; otherwise the text is rendered again and the
        // entry for that material is overwritten.
        synchronized(searchStickerViewModel.weakHashMap) {
            if (searchStickerViewModel.weakHashMap.containsKey(material)) {
                val pair = searchStickerViewModel.weakHashMap[material]!!
                if (TextUtils.equals(pair.first, text)) {
                    callback.invoke(material, pair.second)
                    return
                }
            }
        }

        // Every read of bitmapCreator inflates and attaches a new editor view, which
        // renderTextBitmap later removes through recycler.
        val editText = bitmapCreator
        val targetTextSize: Int = Utils.getScreenWidth(context)
        // Requires the material to carry a textStyle; a null value throws here.
        val textStyle = material.textStyle!!
        editText.setFontResId(textStyle.getFontResId(ObjectStore.getContext()))
        editText.setStyle(
            textStyle.styleTextColor,
            textStyle.styleTextStrokeColor,
            textStyle.styleTextBgColor,
            textStyle.styleTextShadow
        )
        editText.text = text
        // Font sizes are stored in 512 px web units and converted to phone sp for the on-screen
        // editor.
        editText.setFontSize(TextStyle.web512PxToPhoneSp(textStyle.fontSize).toFloat())
        editText.setStyle(
            textStyle.styleTextColor,
            textStyle.styleTextStrokeColor,
            textStyle.styleTextBgColor,
            textStyle.styleTextShadow
        )
        editText.text = text
        // Wait for the editor to lay out before taking its screenshot
        editText.postDelayed({
            renderTextBitmap(editText, textStyle, scaleFactorTxt, material, this@SearchAllFragment, callback, text)
        }, 50)
    }

    private fun renderTextBitmap(
        editText: StyleEditText,
        textStyle: TextStyle,
        scaleFactorTxt: Float,
        material: Material,
        fragment: SearchAllFragment,
        callback: (Material, Bitmap) -> Unit,
        text: String
    ) {
        // The style is applied again after layout, just before the capture.
        editText.setStyle(
            textStyle.styleTextColor,
            textStyle.styleTextStrokeColor,
            textStyle.styleTextBgColor,
            textStyle.styleTextShadow
        )
        // Without a screenshot the editor view is removed and the callback is never invoked.
        val textIv = editText.scrollScreenShot?: run { recycler(editText); return }
        try {
            // Shrinks the capture by the screen factor; for example, a 1080x300 capture with
            // factor 2.11 becomes about 512x142.
            val bitmap = Bitmap.createScaledBitmap(textIv, (textIv.width / scaleFactorTxt).toInt(), (textIv.height / scaleFactorTxt).toInt(), true)
            val scaleMatrix = Matrix()
            val result = Bitmap.createBitmap(
                512, 512,
                Bitmap.Config.ARGB_8888
            )
            val cavans = Canvas(result)
            val region = material.region
            // applyRegion fills scaleMatrix so the scaled text is placed on the 512-unit canvas
            // according to material.region.
            StyleEditText.applyRegion(scaleMatrix, bitmap, 512f, region, true)
            cavans.drawBitmap(bitmap, scaleMatrix, null)
            synchronized(fragment.searchStickerViewModel.weakHashMap) {
                fragment.searchStickerViewModel.weakHashMap[material] = Pair(
                    text, result
                )
            }
            // Any exception skips both the cache write and the callback; the finally block still
            // removes the editor view in every case.
            callback.invoke(material, result)
        } catch (e: Exception) {
        } finally {
            recycler(editText)
        }
    }

    private fun initData() {

        searchStickerViewModel.data.observe(this.viewLifecycleOwner) { searchDataState: SearchStickerViewModel.SearchDataState? ->
            binding.loadingView.visibility = View.GONE
            if (searchDataState is SearchStickerViewModel.SearchDataState.SearchSuccess) {
                Logger.d(TAG, "initData SearchStickerViewModel.SearchDataState.SearchSuccess : ${searchDataState.items?.size}")
                val fragment: SearchAllFragment = this
                // Until initView has created the adapter, results are ignored.
                val stickerMixAdapter = fragment.searchStickerAdapter ?: return@observe
                val reportStickerIds = LocalStickerHelper.loadReportedStickers()
                val reportUserIds = UserHelper.reportUserIds()
                // Drops stickers whose id or author is reported, and stickers without an author
                // id.
                val stickerList = searchDataState.items.orEmpty().filter { sticker ->
                    fragment.okForUser(sticker, reportStickerIds, reportUserIds)
                }.map { FeedStickerSearchItem(it) }
                val dimension = Utils.getScreenWidth(requireContext()) / 3f
                // Each grid row is one third of the screen width tall; for a 1080 px screen, 5
                // stickers give 360 × 2 = 720 px and 3 stickers give 360 px.
                val heightMultiple = if (stickerList.size > 3) 2f else 1f
                fragment.headerBinding.stickerRv.apply {
                        layoutParams = fragment.headerBinding.stickerRv.layoutParams?.apply {
                            height = (dimension * heightMultiple).toInt()
                        }
                }
                Logger.d(TAG, "initData SearchStickerViewModel.SearchDataState.SearchSuccess : ${stickerList.size}")
                Logger.d(TAG, "initData SearchStickerViewModel.SearchDataState.SearchSuccess : ${searchDataState.isRefresh}")
                // A refresh runs the short-id check on the unfiltered results and then replaces
                // the list; otherwise the filtered page is appended and only the new rows are
                // notified.
                if (searchDataState.isRefresh) {
                    fragment.compareStickerShortIdJob(stickerMixAdapter.keyword, searchDataState.items.orEmpty())
                    stickerMixAdapter.clear()
                    stickerMixAdapter.appendItems(stickerList)
                    stickerMixAdapter.notifyDataSetChanged()
                } else {
                    stickerMixAdapter.appendItems(stickerList)
                    stickerMixAdapter.notifyItemsInserted(stickerList)
                }
            } else if (searchDataState is SearchStickerViewModel.SearchDataState.SearchFail) {

            }
        }

        searchPackViewModel.data.observe(this.viewLifecycleOwner) { searchDataState: SearchPackViewModel.SearchDataState ->
            binding.loadingView.visibility = View.GONE
            if (searchDataState is SearchPackViewModel.SearchDataState.SearchSuccess) {
                val fragment: SearchAllFragment = this
                val searchPackAdapter = fragment.searchPackAdapter ?: return@observe
                // Reported pack ids are read from the LiteCache array stored under
                // "report_pack_ids".
                val reportStickerPackIds: MutableList<String?> = LiteCache.getInstance().getArray("report_pack_ids").toMutableList()
                val reportUserIds: MutableList<String?> = UserHelper.reportUserIds()
                val packList = searchDataState.items?.filter { pack ->
                    fragment.okForUser(pack, reportStickerPackIds, reportUserIds)
                }?.map { FeedSearchPackItem(it) }
                // The footer status is 1 when the result says more pages exist, otherwise 4.
                searchPackAdapter.setStatus(if (searchDataState.hadMore) 1 else 4)
                if (searchDataState.isRefresh) {
                    // On a refresh the items must not be null, or the !! throws.
                    fragment.comparePackShortIdJob(searchPackAdapter.keyword, searchDataState.items!!)
                    searchPackAdapter.clear()
                    // An empty refresh result shows a single placeholder item built as
                    // FeedSearchPackItem(null, true).
                    if (packList.isNullOrEmpty()) {
                        searchPackAdapter.appendItems(listOf(FeedSearchPackItem(null, true)))
                    } else {
                        searchPackAdapter.appendItems(packList)
                    }
                    searchPackAdapter.notifyDataSetChanged()
                } else {
                    searchPackAdapter.appendItems(packList)
                    searchPackAdapter.notifyItemsInserted(packList)
                }
            } else if (searchDataState is SearchPackViewModel.SearchDataState.SearchFail) {
                // On failure, an empty adapter gets status 0 and a non-empty one gets status 3.
                val fragment: SearchAllFragment = this
                fragment.searchPackAdapter?.let { adapter ->
                    if (adapter.items.isNullOrEmpty()) {
                        adapter.setStatus(0)
                    } else {
                        adapter.setStatus(3)
                    }
                }
            }
        }

        // Collection runs in the view's scope, so it stops when the view is destroyed.
        // collectLatest abandons handling of an older keyword when a newer one arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            searchViewModel.refreshAction.collectLatest { action ->
                val keyword = when (action) {
                    is RefreshAction.AllTab -> action.keyWord
                    is RefreshAction.SingleTab -> if (action.tab == SearchTab.All) action.keyWord else null
                    is RefreshAction.SomeTabs -> if (action.tabs.contains(SearchTab.All)) action.keyWord else null
                    // Init and any action that does not target the All tab produce null, so
                    // nothing is searched.
                    RefreshAction.Init -> null
                } ?: return@collectLatest
                // Runs as a refresh (refresh true, loadMore false), so a successful result
                // replaces the pack list.
                searchPackViewModel.search(keyword,"OnKeywordChange",true,false)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // The block runs each time the fragment reaches RESUMED and is cancelled when it drops
            // below that state, so filtered items are removed again after every resume.
            this@SearchAllFragment.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                RemoveFilteredItemsTask(this@SearchAllFragment).removeFilteredItems()
            }
        }
    }

    /**
     * Both adapters are null until initView runs, and the observers skip their updates while they
     * are null.
     */
    var searchStickerAdapter: SearchStickerAdapter? = null
    var searchPackAdapter: SearchPackAdapter? = null

    /**
     * Throws outside the window between onCreateView and onDestroyView.
     */
    private val binding: FragmentSearchAllBinding
        get() = fragmentSearchAllBinding!!

    private var fragmentSearchAllBinding: FragmentSearchAllBinding? = null

    private var _headerBinding:HeaderSearchAllBinding? = null

    private val headerBinding:HeaderSearchAllBinding get() = _headerBinding!!

    private fun initView() {

        // The adapter takes the keyword value current at creation time.
        searchStickerAdapter = SearchStickerAdapter(
            this.searchViewModel.keyWord.value,
            this.viewLifecycleOwner,
            styleEditTextCreator,
            this.layoutInflater,
            7,
            SearchStickerAdapter.PaddingPotion.TOP, this.childFragmentManager).apply {
            enableObserver(
                ItemViewFragmentVisibility(this@SearchAllFragment),
            "SearchAll"
        )
            // The sticker click handler receives the adapter; the mix handler also gets the
            // fragment.
            this.onSelectOnlineSticker = StickerClickHandler(this)
            this.onSelectOnlineStickerMix = MixStickerClickHandler(this, this@SearchAllFragment)
        }

        val adapter =
            SearchPackAdapter(this.searchViewModel.keyWord.value, this.layoutInflater).apply {
                setGoGP(false)
                // Footer action 1 opens the GP link and logs a click, 2 loads the next page, and 3
                // logs that the footer was shown; any other code is ignored.
                setFooterActionCallback(object : HeaderFooterViewHolder.OnFooterActionCallback {
                    override fun onAction(action: Int) {
                        when (action) {
                            1 -> {
                                DerivativeGPUrl.startBrowserNoChoice(
                                    activity,
                                    DerivativeGPUrl.obtainGPLink(),
                                    true
                                )
                                AnalysisManager.sendEvent("Footer_GP_Click", EventParams.build("portal", "SearchAll"))
                            }

                            2 -> {
                                // Same request as onLoadMore below (refresh false, loadMore true),
                                // differing only in the source label.
                                loadPackData(this@apply.keyword,"onMoreShow",false,true)
                            }

                            3 -> {
                                AnalysisManager.sendEvent("Footer_GP_Show", EventParams.build("portal", "SearchAll"))
                            }
                        }
                    }

                    override fun onLoadMore() {
                        loadPackData(this@apply.keyword,"OnMoreClick",false,true)
                    }
                })
                onPackSelect = { pack ->
                    ContentOpener.openPack(this@SearchAllFragment.activity, pack, "search_all")
                    AnalysisManager.sendEvent("Search_Pack_Item_Click")
                }
            }

        searchPackAdapter = adapter


        binding.packRv.apply {
            this.adapter = this@SearchAllFragment.searchPackAdapter
            this.layoutManager = LinearLayoutManager(requireContext())
        }
        // The header is inflated against packRv for its layout params but not attached there;
        // addHeaderView below puts it into the pack list.
        _headerBinding = HeaderSearchAllBinding.inflate(layoutInflater, binding.packRv, false).apply {
            this.stickerRv.apply {
                this.layoutManager = GridLayoutManager(requireContext(), 3)
                this.adapter = searchStickerAdapter
                this.layoutParams?.apply {
                    // Starts one row tall; the sticker observer resets the height once results
                    // arrive.
                    height = (Utils.getScreenWidth(requireContext()) / 3f).toInt()
                }
            }
            this.packMore.setOnClickListener {
                if(it.isClickTooFrequently()) return@setOnClickListener
                onPackMore?.invoke()
            }
            stickerMore.setOnClickListener {
                if(it.isClickTooFrequently()) return@setOnClickListener
                onStickerMore?.invoke()
            }
        }
        searchPackAdapter?.apply {
            addHeaderView(headerBinding.root)
            // Status 0 is set and then 1, so the adapter ends up in status 1.
            setStatus(0)
            setStatus(1)
        }
    }

    // Only six-character keywords are checked against the results' short ids
    private fun comparePackShortIdJob(keyword: String, items: List<OnlineStickerPack>) {
        if (keyword.length != 6) {
            return
        }
        // Started in the view's lifecycle scope, so the coroutine is tied to the view's lifecycle.
        viewLifecycleOwner.lifecycleScope.launch {
           OpenPackDispatch(items, keyword, this@SearchAllFragment)
        }
    }

    private fun compareStickerShortIdJob(keyword: String, items: List<OnlineSticker>) {
        if (keyword.length != 6) {
            return
        }
        viewLifecycleOwner.lifecycleScope.launch {
            OpenStickerDispatch(items, keyword, this@SearchAllFragment)
        }
    }

    private val bitmapCreator: StyleEditText
        get() {
            val view = LayoutInflater.from(context).inflate(
                R.layout.fragment_mix_tool_editor_creator, binding.textCreatorContainer,
                false
            )
            binding.textCreatorContainer.addView(
                view,
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
            val styleEditText = view.findViewById<StyleEditText>(R.id.text)!!
            styleEditText.requestLayout()
            return styleEditText
        }

    private fun loadPackData(keyword: String, source: String, refresh: Boolean, loadMore: Boolean) {
        // Status 2 is set before the request, and the pack observer replaces it with the result's
        // status.
        searchPackAdapter?.setStatus(2)
        searchPackViewModel.search(keyword, source,refresh, loadMore)
    }

    internal fun okForUser(pack: OnlineStickerPack, reportStickerPackIds: List<String?>, reportUserIds: List<String?>): Boolean {
        // A pack is rejected when it has no author id, when its identifier is in the reported
        // packs, or when its author is reported; for example, a pack by a reported user is dropped
        // even if the pack itself was never reported.
        if (pack.authorInfo == null || pack.authorInfo.id.isNullOrBlank()) return false
        if ((reportStickerPackIds).contains(pack.identifier))
            return false
        val id = pack.authorInfo.id ?: return false
        if ((reportUserIds).contains(id)) return false
        return true
    }

    internal fun okForUser(sticker: OnlineSticker, reportStickerIds: Set<String>, reportUserIds: List<String?>): Boolean {
        // A sticker passes only with a non-blank author id, an id that is not reported and an
        // author that is not reported.
        if (sticker.authorId.isNullOrBlank()) return false
        val authorId = sticker.authorId ?: return false
        if ((reportStickerIds).contains(sticker.id) || (reportUserIds).contains(authorId)) return false
        return true
    }

    // Removes the inflated editor layout from the creator container
    private fun recycler(editText: StyleEditText) {
        // The editor is taken to sit two levels below the inflated root, so its grandparent is the
        // view that bitmapCreator added, and that view is removed from its parent.
        val view = editText.parent.parent as View
        (view.parent as ViewGroup).removeView(view)
    }

    companion object {

        private const val TAG = "SearchAllFragment"

        @JvmStatic
        fun newInstance(): SearchAllFragment {
            return SearchAllFragment()
        }
    }
}
