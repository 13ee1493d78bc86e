/*
 * Binds paged MediaFile items into gallery cells, each showing either a camera button or an image
 * preview. A single holder type serves both kinds, and the camera entry is recognized by its
 * content rather than by view type. Camera taps go to the fragment's startTakePicture and then its
 * photoItemClick callback. Preview taps are throttled and passed to the listener set by
 * setOnTapItem.
 */
package com.bratelio.sticker.moudle.maker.gallery

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dratetia.textsticker.databinding.MakeSheetMainGalleryItemBinding
import com.bratelio.sticker.utils.ImageLoader
import com.bratelio.sticker.utils.ToastUtils
import com.bratelio.sticker.utils.extensions.isClickTooFrequently

class EditorGalleryAdapter(private val fragment: GalleryEditorListFragment) : PagingDataAdapter<MediaFile, RecyclerView.ViewHolder>(
    MediaFileDiffCallback()
) {

    /**
     * Starts the capture first, then invokes photoItemClick if it is set; the unused view
     * parameter lets this serve as a click-listener method reference.
     */
    private fun onCameraClick(view: View) {
        fragment.startTakePicture()
        fragment.photoItemClick?.invoke()
    }

    private var tapItemListener: ((MediaFile) -> Unit)? = null

    /**
     * Drops taps that isClickTooFrequently flags for this view; otherwise hands the item to the
     * tap listener, or does nothing when none is set.
     */
    private fun onPreviewClick(file: MediaFile, view: View) {
        if (view.isClickTooFrequently()) {
            return
        }
        tapItemListener?.invoke(file)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // getItem returns null for a placeholder, in which case nothing is bound and the recycled
        // holder keeps its previous content.
        getItem(position)?.let {
            try {
                if (holder is MakeSheetMainGalleryViewHolder) {
                    val binding = holder.binding
                    // An empty uri named "TakePhoto" marks the camera entry
                    if (it.uri == Uri.EMPTY && it.name == "TakePhoto") {
                        // Visibility and background are set in both branches because a recycled
                        // holder may last have shown the other kind of item.
                        binding.camera.isVisible = true
                        binding.preview.isInvisible = true
                        binding.camera.setOnClickListener(this::onCameraClick)
                        binding.bg.setCardBackgroundColor(binding.bg.context.resources.getColor(com.calrolin.uikit.R.color.transparent))
                    } else {
                        binding.camera.isVisible = false
                        binding.preview.isInvisible = false
                        binding.bg.setCardBackgroundColor(binding.bg.context.resources.getColor(com.yalantis.ucrop.R.color.sticker_bg))
                        ImageLoader.loadImageByGlideFitCenter(binding.preview, it.uri)

                        binding.preview.setOnClickListener { view ->
                            onPreviewClick(it, view)
                        }
                    }
                }
            } catch (e: Throwable) {
                // A binding error is only reported through a debug toast, so the cell may be left
                // partly bound.
                ToastUtils.debugShow(e.toString())
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            MakeSheetMainGalleryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MakeSheetMainGalleryViewHolder(binding)
    }

    class MakeSheetMainGalleryViewHolder(val binding: MakeSheetMainGalleryItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

    }

    /**
     * Passing null removes the listener, after which preview taps are ignored.
     */
    fun setOnTapItem(onTap: ((MediaFile) -> Unit)?) {
        tapItemListener = onTap
    }
}
