/*
 * Shows paged meme templates, up to two per row, each overlaid with a text bitmap rendered from
 * the view model's current search keyword, and turns a tapped template into a saved sticker file.
 * Binding hands each half of a row to createByMemeList, which stores the entity in the container's
 * tag, renders the text through styleEditTextCreator and starts one keyword collector per
 * container view. Because that collector reads the tag on each keyword, a recycled view always
 * renders text for the entity it shows now. On click, the template is fetched through Glide on the
 * IO dispatcher, merged with the text bitmap, written under filesDir/MEMETool/ by saveToLocal, and
 * reported through onItemClick as a MixSticker.
 */
package com.bratelio.sticker.moudle.maker.meme

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.webp.libwebp
import com.calrolin.analysis.AnalysisManager
import com.calrolin.common.appertizers.Logger
import com.calrolin.common.lang.ObjectStore
import com.calrolin.uikit.widget.loading.LoadingWithTitleFragment
import com.calrolin.uikit.widget.loading.LoadingWithTitleStyle
import com.dratetia.textsticker.R
import com.dratetia.textsticker.databinding.ItemMemeV2Binding
import com.bratelio.sticker.moudle.maker.Material
import com.bratelio.sticker.moudle.maker.meme.data.MEMEListEntity
import com.bratelio.sticker.moudle.maker.meme.data.MEMEViewModel
import com.bratelio.sticker.pojo.MixSticker
import com.bratelio.sticker.utils.BitmapUtils
import com.bratelio.sticker.utils.ImageLoader
import com.bratelio.sticker.utils.TextUtilsEx
import com.bratelio.sticker.utils.UUIDUtils
import com.bratelio.sticker.utils.WebpCopyUtils
import com.bratelio.sticker.utils.extensions.isClickTooFrequently
import com.bratelio.sticker.utils.extensions.launch

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest

/**
 * 配合paging的单item展示图文
 */
