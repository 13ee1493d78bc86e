/*
 * Lists sticker images read from WA storage in a three-column grid, backed by WAStickersViewModel.
 * The adapter has no list of its own; it reads viewModel.waEntities.value directly, and a
 * collector on that flow redraws the whole grid when it changes. A second collector on uiState
 * toggles the connect prompt, the loading spinner and the empty view. Access depends on the
 * platform: above Android Q the user grants a directory through the Storage Access Framework and
 * items are content URIs, while at Q and below the app requests gallery permission, reads file
 * paths and pages in more items on scroll. A one-time bus subscription repeats the permission
 * check and fetch when a specific event arrives.
 */
package com.bratelio.sticker.moudle.main.mine.v3.child.sticker

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.calrolin.analysis.AnalysisManager
import com.calrolin.common.appertizers.Logger
import com.calrolin.common.lang.ObjectStore
import com.dratetia.textsticker.R
import com.dratetia.textsticker.databinding.FragmentWaStickerNewBinding
import com.dratetia.textsticker.databinding.PictureItemBinding
import com.bratelio.sticker.base.ContentOpener
import com.bratelio.sticker.data.GlobalSettings
import com.bratelio.sticker.helper.LocalStickerHelper
import com.bratelio.sticker.helper.PermissionHelper
import com.bratelio.sticker.moudle.stickers.wa.SAFHintActivity
import com.bratelio.sticker.pack.update.ui.MakePackActivity
import com.bratelio.sticker.pack.update.ui.viewholder.PicViewHolder
import com.bratelio.sticker.utils.ImageLoader
import com.bratelio.sticker.utils.SAFHelper
import com.bratelio.sticker.utils.ToastUtils
import com.bratelio.sticker.utils.event.MsgEvent
import com.bratelio.sticker.utils.event.RxBus
import com.bratelio.sticker.utils.event.RxObserver
import com.bratelio.sticker.utils.getStickerListDecoration
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest

class MineStickerWAFragment : Fragment() {

    private var binding: FragmentWaStickerNewBinding? = null
    private val viewModel by viewModels<WAStickersViewModel>()
    /**
     * Strictly greater than Q, so API 29 itself takes the permission-and-path branch.
     */
    private val isAboveQ by lazy { Build.VERSION.SDK_INT > Build.VERSION_CODES.Q }
    /**
     * Holds the bus subscription; it is disposed after the first matching event or in
     * onDestroyView, whichever comes first.
     */
    private var job: Disposable? = null

