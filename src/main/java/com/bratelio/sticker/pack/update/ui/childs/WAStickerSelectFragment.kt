/*
 * Lists stickers from WAStickersSelectViewModel.waEntities in a three-column grid and toggles them
 * in and out of the parent's shared selection. It uses the same 30-sticker limit and the same
 * CREATE/UPDATE readiness rule as the local list, and it also keeps animated and static stickers
 * out of one selection. How access is gained depends on isAboveQ. When it is true, startAuth opens
 * a directory picker through SAFHelper and onActivityResult refetches. Otherwise, a gallery
 * permission request is followed by a fetch, and more results are requested when the list reaches
 * its bottom. uiState drives the connect prompt, the loading view and the empty view.
 */
package com.bratelio.sticker.pack.update.ui.childs

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.calrolin.analysis.AnalysisManager
import com.calrolin.common.appertizers.Logger
import com.calrolin.common.lang.ObjectStore
import com.dratetia.textsticker.databinding.FragmentWaStickerSelectBinding
import com.dratetia.textsticker.databinding.PictureItemBinding
import com.yalantis.ucrop.R
import com.bratelio.sticker.data.GlobalSettings
import com.bratelio.sticker.helper.PermissionHelper
import com.bratelio.sticker.moudle.stickers.wa.SAFHintActivity
import com.bratelio.sticker.pack.update.model.SelectedStickerEntity
import com.bratelio.sticker.pack.update.model.SelectedType
import com.bratelio.sticker.pack.update.ui.StickerSelectFragment
import com.bratelio.sticker.pack.update.ui.StickerSelectViewModel
import com.bratelio.sticker.pack.update.ui.viewholder.PicViewHolder
import com.bratelio.sticker.utils.ImageLoader
import com.bratelio.sticker.utils.SAFHelper
import com.bratelio.sticker.utils.ToastUtils
import com.bratelio.sticker.utils.event.MsgEvent
import com.bratelio.sticker.utils.event.RxBus
import com.bratelio.sticker.utils.stickerListDecoration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WAStickerSelectFragment : Fragment() {

    private var _binding: FragmentWaStickerSelectBinding? = null
    private val binding get() = _binding!!
    private val viewModel: WAStickersSelectViewModel by viewModels()
    private val stickerSelectViewModel by viewModels<StickerSelectViewModel>(
        ownerProducer = { requireParentFragment() }
    )
    /**
     * Evaluated once, on first use, by AboveQChecker. It chooses between the directory-grant path
     * and the storage-permission path everywhere in this fragment.
     */
    private val isAboveQ: Boolean by lazy(AboveQChecker)
    /**
     * Created with the fragment, so it outlives each view. It keeps no data of its own: binding
     * and counting read viewModel.waEntities.value live, so every change needs a full-range
     * notify.
     */
    private val rvAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder> =
        object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // This cast holds because onCreateViewHolder only ever returns PicViewHolder.
            holder as PicViewHolder
            val wapacks = viewModel.waEntities.value
            // A fresh wrapper is built on every bind. The contains and remove calls below match it
            // against the selection through equals.
            val selectedStickerEntity = SelectedStickerEntity(SelectedType.WASTICKER, wapacks[position])
            holder.changeMultiNumState(selectedStickerEntity, stickerSelectViewModel.selectedListFlow.value)
            ImageLoader.loadImageByGlide(
                holder.binding.preview,
                with(wapacks[position]) {
                    // When isAboveQ is true, the image is loaded from the entity's uri. Otherwise
                    // it comes from the waSticker file path.
                    when {
                        isAboveQ -> uri.toString()
                        else -> waSticker?.path ?: ""
                    }
                },
                com.dratetia.textsticker.R.drawable.sticker_placeholder,
                8,
            )
            val isAnim = wapacks[position].isAnim
            if (stickerSelectViewModel.selectedListFlow.value.isEmpty().not()) {
                // Animated and static stickers can't be mixed in one selection
                if (isAnim != stickerSelectViewModel.selectIsAnim) {
                    holder.binding.cantSelect.visibility = View.VISIBLE
                    holder.binding.multiBox.visibility = View.GONE
                    holder.itemView.setOnClickListener {
                        ToastUtils.shortShow(ObjectStore.getContext(), "Can not mix anim sticker with static sticker")
                    }
                    // Returning early skips the normal click listener below, so a blocked cell's
                    // only action is the toast.
                    return
                } else if (holder.binding.cantSelect.visibility == View.VISIBLE) {
                    holder.binding.cantSelect.visibility = View.GONE
                    holder.binding.multiBox.visibility = View.VISIBLE
                }
            } else if (holder.binding.cantSelect.visibility != View.GONE) {
                holder.binding.cantSelect.visibility = View.GONE
                holder.binding.multiBox.visibility = View.VISIBLE
            }
            holder.itemView.setOnClickListener {
                val count = stickerSelectViewModel.selectedListFlow.value.size
                val packSize = stickerSelectViewModel.targetStickerPack?.stickers?.size ?: 0
                // A pack holds at most 30 stickers
                if (count + packSize >= 30) {
                    // For example, with 28 stickers in the pack and 2 selected, a new tap only
                    // toasts while a tap on a selected sticker removes it. With no target pack,
                    // packSize is 0, so up to 30 can be selected.
                    if (!stickerSelectViewModel.selectedListFlow.value.contains(selectedStickerEntity)) {
                        ToastUtils.shortShow(
                            ObjectStore.getContext(),
                            ObjectStore.getContext().getString(R.string.max_30_tip)
                        )
                    } else {
                        // The current value is copied, the entity is removed from the copy, and
                        // the copy is emitted in the shared view model's scope.
                        stickerSelectViewModel.selectedListFlow.value.toMutableList().also {
                            it.remove(selectedStickerEntity)
                            stickerSelectViewModel.viewModelScope.launch {
                                stickerSelectViewModel.selectedListFlow.emit(it)
                            }
                        }
                    }
                } else {
                    if (stickerSelectViewModel.selectedListFlow.value.contains(selectedStickerEntity)) {
                        stickerSelectViewModel.selectedListFlow.value.toMutableList().also {
                            it.remove(selectedStickerEntity)
                            stickerSelectViewModel.viewModelScope.launch {
                                stickerSelectViewModel.selectedListFlow.emit(it)
                            }
                        }
                    } else {
                        stickerSelectViewModel.selectedListFlow.value.toMutableList().also {
                            it.add(selectedStickerEntity)
                            stickerSelectViewModel.viewModelScope.launch {
                                stickerSelectViewModel.selectedListFlow.emit(it)
                            }
                        }
                    }
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val binding = PictureItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return PicViewHolder(binding.root)
        }

        override fun getItemCount(): Int {
            // Reads the live entity list, so the count always matches what onBindViewHolder
            // indexes into.
            return viewModel.waEntities.value.size
        }
    }

    private fun bindingList(binding: FragmentWaStickerSelectBinding) {
        with(binding.fragmentWaStickerNewContentList) {
            // Runs after layout, so the root's measured height is available. The list is sized to
            // fill it.
            binding.root.post {
                val lp = this.layoutParams
                lp.height = this@WAStickerSelectFragment.binding.root.height
                this.layoutParams = lp
            }
            layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
            addItemDecoration(stickerListDecoration)
            adapter = rvAdapter
            // With no animator, the full-range rebinds triggered by selection changes do not
            // animate every cell.
            itemAnimator = null
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // When isAboveQ is false, reaching the bottom (canScrollVertically(1) is
                    // false) asks for more with fromCache = true. When it is true, scrolling
                    // requests nothing.
                    if (!recyclerView.canScrollVertically(1) && !isAboveQ) {
                        viewModel.fetch(
                            fromCache = true,
                            animCheck = true,
                            filterAnim = stickerSelectViewModel.targetStickerPack != null,
                            wantAnim = stickerSelectViewModel.targetStickerPack?.isAnimatedStickerPack ?: false
                        )
                    }
                }
            })
        }
    }

    private fun startAuth() {
        ToastUtils.longShow(ObjectStore.getContext(), "Select the document")
        AnalysisManager.sendEvent("StickerList_WA_Doc_Auth_Start")
        // Inside runCatching, this is the hosting activity. If there is no activity, nothing runs
        // and nothing is logged. Any thrown error is only logged.
        activity?.runCatching {
            GlobalSettings.enableStickerLocal()
            SAFHelper.openDirectory(this)
            // After a one-second delay, SAFHintActivity is started on top of the picker.
            viewLifecycleOwner.lifecycleScope.launch {
                delay(1000)
                addWindowHint()
            }
        }?.onFailure { e ->
            Logger.e("WAStickerSelectFragment", "startAuth: ${e.message}")
        }
    }

    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    @SuppressLint("Range")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger.d("WAStickerSelectFragment", "onActivityResult: ")
        // Result of the directory picker opened in startAuth
        if (requestCode == SAFHelper.REQUEST_CODE && isAboveQ) {
            SAFHelper.bindActivityResult(resultCode, data)
            if (resultCode == Activity.RESULT_OK) AnalysisManager.sendEvent("Stickers_ConnectWA_Success", hashMapOf("portal" to "MakePack"))
            // Reading parentFragmentManager throws when the fragment is detached. The permission
            // check and fetch therefore run only while it is attached.
            runCatching { parentFragmentManager }.onFailure(Throwable::printStackTrace).onSuccess { _ ->
                viewModel.checkPermission()
                viewModel.fetch(
                    animCheck = true,
                    filterAnim = stickerSelectViewModel.targetStickerPack != null,
                    wantAnim = stickerSelectViewModel.targetStickerPack?.isAnimatedStickerPack ?: false
                )
            }
            // This runs whether or not the attachment check above succeeded.
            tryUpdateMineWA(resultCode)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentWaStickerSelectBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The permission state is checked before the first fetch. Both fetch calls pass whether a
        // target pack exists and whether it is animated.
        viewModel.checkPermission()
        viewModel.fetch(
            animCheck = true,
            filterAnim = stickerSelectViewModel.targetStickerPack != null,
            wantAnim = stickerSelectViewModel.targetStickerPack?.isAnimatedStickerPack ?: false
        )
        bindingList(binding)
        binding.connectNowBtn.setOnClickListener {
            requirePermission()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Each new entity list rebinds every position, because the adapter reads the list
            // directly.
            viewModel.waEntities.collect {
                rvAdapter.notifyItemRangeChanged(0, rvAdapter.itemCount)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                stickerSelectViewModel.selectedListFlow.collect { selectedList ->
                    val hasSelect = selectedList.isNotEmpty()
                    // Because && binds tighter than ||, this reads as (CREATE and at least 3) or
                    // UPDATE. For example, CREATE with 2 selected emits false, and UPDATE with 1
                    // selected emits true.
                    if (stickerSelectViewModel.startType == StickerSelectFragment.Companion.StartType.CREATE && selectedList.size >= 3 ||
                        stickerSelectViewModel.startType == StickerSelectFragment.Companion.StartType.UPDATE
                    ) {
                        if (hasSelect) {
                            stickerSelectViewModel.hasStickerSelect.emit(true)
                        } else {
                            stickerSelectViewModel.hasStickerSelect.emit(false)
                        }
                    } else {
                        stickerSelectViewModel.hasStickerSelect.emit(false)
                    }
                    // Rebinds every cell so that selection numbers and anim/static blocking follow
                    // the new selection.
                    rvAdapter.notifyItemRangeChanged(0, rvAdapter.itemCount)
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.uiState.collectLatest {
                Logger.d("WAStickerSelectFragment", "onViewCreated: uiState $it")
                // The connect prompt stays visible until uiState reports the permission as
                // granted.
                binding.connectWaContainer.isGone = it.isPermissionGranted
                binding.loading.isVisible = it.isLoading
                binding.emptyStickerContainer.isVisible = it.isEmpty
            }
        }
    }

    @SuppressLint("CheckResult")
    fun requirePermission() {
        AnalysisManager.sendEvent("Stickers_ConnectWA_Click", hashMapOf("portal" to "MakePack"))
        if (isAboveQ) {
            startAuth()
        } else {
            // On each emission, storageEnable is checked again rather than trusting the emitted
            // value. The Disposable from subscribe is not kept.
            PermissionHelper.requestGallery(requireActivity()).subscribe {
                if (PermissionHelper.storageEnable()) {
                    lifecycleScope.launch {
                        AnalysisManager.sendEvent("Stickers_ConnectWA_Success", hashMapOf("portal" to "MakePack"))
                        GlobalSettings.enableStickerLocal()
                        viewModel.fetch(
                            animCheck = true,
                            filterAnim = stickerSelectViewModel.targetStickerPack != null,
                            wantAnim = stickerSelectViewModel.targetStickerPack?.isAnimatedStickerPack ?: false
                        )
                    }
                }
            }
        }
    }

    private fun addWindowHint() {
        startActivity(Intent(activity, SAFHintActivity::class.java))
    }

    private fun tryUpdateMineWA(resultCode: Int) {
        if (resultCode == Activity.RESULT_OK) {
            lifecycleScope.launch {
                // The lookup runs on the IO dispatcher. The event is posted on the main thread,
                // and only when a non-empty uri is found.
                val grantedUri = withContext(Dispatchers.IO) {
                    SAFHelper.findWaUri()
                }
                if (grantedUri?.isNotEmpty() == true) {
                    withContext(Dispatchers.Main) {
                        RxBus.getDefault().post(MsgEvent(200004, ""))
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

}

private val TAG = "WAStickerSelectFragment"
