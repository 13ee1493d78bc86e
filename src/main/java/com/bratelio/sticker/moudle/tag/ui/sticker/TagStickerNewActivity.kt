/*
 * Shows the stickers for one tag, or for a set of child tags, in a two-column paged staggered
 * grid. Callers launch it through open or openTags, which pack portal, title, data source, tag or
 * child tags, and optional pre-stickers as JSON strings into the intent. onCreate reads those
 * extras and finishes at once if a required one is missing. It then gives the pre-stickers to the
 * view model and wires the adapter's item-click and report callbacks. Last, it collects the paging
 * flow that the data source selects into the adapter. Pull-to-refresh reloads the adapter, and its
 * indicator follows the refresh load state.
 */
package com.bratelio.sticker.moudle.tag.ui.sticker

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.LoadState
import androidx.recyclerview.widget.StaggeredGridLayoutManager.VERTICAL

import com.calrolin.analysis.AnalysisManager
import com.calrolin.analysis.EventParams
import com.calrolin.common.appertizers.Logger
import com.calrolin.common.data.BaseModel
import com.calrolin.uikit.dialog.DefaultDialog
import com.dratetia.textsticker.R
import com.dratetia.textsticker.databinding.ActivityTagStickerNewBinding
import com.bratelio.sticker.base.ContentOpener
import com.bratelio.sticker.base.PlatformBaseActivity
import com.bratelio.sticker.data.config.ConfigLoader
import com.bratelio.sticker.helper.LocalStickerHelper
import com.bratelio.sticker.moudle.tag.data.TagDataSource
import com.bratelio.sticker.pojo.OnlineSticker
import com.bratelio.sticker.utils.ViewUtils
import com.bratelio.sticker.utils.WithHorizontalSpaceItemDecoration
import com.bratelio.sticker.utils.extensions.doOnApplyWindowInsets
import com.bratelio.sticker.widgets.SafeStaggeredGridLayoutManager

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Logger tag for launch failures and onCreate traces.
 */
private const val TAG = "TagStickerNewActi"

class TagStickerNewActivity : PlatformBaseActivity() {

    /**
     * Lazy, so inflation first happens in onCreate at setContentView, after the window has been
     * set up for edge-to-edge.
     */
    private val binding by lazy { ActivityTagStickerNewBinding.inflate(layoutInflater) }

    /**
     * The view model outlives configuration changes, and it supplies the paging flows collected in
     * onCreate.
     */
    private val viewModel: MultiTagStickerViewModel by viewModels()

    /**
     * Read from the intent in onCreate. The activity finishes if portal is null, which is why the
     * later portal!! cannot throw.
     */
    private var portal: String? = ""

