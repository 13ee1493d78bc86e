/*
 * Shows search results for one keyword as sticker cards and turns a tap into one of three results:
 * a chosen online sticker, a mixed sticker with rendered text drawn over its image, or a saved
 * meme built from a typed caption. onBindViewHolder picks the layout for each item from its
 * "first_diy_keyword" extra and whether it is an OnlineStickerMix. The mix layout waits for two
 * async results, a text bitmap from styleEditTextCreator and the image from Glide, both tracked by
 * a LoadingStatus kept in the item view's tag. On tap, mix items are composed on the IO
 * dispatcher, written by saveToLocal under MixTool in the app's files dir, and passed to
 * onSelectOnlineStickerMix. Meme items go through saveDiySticker, which snapshots the edited view,
 * writes a webp and opens it.
 */
package com.bratelio.sticker.moudle.search

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.imagepipeline.image.ImageInfo
import com.google.webp.libwebp
import com.calrolin.analysis.AnalysisManager
import com.calrolin.common.appertizers.Logger
import com.calrolin.common.lang.ObjectStore
import com.calrolin.common.utils.Utils
import com.calrolin.uikit.dialog.LoadingDialog
import com.dratetia.textsticker.R
import com.dratetia.textsticker.databinding.ItemSearchStickerBinding
import com.bratelio.sticker.base.ContentOpener
import com.bratelio.sticker.data.external.WAStickerManager
import com.bratelio.sticker.feed.FeedItem
import com.bratelio.sticker.moudle.base.FeedStickerItem
import com.bratelio.sticker.moudle.maker.Material
import com.bratelio.sticker.mvp.sticker.adapter.StickerBaseAdapter
import com.bratelio.sticker.pojo.MixSticker
import com.bratelio.sticker.pojo.OnlineSticker
import com.bratelio.sticker.pojo.OnlineStickerMix
import com.bratelio.sticker.stats.StickerStats
import com.bratelio.sticker.utils.BitmapUtils
import com.bratelio.sticker.utils.FileUtils
import com.bratelio.sticker.utils.ImageLoader
import com.bratelio.sticker.utils.TextUtilsEx
import com.bratelio.sticker.utils.ToastUtils
import com.bratelio.sticker.utils.UUIDUtils
import com.bratelio.sticker.utils.UriUtils
import com.bratelio.sticker.utils.WebpCopyUtils
import com.bratelio.sticker.utils.extensions.dip2px
import com.bratelio.sticker.utils.extensions.isClickTooFrequently
import com.bratelio.sticker.utils.extensions.launch
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The adapter needs keyword as the caption for meme items and lifecycleOwner to scope the meme
 * save coroutine. styleEditTextCreator must call back with the rendered text bitmap for a given
 * text and Material. Its own layoutInflater, not the inflater argument, inflates search cards.
 */
