/*
 * Runs the pack-editing screen, where the user picks stickers and then creates a pack from them.
 * onCreateView builds the two adapters, routes their callbacks into PackEditViewModel, and
 * inflates the binding. onViewCreated then attaches the adapters and click handlers in initView,
 * and starts the collectors in initData. Those collectors are handed this fragment, so the binding
 * and the adapters are kept as internal fields. onResume refetches the data every time the screen
 * comes back.
 */
package com.bratelio.sticker.moudle.maker.pack.connect

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.net.toUri
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.emoji.stickermaker.R
import com.calrolin.analysis.AnalysisManager
import com.calrolin.common.lang.ObjectStore
import com.calrolin.common.utils.Utils
import com.dratetia.textsticker.databinding.FragmentPackEditPageBinding
import com.bratelio.sticker.ads.pojo.AdWrapper
import com.bratelio.sticker.data.config.ConfigLoader
import com.bratelio.sticker.moudle.main.kit.create.CreatePackSheetDialogFragment
import com.bratelio.sticker.moudle.main.mine.v3.data.MineLocalDataSource
import com.bratelio.sticker.moudle.maker.ToolsMakerProcess
import com.bratelio.sticker.moudle.maker.gallery.GalleryEditorFragment
import com.bratelio.sticker.moudle.mine.helper.Forward
import com.bratelio.sticker.moudle.search.SearchActivity
import com.bratelio.sticker.pack.StickerPackLoader
import com.bratelio.sticker.utils.TextUtilsEx
import com.bratelio.sticker.utils.ToastUtils
import com.bratelio.sticker.utils.ViewUtils
import com.bratelio.sticker.utils.extensions.gone
import com.bratelio.sticker.utils.extensions.isClickTooFrequently
import com.bratelio.sticker.widgets.SafeStaggeredGridLayoutManager
import com.bratelio.sticker.widgets.StickerPopWindowNew
import java.io.File
import kotlinx.coroutines.launch

private const val TAG = "PackEditPageFr"

class PackEditPageFragment : Fragment() {
    internal var fragmentPackEditBinding: FragmentPackEditPageBinding? = null
    /**
     * The view model is scoped to this fragment, so the adapters, the collectors and the click
     * handlers all share one instance.
     */
    internal val packEditViewModel: PackEditViewModel by viewModels()

    /**
     * Created in onCreateView before the binding is inflated, so initView can attach it; it is
     * nullable only because it is assigned late.
     */
    internal var packMakeStickerAdapter: PackMakeStickerAdapter? = null
    internal var headerAdapter: PackMakeHeaderStickerAdapter? = null

    private var adWrapper: AdWrapper? = null
    /**
     * When the view has no root window insets yet (for example, it is not attached), the top
     * status-bar inset is unavailable and Utils supplies the height instead.
     */
    internal fun getRealStatusBarHeight(anchor: View): Int {
        return ViewCompat.getRootWindowInsets(anchor)
            ?.getInsets(WindowInsetsCompat.Type.statusBars())?.top ?: Utils.getStatusBarHeihgt(anchor.context)
    }

    private fun initTools() {
        val binding = fragmentPackEditBinding
        // The compose toolbar is set up only when the binding exists and the config has at least
        // one header; otherwise the composeView is left untouched.
        if (binding == null || ConfigLoader.getInstance().getCenterContentConfig().headers.isEmpty()) return

        binding.composeView.setContent { MakePackToolsBar() }
    }

