/*
 * Shows a list of sticker mixes and turns a tapped row into a saved sticker file. Each row needs
 * two asynchronous results before it is usable: the original image, loaded by Glide into the
 * preview, and a styled text bitmap from the injected creator. Both are gathered in a per-bind
 * LoadingStatus that is stored in the item view's tag. Once both have arrived, the row shows the
 * text overlay and a tap is accepted. A tap re-fetches the original off the main thread and either
 * merges the text into an animated WebP or draws it over a static 512×512 bitmap. The result is
 * written as a .webp under the app's files directory, and a MixSticker is then handed to
 * onSelectOnlineStickerMix on the main thread.
 */
package com.bratelio.sticker.moudle.search.ai.generated.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.webp.libwebp
import com.calrolin.common.appertizers.Logger
import com.calrolin.common.lang.ObjectStore
import com.calrolin.uikit.dialog.LoadingDialog
import com.dratetia.textsticker.R
import com.dratetia.textsticker.databinding.ItemSearchAiGeneratedBinding
import com.bratelio.sticker.moudle.maker.Material
import com.bratelio.sticker.pojo.MixSticker
import com.bratelio.sticker.pojo.OnlineSticker
import com.bratelio.sticker.pojo.OnlineStickerMix
import com.bratelio.sticker.utils.BitmapUtils
import com.bratelio.sticker.utils.ImageLoader
import com.bratelio.sticker.utils.TextUtilsEx
import com.bratelio.sticker.utils.UUIDUtils
import com.bratelio.sticker.utils.WebpCopyUtils
import com.bratelio.sticker.utils.extensions.dip2px
import com.bratelio.sticker.utils.extensions.isClickTooFrequently
import com.bratelio.sticker.utils.extensions.launch
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The creator receives a row's mix text and material and calls back with a material and a bitmap;
 * this adapter uses only the bitmap, and the callback may arrive after the holder has been
 * rebound, which the tag check in onBindViewHolder handles.
 */