class SearchStickerAdapter(val keyword: String,
    val lifecycleOwner: LifecycleOwner,
    val styleEditTextCreator: ((srcText: String, material: Material, callback: ((Material, Bitmap) -> Unit)) -> Unit),
    val layoutInflater: LayoutInflater
) : StickerBaseAdapter<FeedStickerItem<*>>(
    layoutInflater,
    null
) {

    companion object {
        private const val TAG = "SearchStickerAdapt"
    }

    /**
     * Called with the tapped sticker for plain, non-mix items that have no DIY keyword.
     */
    var onSelectOnlineSticker: ((OnlineSticker) -> Unit)? = null
    /**
     * Called on the main thread with the source sticker and a MixSticker whose path points at the
     * composed webp file.
     */
    var onSelectOnlineStickerMix: ((OnlineSticker, MixSticker) -> Unit)? = null
    var onDiy: (() -> Unit)? = null

    // Renders the edited meme container into a sticker file and opens it
    fun saveDiySticker(
        context: Context, stickerId: String,
        container: View, memeInput: TextView, diyKeyword: String,
        lifecycleOwner: LifecycleOwner,
    ) {
        AnalysisManager.sendEvent("Search_Sticker_Diy_Item_Click")
        // The container's tag works as a busy flag, so taps that arrive while a save coroutine is
        // running are ignored.
        if (container.tag == true) {
            return
        }
        lifecycleOwner.lifecycleScope.launch {
            container.tag = true
            // Clearing focus, hiding the cursor and making both backgrounds transparent keep
            // editing decorations out of the captured bitmap.
            memeInput.clearFocus()
            memeInput.isCursorVisible = false
            memeInput.setBackgroundResource(com.calrolin.uikit.R.color.transparent)
            container.setBackgroundResource(com.calrolin.uikit.R.color.transparent)
            val dir = FileUtils.EXT_PATH + "/meme/"
            // fileName ends up null if any step of capture, scaling, compression or writing
            // throws. That null selects the failure branch further down.
            val fileName = withContext(Dispatchers.IO) {
                var bmp: Bitmap? = null
                try {
                    // The drawing cache is read on the main thread even though the outer block
                    // runs on IO, because the view must be touched from the UI thread.
                    bmp = withContext(Dispatchers.Main) {
                        container.isDrawingCacheEnabled = true
                        container.buildDrawingCache()
                        // A separate bitmap is copied from the cache so it stays valid after
                        // destroyDrawingCache below frees the cache.
                        val copy: Bitmap = Bitmap.createBitmap(
                            container.drawingCache,
                            0,
                            0,
                            container.width,
                            container.height
                        )
                        container.isDrawingCacheEnabled = false
                        container.destroyDrawingCache()
                        copy
                    }
                    bmp = BitmapUtils.scaleToSticker(bmp)
                    bmp.let {
                        ByteArrayOutputStream().use { stream ->
                            BitmapUtils.compressBitmap(it, stream, 100f)
                            val fileName =
                                "sticker_meme_" + Utils.md5(stickerId + diyKeyword + memeInput.currentTextColor) + ".webp"
                            val dirFile = File(dir)
                            if (!dirFile.exists()) {
                                dirFile.mkdirs()
                            }
                            val file = File(dir + fileName)
                            // Any earlier file with this name is deleted before writing.
                            if (file.exists()) {
                                file.delete()
                            }
                            FileUtils.writeInternalFileData(file.absolutePath, stream.toByteArray())
                            fileName
                        }
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                    null
                } finally {
                    // Runs on success and on failure, so the scaled bitmap is released once its
                    // bytes are in the stream or the attempt failed.
                    bmp?.let { BitmapUtils.recycle(it) }
                }
            }
            container.tag = true
            container.setBackgroundResource(com.yalantis.ucrop.R.color.uikit_white)
            // Restores the cursor hidden before the capture, whatever the save outcome.
            memeInput.isCursorVisible = true
            if (!TextUtils.isEmpty(fileName)) {
                val params = StickerStats.newParams()
                    .with("text", diyKeyword)
                    .build()
                AnalysisManager.sendEvent("Search_Sticker_Diy_Save_Succ", params)
                val waSticker =
                    WAStickerManager.makeWaSticker(dir + fileName) ?: run {
                        container.tag = false
                        return@launch
                    }
                ContentOpener.openSticker(
                    context,
                    waSticker.path,
                    stickerId,
                    null,
                    false,
                    "search_local",
                    null,
                    -1,
                    -1,
                    null
                )
            } else {
                val params = StickerStats.newParams()
                    .with("text", diyKeyword)
                    .build()
                AnalysisManager.sendEvent("Search_Sticker_Diy_Save_Failed", params)
                ToastUtils.shortShow(ObjectStore.getContext(), "ADD FAILED")
            }
            // Clearing the flag here lets the next tap start a new save after both the success and
            // the failure paths.
            container.tag = false
        }
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater?,
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Only view types recognised as sticker search items get the search card layout; all
        // others fall back to the base adapter.
        if (FeedStickerSearchItem.isStickerSearchItem(viewType)) {
            val view = layoutInflater.inflate(R.layout.item_search_sticker, parent, false)
            return SearchStickerViewHolder(view)
        }
        return super.onCreateViewHolder(inflater, parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, item: FeedItem<FeedStickerItem<*>>?) {
        if (holder is SearchStickerViewHolder) {
            val sticker = item!!.item as OnlineSticker
            // An item without a "first_diy_keyword" extra is a normal result, either mix or plain.
            // An item with it becomes the editable meme card in the else branch.
            if (sticker.extras.getStringExtra("first_diy_keyword").isNullOrEmpty()) {
                if (sticker is OnlineStickerMix) {
                    val original = sticker.original
                    val material = sticker.material
                    val mixText = sticker.mixText
                    // The card stays unclickable and the text overlay stays invisible until both
                    // the text bitmap and the image are ready.
                    holder.itemView.isClickable = false
                    holder.binding.memeInput.visibility = View.GONE
                    holder.binding.text.visibility = View.INVISIBLE
                    // A new LoadingStatus is stored in the tag on every bind. Async callbacks
                    // compare the tag with their own instance and drop results meant for a
                    // recycled holder that now shows another item.
                    val loadingStatus = LoadingStatus(material!!, original!!, null, null)
                    holder.itemView.tag = loadingStatus
                    // Whichever result arrives second, this text bitmap or the Glide drawable, is
                    // the one that sees isReady true and shows both layers together.
                    styleEditTextCreator.invoke(mixText!!, material) { callbackAnimText: Material, bitmap: Bitmap ->
                        if (holder.itemView.tag == loadingStatus && loadingStatus.setBitmap(bitmap)) {
                            holder.binding.preview.setImageDrawable(loadingStatus.getDrawable())
                            holder.binding.text.setImageBitmap(loadingStatus.getBitmap())
                            holder.binding.text.visibility = View.VISIBLE
                            holder.itemView.isClickable = true
                        }
                    }
                    ImageLoader.loadImageByGlide(
                        holder.binding.preview,
                        sticker.original,
                        object : RequestListener<Drawable> {
                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Drawable>,
                                isFirstResource: Boolean
                            ): Boolean {
                                // Returning false lets Glide apply its normal failure handling to
                                // the target.
                                return false
                            }

                            override fun onResourceReady(
                                resource: Drawable,
                                model: Any,
                                target: Target<Drawable>?,
                                dataSource: DataSource,
                                isFirstResource: Boolean
                            ): Boolean {
                                // A stale result for a rebound holder returns false, so Glide
                                // still sets the drawable on the view as usual.
                                if (holder.itemView.tag != loadingStatus) {
                                    return false
                                }
                                if (loadingStatus.setDrawable(resource)) {
                                    holder.binding.preview.setImageDrawable(loadingStatus.getDrawable())
                                    holder.binding.text.setImageBitmap(loadingStatus.getBitmap())
                                    holder.binding.text.visibility = View.VISIBLE
                                    holder.itemView.isClickable = true
                                    // Returning true tells Glide not to set the resource itself,
                                    // because the listener has already put the drawable into
                                    // preview.
                                    return true
                                }
                                // The text bitmap is not ready yet, so Glide is left to show the
                                // plain image for now.
                                return false
                            }
                        },
                        dip2px(8f))
                    holder.itemView.setOnClickListener {
                        if (!it.isClickTooFrequently) {
                            // The tap only proceeds once a text bitmap exists or the overlay is
                            // already visible.
                            if (loadingStatus.getBitmap() != null ||
                                holder.binding.text.visibility == View.VISIBLE) {
                                LoadingDialog.show(it.context)
                                holder.binding.text.post {
                                    holder.itemView.context.launch(Dispatchers.IO) {
                                        try {
                                            // submit().get() blocks until Glide has the source
                                            // file on disk, which is why this block runs on
                                            // Dispatchers.IO.
                                            val file =
                                                Glide.with(it.context)
                                                    .asFile()
                                                    .load(original).submit().get()
                                            val anim =
                                                BitmapUtils.isAnimSticker(file.absolutePath)
                                            val filename = "sticker_" + UUIDUtils.randomTrimUUID()
                                            var path: String? = ""
                                            if (anim) {
                                                val tmpPath =
                                                    ObjectStore.getContext().cacheDir.absolutePath

                                                // The libwebp progress callbacks are left empty; the
                                                // result comes back only through the returned bytes.
                                                val scaledWebp =
                                                    WebpCopyUtils.scaleAnimWebp(tmpPath, file.readBytes(),
                                                        loadingStatus.getBitmap()!!, object: libwebp.Callback {
                                                            override fun onStart() {
                                                            }

                                                            override fun onProcess(percent: Int, total: Int) {
                                                            }

                                                            override fun onFinished() {
                                                            }

                                                            override fun onError(errno: Int) {
                                                            }
                                                        })
                                                // Writes the already encoded bytes with the
                                                // ByteArray overload of saveToLocal.
                                                path = saveToLocal(holder.binding.root.context,
                                                    filename, scaledWebp!!)
                                            } else {
                                                val futureTarget =
                                                    Glide.with(it.context)
                                                        .asBitmap()
                                                        .load(original).submit(512, 512)
                                                // Glide's bitmap is copied to a mutable ARGB_8888
                                                // bitmap because Canvas needs a mutable one. The
                                                // request is then cleared so Glide can take back its
                                                // own bitmap.
                                                val bitmap = futureTarget.get()
                                                    .copy(Bitmap.Config.ARGB_8888, true)
                                                Glide.with(it.context).clear(futureTarget)
                                                val canvas = Canvas(bitmap)
                                                val paint = Paint()
                                                // The text bitmap is drawn at the top-left corner
                                                // over the 512x512 source without scaling.
                                                canvas.drawBitmap(
                                                    loadingStatus.getBitmap()!!,
                                                    0f,
                                                    0f,
                                                    paint
                                                )
                                                val filePath =
                                                    saveToLocal(
                                                        holder.binding.root.context,
                                                        filename,
                                                        bitmap!!
                                                    )
                                                path = filePath
                                            }
                                            // An empty or null path from saveToLocal skips the
                                            // callback, but the loading dialog is still dismissed
                                            // below.
                                            if (!TextUtilsEx.isEmpty(path)) {
                                                withContext(Dispatchers.Main) {
                                                    onSelectOnlineStickerMix?.let {
                                                        val mixSticker = MixSticker()
                                                        // The random file name doubles as the mix sticker's
                                                        // id, while sourceOnlineId keeps the id of the
                                                        // search result it came from.
                                                        mixSticker.onlineId = filename
                                                        mixSticker.path = path
                                                        mixSticker.mixText = mixText
                                                        mixSticker.sourceOnlineId = sticker.id
                                                        mixSticker.sourceOriginal = original
                                                        val newMaterial = sticker.material
                                                        // The material handed back carries the mix text that
                                                        // was rendered, not whatever text it held before.
                                                        newMaterial.text = mixText
                                                        mixSticker.material = newMaterial
                                                        it(sticker, mixSticker)
                                                    }
                                                }
                                            }
                                        } catch (e: Throwable) {
                                            // Any failure while downloading, composing or saving
                                            // is only logged. The user just sees the dialog close
                                            // with no selection.
                                            Logger.e(TAG, "click error", e)
                                        }
                                        // Runs after both the success and the caught failure, so
                                        // the dialog shown before the work always closes.
                                        withContext(Dispatchers.Main) {
                                            LoadingDialog.dismissDialog()
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    holder.itemView.isClickable = true
                    holder.itemView.setOnClickListener {
                        if (!it.isClickTooFrequently) {
                            onSelectOnlineSticker?.invoke(sticker)
                        }
                    }
                    holder.binding.memeInput.visibility = View.GONE
                    holder.binding.text.visibility = View.GONE
                    // The thumbnail is used unless it is null or blank. Animations autoplay only
                    // when anim equals 1, so a value of 0 or 2 shows the first frame.
                    holder.binding.preview.controller = Fresco.newDraweeControllerBuilder()
                        .setUri(if (sticker.thumb.isNullOrBlank()) sticker.original else sticker.thumb)
                        .setAutoPlayAnimations(if (sticker.anim == 1) true else false)
                        .build()
                }
            } else {
                holder.itemView.isClickable = true
                // The old listener is removed so taps do nothing until the background image has
                // loaded and onFinalImageSet installs the save listener.
                holder.itemView.setOnClickListener(null)
                holder.binding.memeInput.text = keyword
                holder.binding.text.visibility = View.GONE
                holder.binding.memeInput.visibility = View.VISIBLE
                // A zero fade duration makes the image appear at once instead of fading in.
                holder.binding.preview.hierarchy = GenericDraweeHierarchyBuilder.newInstance(holder.itemView.context.resources)
                    .setFadeDuration(0).build()
                holder.binding.preview.controller = Fresco.newDraweeControllerBuilder()
                    .setUri(ImageLoader.transformImageUri(
                        UriUtils.parse(sticker.original)))
                    .setControllerListener(object: BaseControllerListener<ImageInfo>() {
                        override fun onFinalImageSet(
                            id: String,
                            imageInfo: ImageInfo?,
                            animatable: Animatable?
                        ) {
                            // The save listener is installed only after the final image is set, so
                            // a meme cannot be captured with an empty background.
                            holder.itemView.setOnClickListener { view ->
                                if (!view.isClickTooFrequently) {
                                    saveDiySticker(
                                        holder.itemView.context,
                                        sticker.id,
                                        holder.binding.editorContainer,
                                        holder.binding.memeInput,
                                        keyword,
                                        lifecycleOwner
                                    )
                                }
                            }
                        }
                    }).build()
            }
        }
        // The base adapter's binding runs after every branch, including view holders this adapter
        // did not create.
        super.onBindViewHolder(holder, item)
    }

    /**
     * Both saveToLocal overloads use this directory under the app's files dir.
     */
    private val SAVE_PATH_DIR_NAME = "/MixTool/"

    /**
     * Compresses the bitmap to webp and writes it under MixTool. Null is returned when any step,
     * including the write, throws. The log line
     * records whether the file exists afterwards.
     */
    private fun saveToLocal(
        context: Context,
        fileName: String,
        bitmap: Bitmap
    ): String? {
        try {
            // Creates the MixTool directory on first use; mkdirs has no effect when it already
            // exists.
            val directory = File(context.filesDir.toString() + SAVE_PATH_DIR_NAME)
            if (!directory.exists()) {
                directory.mkdirs()
            }
            // For fileName "sticker_x" the result is filesDir + "/MixTool/sticker_x.webp", and an
            // existing file with that name is overwritten.
            val file = File(context.filesDir.toString() + SAVE_PATH_DIR_NAME + "$fileName.webp")
            try {
                val output = ByteArrayOutputStream()
                BitmapUtils.compressBitmap(
                    bitmap,
                    output,
                    100f,
                    true
                )
                // The whole encoded image is held in memory and then written in a single call.
                val data: ByteArray = output.toByteArray()
                FileOutputStream(file).use { fileOutputStream ->
                    fileOutputStream.write(data)
                }
            } catch (e: Throwable) {
                Logger.e(TAG, "saveToLocal ", e)
                return null
            }
            // Logs whether the file exists, then returns the absolute path, which the click
            // handler uses as the MixSticker path.
            Logger.d(TAG, "save path = " + file.absolutePath + " exist = " + file.exists())
            return file.absolutePath
        } catch (ignore: Throwable) {
            Logger.e(TAG, "saveToLocal ", ignore)
            return null
        }
    }

    /**
     * Writes bytes that are already webp-encoded, as returned by the animated-webp scaling, to the
     * same MixTool path with no further compression. It returns the absolute path, or null if
     * creating the directory or writing throws.
     */
    private fun saveToLocal(
        context: Context,
        fileName: String,
        bytes: ByteArray
    ): String? {
        try {
            val directory = File(context.filesDir.toString() + SAVE_PATH_DIR_NAME)
            if (!directory.exists()) {
                directory.mkdirs()
            }
            val file = File(context.filesDir.toString() + SAVE_PATH_DIR_NAME + "$fileName.webp")
            try {
                FileOutputStream(file).use { fileOutputStream ->
                    fileOutputStream.write(bytes)
                    // Flushes before use closes the stream, so the data is written out before the
                    // path is returned.
                    fileOutputStream.flush()
                }
            } catch (e: Throwable) {
                Logger.e(TAG, "saveToLocal ", e)
                return null
            }
            Logger.d(TAG, "save path = " + file.absolutePath + " exist = " + file.exists())
            return file.absolutePath
        } catch (ignore: Throwable) {
            Logger.e(TAG, "saveToLocal ", ignore)
            return null
        }
    }

    class SearchStickerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The binding is made once per holder, so each bind reads the views from it without
         * looking them up again.
         */
        val binding: ItemSearchStickerBinding = ItemSearchStickerBinding.bind(itemView)

    }

    // Tracks the background image and the rendered text bitmap of a mix item; ready once both are set
    private class LoadingStatus(
        private val material: Material,
        private val imgUrl: String,
        private var drawable: Drawable?,
        private var bitmap: Bitmap?) {

        /**
         * Both setters lock the instance, so each assignment and the readiness check after it
         * happen as one step.
         */
        @Synchronized
        fun setDrawable(resource: Drawable): Boolean {
            this.drawable = resource
            // Returns true only if the text bitmap is already set as well. For example, setBitmap
            // first returns false and a later setDrawable returns true.
            return isReady()
        }

        @Synchronized
        fun setBitmap(bitmap: Bitmap): Boolean {
            this.bitmap = bitmap
            return isReady()
        }

        private fun isReady(): Boolean {
            // Ready means both layers are present; neither one alone makes the card clickable.
            return this.drawable != null && this.bitmap != null
        }

        fun getBitmap(): Bitmap? {
            // Null until the text callback has delivered a bitmap. The click handler checks this
            // before composing.
            return bitmap
        }

        fun getDrawable(): Drawable? {
            return drawable
        }
    }

}