    private fun initView() {
        fragmentPackEditBinding?.run {
            closeBtn.setOnClickListener { activity?.onBackPressed() }
            stickerList.run {
                adapter = packMakeStickerAdapter
                // Removing the item animator stops change animations from running on each list
                // update.
                itemAnimator = null
                // The grid has four columns. GAP_HANDLING_NONE keeps the layout manager from
                // moving items on its own, so the scroll listener below reassigns the spans
                // itself.
                val safeLayoutManager = SafeStaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL)
                safeLayoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
                layoutManager = safeLayoutManager
                addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        // The check runs only once scrolling stops, and it requires the per-column
                        // first fully visible positions to sum to 0; for example, [0,1,2,3] sums
                        // to 6, so the spans are left alone.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            // 停在顶部时重新分配各列，避免出现空隙
                            if (safeLayoutManager.findFirstCompletelyVisibleItemPositions(null).sum() == 0) {
                                safeLayoutManager.invalidateSpanAssignments()
                            }
                        }
                    }
                })
            }
            selectedStickerList.run {
                adapter = headerAdapter
                // The selected stickers appear as a single horizontal strip above the grid.
                layoutManager = LinearLayoutManager(this@PackEditPageFragment.requireContext(), RecyclerView.HORIZONTAL, false)
            }
            makePackBtn.setOnClickListener click@{ view ->
                if (view.isClickTooFrequently()) return@click
                // Only sticker entries are counted; any other PackEditItemData type in the
                // selection is dropped from both the count and the list passed on.
                val effectiveList = packEditViewModel.selectedStickersFlow.value.filterIsInstance<PackEditStickerItemData>()
                // With fewer than three sticker entries, the user gets a toast and no dialog
                // opens.
                if (effectiveList.size < 3) {
                    ToastUtils.shortShow(requireContext(), com.emoji.stickermaker.R.string.min_6_tip)
                } else {
                    AnalysisManager.sendEvent("MakePack_Make_Click")
                    // The filtered list goes to PackMakeDialogLauncher, and its launchDialog is
                    // passed as the callback that the sheet invokes.
                    CreatePackSheetDialogFragment.start(
                        parentFragmentManager,
                        "Make",
                        false,
                        PackMakeDialogLauncher(effectiveList, this@PackEditPageFragment)::launchDialog,
                    )
                }
            }
            val tip = ObjectStore.getContext().resources.getString(R.string.tap_sticker)
            makePackTv.text = tip
            initTools()
        }
    }


    /**
     * Long-press items that are not stickers, items with empty data, and items in a dead activity
     * all return without showing anything.
     */
    private fun showStickerEditPop(view: View, data: PackEditItemData) {
        val stickerData = data as? PackEditStickerItemData
        if (stickerData == null) return
        if (stickerData.data == null || TextUtilsEx.isEmpty(stickerData.data)
            || ViewUtils.activityIsDead(activity)
        ) {
            return
        }
        AnalysisManager.sendEvent("PackEdit_Item_Long_Click")
        // The ".webp" suffix is stripped to look up a local sticker by name. If one exists, its
        // file URI is used; otherwise StickerPackLoader resolves the URI from the full data
        // string.
        val name = stickerData.data!!.replace(".webp", "")
        val localSticker = MineLocalDataSource.getMineLocalSticker(name)
        val imagePath = if (localSticker != null) {
            File(localSticker.getPath()).toUri()
        } else {
            StickerPackLoader.getStickerFileUri(stickerData.data)
        }
        StickerPopWindowNew.viewSticker(
            requireActivity(),
            view,
            imagePath.toString(),
            StickerPopWindowNew.Config(
                canDelete = true, canEdit = true
            ),
            "pack_edit",
            action = object : StickerPopWindowNew.Action {
                override fun onEdit() {
                    // Opens the DIY editor on the same image path that the popup is showing.
                    ToolsMakerProcess.Build()
                        .openDIY(
                            requireActivity(),
                            null, imagePath.toString(), "diy", "StickerPop", null
                        )
                }

                override fun onDelete() {
                    // Deletion passes the raw data string, including its extension, and not the
                    // stripped name.
                    packEditViewModel.deleteSticker(stickerData.data!!)
                }
            })
    }

    /**
     * Every adapter callback is wired here before the view exists. The selection callbacks all go
     * to the view model, and onGetSticker leaves this screen before forwarding.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        packMakeStickerAdapter = PackMakeStickerAdapter(packEditViewModel).apply {
            onSelect = {
                packEditViewModel.select(it)
            }
            onSelectData = {
                packEditViewModel.select(it)
            }
            onLongPress = { view, data ->
                showStickerEditPop(view, data)
            }
            onSelectOnline = {
                packEditViewModel.selectOnlineSticker(it)
            }
            onGetSticker = {
                activity?.onBackPressed()
                Forward.toGetSticker()
            }
            onSearchTap = {
                AnalysisManager.sendEvent("PackEdit_SearchMore_Btn")
                activity?.let { activity -> SearchActivity.start(activity, "MainMaker", null) }
            }
            onAddClick = {
                lifecycleScope.launch { AddStickerGalleryLauncher(this@PackEditPageFragment).addStickers() }
            }
        }
        // The view model reports a selection limit, and the shared tip instance turns it into a
        // toast.
        packEditViewModel.onSelectLimit = {
            PackEditSelectLimitTip.instance.showSelectLimitTip(it)
        }
        headerAdapter = PackMakeHeaderStickerAdapter().apply {
            // Tapping a sticker in the header strip removes it from the selection.
            onItemClick = {
                packEditViewModel.cancelSelectItem(it)
            }
        }
        fragmentPackEditBinding = FragmentPackEditPageBinding.inflate(inflater, container, false)

        return fragmentPackEditBinding?.root
    }

    override fun onResume() {
        super.onResume()
        // fetch is called on every resume, so returning from the search, DIY or gallery screens
        // reloads the data.
        packEditViewModel.fetch()
        loadBannerAd()
        // The gallery is reopened with extra flag 4 only when
        // GalleryEditorFragment.needReopenAndMarkFalse() returns true.
        if (GalleryEditorFragment.needReopenAndMarkFalse()) {
            ToolsMakerProcess.Build()
                .addExtraFlags(4)
                .openNGallery(childFragmentManager, "Make")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView must run before initData, so the adapters are attached before the collectors
        // begin pushing data into them.
        initView()
        initData()
    }

    private fun initData() {
        // Each collector runs in its own child coroutine, so one suspended collect cannot block
        // the rest. The viewLifecycleOwner scope cancels all of them when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            launch { AllStickersCollectLambda(this@PackEditPageFragment)() }
            launch { SelectedStickersCollectLambda(this@PackEditPageFragment)() }
            launch { SelectedStickerTitleLambda(this@PackEditPageFragment)() }
            launch { SelectedStickersCountLambda(this@PackEditPageFragment)() }
            launch { RecommendStickersCollectLambda(this@PackEditPageFragment)() }
            launch { SelectedOnlineStickerCollector(this@PackEditPageFragment).collect() }
            launch { LoadingRecommendCollector(this@PackEditPageFragment).collect() }
            launch { NeedShowLongPressCollector(this@PackEditPageFragment).collect() }
        }
    }


    private fun loadBannerAd() {
        // The ad container is only hidden here; nothing in this method loads an ad.
        fragmentPackEditBinding?.adContainer?.gone(true)
    }

    override fun onPause() {
        super.onPause()
    }
}