class MEMEAdapter(
        private val fragmentManager: FragmentManager,
        private val lifecycleScope: LifecycleCoroutineScope,
        private val memeViewModel: MEMEViewModel,
        private val styleEditTextCreator: (text: String, material: Material, callback: (callbackAnimText: Material, bitmap: Bitmap) -> Unit) -> Unit,
):PagingDataAdapter<MEMEListEntity, MEMEAdapter.MixItemHolder>(object : DiffUtil.ItemCallback<MEMEListEntity>() {
    /**
     * Items count as the same only when the entities are equal as whole objects.
     */
    override fun areItemsTheSame(oldItem: MEMEListEntity, newItem: MEMEListEntity): Boolean {
        return oldItem == newItem
    }

    /**
     * Contents count as the same when both entities point at the same online sticker id.
     */
    override fun areContentsTheSame(oldItem: MEMEListEntity, newItem: MEMEListEntity): Boolean {
        return oldItem.onlineSticker.id == newItem.onlineSticker.id
    }

}) {

    // Receives the tapped entity plus the built sticker, or null as dest when the search keyword
    // is empty and no file is made.
    var onItemClick: ((src: MEMEListEntity, dest: MixSticker?) -> Unit)? = null

    // Fills both halves of a row: the main entity always, the second slot only when the entity
    // carries another one.
    override fun onBindViewHolder(holder: MixItemHolder, position: Int) {
        val item: MEMEListEntity? = getItem(position)
        // Shows the adapter position, so position 0 displays "0".
        holder.binding.index.text = position.toString()
        item?.let {
                val container = holder.binding.container
                val clickView = holder.binding.clickView
                val text = holder.binding.text
                val img = holder.binding.img
                createByMemeList(it, container, clickView, text, img)
                // The second slot is hidden with GONE rather than INVISIBLE, so a row with a
                // single entity gives up that space.
                if (item.another != null) {
                    holder.binding.container2.visibility = View.VISIBLE
                    val container2 = holder.binding.container2
                    val clickView2 = holder.binding.clickView2
                    val text2 = holder.binding.text2
                    val img2 = holder.binding.img2
                    createByMemeList(item.another, container2, clickView2, text2, img2)
                } else {
                    holder.binding.container2.visibility = View.GONE
                }

                // Forces a new measure pass, since the second slot's visibility and the images may
                // have changed size.
                holder.binding.root.requestLayout()

        }
    }

    // A null entity leaves the views untouched. An entity with no original URL gets an empty click
    // listener and no text rendering.
    private fun createByMemeList(item: MEMEListEntity?, container: ConstraintLayout, clickView: CardView, styleImageView: ImageView, img: ImageView) {
        item?.let {
            styleImageView.visibility = View.INVISIBLE
            val original = item.onlineSticker.original
            if (original.isNullOrEmpty()) {
                clickView.setOnClickListener {

                }
                return
            }
            clickView.isClickable = false
            styleImageView.visibility = View.VISIBLE
            // The tag marks which entity this container shows now; both the text callback and the
            // keyword collector compare against it to drop results for an entity the view no
            // longer holds.
            container.tag = item
            lifecycleScope.launch {


                // Re-renders the text for the entity currently in the tag, not the one captured at
                // bind time, so a collector started for an earlier item serves the new one after
                // recycling.
                val search = { searchWord: String ->
                    (container.tag as? MEMEListEntity)?.let { item ->
                        styleImageView.visibility = View.INVISIBLE
                        //在每次search前做下清空,防止加载错乱
                        item.bitmap = null
                        item.text = searchWord
                        // Empty keywords fall back to the placeholder string, and longer ones are
                        // cut to 28 characters: a 40-character word keeps its first 28, while a
                        // 28-character word passes unchanged.
                        val checkSearchWord = if (searchWord.isNullOrEmpty()) {
                            container.resources.getString(R.string.meme_you_text_here)
                        } else if (searchWord.length > 28) {
                            searchWord.substring(0, 28)
                        } else {
                            searchWord
                        }
                        // The raw keyword is stored in item.text, while only the checked form is
                        // sent to the creator for rendering.
                        styleEditTextCreator.invoke(checkSearchWord, item.material) { callbackAnimText, bitmap ->
                            //如果相等 将图挂载到上面
                            if (item == (container.tag as? MEMEListEntity)) {
                                item.bitmap = bitmap
                                styleImageView.setImageBitmap(bitmap)
                                styleImageView.visibility = View.VISIBLE
                            }

                        }
                    }
                }
                // A stored lambda under R.id.click_view means this container already runs a
                // collector, so the new entity is only rendered once and no second collector is
                // started.
                if (container.getTag(R.id.click_view) != null) {
                    search.invoke(memeViewModel.searchKeyWord)
                    return@launch
                }
                // Renders the current keyword right away, before the flow emits anything.
                search.invoke(memeViewModel.searchKeyWord)

                // Set before collecting because collectLatest suspends this coroutine until
                // lifecycleScope is cancelled.
                container.setTag(R.id.click_view, search)
                // collectLatest cancels a block still running when a newer keyword arrives.
                memeViewModel.searchKeyWordFlow.collectLatest { search.invoke(it) }

            }

            // The template image loads independently of the text overlay.
            ImageLoader.loadImageByGlide_ByUnitTransformation(img, original)

            // A tap does nothing until the text bitmap for this entity is ready, since both merge
            // paths below draw it.
            clickView.setOnClickListener { itemView ->
                if (itemView.isClickTooFrequently()) {
                    return@setOnClickListener
                }
                if (item.bitmap == null) {

                    return@setOnClickListener

                }
                AnalysisManager.sendEvent("MEME_List_Item_Click")

                // With an empty keyword no sticker file is built; the caller gets the entity
                // alone.
                if (TextUtils.isEmpty(memeViewModel.searchKeyWord)) {

                    onItemClick?.invoke(item, null)

                    return@setOnClickListener
                }
                // The loading dialog is dismissed at the end of the IO block whether building
                // succeeded or failed.
                LoadingWithTitleFragment.newInstance(LoadingWithTitleStyle.STYLE_WHILE).showLoading(fragmentManager)

                // Posting to the view queue runs after pending layout, so the logged image size is
                // the measured one.
                styleImageView.post {
                    Logger.d(TAG, "img width = ${img.width} imgHeight = ${img.height}")
                    clickView.context.launch(Dispatchers.IO) {

                        // Starts as an empty string, so an exception before saving leaves it empty
                        // and the emptiness check skips onItemClick.
                        var resultPath: String? = ""
                        var onlineId: String? = ""
                        try {
                            // A random name, so each tap writes a new file instead of overwriting
                            // an earlier sticker.
                            onlineId = "sticker_" + UUIDUtils.randomTrimUUID()


                            // Blocks this IO coroutine until Glide has the original as a local
                            // file.
                            val futureTarget = Glide.with(itemView.context).asFile().load(original).submit()
                            val file: File = futureTarget.get()
                            // Animated stickers are rebuilt from their raw bytes together with the
                            // text bitmap and saved as bytes. Static ones are loaded as a bitmap
                            // requested at 512x512, and the text is drawn into a mutable copy of
                            // it, so Glide's cached bitmap keeps no text.
                            if (BitmapUtils.isAnimSticker(file.absolutePath)) {
                                // The text bitmap is passed along with the raw animated bytes; the
                                // progress callbacks are left empty, so only the returned bytes
                                // are used.
                                val scaleAnimWebp = WebpCopyUtils.scaleAnimWebp(ObjectStore.getContext().cacheDir.absolutePath, file.readBytes(), item.bitmap!!, object : libwebp.Callback {
                                    override fun onStart() {
                                    }

                                    override fun onProcess(current: Int, total: Int) {
                                    }

                                    override fun onFinished() {
                                    }

                                    override fun onError(errorCode: Int) {
                                    }
                                })
                                // Bytes go through the ByteArray overload of saveToLocal and are
                                // written unchanged.
                                resultPath = saveToLocal(container.context, onlineId!!, scaleAnimWebp)
                            } else {
                                // The text bitmap is drawn at the top-left corner with a default
                                // Paint.
                                val asBitmap = Glide.with(itemView.context).asBitmap().load(original).submit(512, 512)
                                val templateBitmap: Bitmap = asBitmap.get().copy(Bitmap.Config.ARGB_8888, true)
                                val canvas = Canvas(templateBitmap)
                                canvas.drawBitmap(item.bitmap!!, 0f, 0f, Paint())
                                resultPath = saveToLocal(container.context, onlineId!!, templateBitmap)
                            }
                            // A null or empty path from saveToLocal means no sticker is reported.
                            if (!TextUtilsEx.isEmpty(resultPath)) {
                                withContext(Dispatchers.Main) {
                                    // The material is cloned before its text is set, so the
                                    // entity's own material object is not changed.
                                    onItemClick?.invoke(item, MixSticker().apply {
                                        type = 1
                                        this.onlineId = onlineId
                                        path = resultPath
                                        mixText = item.text
                                        sourceOnlineId = item.onlineSticker.id
                                        sourceOriginal = original
                                        material = item.material.clone().apply {
                                            text = item.text
                                        }

                                    })
                                }
                            }

                        } catch (error: Throwable) {
                            // Any failure in download, merge or save is only logged; the dialog
                            // below still closes.
                            Logger.e(TAG, "click error", error)
                        }
                        withContext(Dispatchers.Main) {
                            LoadingWithTitleFragment.dismissLoading(fragmentManager)
                        }

                    }
                }

            }
        }
    }

    // Inflates the row layout; MixItemHolder binds it for the generated binding.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MixItemHolder {
        val inflate = LayoutInflater.from(parent.context).inflate(R.layout.item_meme_v2, parent, false)
        return MixItemHolder(inflate)
    }


    // Compresses the bitmap through BitmapUtils into memory, then writes it to
    // filesDir/MEMETool/<fileName>.webp, e.g. sticker_<uuid>.webp. The inner catch swallows write
    // errors, so a path is returned even then; the log line shows whether the file exists. Null
    // comes back only when the outer block throws.
    private fun saveToLocal(context: Context, fileName: String, bitmap: Bitmap): String? {
        try {
            val dir = File(context.filesDir.toString() + "/MEMETool/")
            if (!dir.exists()) {
                dir.mkdirs()
            }

            val file = File(context.filesDir.toString() + "/MEMETool/" + fileName + ".webp")
            try {
                FileOutputStream(file).use {
                    val bos = ByteArrayOutputStream()
                    // The whole compressed image is buffered in memory before a single write to
                    // the file stream.
                    BitmapUtils.compressBitmap(bitmap, bos, 100F, true)
                    it.write(bos.toByteArray())

                }

            } catch (error: Throwable) {

            }
            Logger.d(TAG, "save path = ${file.absolutePath} exist = ${file.exists()}")
            return file.absolutePath
        } catch (error: Throwable) {
            Logger.e(TAG, "saveToLocal ", error)
        }
        return null
    }

    // Same folder and naming as the bitmap overload, but writes already encoded bytes without
    // compressing them again.
    private fun saveToLocal(context: Context, fileName: String, bs: ByteArray): String? {
        try {
            val dir = File(context.filesDir.toString() + "/MEMETool/")
            if (!dir.exists()) {
                dir.mkdirs()
            }

            val file = File(context.filesDir.toString() + "/MEMETool/" + fileName + ".webp")
            try {
                FileOutputStream(file).use {
                    // use closes the stream after the write and flush, even if one of them throws.
                    it.write(bs)
                    it.flush()
                }

            } catch (error: Throwable) {

            }
            Logger.d(TAG, "save path = ${file.absolutePath} exist = ${file.exists()}")
            return file.absolutePath
        } catch (error: Throwable) {
            Logger.e(TAG, "saveToLocal ", error)
        }
        return null
    }

    // Holds the view binding made once per inflated row, so binding does not look views up again.
    class MixItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding: ItemMemeV2Binding = ItemMemeV2Binding.bind(itemView)
    }

    companion object {
        private const val TAG = "MEMEAdapter"

        /**
         * Matches the folder name spelled out inline in both saveToLocal methods.
         */
        private const val SAVE_PATH_DIR_NAME = "/MEMETool/"
    }

    // Tracks a drawable and a bitmap for one image URL and tells whether both have arrived. The
    // setters are synchronized on the instance, so the fields can be filled from different
    // threads.
    class LoadingStatus(
            val imgUrl: String,
            var resource: Drawable?,
            var bitmap: Bitmap?,
    ) {
        /**
         * After clearing the bitmap the pair is never complete, so this returns false.
         */
        @Synchronized
        fun clearBitmap(): Boolean {
            this.bitmap = null
            return realShow()
        }

        @Synchronized
        fun show(resource: Drawable): Boolean {
            this.resource = resource
            return realShow()
        }

        @Synchronized
        fun show(bitmap: Bitmap): Boolean {
            this.bitmap = bitmap
            return realShow()
        }

        /**
         * True only when both resource and bitmap are set; calls reach it only through the
         * synchronized methods, which already hold the lock.
         */
        private fun realShow(): Boolean {
            if (resource == null || bitmap == null) {
                return false
            }
            return true
        }
    }

}
