/*
 * Shows device gallery stickers in a three-column grid, and each tap adds or removes an entry in
 * the selection list held by the parent fragment. The selection, counted together with the
 * stickers already in the target pack, is capped at 30. Both view models are scoped to the parent
 * fragment, so the selection, the hasStickerSelect flag and the gallery filter are shared with
 * sibling fragments under that parent. Permission is checked when the view is created and
 * requested from onResume until one request result comes back. Each result refreshes the card that
 * switches between the empty prompt and the grid. Once the view exists, the filter is set from the
 * target pack, and paged data is collected into the adapter while the fragment is resumed.
 */
package com.bratelio.sticker.pack.update.ui.childs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.calrolin.analysis.AnalysisManager
import com.calrolin.analysis.EventParams
import com.calrolin.common.appertizers.Logger
import com.calrolin.common.lang.ObjectStore
import com.dratetia.textsticker.databinding.FragmentGallerySelectBinding
import com.yalantis.ucrop.R
import com.bratelio.sticker.moudle.maker.gallery.GalleryPermissionRequester
import com.bratelio.sticker.pack.update.ui.StickerSelectFragment.Companion.StartType
import com.bratelio.sticker.pack.update.ui.StickerSelectViewModel
import com.bratelio.sticker.pack.update.ui.adapter.GallerySelectAdapter
import com.bratelio.sticker.utils.ToastUtils
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class GallerySelectFragment : Fragment() {
    private var _binding: FragmentGallerySelectBinding? = null
    /**
     * Non-null accessor that is valid only between onCreateView and onDestroyView; reading it
     * outside that window throws.
     */
    private val binding get() = _binding!!
    /**
     * The owner is the parent fragment, so this is the same instance that other children of that
     * parent read and write.
     */
    private val stickerSelectViewModel: StickerSelectViewModel by viewModels(ownerProducer = {
        requireParentFragment()
    })
    /**
     * Also scoped to the parent, so its cached pages and filter outlive this fragment's view for
     * as long as the parent lives.
     */
    private val gallerySelectViewModel: GallerySelectViewModel by viewModels(ownerProducer = {
        requireParentFragment()
    })
    /**
     * Assigned in bindingList from onViewCreated. notifyPermissionCard and the collectors use it,
     * so they must run after that assignment.
     */
    lateinit var gallerySelectAdapter: GallerySelectAdapter
    /**
     * The getters are lambdas, so context, activity and child fragment manager are looked up only
     * when invoked, not while the fragment is being constructed and is not yet attached.
     */
    private val requestPermissionLauncher =
        GalleryPermissionRequester(contextGetter = { requireContext() },
            activityGetter = { requireActivity() },
            fragmentManagerGetter = { childFragmentManager },
            activityResultCaller = this)

    // 请求权限总的次数
    private var requestTimes = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentGallerySelectBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not held while the fragment
        // instance lives on.
        _binding = null
    }

    private fun bindingList(root: FragmentGallerySelectBinding) {
        // Each tap toggles the tapped item by emitting a new copy of the selection list. When the
        // selected count plus the target pack's stickers reaches 30, removal is still allowed but
        // adding is refused with a toast. For example, 25 selected plus 5 in the pack makes 30, so
        // an unselected tap only toasts. With no target pack the pack count is 0.
        gallerySelectAdapter = GallerySelectAdapter(stickerSelectViewModel) {
            if (stickerSelectViewModel.selectedListFlow.value.size + (stickerSelectViewModel.targetStickerPack?.stickers?.size
                    ?: 0) >= 30
            ) {
                if (stickerSelectViewModel.selectedListFlow.value.contains(it)) {
                    val mutableList = stickerSelectViewModel.selectedListFlow.value.toMutableList()
                    mutableList.remove(it)
                    // The emit runs in the parent view model's scope. The list is a copy, so the
                    // current value is never mutated in place.
                    stickerSelectViewModel.viewModelScope.launch {
                        stickerSelectViewModel.selectedListFlow.emit(mutableList)
                    }
                } else {
                    ToastUtils.shortShow(ObjectStore.getContext(), ObjectStore.getContext().getString(R.string.max_30_tip))
                }
            } else {
                if (stickerSelectViewModel.selectedListFlow.value.contains(it)) {
                    val mutableList = stickerSelectViewModel.selectedListFlow.value.toMutableList()
                    mutableList.remove(it)
                    stickerSelectViewModel.viewModelScope.launch {
                        stickerSelectViewModel.selectedListFlow.emit(mutableList)
                    }
                } else {
                    val mutableList = stickerSelectViewModel.selectedListFlow.value.toMutableList()
                    mutableList.add(it)
                    stickerSelectViewModel.viewModelScope.launch {
                        stickerSelectViewModel.selectedListFlow.emit(mutableList)
                    }
                }
            }
        }
        // Three vertical staggered columns. With the animator cleared, the full-range notify calls
        // below rebind cells without change animations.
        root.stickers.layoutManager = StaggeredGridLayoutManager(3, RecyclerView.VERTICAL)
        root.stickers.adapter = gallerySelectAdapter
        root.stickers.itemAnimator = null
        // Posted so it runs after layout, when root has a measured height; the list then gets that
        // fixed height.
        root.root.post {
            val layoutParams = root.stickers.layoutParams
            layoutParams.height = root.root.height
            root.stickers.layoutParams = layoutParams
        }
    }

    /**
     * 执行完权限请求后需要调用一下这个方法刷新一下权限卡片
     */
    internal fun notifyPermissionCard() {
        val root = binding
        // When granted, the empty prompt is hidden and the paging data reloads. When denied, the
        // prompt shows and the grid hides. INVISIBLE keeps each view's space in the layout.
        if (GalleryPermissionRequester.permissionGrant(requireContext())) {
            root.empty.visibility = View.INVISIBLE
            root.stickers.visibility = View.VISIBLE
            gallerySelectAdapter.refresh()
        } else {
            root.empty.visibility = View.VISIBLE
            root.stickers.visibility = View.INVISIBLE
        }
    }

    /**
     * 发起权限申请
     */
    private fun requestPermission(isCheck: Boolean, callback: (Boolean) -> Unit) {
        // When permission is already granted it returns without calling callback, so the onResume
        // counter does not advance.
        if (GalleryPermissionRequester.permissionGrant(requireContext())) return
        // isCheck picks action 0, otherwise 2, and the value is passed unchanged to the
        // requester's launch.
        val action = if (isCheck) 0 else 2
        // The result can arrive after the view is gone. The card refresh and the callback
        // therefore run only while the view exists and the fragment is attached, since binding
        // would throw otherwise.
        requestPermissionLauncher.launch(action) { it ->
            if (this.view != null && isAdded) {
                notifyPermissionCard()
                callback(it)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        Logger.d("GallerySelectFragment", "onResume: ")
        // requestTimes rises only inside the callback. While permission stays granted, or while
        // results are dropped, every resume repeats the check; after one delivered result it
        // stops.
        if (requestTimes < 1) {
            requestPermission(true) {
                ++requestTimes
                Logger.d("GallerySelectFragment", " requset permission onResume: $it")
                if (it) {
                    // 如果回来时已经授予权限了，自动刷新一下
                    notifyPermissionCard()
                    AnalysisManager.sendEvent(
                        "NGallery_Permission_Succ",
                        EventParams.buildPortal("GalleryChoose")
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val root = binding
        bindingList(root)
        // Sets the initial card state. It needs gallerySelectAdapter, so it must come after
        // bindingList.
        notifyPermissionCard()
        root.allowBtn.setOnClickListener {
            AnalysisManager.sendEvent("NGallery_Permission_Allow_Click")
            // The button path passes false, which selects the other launch action.
            requestPermission(false) {
                if (it) {
                    AnalysisManager.sendEvent("NGallery_Permission_Succ",
                        hashMapOf("portal" to "NGallery"))
                    notifyPermissionCard()
                }
            }
        }

        // The pair is (restrict by type, want animated). With no target pack the first value is
        // false and every item passes; an animated target pack gives (true, true).
        lifecycleScope.launch {
            gallerySelectViewModel.filter.emit(
                Pair(
                    stickerSelectViewModel.targetStickerPack != null,
                    stickerSelectViewModel.targetStickerPack?.isAnimatedStickerPack() == true
                )
            )
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Collects only while resumed. collectLatest drops an older PagingData once a newer
            // one arrives, for example after a filter change.
            this@GallerySelectFragment.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                gallerySelectViewModel.pager.collectLatest {
                    gallerySelectAdapter.submitData(it)
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // CREATE needs at least 3 selected and UPDATE needs at least 1. For example,
                // CREATE with 2 emits false and with 3 emits true, while UPDATE with 1 emits true
                // and with 0 emits false.
                stickerSelectViewModel.selectedListFlow.collectLatest {
                    val hasSticker = it.isNotEmpty()
                    if ((stickerSelectViewModel.startType == StartType.CREATE && it.size >= 3 || stickerSelectViewModel.startType == StartType.UPDATE )&& hasSticker) {
                        stickerSelectViewModel.hasStickerSelect.emit(true)
                    } else {
                        stickerSelectViewModel.hasStickerSelect.emit(false)
                    }
                    // Rebinds every row so selection marks follow the new list.
                    gallerySelectAdapter.notifyItemRangeChanged(0, gallerySelectAdapter.itemCount)
                }
            }
        }
    }
}

private val TAG = "GallerySelectFragment"
