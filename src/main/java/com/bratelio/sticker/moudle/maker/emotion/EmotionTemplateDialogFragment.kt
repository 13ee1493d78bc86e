/*
 * Shows a bottom sheet where the user picks an emotion template from one of three sources: a
 * bundled asset sticker, a paged DIY sticker from the shared view model, or a photo from the
 * gallery. Each choice goes to onTemplateSelect and then closes the sheet. onViewCreated creates
 * the gallery helper, then initView builds the adapters and picks the first list adapter, and then
 * initLiveData feeds data in and swaps to the DIY paging adapter once a refresh ends with items.
 * stickerRv's tag set to true records that swap, refreshBtn's tag holds the running spin animator,
 * and onStart sizes the sheet to the usable screen height.
 */
package com.bratelio.sticker.moudle.maker.emotion

import android.annotation.SuppressLint
import android.animation.Animator
import android.animation.ValueAnimator
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.calrolin.analysis.AnalysisManager
import com.calrolin.common.appertizers.Logger
import com.calrolin.common.utils.Utils
import com.dratetia.textsticker.R
import com.dratetia.textsticker.databinding.DialogEmotionTemplateBinding
import com.dratetia.textsticker.databinding.ItemEmotionTemplateAddBinding
import com.dratetia.textsticker.databinding.ItemEmotionTemplateStickerBinding
import com.bratelio.sticker.moudle.maker.ToolDerivativeViewAdapter
import com.bratelio.sticker.moudle.maker.gallery.GalleryPermissionRequester
import com.bratelio.sticker.pojo.OnlineSticker
import com.bratelio.sticker.utils.GalleryHelper
import com.bratelio.sticker.utils.StatusBarUtil
import com.bratelio.sticker.utils.extensions.isClickTooFrequently
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class EmotionTemplateDialogFragment : BottomSheetDialogFragment() {
    private var dialogEmotionTemplateBinding: DialogEmotionTemplateBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; the refresh animator callbacks use the
     * nullable field instead, and onDestroyView cancels a running spin before clearing it.
     */
    private val binding get() = dialogEmotionTemplateBinding!!
    private var galleryHelper: GalleryHelper? = null

    /**
     * Adapter for bundled asset paths. It is built in initView, so any earlier setData call made
     * through ?. does nothing.
     */
    private var stickerAdapter: EmotionTemplateStickerAdapter? = null
    /**
     * Built with the fragment rather than the view, so it lives across view recreation; initView
     * sets its tap callbacks.
     */
    private var diyStickerAdapter = EmotionDIYStickerAdapter()

    /**
     * Scoped to the activity, so markDIYStickerLoaded and the repository's first page survive
     * closing and reopening the sheet.
     */
    private val viewModel: EmotionViewModel by activityViewModels()

    /**
     * Always placed after the sticker list in every ConcatAdapter this fragment builds.
     */
    val toolDerivativeViewAdapter: ToolDerivativeViewAdapter by lazy { ToolDerivativeViewAdapter() }

    /**
     * Screen height minus status bar and navigation bar. For example, 2400 - 80 - 120 gives 2200
     * px.
     */
    private fun getDialogHeight(): Int {
        val height =
            resources.displayMetrics.heightPixels - StatusBarUtil.getStatusBarHeight(context) - Utils.getNavigationBarHeight(
                context
            )
        return (height)
    }

    /**
     * Receives an image URI string and an id, or null for gallery photos. Asset picks pass the
     * file name up to its first dot, and DIY picks pass the sticker id.
     */
    var onTemplateSelect: ((String, String?) -> Unit)? = null

    var onDismissListener: (() -> Unit)? = null

    /**
     * True when the previous load-state emission had refresh Loading. A later emission uses it to
     * detect that a refresh has just ended.
     */
    private var mLastStatusLoading = false

    override fun getTheme(): Int {
        return R.style.AppBottomSheetDialogTheme
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun initLiveData() {
        // With no cached first page, the asset list from LiveData is shown. Otherwise the cached
        // page is submitted at once as static PagingData with a placeholder "Add" item put first.
        val firstPageData = viewModel.emotionRepository.firstPageData
        if (firstPageData.isEmpty()) {
            // Applies the current value right away; the observer then follows later changes for
            // the life of the view.
            val value = viewModel.stickers.value
            if (value != null) {
                stickerAdapter?.setData(value)
            }
            viewModel.stickers.observe(viewLifecycleOwner) {
                stickerAdapter?.setData(it)
            }
        } else {
            viewLifecycleOwner.lifecycleScope.launch {
                val list = firstPageData.toMutableList()
                list.add(0, OnlineSticker().apply { id = "Add" })
                diyStickerAdapter.submitData(PagingData.from(list))
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            launch {
                // collectLatest lets a newer PagingData replace both the one being submitted and
                // the static cached page.
                viewModel.diyStickersFlow.collectLatest {
                    diyStickerAdapter.submitData(it)
                }
            }
            launch {
                diyStickerAdapter.loadStateFlow.collectLatest {
                    Logger.d(TAG, "loadStateFlow -> ${it.refresh}")
                    // Switches only when a refresh has finished with at least one item. An empty
                    // result leaves the asset adapter in place.
                    if (it.refresh is LoadState.NotLoading && diyStickerAdapter.itemCount > 0) {
                        viewModel.markDIYStickerLoaded = true
                        // The true tag makes the adapter swap happen once per view; initView sets
                        // it up front when DIY stickers were already loaded.
                        if (binding.stickerRv.tag != true) {
                            binding.stickerRv.tag = true
                            binding.stickerRv.adapter = ConcatAdapter(
                                diyStickerAdapter.withLoadStateFooter(
                                    EmotionLoadStateAdapter(
                                        retry = {
                                            diyStickerAdapter.retry()
                                        }
                                    )
                                ),
                                toolDerivativeViewAdapter
                            )
                        }
                        // A NotLoading state that follows Loading means the list was just
                        // refreshed, so it scrolls to the top to show the new first items.
                        if (mLastStatusLoading) {
                            binding.stickerRv.smoothScrollToPosition(0)
                        }
                    }
                    // The spin stops on any move out of Loading, whether to NotLoading or Error.
                    // For example, Loading then Error cancels the animator and clears the tag, so
                    // the refresh button accepts taps again.
                    if (mLastStatusLoading) {
                        if (it.refresh !is LoadState.Loading) {
                            if (binding.refreshBtn.tag is ValueAnimator) {
                                try {
                                    (binding.refreshBtn.tag as ValueAnimator).cancel()
                                } catch (throwable: Throwable) {
                                }
                                binding.refreshBtn.tag = null
                            }
                        }
                    }
                    // Stored for the next emission's comparison.
                    mLastStatusLoading = it.refresh is LoadState.Loading
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            launch {
                viewModel.diyStickersFlow.collectLatest {
                    diyStickerAdapter.submitData(it)
                }
            }
            launch {
                diyStickerAdapter.loadStateFlow.collectLatest {
                    if (it.refresh is LoadState.NotLoading && diyStickerAdapter.itemCount > 0) {
                        viewModel.markDIYStickerLoaded = true
                        if (binding.stickerRv.tag != true) {
                            binding.stickerRv.tag = true
                            binding.stickerRv.adapter =
                                diyStickerAdapter.withLoadStateFooter(
                                    EmotionLoadStateAdapter(
                                        retry = {
                                            diyStickerAdapter.retry()
                                        }
                                    )
                                )
                        }
                    }
                }
            }
        }
    }

    private fun initView() {
        stickerAdapter = EmotionTemplateStickerAdapter()
        diyStickerAdapter.apply {
            // Items without original are ignored and the sheet stays open.
            onTapItem = setOnTapItem@{
                AnalysisManager.sendEvent("EmotionTemplate_Item_Click")
                val original = it.original ?: return@setOnTapItem
                onTemplateSelect?.invoke(
                    original,
                    it.id
                )
                dismiss()
            }
            // Asks for gallery permission first; the chosen image comes back through
            // onActivityResult.
            onAdd = {
                AnalysisManager.sendEvent("EmotionTemplate_Photo_Click")
                mRequestPermissionLauncher.launch(1) { granted ->
                    if (granted) {
                        galleryHelper?.chooseGallery(this@EmotionTemplateDialogFragment)
                    }
                }
            }
        }

        // Three columns, scrolling vertically.
        binding.stickerRv.layoutManager =
            StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
        // If an earlier opening already loaded DIY stickers, the paging adapter is shown at once,
        // and the tag keeps initLiveData from building it again.
        if (viewModel.markDIYStickerLoaded) {
            binding.stickerRv.tag = true
            binding.stickerRv.adapter = ConcatAdapter(
                diyStickerAdapter.withLoadStateFooter(
                    EmotionLoadStateAdapter(
                        retry = {
                            diyStickerAdapter.retry()
                        }
                    )
                ),
                toolDerivativeViewAdapter
            )
        } else {
            // Otherwise the asset list is shown until the first DIY refresh returns items.
            binding.stickerRv.adapter = ConcatAdapter(
                stickerAdapter,
                toolDerivativeViewAdapter
            )
        }
        binding.backBtn.setOnClickListener {
            dismiss()
        }
        binding.refreshBtn.setOnClickListener {
            if (it.isClickTooFrequently()) return@setOnClickListener
            // A stored animator means a refresh is still running, so taps are ignored until the
            // load-state collector clears the tag.
            if (binding.refreshBtn.tag is ValueAnimator) return@setOnClickListener
            AnalysisManager.sendEvent("EmotionTemplate_Refresh_Click")
            try {
                // Cancels any spin left on the icon, which onAnimationStart stores in the icon's
                // own tag.
                val valueAnimator = dialogEmotionTemplateBinding?.refreshIcon?.tag
                if (valueAnimator is ValueAnimator) {
                    valueAnimator.cancel()
                }
            } catch (throwable: Throwable) {
            }
            // Runs from 0 to 1 over 500 ms, linearly and without end, giving one full turn every
            // 500 ms. For example, a value of 0.25 rotates the icon to 90°.
            val valueAnimator = ValueAnimator.ofFloat(0f, 1f)
                .apply {
                    addUpdateListener {
                        val v = it.animatedValue as Float
                        dialogEmotionTemplateBinding?.refreshIcon?.rotation = v * 360f
                    }
                    repeatMode = ValueAnimator.RESTART
                    repeatCount = ValueAnimator.INFINITE
                    interpolator = LinearInterpolator()
                    duration = 500

                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {
                            // Stores the animator on the icon so that the next tap can cancel it.
                            dialogEmotionTemplateBinding?.refreshIcon?.tag = this@apply
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            // Resets rotation on end or cancel so the icon is not left tilted.
                            dialogEmotionTemplateBinding?.refreshIcon?.rotation = 0f
                        }

                        override fun onAnimationCancel(animation: Animator) {
                            dialogEmotionTemplateBinding?.refreshIcon?.rotation = 0f
                        }

                        override fun onAnimationRepeat(animation: Animator) {
                        }

                    })
                }
            valueAnimator.start()
            // Marks that a refresh is in progress; the load-state collector clears this tag once
            // refresh leaves Loading.
            binding.refreshBtn.tag = valueAnimator
            // Starts a new load; the load state then moves through Loading and ends the spin when
            // it leaves it.
            diyStickerAdapter.refresh()
        }
    }

    /**
     * Created when the fragment is constructed. Context, activity and fragment manager are passed
     * as lambdas so they are only read when launch runs.
     */
    private val mRequestPermissionLauncher =
        GalleryPermissionRequester(
            { requireContext() },
            { requireActivity() },
            { childFragmentManager },
            this)

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Hands the result to the helper. A non-null URI is passed on with a null id and closes
        // the sheet, a null URI leaves the sheet open, and a failure closes it with no selection.
        galleryHelper?.excuteActivityResult(
            this,
            requestCode,
            data,
            false,
            object : GalleryHelper.ChooseCallback {
                override fun onSuccess(uri: Uri?) {
                    Logger.d(TAG, "onSuccess: $uri")
                    if (uri != null) {
                        onTemplateSelect?.invoke(uri.toString(), null)
                        dismiss()
                    }
                }

                override fun onFailed() {
                    dismiss()
                }
            }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialogEmotionTemplateBinding =
            DialogEmotionTemplateBinding.inflate(inflater, container, false)
        return dialogEmotionTemplateBinding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The load-state collector that stops the refresh spin ends with the view, so a spin
        // still running is cancelled here.
        (dialogEmotionTemplateBinding?.refreshBtn?.tag as? ValueAnimator)?.cancel()
        dialogEmotionTemplateBinding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, including the ones that follow a selection.
        onDismissListener?.invoke()
    }

    override fun onStart() {
        super.onStart()
        // Assumes the Material bottom sheet container exists in the dialog; the !! throws
        // otherwise.
        dialog?.also { dialog ->
            val bottomSheet =
                dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)!!
            val dialogHeight = getDialogHeight()
            bottomSheet.setBackgroundResource(android.R.color.transparent)

            // Setting both the layout height and the peek height to the same value makes the sheet
            // open at its full usable height.
            bottomSheet.layoutParams.height = dialogHeight

            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.peekHeight = dialogHeight

            // Requests a new layout so the new height takes effect.
            view?.requestLayout()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The order matters: the helper must exist before the callbacks use it, and initLiveData
        // relies on the adapters and the stickerRv tag that initView sets.
        galleryHelper = GalleryHelper()
        initView()
        initLiveData()
    }

    /**
     * Declared inner so its clicks can reach dismiss, onTemplateSelect and the permission
     * launcher.
     */
    inner class EmotionTemplateStickerAdapter :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private var data = arrayListOf<String>()

        override fun getItemViewType(position: Int): Int {
            // Position 0 is always the add tile; asset stickers follow, shifted by one.
            return if (position == 0) 0 else 1
        }

        inner class AddViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val binding = ItemEmotionTemplateAddBinding.bind(itemView)
        }

        inner class StickerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val binding = ItemEmotionTemplateStickerBinding.bind(itemView)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (holder) {
                is AddViewHolder -> {
                    holder.itemView.setOnClickListener {
                        if (it.isClickTooFrequently()) return@setOnClickListener
                        AnalysisManager.sendEvent("EmotionTemplate_Photo_Click")
                        mRequestPermissionLauncher.launch(1) { granted ->
                            if (granted) {
                                galleryHelper?.chooseGallery(this@EmotionTemplateDialogFragment)
                            }
                        }
                    }
                }
                is StickerViewHolder -> {
                    with(holder.binding) {
                        // Removes the add tile's offset: position 3 reads data[2].
                        val assetPath = data[position - 1]
                        val templatePath = "asset:///emotion/$assetPath"
                        preview.setImageURI(templatePath)
                        holder.itemView.setOnClickListener {
                            if (it.isClickTooFrequently()) return@setOnClickListener
                            AnalysisManager.sendEvent("EmotionTemplate_Item_Click")
                            // The id is the file name up to its first dot, so "happy.webp" gives
                            // "happy", and a name with no dot is used whole.
                            onTemplateSelect?.invoke(templatePath, assetPath.split('.').firstOrNull())
                            dismiss()
                        }
                    }
                }
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            return if (viewType == 0) {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_emotion_template_add, parent, false)
                AddViewHolder(itemView)
            } else {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_emotion_template_sticker, parent, false)
                StickerViewHolder(itemView)
            }
        }

        override fun getItemCount(): Int {
            // The extra slot is the add tile, so an empty list still shows one tile.
            return data.size + 1
        }

        @SuppressLint("NotifyDataSetChanged")
        fun setData(source: List<String>) {
            // Replaces the whole list, then redraws every row.
            data.clear()
            data.addAll(source)
            notifyDataSetChanged()
        }
    }

    companion object {
        private const val TAG = "EmotionTemplateDialogFragment"
    }
}
