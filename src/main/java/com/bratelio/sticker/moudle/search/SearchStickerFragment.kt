/*
 * Shows search results for one keyword as a three-column staggered grid, loading pages through an
 * activity-scoped SearchStickerViewModel and rendering each state its LiveData emits. Every load
 * goes through loadData, whether it comes from onResume, pull-to-refresh, a footer callback or an
 * RxBus event. loadData either prunes reported items in place or calls viewModel.search. The
 * adapter gets a creator that renders styled text into 512x512 bitmaps by inflating a hidden
 * StyleEditText, snapshotting it after a delay and caching the result in the view model's
 * weakHashMap. initView must run before initData and loadData, since both read
 * searchStickerAdapter and the binding.
 */
package com.bratelio.sticker.moudle.search

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.calrolin.analysis.AnalysisManager
import com.calrolin.analysis.EventParams
import com.calrolin.common.appertizers.Logger
import com.calrolin.common.lang.ObjectStore
import com.calrolin.common.utils.Utils
import com.calrolin.derivative.DerivativeGPUrl
import com.calrolin.platform.BaseFragment
import com.dratetia.textsticker.R
import com.dratetia.textsticker.databinding.FragmentSearchStickerBinding
import com.bratelio.sticker.base.ContentOpener
import com.bratelio.sticker.feed.HeaderFooterViewHolder
import com.bratelio.sticker.helper.LocalStickerHelper
import com.bratelio.sticker.helper.UserHelper
import com.bratelio.sticker.moudle.maker.Material
import com.bratelio.sticker.moudle.maker.TextStyle
import com.bratelio.sticker.moudle.maker.photo.StyleEditText
import com.bratelio.sticker.moudle.maker.repository.StyleListRepository
import com.bratelio.sticker.moudle.search.SearchStickerViewModel.SearchDataState
import com.bratelio.sticker.utils.event.MsgEvent
import com.bratelio.sticker.utils.event.RxBus
import com.bratelio.sticker.utils.event.RxObserver
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class SearchStickerFragment : BaseFragment() {
    companion object {

        @JvmStatic
        fun newInstance(keyword: String): SearchStickerFragment {
            val fragment = SearchStickerFragment()
            val bundle = Bundle()
            bundle.putString("keyword", keyword)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Non-null only between onCreateView and onDestroyView; the binding getter throws outside that
     * window.
     */
    private var fragmentSearchStickerBinding: FragmentSearchStickerBinding? = null

    /**
     * Stays null when the fragment has no arguments, and initView and loadData both dereference it
     * with !!, so the fragment must be built through newInstance.
     */
    private var keyword: String? = null
    private var searchStickerAdapter: SearchStickerAdapter? = null

    /**
     * clear() disposes the held subscriptions but leaves the container usable, so a recreated view
     * can add a new RxBus subscription.
     */
    private val mCompositeDisposable = CompositeDisposable()
    /**
     * Scoped to the host activity, so the search state and the bitmap cache are shared with
     * anything else in that activity using the same view model.
     */
    private val viewModel by activityViewModels<SearchStickerViewModel>()

    /**
     * Hands createStyleEditText to the adapter as a plain function value, so the adapter can
     * request text renders without a reference to the fragment type.
     */
    private val styleEditTextCreator: (text: String, material: Material, callback: (material: Material, bitmap: Bitmap) -> Unit) -> Unit
        get() = ::createStyleEditText

    /**
     * A cache hit invokes the callback synchronously, before returning. A miss renders about 50 ms
     * later, and the callback never runs if the screenshot is null or drawing throws.
     */
    private fun createStyleEditText(
        text: String,
        material: Material,
        callback: (material: Material, bitmap: Bitmap) -> Unit
    ) {
        // Converts screen-width pixels to the 512 space; on a 1080 px wide screen scale is
        // 1080/512 = 2.109375, so a 1080x400 screenshot becomes 512x189.
        val scale = Utils.getScreenWidth(ObjectStore.getContext()) * 1.0f / 512

        // The cache is keyed by Material alone and stores the text beside the bitmap, so the same
        // material with different text misses and is re-rendered and overwritten; TextUtils.equals
        // also treats two nulls as equal.
        synchronized(viewModel.weakHashMap) {
            if (viewModel.weakHashMap.containsKey(material)) {
                val weakReferenceText = viewModel.weakHashMap[material]!!.first
                if (TextUtils.equals(weakReferenceText, text)) {
                    callback.invoke(material, viewModel.weakHashMap[material]!!.second)
                    return
                }
            }
        }

        // Each read of bitmapCreator inflates and attaches a fresh creator layout, so every cache
        // miss adds one view to textCreatorContainer until recycler removes it.
        val styleEditText = bitmapCreator
        val width = Utils.getScreenWidth(context)
        // Throws if the material carries no text style.
        val textStyle = material.textStyle!!
        styleEditText.setFontResId(textStyle.getFontResId(ObjectStore.getContext()))
        styleEditText.setStyle(
            textStyle.styleTextColor,
            textStyle.styleTextStrokeColor,
            textStyle.styleTextBgColor,
            textStyle.styleTextShadow
        )
        styleEditText.setText(text)
        // The style's fontSize is in 512 px web units and is converted to phone sp here.
        styleEditText.setFontSize(TextStyle.web512PxToPhoneSp(textStyle.fontSize))
        styleEditText.setStyle(
            textStyle.styleTextColor,
            textStyle.styleTextStrokeColor,
            textStyle.styleTextBgColor,
            textStyle.styleTextShadow
        )
        styleEditText.setText(text)
        // The snapshot is taken in a task posted to the editor view with a 50 ms delay rather than
        // right after setText, and the style is applied once more just before it.
        styleEditText.postDelayed({
            styleEditText.setStyle(
                textStyle.styleTextColor,
                textStyle.styleTextStrokeColor,
                textStyle.styleTextBgColor,
                textStyle.styleTextShadow
            )
            try {
                // A null screenshot leaves the lambda without caching or calling back; the finally
                // block still detaches the creator view.
                val screenShot = styleEditText.scrollScreenShot ?: return@postDelayed
                val scaleBitmap = Bitmap.createScaledBitmap(
                    screenShot,
                    (screenShot.width / scale).toInt(),
                    (screenShot.height / scale).toInt(),
                    true
                )
                // Every render ends on a fixed 512x512 ARGB_8888 canvas, and applyRegion builds
                // the matrix that places the scaled text inside material.region within that 512
                // space.
                val textBitmap = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(textBitmap)
                val region = material.region
                val textContentMatrix = Matrix()
                StyleEditText.applyRegion(textContentMatrix, scaleBitmap, 512f, region, true)
                canvas.drawBitmap(scaleBitmap, textContentMatrix, null)

                // Stores the text together with the bitmap so later lookups can check that the
                // cached image matches the requested text.
                synchronized(viewModel.weakHashMap) {
                    viewModel.weakHashMap[material] = Pair(text, textBitmap)
                }
                callback.invoke(material, textBitmap)
            } catch (throwable: Throwable) {
            } finally {
                // Detaches the creator view whether or not a bitmap was drawn.
                recycler(styleEditText)
            }
        }, 50L)
    }

    /**
     * Inflates the creator layout into textCreatorContainer with MATCH_PARENT size and returns its
     * StyleEditText with id text; it reads binding, so it only works while the view exists.
     */
    private val bitmapCreator: StyleEditText
        get() {
            val view = LayoutInflater.from(context)
                .inflate(
                    R.layout.fragment_mix_tool_editor_creator,
                    binding.textCreatorContainer, false
                )
            binding.textCreatorContainer.addView(
                view, ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
            val styleEditText = view.findViewById<StyleEditText>(R.id.text)
            styleEditText.requestLayout()
            return styleEditText
        }

    /**
     * Throws after onDestroyView, so code that runs late, such as the posted render task, depends
     * on the view still being alive.
     */
    private val binding
        get() = fragmentSearchStickerBinding!!

    /**
     * Builds the adapter with the keyword, the view lifecycle owner and the text creator, then
     * wires the item clicks, the footer, the grid and the swipe refresh.
     */
    private fun initView() {
        searchStickerAdapter = SearchStickerAdapter(
            keyword!!,
            viewLifecycleOwner,
            styleEditTextCreator,
            layoutInflater
        ).apply {
            setGoGP(false)
            // A plain sticker click opens it under source "search" with its isHD and anim flags
            // and no mix sticker.
            setOnSelectOnlineSticker {
                AnalysisManager.sendEvent(
                    "Search_Sticker_Item_Click",
                    hashMapOf("portal" to "Search")
                )
                ContentOpener.openSticker(
                    ObjectStore.getContext(),
                    it.id,
                    null,
                    null,
                    false,
                    "search",
                    null,
                    it.isHD,
                    it.anim,
                    null
                )
            }

            // A mix click opens mixSticker.onlineId but takes the isHD and anim flags from the
            // online sticker, and passes the mix sticker through.
            setOnSelectOnlineStickerMix { onlineSticker, mixSticker ->
                AnalysisManager.sendEvent(
                    "Search_Sticker_Item_Click",
                    hashMapOf("portal" to "MixSticker")
                )
                ContentOpener.openSticker(
                    this@SearchStickerFragment.context,
                    mixSticker.onlineId,
                    null,
                    null,
                    false,
                    "MixSticker",
                    null,
                    onlineSticker.isHD,
                    onlineSticker.anim,
                    mixSticker
                )
            }

            setFooterActionCallback(object : HeaderFooterViewHolder.OnFooterActionCallback {
                override fun onAction(action: Int) {
                    // Action 1 opens the GP link in a browser and logs the click, 2 loads the next
                    // page the same way onLoadMore does, and 3 only logs a footer show event.
                    when (action) {
                        1 -> {
                            DerivativeGPUrl.startBrowserNoChoice(
                                activity,
                                DerivativeGPUrl.obtainGPLink(), true
                            )
                            AnalysisManager.sendEvent(
                                "Footer_GP_Click",
                                EventParams.build("portal", "SearchSticker")
                            )
                        }
                        2 -> {
                            // launchWhenResumed holds the load until the fragment is resumed, so a
                            // footer callback that fires while paused runs only after the fragment
                            // resumes.
                            lifecycleScope.launchWhenResumed {
                                loadData("onLoadMore", false, false)
                            }
                        }
                        3 -> {
                            AnalysisManager.sendEvent(
                                "Footer_GP_Show",
                                EventParams.build("portal", "SearchSticker")
                            )
                        }
                    }
                }

                override fun onLoadMore() {
                    lifecycleScope.launchWhenResumed {
                        loadData("onLoadMore", false, false)
                    }
                }
            })
        }

        binding.contentRv.apply {
            layoutManager = StaggeredGridLayoutManager(
                3, StaggeredGridLayoutManager.VERTICAL
            )
            adapter = searchStickerAdapter
        }
        // Pull-to-refresh passes fromPull true, so it always runs a new search and never takes the
        // local pruning path in loadData.
        binding.swipeContainer.setOnRefreshListener {
            lifecycleScope.launchWhenResumed {
                loadData("onPull", true, true)
            }
        }

        searchStickerAdapter?.setStatus(0)
        searchStickerAdapter?.setStatus(1)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            keyword = requireArguments().getString("keyword")
        }
        // Starts loading the style list when the fragment is created, before the list asks for any
        // text render.
        StyleListRepository.preloadStyleList()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        fragmentSearchStickerBinding = FragmentSearchStickerBinding.inflate(inflater, container, false)
        return fragmentSearchStickerBinding?.root
    }

    override fun onDestroy() {
        super.onDestroy()
        mCompositeDisposable.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mCompositeDisposable.clear()
        fragmentSearchStickerBinding = null
    }

    /**
     * Runs on every resume: the first time, the list is empty and a search starts; on later
     * resumes with items shown, loadData only prunes reported stickers and authors.
     */
    override fun onResume() {
        super.onResume()
        lifecycleScope.launchWhenResumed {
            loadData("FirstIn", true, false)
        }
    }

    /**
     * initView must come before initData because the observer reads searchStickerAdapter; the
     * RxBus subscription is added last.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
        // Code 630000 triggers a reload only while the list is still empty. The subscription is
        // disposed in onDestroyView.
        RxBus.getDefault().toObservable(MsgEvent::class.java).subscribe(object :
            RxObserver<MsgEvent>() {
            override fun onNext(msgEvent: MsgEvent) {
                if (msgEvent.code == 630000) {
                    Logger.d("SEARCH_ACTIVITY", "sticker Refresh")
                    if (this@SearchStickerFragment.searchStickerAdapter?.isEmpty == true) {
                        Logger.d("SEARCH_ACTIVITY", "sticker Refresh : loadData")
                        loadData("FirstIn", true, false)
                    }
                }
            }

            override fun onSubscribe(disposable: Disposable) {
                mCompositeDisposable.add(disposable)
            }
        })
    }

    private fun initData() {
        // Observed with viewLifecycleOwner, so updates stop when the view is destroyed and resume
        // on a new view.
        viewModel.data.observe(viewLifecycleOwner, { r ->
            when (r) {
                is SearchDataState.SearchSuccess -> {
                    binding.swipeContainer.isRefreshing = false
                    searchStickerAdapter?.also { adapter ->
                        adapter.setStatus(if (r.items.isNullOrEmpty()) 4 else 1)
                        val reportUserIds = UserHelper.reportUserIds()
                        val reportedStickers = LocalStickerHelper.loadReportedStickers()
                        // Keeps only items that have an author ID, whose author is not reported
                        // and whose sticker ID is not reported; from A (no author), B (reported
                        // author) and C, only C stays.
                        val newAdapterItems = r.items.orEmpty().filter {
                            it.authorId != null && reportUserIds.contains(it.authorId).not()
                        }.filter { reportedStickers.contains(it.id).not() }.map {
                            FeedStickerSearchItem(it)
                        }
                        // A refresh clears the list and redraws it all, while a later page appends
                        // and notifies only the inserted items; an empty refresh leaves the list
                        // cleared.
                        if (r.isRefresh) {
                            adapter.clear()
                            if (r.items.isNullOrEmpty()) {
                                AnalysisManager.sendEvent("Search_Sticker_Request_Result_Empty")
                            } else {
                                AnalysisManager.sendEvent("Search_Sticker_Request_Result_Succ")
                                adapter.appendItems(newAdapterItems)
                            }
                            adapter.notifyDataSetChanged()
                        } else {
                            AnalysisManager.sendEvent("Search_Sticker_Request_Result_Succ")
                            adapter.appendItems(newAdapterItems)
                            adapter.notifyItemsInserted(newAdapterItems)
                        }
                    }
                }

                is SearchDataState.SearchFail -> {
                    // On failure the spinner stops, and status 3 is set only when items are
                    // already shown; an empty list keeps the status that loadData set.
                    binding.swipeContainer.isRefreshing = false
                    AnalysisManager.sendEvent("Search_Sticker_Request_Result_Failed")
                    searchStickerAdapter?.also { adapter ->
                        if (!adapter.isEmpty) {
                            adapter.setStatus(3)
                        }
                    }
                }
            }
        })
    }

    /**
     * With a filled list, a non-pull refresh returns after local pruning; every other call sets
     * status 2, logs the start and asks the view model for a search.
     */
    fun loadData(type: String, isRefresh: Boolean, fromPull: Boolean) {
        val adapter = searchStickerAdapter
        if (adapter != null) {
            // A non-pull refresh of a filled list only drops reported stickers and authors
            if (isRefresh && !fromPull && adapter.items.isNotEmpty()) {
                val mStickerAdapterItems = adapter.items
                val reportedStickers = LocalStickerHelper.loadReportedStickers()
                val reportUserIds = UserHelper.reportUserIds()
                val itemsToRemove =
                    mStickerAdapterItems.filterIsInstance<FeedStickerSearchItem>().mapNotNull {
                        if (!it.onlineSticker.authorId.isNullOrBlank() && reportUserIds.contains(it.onlineSticker.authorId)) {
                            it
                        } else if (reportedStickers.contains(it.onlineSticker.id)) {
                            it
                        } else {
                            null
                        }
                    }
                adapter.removeItems(itemsToRemove)
                adapter.notifyDataSetChanged()
                return
            }
            adapter.setStatus(2)
        }

        AnalysisManager.sendEvent("Search_Sticker_Request_Start")
        // The refresh spinner shows only for refresh loads; loading the next page leaves it
        // hidden.
        binding.swipeContainer.isRefreshing = isRefresh
        viewModel.search(isRefresh, keyword!!)
    }

    // Removes the inflated creator layout holding the editor from its container
    private fun recycler(styleEditText: StyleEditText) {
        // The cast depends on the editor sitting exactly two levels below the inflated layout
        // root; changing that nesting in fragment_mix_tool_editor_creator would remove the wrong
        // view or fail here.
        val viewGroup = styleEditText.parent.parent.parent as ViewGroup
        viewGroup.removeView(styleEditText.parent.parent as View)
    }
}