    /**
     * Reads the flow's current value on every bind and count, so it stays correct only if
     * notifyDataSetChanged is called whenever waEntities emits.
     */
    val rvAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder> =
        object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(
                parent: ViewGroup,
                viewType: Int
            ): RecyclerView.ViewHolder =
                PicViewHolder(PictureItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).root)

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val list = viewModel.waEntities.value
                (holder as PicViewHolder).bindData(list[position])
            }

            override fun getItemCount(): Int = viewModel.waEntities.value.size
        }

    /**
     * Above Q the preview loads from the entity's URI string; otherwise it loads from the file
     * path of waSticker.
     */
    private fun PicViewHolder.bindData(entity: WAStickerEntity) {
        binding.run {
            multiBox.isVisible = false
            ImageLoader.loadImageByGlide(
                preview,
                if (entity.isAboveQ) entity.uri.toString() else entity.waSticker?.path ?: "",
                R.drawable.sticker_placeholder,
                8
            )
            // Above Q the URI is first copied to a cache file on IO, and the detail page opens
            // with that file's path plus the original URI. If the copy returns null, nothing
            // opens.
            itemView.setOnClickListener {
                if (entity.isAboveQ) {
                    viewLifecycleOwner.lifecycleScope.launch {
                        withContext(Dispatchers.IO) {
                            entity.uri?.let { uri ->
                                SAFHelper.createCacheWaSticker(uri)?.let {
                                    ContentOpener.openSticker(
                                        activity,
                                        it.absolutePath,
                                        null,
                                        uri.toString(),
                                        false,
                                        "FromWA",
                                        null,
                                        -1,
                                        -1,
                                        null,
                                        null
                                    )
                                }
                            }
                        }
                    }
                    // Ends the listener here so a URI entity does not fall through to the
                    // path-based branch.
                    return@setOnClickListener
                }
                entity.waSticker?.let {
                    ContentOpener.openSticker(
                        itemView.context,
                        it.path,
                        null,
                        null,
                        false,
                        "FromWA",
                        null,
                        -1,
                        -1,
                        null,
                        null
                    )
                }
            }
        }
    }

    var resumeTime = 0

    override fun onResume() {
        super.onResume()
        resumeTime++
        binding?.emptyCreateButtonDot2?.isVisible = LocalStickerHelper.hasNewStickers()
    }

    /**
     * binding is set in onCreateView before this runs. The permission check and the first fetch
     * repeat each time the view is recreated.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.checkPermission()
        viewModel.fetch(checkAnim = false)
        binding?.run {
            fragmentWaStickerNewContentList.run {
                layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
                addItemDecoration(getStickerListDecoration())
                adapter = rvAdapter
                addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        // canScrollVertically(1) is false once the list is at its bottom. Only
                        // below-Q lists page (refresh = false), and this can fire on every scroll
                        // event while the list stays at the bottom.
                        if (!recyclerView.canScrollVertically(1) && !isAboveQ) {
                            viewModel.fetch(refresh = false, checkAnim = false)
                        }
                    }
                })
            }
            connectNowBtn.setOnClickListener {
                requirePermission()
            }
            waTipClose.setOnClickListener {
                binding?.waTip?.isVisible = false
            }
            createHeader.setOnClickListener {
                AnalysisManager.sendEvent("Mine_CreatePack_Click", hashMapOf("portal" to "MineStickers"))
                MakePackActivity.start(requireContext(), "MineStickers")
                // Clears the new-sticker marker that onResume reads to show the dot.
                LocalStickerHelper.clearNewStickers()
            }
        }

        // Tied to the view lifecycle, so the collection stops at onDestroyView and restarts with
        // the next view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.waEntities.collect {
                Logger.d(TAG, "onViewCreated: $it")
                rvAdapter.notifyDataSetChanged()
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.uiState.collectLatest {
                // Skips the update if the view has already been destroyed when a state arrives.
                val binding = binding ?: return@collectLatest
                Logger.d(TAG, "onViewCreated: uiState $it")
                binding.run {
                    connectWaContainer.isVisible = !it.isPermissionGranted
                    loading.isVisible = it.isLoading
                    emptyStickerContainer.isVisible = it.isEmpty
                }
            }
        }

        // This subscription is not lifecycle-bound, so it is held in job and disposed by hand. The
        // first event with code 200004 rechecks and refetches, then unsubscribes so later events
        // are ignored.
        RxBus.getDefault().toObservable(MsgEvent::class.java).subscribe(object : RxObserver<MsgEvent>() {
            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                job = d
            }

            override fun onNext(event: MsgEvent) {
                if (event.code == 200004) {
                    viewModel.checkPermission()
                    viewModel.fetch(checkAnim = false)
                    job?.dispose()
                }
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentWaStickerNewBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Above Q the SAF picker opens instead of a permission request. Otherwise the fetch runs only
     * if storage access is actually enabled after the permission result.
     */
    @SuppressLint("CheckResult")
    fun requirePermission() {
        AnalysisManager.sendEvent("Stickers_ConnectWA_Click", hashMapOf("portal" to "MineStickers"))
        if (isAboveQ) {
            startAuth()
            return
        }
        PermissionHelper.requestGallery(requireActivity()).subscribe {
            if (!PermissionHelper.storageEnable()) return@subscribe
            // Uses the fragment's scope, not the view's, so the setting change and fetch still run
            // if the view is recreated meanwhile.
            lifecycleScope.launch {
                GlobalSettings.enableStickerLocal()
                viewModel.fetch(checkAnim = false)
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger.d(TAG, "onActivityResult: ")
        // Handles only the SAF request code, and only above Q; other results are ignored.
        if (requestCode == SAFHelper.REQUEST_CODE && isAboveQ) {
            SAFHelper.bindActivityResult(resultCode, data)
            AnalysisManager.sendEvent("Stickers_ConnectWA_Success", hashMapOf("portal" to "MineStickers"))
            // parentFragmentManager throws if the fragment is no longer attached to a manager, so
            // the refresh runs only while it is attached.
            kotlin.runCatching {
                parentFragmentManager
            }.onFailure { it.printStackTrace() }.onSuccess {
                viewModel.checkPermission()
                viewModel.fetch(checkAnim = false)
            }
        }
    }

    /**
     * Enables the local-sticker setting before the picker opens, then starts the hint activity one
     * second later so it appears over the picker. Any exception is logged and the flow stops.
     */
    private fun startAuth() {
        ToastUtils.longShow(ObjectStore.getContext(), "Select the document")
        AnalysisManager.sendEvent("StickerList_WA_Doc_Auth_Start")
        activity?.also {
            kotlin.runCatching {
                GlobalSettings.enableStickerLocal()
                SAFHelper.openDirectory(it)
                viewLifecycleOwner.lifecycleScope.launch {
                    delay(1000)
                    addWindowHint()
                }
            }.onFailure { Logger.e(TAG, "startAuth: ${it.message}") }
        }
    }

    private fun addWindowHint() {
        startActivity(Intent(activity, SAFHintActivity::class.java))
    }

    /**
     * Disposes the bus subscription with the view, so a late event cannot trigger a fetch for a
     * view that no longer exists.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        job?.dispose()
        binding = null
    }

    companion object {
        private const val TAG = "WAStickersFragment"
    }
}