    /**
     * These keys are shared by open, openTags and onCreate, so a key renamed on only one side
     * drops that extra silently.
     */
    companion object {
        const val KEY_PORTAL = "portal"
        const val KEY_TAG = "tag"
        const val KEY_TITLE_TEXT = "title_text"
        const val KEY_CHILD_TAGS = "child_tags"
        const val KEY_DATA_SOURCE = "data_source"
        const val KEY_PRE_STICKERS = "pre_stickers"

        /**
         * 统一入口：传入数据源类型和标签，启动打开标签贴纸页面。
         * @param dataSource 请求来源 [TagDataSource]
         * @param tag        标签名称（部分数据源不需要传空字符串）
         */
        fun open(
            context: Context,
            portal: String,
            titleText: String,
            tag: String,
            dataSource: TagDataSource,
            preStickers: List<OnlineSticker>? = null
        ) {
            // Any exception while building or starting the intent is only logged, so callers get
            // no signal that the launch failed.
            try {
                val intent = Intent(context, TagStickerNewActivity::class.java)
                intent.putExtra(KEY_PORTAL, portal)
                intent.putExtra(KEY_TAG, tag)
                intent.putExtra(KEY_TITLE_TEXT, titleText)
                // TagDataSource is stored as a Serializable extra, and onCreate reads it back with
                // getSerializableExtra and a safe cast.
                intent.putExtra(KEY_DATA_SOURCE, dataSource)
                preStickers?.let {
                    // Each sticker becomes a JSON string through BaseModel.model2Json, and
                    // onCreate reverses this with createModel. When preStickers is null the extra
                    // is absent, and onCreate uses an empty list.
                    intent.putStringArrayListExtra(KEY_PRE_STICKERS, ArrayList(it.map { o ->
                        BaseModel.model2Json(o)
                    }))
                }
                // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
                if (context !is Activity) {
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                ContextCompat.startActivity(context, intent, Bundle())
            } catch (e: Exception) {
                Logger.e(TAG, e.message)
            }
        }

        /**
         * Differs from open only by storing tags under KEY_CHILD_TAGS and no KEY_TAG. onCreate
         * accepts that only for MULTI_AI_TAG; every other source finishes when tag is null.
         */
        fun openTags(
            context: Context,
            portal: String,
            titleText: String,
            tags: ArrayList<String>,
            dataSource: TagDataSource,
            preStickers: List<OnlineSticker>? = null
        ) {
            try {
                val intent = Intent(context, TagStickerNewActivity::class.java)
                intent.putExtra(KEY_PORTAL, portal)
                intent.putStringArrayListExtra(KEY_CHILD_TAGS, tags)
                intent.putExtra(KEY_TITLE_TEXT, titleText)
                intent.putExtra(KEY_DATA_SOURCE, dataSource)
                preStickers?.let {
                    intent.putStringArrayListExtra(KEY_PRE_STICKERS, ArrayList(it.map { o ->
                        BaseModel.model2Json(o)
                    }))
                }
                if (context !is Activity) {
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                ContextCompat.startActivity(context, intent, Bundle())
            } catch (e: Exception) {
                Logger.e(TAG, e.message)
            }
        }
    }

    private fun bindingAdapter(
        binding: ActivityTagStickerNewBinding,
        adapter: TagStickerPagingDataAdapter
    ) {
        // Two columns, laid out vertically.
        binding.recyclerView.layoutManager = SafeStaggeredGridLayoutManager(2, VERTICAL)
        binding.recyclerView.addItemDecoration(
            WithHorizontalSpaceItemDecoration(
                8,
                8,
                16,
                20,
                2
            )
        )
        // The recycler holds the concatenated adapter that withLoadStateFooter returns, not the
        // paging adapter alone, so append state drives the footer.
        binding.recyclerView.adapter = adapter.withLoadStateFooter(TagStickerFooterAdapter())
    }

    private fun bindingBackAndTitle(
        binding: ActivityTagStickerNewBinding,
        titleStr: String,
        onNavigationClickListener: () -> Unit,
    ) {
        binding.title1.let { appBarLayout ->
            binding.back1.setOnClickListener { onNavigationClickListener() }
            binding.titleText1.let {
                // The title comes from KEY_TITLE_TEXT, and it is empty when that extra is missing.
                it.text = titleStr
            }
        }
    }

    /**
     * Not cancelable, so the user must choose. Submit reports the sticker through
     * LocalStickerHelper, then runs onReport; the caller passes viewModel.reportSticker there.
     */
    private fun showReportDialog(sticker: OnlineSticker, onReport: () -> Unit) {
        AnalysisManager.sendEvent("STag_Sticker_Report_Show")
        val dialog = DefaultDialog(this)
        dialog.setTitle(getString(com.yalantis.ucrop.R.string.warning_tip))
        dialog.setMessage(getString(com.yalantis.ucrop.R.string.report_pack_tip))
        dialog.setCancelable(false)
        dialog.onNegative {
            dialog.dismiss()
            AnalysisManager.sendEvent("STag_Sticker_Report_Cancel")
        }
        dialog.onPositive {
            dialog.dismiss()
            LocalStickerHelper.reportSticker(sticker.id)
            onReport()
            AnalysisManager.sendEvent("STag_Sticker_Report_Submit")
        }
        dialog.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Enables drawing behind the system bars before super.onCreate; the padding below then
        // keeps content clear of them.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Root top padding uses getInsetsIgnoringVisibility, so it holds even while the status bar
        // is hidden. The grid's bottom padding equals the navigation bar height, so the last items
        // can scroll above it.
        binding.root.doOnApplyWindowInsets { view, windowInsets ->
            view.updatePadding(
                top = windowInsets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars()).top
            )
            binding.recyclerView.updatePadding(
                bottom = windowInsets.getInsets(
                    WindowInsetsCompat.Type.navigationBars()
                ).bottom
            )
        }
        val dataSource: TagDataSource? =
            intent.getSerializableExtra(KEY_DATA_SOURCE) as? TagDataSource
        val tag = intent.getStringExtra(KEY_TAG)
        // A missing list becomes empty, so the MULTI_AI_TAG check below needs only isEmpty.
        val childTags = intent.getStringArrayListExtra(KEY_CHILD_TAGS) ?: ArrayList()
        Logger.d(TAG, "onCreate: dataSource $dataSource")
        Logger.d(TAG, "onCreate: tag $tag")
        portal = intent.getStringExtra(KEY_PORTAL)
        val titleStr = intent.getStringExtra(KEY_TITLE_TEXT).orEmpty()
        // portal and dataSource are required for every source; `return finish()` closes the screen
        // before any view model or adapter setup.
        if (portal == null || dataSource == null) {
            return finish()
        }

        // Only null is rejected, so a tag of "" passes. These checks make tag!! in the when below
        // non-null for every source other than MULTI_AI_TAG, and MY_TAG_STICKER still needs a tag
        // extra here.
        if (dataSource != TagDataSource.MULTI_AI_TAG && tag == null) {
            return finish()
        }
        if (dataSource == TagDataSource.MULTI_AI_TAG && childTags.isEmpty()) {
            return finish()
        }
        AnalysisManager.sendEvent(
            "STag_Open",
            EventParams.buildPortal(portal)
        )

        // 接收并解析 preStickers，供 ViewModel 使用
        val preStickersJson = intent.getStringArrayListExtra(KEY_PRE_STICKERS)
        // With no extra the list is empty, and each JSON string is parsed back into an
        // OnlineSticker.
        val preStickers = ArrayList<OnlineSticker>(
            preStickersJson?.map { BaseModel.createModel(it, OnlineSticker::class.java) }
                ?: emptyList()
        )
        // Runs before any paging flow is requested below.
        viewModel.setPreStickers(preStickers)

        val adapter = TagStickerPagingDataAdapter()
        // Receives the sticker and its cell view as the popup anchor. Only action_report is
        // handled, and the listener returns true for every menu item.
        adapter.onReport = { sticker, viewAtPosition ->
            AnalysisManager.sendEvent(
                "STag_Sticker_Item_Menu_Click",
                EventParams.build("lang", "${ConfigLoader.getInstance().contentLang}")
            )
            ViewUtils.showPopMenu(this, viewAtPosition, R.menu.sticker_detail)
                ?.setOnMenuItemClickListener { selectedMenuItem ->
                    when (selectedMenuItem.itemId) {
                        R.id.action_report -> {
                            showReportDialog(sticker) {
                                viewModel.reportSticker(sticker)
                            }
                        }
                    }
                    true
                }
        }
        // Portal "Other" is passed on as "online"; any other value is passed as is, and the
        // earlier finish check keeps portal!! from throwing.
        adapter.onItemClick = { sticker ->
            ContentOpener.openSticker(
                this,
                sticker.id,
                null,
                null,
                false,
                if (TextUtils.equals("Other", portal)) "online" else portal!!,
                null,
                sticker.isHD,
                sticker.anim,
                null,
                null
            )
            AnalysisManager.sendEvent(
                "STag_List_Item_Click",
                EventParams.buildPortal(portal)
            )
        }
        // 观察加载状态，刷新时显示下拉刷新指示器
        adapter.addLoadStateListener { loadState ->
            binding.swipeRefreshLayout.isRefreshing = loadState.refresh is LoadState.Loading
        }

        bindingAdapter(binding, adapter)

        bindingBackAndTitle(
            binding,
            titleStr
        ) {
            finish()
        }
        ViewUtils.setColorSchemeResources(binding.swipeRefreshLayout)
        // Pull-to-refresh only calls refresh; the load-state listener above turns the indicator on
        // and off.
        binding.swipeRefreshLayout.setOnRefreshListener {
            adapter.refresh()
        }
        lifecycleScope.launch {
            // The when is an expression over TagDataSource, so it must name every value. A new
            // source will not compile until it gets a branch here.
            val pagingDataFlow = when (dataSource) {
                TagDataSource.AI_TAG_SEARCH -> viewModel.getAiTagSearchPagingData(tag!!)
                TagDataSource.MY_TAG_STICKER -> viewModel.getMyTagStickerPagingData()
                TagDataSource.TABS_STICKERS -> viewModel.getTabsStickerPagingData(tag!!)
                TagDataSource.MULTI_AI_TAG -> viewModel.getMultiTagPagingData(childTags)
                TagDataSource.TAGS_TAB -> viewModel.getTagsTabPagingData(tag!!)
            }
            // collectLatest cancels a pending submitData when newer PagingData arrives. The grid
            // becomes visible on the first emission.
            pagingDataFlow.collectLatest { pagingData ->
                binding.recyclerView.visibility = View.VISIBLE
                adapter.submitData(pagingData)
            }
        }
        lifecycleScope.launch {
            // viewModel.refreshBlocked runs each time the screen reaches RESUMED, and it is
            // cancelled when the screen drops below that state.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.refreshBlocked()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
