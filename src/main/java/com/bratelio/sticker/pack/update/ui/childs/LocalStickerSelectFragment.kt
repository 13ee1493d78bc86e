/*
 * Shows locally stored stickers in a three-column staggered grid and lets the user toggle them in
 * and out of a selection shared with the parent fragment's StickerSelectViewModel. Once the view
 * exists, it asks its own LocalStickerSelectViewModel for stickers that fit the target pack and
 * rebinds the grid on each localStickers emission. Each tap builds a new list from
 * selectedListFlow's current value and emits it, respecting a 30-sticker limit. While the fragment
 * is resumed, every change to the selection updates hasStickerSelect.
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
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.calrolin.common.appertizers.Logger
import com.calrolin.common.lang.ObjectStore
import com.dratetia.textsticker.databinding.FragmentStickerSelectStickersBinding
import com.yalantis.ucrop.R
import com.bratelio.sticker.pack.update.ui.StickerSelectFragment.Companion.StartType
import com.bratelio.sticker.pack.update.ui.StickerSelectViewModel
import com.bratelio.sticker.pack.update.ui.adapter.LocalStickerSelectAdapter
import com.bratelio.sticker.utils.ToastUtils
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class LocalStickerSelectFragment : Fragment() {
    /**
     * This value is handed to the adapter when bindingList runs, so it must be set before
     * onViewCreated. Assigning it later does not reach an adapter that already exists.
     */
    var onAddClick: (() -> Unit)? = null
    /**
     * Scoped to the parent fragment, so the selection, target pack and start type are shared with
     * any sibling that scopes this view model the same way.
     */
    private val stickerSelectViewModel by viewModels<StickerSelectViewModel>(
        ownerProducer = {
            requireParentFragment()
        }
    )

    private val viewModel by viewModels<LocalStickerSelectViewModel>()

    private var _binding: FragmentStickerSelectStickersBinding? = null
    private var adapter: LocalStickerSelectAdapter? = null
    private val binding get() = _binding!!

    private fun bindingList(binding: FragmentStickerSelectStickersBinding) {
        binding.stickers.layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
        // Posted so it runs after the first layout pass, when root.height has been measured. The
        // list is then sized to fill the root.
        binding.root.post {
            val layoutParams = this.binding.stickers.layoutParams
            layoutParams.height = this.binding.root.height
            this.binding.stickers.layoutParams = layoutParams
        }
        // The trailing lambda handles a tap on one sticker, passed as it. It emits an edited copy
        // of the shared list.
        adapter = LocalStickerSelectAdapter(onAddClick, stickerSelectViewModel, viewModel) {
            val size = stickerSelectViewModel.selectedListFlow.value.size
            val packSize = stickerSelectViewModel.targetStickerPack?.stickers?.size ?: 0
            // Selection plus the stickers already in the target pack is capped at 30
            if (size + packSize >= 30) {
                // For example, 25 stickers in the pack plus 5 selected gives 30. Tapping a
                // selected sticker then removes it, leaving 4, while tapping a new one only shows
                // the limit toast.
                if (stickerSelectViewModel.selectedListFlow.value.contains(it)) {
                    val newList = stickerSelectViewModel.selectedListFlow.value.toMutableList()
                    newList.remove(it)
                    stickerSelectViewModel.viewModelScope.launch {
                        stickerSelectViewModel.selectedListFlow.emit(newList)
                    }
                }else{
                    ToastUtils.shortShow(ObjectStore.getContext(), ObjectStore.getContext().getString(R.string.max_30_tip))
                }
            }else{
                if (stickerSelectViewModel.selectedListFlow.value.contains(it)) {
                    val newList = stickerSelectViewModel.selectedListFlow.value.toMutableList()
                    newList.remove(it)
                    viewModel.viewModelScope.launch {
                        stickerSelectViewModel.selectedListFlow.emit(newList)
                    }
                }else{
                    val newList = stickerSelectViewModel.selectedListFlow.value.toMutableList()
                    newList.add(it)
                    stickerSelectViewModel.viewModelScope.launch {
                        stickerSelectViewModel.selectedListFlow.emit(newList)
                    }
                }
            }
        }.apply {
            addAddItem()
        }
        // This must come before the adapter is attached below. RecyclerView rejects a change to
        // stable ids once the adapter has observers.
        adapter?.setHasStableIds(true)

        binding.stickers.adapter = adapter
        // With no animator, the full-range change notifications below rebind the cells without
        // animating each one.
        binding.stickers.itemAnimator = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding =
            FragmentStickerSelectStickersBinding.inflate(
                inflater, container, false
            )
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindingList(binding)
        lifecycleScope.launch {
            // Passes whether a target pack exists, whether it is animated, and the file names
            // already in it. With no pack, every kind is listed.
            viewModel.getLocalStickers(
                stickerSelectViewModel.targetStickerPack != null,
                stickerSelectViewModel.targetStickerPack?.isAnimatedStickerPack() == true,
                stickerSelectViewModel.targetStickerPack?.stickers?.map {
                    it.imageFileName
                } ?: arrayListOf()
            )
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.localStickers.collectLatest { locals ->
                adapter?.addItems(locals)
                adapter?.let {
                    adapter?.notifyItemRangeChanged(0, it.itemCount)
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                stickerSelectViewModel.selectedListFlow.collect { selectedList ->
                    Logger.d("LocalStickerSelectFragm", "onViewCreated selectedLis: $selectedList")
                    val hasSticker = selectedList.isNotEmpty()
                    // For example, CREATE mode with 2 selected emits false and with 3 emits true.
                    // UPDATE mode emits true for any non-empty selection, and an empty selection
                    // always emits false.
                    if (
                        ((stickerSelectViewModel.startType == StartType.CREATE && selectedList.size >= 3) or (stickerSelectViewModel.startType == StartType.UPDATE))
                        and hasSticker
                    ) {
                        stickerSelectViewModel.hasStickerSelect.emit(true)
                    } else {
                        stickerSelectViewModel.hasStickerSelect.emit(false)
                    }
                    adapter?.let {
                        adapter?.notifyItemRangeChanged(0, it.itemCount)
                    }
                }
            }
        }
    }
}

private val TAG = "LocalStickerSelectFragm"