class SearchAiGeneratedAdapter(
    private val styleEditTextCreator: (
        mixText: String,
        material: Material,
        callback: (animText: Material, bitmap: Bitmap) -> Unit
    ) -> Unit
) : RecyclerView.Adapter<SearchAiGeneratedAdapter.SearchAiGeneratedViewHolder>() {
    companion object {
        private const val TAG = "SearchAiGeneratedAdapte"
        /**
         * The name has slashes on both ends so it can sit between filesDir and the file name, e.g.
         * "<filesDir>/MixTool/sticker_<id>.webp".
         */
        private const val SAVE_PATH_DIR_NAME = "/MixTool/"
    }

    /**
     * Receives the row's mix (as the original OnlineSticker) and the newly built MixSticker, on
     * the main dispatcher; if it is null, a tap still writes the file but nothing receives it.
     */
    var onSelectOnlineStickerMix: ((original: OnlineSticker, sticker: MixSticker) -> Unit)? = null

    private val dataList = ArrayList<OnlineStickerMix>()

    /**
     * Replaces the whole list and rebinds every row; no diffing is done.
     */
    fun setDataList(list: List<OnlineStickerMix>) {
        dataList.clear()
        dataList.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Each bind creates a fresh LoadingStatus and stores it in the item tag, so results for an
     * earlier binding of a recycled holder fail the identity check and are dropped.
     */
    override fun onBindViewHolder(holder: SearchAiGeneratedViewHolder, position: Int) {
        val mix = dataList[position]
        val original = mix.original
        val material = mix.material
        val mixText = mix.mixText
        // Resets the recycled row to its not-ready state; INVISIBLE keeps the text overlay's
        // layout space while it is hidden.
        holder.itemView.isClickable = false
        holder.binding.memeInput.isVisible = false
        holder.binding.text.visibility = View.INVISIBLE
        val loadingStatus = LoadingStatus(material, original, null, null)
        holder.itemView.tag = loadingStatus
        // Whichever of the two loads finishes second sees isReady true and fills in both the
        // preview and the overlay.
        styleEditTextCreator(mixText, material) { animText, bitmap ->
            if (holder.itemView.tag == loadingStatus) {
                val isReady = loadingStatus.updateBitmap(bitmap)
                if (isReady) {
                    holder.binding.preview.setImageDrawable(loadingStatus.drawable)
                    holder.binding.text.setImageBitmap(loadingStatus.bitmap)
                    holder.binding.text.isVisible = true
                    holder.itemView.isClickable = true
                }
            }
        }
        ImageLoader.loadImageByGlide(
            holder.binding.preview,
            mix.original,
            object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false leaves failure handling to Glide; the text bitmap alone
                    // never makes the row ready, so the row stays without an overlay.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // For a stale binding, false lets Glide put the drawable into the view as it
                    // normally would.
                    if (holder.itemView.tag != loadingStatus) {
                        return false
                    }
                    // When the text bitmap is already present, the listener sets the preview
                    // itself and returns true so that Glide skips its own set. Otherwise it
                    // returns false so Glide shows the drawable now, and the text callback sets it
                    // again later.
                    val isReady = loadingStatus.updateDrawable(resource)
                    if (isReady) {
                        holder.binding.preview.setImageDrawable(loadingStatus.drawable)
                        holder.binding.text.setImageBitmap(loadingStatus.bitmap)
                        holder.binding.text.isVisible = true
                        holder.itemView.isClickable = true
                        return true
                    }
                    return false
                }
            },
            8f.dip2px()
        )
        holder.itemView.setOnClickListener {
            // Taps that come too quickly after a previous one are ignored.
            if (it.isClickTooFrequently()) {
                return@setOnClickListener
            }
            // setOnClickListener makes the view clickable again, so this check, not isClickable,
            // is what blocks taps before the text bitmap has arrived; the !! uses of
            // loadingStatus.bitmap below depend on it.
            if (loadingStatus.bitmap == null && !holder.binding.text.isVisible) {
                return@setOnClickListener
            }
            // The dialog is dismissed at the end of the coroutine on both the success and the
            // failure path.
            LoadingDialog.show(it.context)
            holder.binding.text.post {
                // Runs on IO because submit().get() blocks until Glide finishes.
                holder.itemView.context.launch(Dispatchers.IO) {
                    var localPath: String? = ""
                    try {
                        // Fetches the original as a file so its bytes can be checked for animation
                        // and, in that case, re-encoded.
                        val file = Glide.with(it.context)
                            .asFile()
                            .load(original)
                            .submit()
                            .get()
                        val isAnimalSticker = BitmapUtils.isAnimSticker(file.absolutePath)
                        val fileName = "sticker_" + UUIDUtils.randomTrimUUID()
                        if (isAnimalSticker) {
                            val needResPath = ObjectStore.getContext().cacheDir.absolutePath
                            // Produces the bytes of the animated WebP merged with the text bitmap;
                            // the progress callbacks are empty, so only the returned bytes are
                            // used.
                            val changeAddToMaxWebpBytes = WebpCopyUtils.scaleAnimWebp(
                                needResPath,
                                file.readBytes(),
                                loadingStatus.bitmap!!,
                                object : libwebp.Callback {
                                    override fun onStart() {

                                    }

                                    override fun onProcess(current: Int, total: Int) {

                                    }

                                    override fun onFinished() {

                                    }

                                    override fun onError(code: Int) {

                                    }

                                })
                            localPath = saveToLocal(
                                holder.binding.root.context,
                                fileName,
                                changeAddToMaxWebpBytes
                            )
                        } else {
                            // The 512×512 request sets the decode size, and copy() gives a mutable
                            // ARGB_8888 bitmap, which Canvas requires.
                            val target = Glide.with(it.context)
                                .asBitmap()
                                .load(original)
                                .submit(512, 512)
                            val bitmap = target.get().copy(Bitmap.Config.ARGB_8888, true)
                            // Once the copy exists, the target is cleared so Glide can reclaim its
                            // own bitmap.
                            Glide.with(it.context).clear(target)
                            // Draw the styled text bitmap on top of the original image
                            val canvas = Canvas(bitmap)
                            // The text bitmap is drawn at the origin without scaling, so its size
                            // relative to the decoded bitmap decides how much of it is covered.
                            canvas.drawBitmap(loadingStatus.bitmap!!, 0f, 0f, Paint())
                            localPath = saveToLocal(holder.binding.root.context, fileName, bitmap)
                        }
                        // A null path from a failed write skips the callback, but the dialog below
                        // is still dismissed.
                        if (!TextUtilsEx.isEmpty(localPath)) {
                            withContext(Dispatchers.Main) {
                                onSelectOnlineStickerMix?.invoke(
                                    mix,
                                    MixSticker().also { sticker ->
                                        sticker.onlineId = fileName
                                        sticker.path = localPath
                                        sticker.mixText = mixText
                                        sticker.sourceOnlineId = mix.id
                                        sticker.sourceOriginal = original
                                        // The row's own Material is changed in place and then
                                        // shared with the sticker, so its text now holds mixText
                                        // for later binds too.
                                        sticker.material = mix.material.also { material ->
                                            material.text = mixText
                                        }
                                    })
                            }
                        }
                    } catch (e: Throwable) {
                        // Every failure in the block, including Glide exceptions and the !!
                        // dereferences, ends here: it is logged and the callback is not invoked.
                        Logger.e(TAG, "click error", e)
                    }
                    withContext(Dispatchers.Main) {
                        LoadingDialog.dismissDialog(500)
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchAiGeneratedViewHolder {
        val inflate = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_search_ai_generated, parent, false)
        return SearchAiGeneratedViewHolder(inflate)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * Compresses the bitmap to WebP at quality 100 in memory, then writes the bytes, returning the
     * absolute path or null on any error; a repeated name overwrites the earlier file.
     */
    private fun saveToLocal(
        context: Context,
        name: String,
        imgBitmap: Bitmap
    ): String? {
        try {
            val dir = File(context.filesDir.toString() + SAVE_PATH_DIR_NAME).also {
                if (!it.exists()) it.mkdirs()
            }
            // For example, the name "sticker_abc" becomes "<filesDir>/MixTool/sticker_abc.webp".
            val file = File(context.filesDir.toString() + SAVE_PATH_DIR_NAME + name + ".webp")
            // Write errors are logged and null is returned. Otherwise the path is returned, and
            // the log line records whether the file exists.
            try {
                FileOutputStream(file).use { os ->
                    val bos = ByteArrayOutputStream()
                    val isWebp = true
                    BitmapUtils.compressBitmap(imgBitmap, bos, 100f, isWebp)
                    val info = bos.toByteArray()
                    os.write(info)
                }
            } catch (e: Throwable) {
                Logger.e(TAG, "saveToLocal write ", e)
                return null
            }
            Logger.d(TAG, "save path = ${file.absolutePath} exist = ${file.exists()}")
            return file.absolutePath
        } catch (e: Throwable) {
            Logger.e(TAG, "saveToLocal ", e)
        }
        return null
    }

    /**
     * Writes already-encoded WebP bytes as they are, using the same path scheme and null-on-error
     * contract as the Bitmap overload.
     */
    private fun saveToLocal(
        context: Context,
        name: String,
        webpBytes: ByteArray
    ): String? {
        try {
            val dir = File(context.filesDir.toString() + SAVE_PATH_DIR_NAME).also {
                if (!it.exists()) it.mkdirs()
            }
            val file = File(context.filesDir.toString() + SAVE_PATH_DIR_NAME + name + ".webp")
            try {
                FileOutputStream(file).use { os ->
                    os.write(webpBytes)
                    os.flush()
                }
            } catch (e: Throwable) {
                Logger.e(TAG, "saveToLocal write ", e)
                return null
            }
            Logger.d(TAG, "save path = ${file.absolutePath} exist = ${file.exists()}")
            return file.absolutePath
        } catch (e: Throwable) {
            Logger.e(TAG, "saveToLocal ", e)
        }
        return null
    }

    class SearchAiGeneratedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = ItemSearchAiGeneratedBinding.bind(itemView)
    }

    // Tracks the preview drawable and the styled text bitmap; the item is ready once both are loaded
    private class LoadingStatus(
        private val material: Material,
        private val imageUrl: String,
        drawable: Drawable?,
        bitmap: Bitmap?
    ) {
        var drawable: Drawable? = drawable
            private set

        var bitmap: Bitmap? = bitmap
            private set

        /**
         * The creator callback and the Glide listener may run on different threads; locking makes
         * each update and its readiness check atomic, so the update that completes the pair
         * reports true.
         */
        @Synchronized
        fun updateBitmap(bitmap: Bitmap): Boolean {
            this.bitmap = bitmap
            return isReady()
        }

        @Synchronized
        fun updateDrawable(resource: Drawable): Boolean {
            this.drawable = resource
            return isReady()
        }

        /**
         * Ready means both the drawable and the bitmap are non-null; neither is ever reset to
         * null.
         */
        private fun isReady(): Boolean {
            return drawable != null
                    && bitmap != null
        }
    }
}
