/*
 * Binds search-result stickers into a RecyclerView and picks one of three card layouts for each
 * item. Items whose "first_diy_keyword" extra is non-empty get an editable text card.
 * OnlineStickerMix items get a rendered text bitmap laid over the sticker image. All other
 * stickers get a plain preview. For the overlay card, styleEditTextCreator and a Glide load finish
 * independently; a LoadingStatus stored in the item view's tag collects both results, and the card
 * turns clickable only when both exist. Clicks merge and save files off the main thread, then
 * report back on the main thread through onSelectOnlineStickerMix or ContentOpener.
 */
package com.bratelio.sticker.moudle.search.sticker.and.pack.ui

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
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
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
import com.calrolin.uikit.widget.loading.LoadingWithTitleFragment
import com.calrolin.uikit.widget.loading.LoadingWithTitleStyle
import com.dratetia.textsticker.R
import com.dratetia.textsticker.databinding.ItemSearchStickerBinding
import com.bratelio.serverAnalysis.view.ItemViewObserver
import com.bratelio.sticker.base.ContentOpener
import com.bratelio.sticker.data.external.WAStickerManager
import com.bratelio.sticker.feed.FeedItem
import com.bratelio.sticker.moudle.base.FeedStickerItem
import com.bratelio.sticker.moudle.maker.Material
import com.bratelio.sticker.moudle.search.sticker.and.pack.sticker.tab.header.StickerTabHeaderViewModel
import com.bratelio.sticker.mvp.sticker.adapter.StickerBaseAdapter
import com.bratelio.sticker.mvp.sticker.adapter.StickerBaseAdapterHelper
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
 * The callback properties are set after construction, and the card padding is chosen from
 * paddingPotion. When itemCountParam is anything other than Int.MIN_VALUE, it replaces the real
 * item count.
 */
class SearchStickerAdapter(
    val keyword: String,
    val lifecycleOwner: LifecycleOwner,
    private val styleEditTextCreator: (text: String, Material, (Material, Bitmap) -> Unit) -> Unit,//风格化梗图文本
    val layoutInflater: LayoutInflater,
    private val itemCountParam: Int = Int.MIN_VALUE,
    val paddingPotion : PaddingPotion,
    val fragmentManager : FragmentManager,
    val stickerTabHeaderViewModelPara: StickerTabHeaderViewModel? = null
) : StickerBaseAdapter<FeedStickerItem<*>>(layoutInflater, null) {

    companion object {
        private const val TAG = "SearchStickerAdapt"
    }

    /**
     * The leading and trailing slashes are needed because both saveToLocal overloads concatenate
     * this string directly between filesDir and the file name.
     */
    private val SAVE_PATH_DIR_NAME = "/MixTool/"

    /**
     * Both values keep 8dp of horizontal padding. TOP adds 16dp above the card and BOTTOM adds
     * 16dp below it.
     */
    enum class PaddingPotion{
        TOP,
        BOTTOM
    }

    /**
     * Int.MIN_VALUE is the "not set" sentinel. Any other value is returned as is, even 0 or a
     * number larger than items; for example, passing 3 makes the list report three rows whatever
     * items holds.
     */
    override fun getItemCount(): Int {
        if(itemCountParam != Int.MIN_VALUE){
            return itemCountParam
        }
        return super.getItemCount()
    }

    /**
     * This is invoked with a safe call, so while it is null a click on a plain sticker does
     * nothing.
     */
    var onSelectOnlineSticker: ((OnlineSticker) -> Unit)? = null
    /**
     * This receives the source sticker plus a MixSticker describing the merged file saved under
     * filesDir, and it always runs on the main thread.
     */
    var onSelectOnlineStickerMix: ((OnlineSticker, MixSticker) -> Unit)? = null
    var onDiy: (() -> Unit)? = null

    /**
     * Padding is applied once per holder here. For BOTTOM it may be rewritten on every bind,
     * depending on the header view model.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater?, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = layoutInflater.inflate(R.layout.item_search_sticker, parent, false)
        val holder = SearchStickerViewHolder(view)
        when(paddingPotion){
            PaddingPotion.TOP ->{
                holder.binding.root.setPadding(8.dip2px(),16.dip2px(),8.dip2px(),0)
            }
            PaddingPotion.BOTTOM ->{
                holder.binding.root.setPadding(8.dip2px(),0,8.dip2px(),16.dip2px())
            }
        }
        return holder
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder?, item: FeedItem<*>?) {
        val holder = viewHolder as? SearchStickerViewHolder ?: return
        // When padding is BOTTOM and the header's entity list is empty, the card takes the TOP
        // padding instead. Otherwise BOTTOM padding is set again, because a recycled holder may
        // still carry the swapped values. entities.value must hold a list whenever a header view
        // model is passed.
        if ((paddingPotion == PaddingPotion.BOTTOM) && stickerTabHeaderViewModelPara != null && (stickerTabHeaderViewModelPara.entities.value as List<*>).isEmpty()){
            holder.binding.root.setPadding(8.dip2px(),16.dip2px(),8.dip2px(),0)
        }else if(paddingPotion == PaddingPotion.BOTTOM){
            holder.binding.root.setPadding(8.dip2px(),0,8.dip2px(),16.dip2px())
        }
        // The item must be non-null and wrap an OnlineSticker; any other payload throws here.
        val sticker = item!!.item as OnlineSticker
        val view = holder.itemView.findViewById<ImageView>(R.id.sticker_preview)
        // The preview ImageView is registered when it is found, otherwise the whole item view is
        // used. It is registered together with the sticker's position, which
        // StickerBaseAdapterHelper computes from items.
        ItemViewObserver.observerBindView(
            recyclerView,
            view?: holder.itemView,
            sticker,
            portal,
            StickerBaseAdapterHelper.getOnlineStickerPositionFromList(items, sticker),
            mItemViewVisibility
        )
        if (!sticker.extras.getStringExtra("first_diy_keyword").isNullOrEmpty()) {
            holder.itemView.isClickable = true
            // The old listener is removed first because holders are recycled. A new listener is
            // only installed once Fresco reports the final image, so tapping the card before then
            // does nothing.
            holder.itemView.setOnClickListener(null)
            val binding = holder.binding
            binding.memeInput.setText(this.keyword)
            binding.text.isVisible = false
            binding.memeInput.isVisible = true
            // A fresh hierarchy with a fade of 0 is built so the image appears without a
            // transition.
            binding.preview.hierarchy = GenericDraweeHierarchyBuilder.newInstance(holder.itemView.context.resources)
                .setFadeDuration(0)
                .build()
            binding.preview.controller = Fresco.newDraweeControllerBuilder()
                .setUri(ImageLoader.transformImageUri(UriUtils.parse(sticker.original)))
                .setAutoPlayAnimations(sticker.anim == 1)
                .setControllerListener(object : BaseControllerListener<ImageInfo?>() {
                    override fun onFinalImageSet(id: String, imageInfo: ImageInfo?, anim: Animatable?) {
                        // The snapshot is taken from editorContainer, which holds the image
                        // together with memeInput, so whatever the user typed is captured with it.
                        holder.itemView.setOnClickListener {  clickView ->
                            if (!clickView.isClickTooFrequently()) {
                                saveDiySticker(
                                    context = holder.itemView.context,
                                    id = sticker.id,
                                    view = binding.editorContainer,
                                    textView = binding.memeInput,
                                    keyword = keyword,
                                    owner = lifecycleOwner
                                )
                            }
                        }
                    }
                })
                .build()
            // Returning here keeps the overlay and plain-sticker branches from running for this
            // card.
            return
        }

        if (sticker is OnlineStickerMix) {
            val original = sticker.original
            val text = sticker.getMixText()
            val material = sticker.getMaterial()
            // The card stays unclickable until both the overlay bitmap and the sticker drawable
            // have arrived.
            holder.itemView.isClickable = false
            holder.binding.memeInput.isVisible = false
            holder.binding.text.isInvisible = true
            // A new LoadingStatus is created for every bind and kept in the item view's tag.
            // Callbacks compare against the tag by identity, so results from an earlier bind of
            // this recycled holder are dropped.
            var loadingStatus = LoadingStatus(material, original, null, null)
            holder.itemView.tag = loadingStatus
            styleEditTextCreator.invoke(text, material) { callbackText, bitmap ->
                if (holder.itemView.tag != loadingStatus) return@invoke
                // Whichever part arrives second completes the pair and shows both. For example, if
                // Glide finishes first, setDrawableAndCheck returns false; when the bitmap arrives
                // later, setBitmapAndCheck returns true and this block displays the image.
                if (loadingStatus.setBitmapAndCheck(bitmap)) {
                    holder.binding.preview.setImageDrawable(loadingStatus.drawable)
                    holder.binding.text.setImageBitmap(loadingStatus.bitmap)
                    holder.binding.text.isVisible = true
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
                        // Returning false leaves failure handling to Glide. The card then stays
                        // unclickable, because the drawable never arrives.
                        return false
                    }

                    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                        // Returning true tells Glide the listener has already set the image.
                        // Returning false, whether the result is stale or not ready yet, lets
                        // Glide put the resource into the target as usual.
                        if (holder.itemView.tag != loadingStatus) return false
                        if (loadingStatus.setDrawableAndCheck(resource)) {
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
            holder.itemView.setOnClickListener { clickView ->
                if (clickView.isClickTooFrequently()) return@setOnClickListener
                // Taps are ignored until the overlay bitmap exists or the text layer is already
                // visible.
                if (loadingStatus.bitmap == null && holder.binding.text.visibility != View.VISIBLE) return@setOnClickListener
                // The loading dialog is shown before any work starts. It is dismissed after the
                // try/catch, so it closes on success, on a failed save and on any exception.
                LoadingWithTitleFragment.newInstance(LoadingWithTitleStyle.STYLE_WHILE).showLoading(fragmentManager)
                // Queuing through post starts the work after the current main-thread message, and
                // the file work itself then runs on Dispatchers.IO.
                holder.binding.text.post {
                    holder.itemView.context.launch(Dispatchers.IO) {
                        try {
                            // get() blocks until the original file is cached. That is acceptable
                            // only because this code runs on the IO dispatcher.
                            val file = Glide.with(clickView.context).asFile().load(original).submit().get()
                            val isAnim = BitmapUtils.isAnimSticker(file.absolutePath)
                            // A random ID is generated for every click, so each merge is written
                            // to a new file rather than overwriting an earlier one.
                            val stickerId = "sticker_${UUIDUtils.randomTrimUUID()}"
                            val filePath = if (isAnim) {
                                    val tmpPath = ObjectStore.getContext().cacheDir.absolutePath
                                    val oldWebpByte = file.readBytes()
                                    // The merged animation comes back as the return value, which
                                    // is why every callback method can stay empty. The bytes are
                                    // then written unchanged by the byte-array overload of
                                    // saveToLocal.
                                    val newWebpByte = WebpCopyUtils.scaleAnimWebp(
                                        tmpPath,
                                        oldWebpByte,
                                        loadingStatus.bitmap!!,
                                        object : libwebp.Callback {
                                            override fun onStart() {
                                            }

                                            override fun onProcess(i: Int, i1: Int) {
                                            }

                                            override fun onFinished() {
                                            }

                                            override fun onError(errorCode: Int) {
                                            }

                                        }
                                    )
                                    saveToLocal(holder.binding.root.context, stickerId, newWebpByte)
                                } else {
                                    // Static stickers are fetched at 512x512 and copied to a
                                    // mutable ARGB_8888 bitmap, because a Canvas can only draw
                                    // into a mutable bitmap. The Glide target is cleared once the
                                    // copy exists.
                                    val target =
                                        Glide.with(clickView.context).asBitmap().load(original).submit(512, 512)
                                    val bitmapRes = target.get().copy(Bitmap.Config.ARGB_8888, true)
                                    Glide.with(clickView.context).clear(target)
                                    val paint = Paint()
                                    // The overlay is drawn at the origin without scaling, so its
                                    // pixels line up with the top-left corner of the 512x512 copy.
                                    Canvas(bitmapRes).drawBitmap(loadingStatus.bitmap!!, 0f, 0f, paint)
                                    saveToLocal(holder.binding.root.context, stickerId, bitmapRes)
                                }
                            // saveToLocal returns null when writing fails. In that case no
                            // callback fires, and the user only sees the loading dialog close.
                            if (!TextUtilsEx.isEmpty(filePath)) {
                                withContext(Dispatchers.Main) {
                                    onSelectOnlineStickerMix?.invoke(
                                        sticker,
                                        MixSticker().apply {
                                            setOnlineId(stickerId)
                                            setPath(filePath)
                                            setMixText(text)
                                            setSourceOnlineId(sticker.id)
                                            setSourceOriginal(original)
                                            setMaterial(
                                                sticker.getMaterial().apply {
                                                    this.text = text
                                                }
                                            )
                                        }
                                    )

                                }
                            }
                        } catch (e: Throwable) {
                            // Every failure in the download, merge or save path is logged and
                            // swallowed here.
                            Logger.e(TAG, "click error", e)
                        }
                        withContext(Dispatchers.Main) {
                            LoadingWithTitleFragment.dismissLoading(fragmentManager)
                        }
                    }
                }
            }
        } else {
            // Plain stickers are clickable immediately and are passed unchanged to
            // onSelectOnlineSticker.
            holder.itemView.isClickable = true
            holder.itemView.setOnClickListener { clickView ->
                if (clickView.isClickTooFrequently()) return@setOnClickListener
                onSelectOnlineSticker?.invoke(sticker)
            }
            holder.binding.memeInput.isVisible = false
            holder.binding.text.isVisible = false
            // The thumbnail is used when it is non-blank; otherwise the full original is loaded.
            holder.binding.preview.controller = Fresco.newDraweeControllerBuilder()
                .setUri(if (sticker.thumb.isNullOrBlank()) sticker.original else sticker.thumb)
                .setAutoPlayAnimations(sticker.anim == 1)
                .build()
        }
    }

    /**
     * view.tag acts as a busy flag that stops repeated taps from starting overlapping saves. The
     * click event is sent before that check, so every tap is counted.
     */
    private fun saveDiySticker(
        context: Context,
        id: String,
        view: View,
        textView: TextView,
        keyword: String,
        owner: LifecycleOwner
    ) {
        AnalysisManager.sendEvent("Search_Sticker_Diy_Item_Click")
        if (view.tag == true) return
        owner.lifecycleScope.launch {
            view.tag = true
            // Focus, the cursor and both backgrounds are removed so the snapshot shows only the
            // image and the text. They are restored once the file has been written.
            textView.clearFocus()
            textView.isCursorVisible = false
            textView.setBackgroundResource(R.color.transparent)
            view.setBackgroundResource(R.color.transparent)
            val dir = FileUtils.EXT_PATH + "/meme/"
            val filePath = withContext(Dispatchers.IO) {
                var bitmap: Bitmap? = null
                return@withContext try {
                    // The drawing cache is read on the main thread, which is why this main-thread
                    // block is nested inside the IO block.
                    bitmap = withContext(Dispatchers.Main) {
                        view.isDrawingCacheEnabled = true
                        view.buildDrawingCache()
                        // The cache is copied into a new bitmap so the cache itself can be
                        // destroyed right away.
                        val copy = Bitmap.createBitmap(view.drawingCache, 0, 0, view.width, view.height)
                        view.isDrawingCacheEnabled = false
                        view.destroyDrawingCache()
                        copy
                    }
                    bitmap = BitmapUtils.scaleToSticker(bitmap)
                    ByteArrayOutputStream().use { os ->
                        BitmapUtils.compressBitmap(bitmap, os, 100f)

                        // The name is an md5 of the ID, keyword and text color. Saving the same
                        // sticker with the same keyword and color therefore replaces the earlier
                        // file, which is deleted first.
                        val name =
                            "sticker_meme_" + Utils.md5(id + keyword + textView.currentTextColor) + ".webp"
                        val dirFile = File(dir)
                        if (!dirFile.exists()) {
                            dirFile.mkdirs()
                        }
                        val file = File(dir + name)
                        if (file.exists()) {
                            file.delete()
                        }
                        FileUtils.writeInternalFileData(file.absolutePath, os.toByteArray())
                        // Only the file name is returned; the directory is prefixed again when the
                        // WA sticker is built.
                        name
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                    null
                } finally {
                    // Whichever bitmap the local variable points to last is recycled, whether the
                    // write succeeded or threw.
                    BitmapUtils.recycle(bitmap)
                }
            }
            view.tag = true
            // The white editor background and the cursor come back after the save, so the card can
            // be edited again.
            view.setBackgroundResource(R.color.uikit_white)
            textView.isCursorVisible = true
            if (!TextUtils.isEmpty(filePath)) {
                AnalysisManager.sendEvent(
                    "Search_Sticker_Diy_Save_Succ", StickerStats.newParams()
                        .with("text", keyword)
                        .build()
                )
                // If no WA sticker can be built from the saved file, the busy flag is cleared and
                // nothing is opened.
                val waSticker = WAStickerManager.makeWaSticker(dir + filePath) ?: run {
                    view.tag = false
                    return@launch
                }
                // The saved sticker is opened with the source tag "search_local" and the original
                // online ID.
                ContentOpener.openSticker(context, waSticker.path, id, null, false, "search_local", null, -1, -1, null, null)
            } else {
                AnalysisManager.sendEvent(
                    "Search_Sticker_Diy_Save_Failed", StickerStats.newParams()
                        .with("text", keyword)
                        .build()
                )
                // Failures are reported to the user with a short toast, in addition to the failure
                // event.
                ToastUtils.shortShow(ObjectStore.getContext(), "ADD FAILED")
            }
            view.tag = false
        }

    }


    /**
     * Holds the two halves of an overlay card. The setters are synchronized because the text
     * renderer and Glide can call back on different threads. Each setter stores its value and
     * reports under the same lock whether both halves are now present, so the call that completes
     * the pair returns true.
     */
    private class LoadingStatus(private val material: Material, private val imgUrl: String, var drawable: Drawable?, var bitmap: Bitmap?) {

        @Synchronized
        fun setBitmapAndCheck(bitmap : Bitmap) : Boolean {
            this.bitmap = bitmap
            return isReady()
        }

        @Synchronized
        fun setDrawableAndCheck(resource: Drawable): Boolean {
            this.drawable = resource
            return isReady()
        }

        private fun isReady(): Boolean = this.drawable != null && this.bitmap != null
    }

    class SearchStickerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The binding is created once per holder from the inflated item view and reused on every
         * bind.
         */
        val binding: ItemSearchStickerBinding = ItemSearchStickerBinding.bind(itemView)
    }

    /**
     * Returns the target path, or null if building the directory or writing the file throws.
     */
    private fun saveToLocal(context: Context, name: String, webpByte: ByteArray): String? {
        try {
            // The file is written to filesDir + "/MixTool/" + name + ".webp"; for example, the
            // name sticker_ab12 becomes <filesDir>/MixTool/sticker_ab12.webp. If mkdirs fails, the
            // problem shows up as FileOutputStream throwing below.
            val dirFile = File(context.filesDir.toString() + SAVE_PATH_DIR_NAME)
            if (!dirFile.exists()) {
                dirFile.mkdirs()
            }
            val file = File(context.filesDir.toString() + SAVE_PATH_DIR_NAME + name  + ".webp")
            val path = file.absolutePath
            // The inner catch covers opening and writing the stream; the outer catch covers
            // building the directory and the path. Both end in null.
            try {
                FileOutputStream(file).use { output ->
                    output.write(webpByte)
                    output.flush()
                }
            } catch (t: Throwable) {
                Logger.e(TAG, "saveToLocal ", t)
                return null
            }
            Logger.d(TAG, "save path = ${file.absolutePath} exist = ${file.exists()}")
            return path
        } catch (t: Throwable) {
            Logger.e(TAG, "saveToLocal ", t)
        }
        return null
    }

    private fun saveToLocal(context: Context, name: String, bitmap: Bitmap): String? {
        // This follows the same path rule and extension as the byte-array overload. The bitmap is
        // compressed into memory at quality 100 and the resulting bytes are then written in one
        // call.
        try {
            val dirFile = File(context.filesDir.toString() + SAVE_PATH_DIR_NAME)
            if (!dirFile.exists()) {
                dirFile.mkdirs()
            }
            val file = File(context.filesDir.toString() + SAVE_PATH_DIR_NAME + name + ".webp")
            val path = file.absolutePath
            // As in the byte-array overload, a failure while compressing or writing returns null
            // before the success log line is reached.
            try {
                FileOutputStream(file).use { output ->
                    val tBitmap = ByteArrayOutputStream()
                    BitmapUtils.compressBitmap(bitmap, tBitmap, 100f,true)
                    output.write(tBitmap.toByteArray())
                    output.flush()
                }
            } catch (t: Throwable) {
                Logger.e(TAG, "saveToLocal ", t)
                return null
            }
            Logger.d(TAG, "save path = ${file.absolutePath} exist = ${file.exists()}")
            return path
        } catch (t: Throwable) {
            Logger.e(TAG, "saveToLocal ", t)
        }
        return null
    }
}
