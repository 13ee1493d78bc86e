/*
 * Drives the pack-edit sticker grid from one flat list. In order, the list holds an add cell,
 * online stickers still downloading, local stickers, a header, downloaded or recommended online
 * stickers, and a footer, with full-width blank rows placed just before the header.
 * setRecommendStickers, setDownloadingStickers and setLocalStickers each rebuild the whole list.
 * Each takes one section from its argument, keeps the other sections from the current list, and
 * then calls notiDatasetChangedByCalculateBlankLine to add the blank rows and notify. Selection is
 * stored apart from the list and matched by sticker id or path. setSelected pushes it out through
 * payload binds that redraw the selection cover.
 */
package com.bratelio.sticker.moudle.maker.pack.connect

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.calrolin.analysis.AnalysisManager
import com.calrolin.common.appertizers.Logger
import com.dratetia.textsticker.R
import com.dratetia.textsticker.databinding.ItemLocalStickerBinding
import com.dratetia.textsticker.databinding.ItemPackDefaultBinding
import com.dratetia.textsticker.databinding.ItemPackEditAddBigBinding
import com.dratetia.textsticker.databinding.ItemPackEditAddBinding
import com.dratetia.textsticker.databinding.ItemPackEditFooterBinding
import com.dratetia.textsticker.databinding.ItemPackEditFullLineBlankBinding
import com.dratetia.textsticker.databinding.ItemPackEditHeaderBinding
import com.bratelio.sticker.helper.LocalStickerHelper
import com.bratelio.sticker.pack.StickerPackLoader
import com.bratelio.sticker.pojo.OnlineSticker
import com.bratelio.sticker.utils.ImageLoader
import com.bratelio.sticker.utils.UriUtils
import com.bratelio.sticker.utils.extensions.gone
import java.io.File

private const val TAG = "PackMakeStickerAdapter"

class PackMakeStickerAdapter(
    private val viewModel: PackEditViewModel
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Kept as fields so each rebuild inserts the same instance. This lets
     * notiDatasetChangedByCalculateBlankLine detect the big add cell with contains.
     */
    private var packEditAddItemData = PackEditAddItemData()
    private var bigPackEditAddItemData = PackEditBigAddItemData()

    /**
     * The same three filler instances are reused. Each rebuild clears the list and keeps only
     * sticker items, so old fillers never pile up.
     */
    private var fullLineBlankItemData1 = PackEditFullLineBlankItemData()
    private var fullLineBlankItemData2 = PackEditFullLineBlankItemData()
    private var fullLineBlankItemData3 = PackEditFullLineBlankItemData()
    /**
     * Read both when a header item is built and when the header row is bound.
     */
    private var recommendLoading = false

    /**
     * Before any setter runs, the grid holds only the small add cell.
     */
    private var data: MutableList<PackEditItemData> =
        mutableListOf<PackEditItemData>(packEditAddItemData)
    /**
     * Matched by online sticker id or local path rather than by object identity, so freshly built
     * items still show as selected.
     */
    private var selected = mutableListOf<PackEditItemData>()

    var onAddClick: (() -> Unit)? = null
    var onSearchTap: (() -> Unit)? = null
    var onGetSticker: (() -> Unit)? = null
    var onSelect: ((packPath: String) -> Unit)? = null
    var onSelectOnline: ((OnlineSticker) -> Unit)? = null
    var onSelectData: ((PackEditItemData) -> Unit)? = null
    var onLongPress: ((View, PackEditItemData) -> Unit)? = null



    /**
     * Each local or online sticker position is notified with a Boolean payload. This routes it
     * through the payload overload of onBindViewHolder, which sets the cover from the selection.
     * Header, footer, add and filler rows are not touched.
     */
    fun setSelected(value : List<PackEditItemData>) {
        selected.clear()
        selected.addAll(value)
        data.forEachIndexed { index, data ->
            if(data is PackEditStickerItemData || data is PackEditOnlineStickerItemData){
                notifyItemChanged(index, isSelected(data))
            }
        }


    }

    /**
     * Rebuilt on every call, and isSelected calls it once per item, so the cost grows with the
     * size of the selection.
     */
    private fun getSelectedOnlineSticker(): List<String> {
        return selected
            .filterIsInstance(PackEditOnlineStickerItemData::class.java)
            .map {
                it.onlineSticker.id
            }
    }

    private fun getSelectedSticker(): List<String> {
        return selected
            .filterIsInstance(PackEditStickerItemData::class.java)
            .map {
                it.data
            }
    }

    /**
     * Example: with a selected online item of id "a", any online item with id "a" counts as
     * selected. A local item counts only if its path string is in the selection. Every other item
     * kind is never selected.
     */
    private fun isSelected(data: PackEditItemData) : Boolean{
        return if(data is PackEditOnlineStickerItemData){
            getSelectedOnlineSticker().contains(data.onlineSticker.id)
        }else if(data is PackEditStickerItemData){
            getSelectedSticker().contains(data.data)
        }else false
    }


    /**
     * A downloading online item yields 5 and is created as PackedStickersViewHolder. A downloaded
     * one yields 6 and gets PackedOnlineStickersViewHolder. Any other item uses its own getType,
     * which onCreateViewHolder maps to 1, 2, 3, 9, 100, 101 or 102, falling back to the default
     * holder.
     */
    override fun getItemViewType(position: Int): Int {
        val item = data[position];
        // online stickers: 5 while downloading, 6 once downloaded
        if (item is PackEditOnlineStickerItemData) {
            return if (item.downloading) {
                5
            } else {
                6
            }
        }
        return item.getType()
    }

    //推荐贴纸
    fun setRecommendStickers(value: List<PackEditItemData>) {
        // Only items whose getType is 1 survive as the middle section; the earlier
        // recommendations, header, footer, add cell and fillers are all dropped.
        val localSticker = data.filter {
            it.getType() == 1
        }

        val downloadingStickers = data.filter {
            it is PackEditOnlineStickerItemData &&
                    it.downloading
        }


        // The resulting order is: add cell, downloading stickers, type-1 items, header, the given
        // recommendations, footer.
        data.clear()
        //处于下载中的贴纸
        data.addAll(downloadingStickers)
        data.addAll(localSticker)
        var hasSticker = data.any {
            it is PackEditStickerItemData
        }
        // If any local or online sticker, downloading or not, sits above the header, the small add
        // cell is used; otherwise the big one is used.
        var canAdd = data.any {
            it is PackEditStickerItemData
        } ||data.any {
            it is PackEditOnlineStickerItemData
        }
        // This is computed before value is appended, so it reflects only the items kept from the
        // old list.
        var isEmpty = !data.any { it is PackEditOnlineStickerItemData && !it.downloading }
        data.add(
            PackEditHeaderItemData(loading = recommendLoading, stickerEmpty = !hasSticker, recomEmpty = isEmpty)
        )
        data.addAll(value)
        data.add(PackEditFooterItemData())
        // The add cell is inserted at index 0 last, so it always ends up first regardless of the
        // sections above.
        if(!canAdd) {
            data.add( 0, bigPackEditAddItemData )
        }  else  {
            data.add( 0, packEditAddItemData )
        }


        Logger.d("PackMakeStickerAdapter", "setRecommendStickers: ${data}")
        Logger.d("PackMakeStickerAdapter", "setRecommendStickers:ss ${hasSticker}")
        notiDatasetChangedByCalculateBlankLine()

    }

    /**
     * The previous downloading items are dropped and replaced by value. Local stickers stay above
     * the header, and downloaded online items stay below it.
     */
    fun setDownloadingStickers(value: List<PackEditOnlineStickerItemData>) {
        val localStickerItem = data.filter {
            it is PackEditOnlineStickerItemData &&
                    !it.downloading
        }

        val localSticker = data.filterIsInstance<PackEditStickerItemData>()
        data.clear()
        // The list is reversed, so for value [a, b, c] the grid shows c, b, a after the add cell.
        data.addAll(value.reversed())
        data.addAll(localSticker)

        var hasSticker = data.any {
            it is PackEditStickerItemData
        }
        var isEmpty = !data.any { it is PackEditOnlineStickerItemData && !it.downloading }
        data.add(
            PackEditHeaderItemData(loading = recommendLoading, stickerEmpty = !hasSticker, recomEmpty = isEmpty)
        )
        data.addAll(localStickerItem)
        data.add(PackEditFooterItemData())
        // Unlike setRecommendStickers, downloaded online items below the header do not count here.
        // The big add cell appears only when there is no local sticker and nothing is downloading.
        if(!hasSticker && value.isEmpty()) {
            data.add( 0, bigPackEditAddItemData )
        }  else  {
            data.add( 0, packEditAddItemData )
        }
        Logger.d("PackMakeStickerAdapter", "setDownloadingStickers: ${data}")
        Logger.d("PackMakeStickerAdapter", "setDownloadingStickers:ss ${hasSticker}")
        notiDatasetChangedByCalculateBlankLine()
    }

    /**
     * Replaces the local section with the given paths, keeping the downloading stickers above it
     * and the downloaded online items below the header.
     */
    fun setLocalStickers(value: List<String>) {
        val localStickerItem = data.filter {
            it is PackEditOnlineStickerItemData &&
                    !it.downloading
        }
        val downloadingStickers = data.filter {
            it is PackEditOnlineStickerItemData &&
                    it.downloading
        }

        val localSticker = data.filterIsInstance<PackEditStickerItemData>()

        // An existing item for the same path is reused, so that object is kept. New paths get new
        // items, and paths missing from value disappear.
        val sticker = value.map { url ->
            localSticker.firstOrNull { it.data == url }
                ?: PackEditStickerItemData(url)
        }


        data.clear()
        data.addAll(downloadingStickers)
        data.addAll(sticker)

        var hasSticker = data.any {
            it is PackEditStickerItemData
        }
        var isEmpty = !data.any { it is PackEditOnlineStickerItemData && !it.downloading }
        data.add(
            PackEditHeaderItemData(loading = recommendLoading, stickerEmpty = !hasSticker, recomEmpty = isEmpty)
        )

        data.addAll(localStickerItem)
        data.add(PackEditFooterItemData())
        // hasSticker is true exactly when value is non-empty, so the big add cell appears only for
        // an empty value, even if stickers are downloading.
        if(!hasSticker) {
            data.add( 0, bigPackEditAddItemData )
        }  else  {
            data.add( 0, packEditAddItemData )
        }

        Logger.d("PackMakeStickerAdapter", "setLocalStickers: ${data}")
        Logger.d("PackMakeStickerAdapter", "setLocalStickers:ss  ${hasSticker}")
        notiDatasetChangedByCalculateBlankLine()
    }

    /**
     * Only header rows are rebound. The header bind reads this field directly, while the header
     * item's own loading value stays as it was at the last rebuild.
     */
    fun setRecommendLoading(recommendLoading: Boolean) {
        this.recommendLoading = recommendLoading
        data.forEachIndexed { index, data ->
            if (data is PackEditHeaderItemData) {
                notifyItemChanged(index)
            }
        }
    }

    /**
     * Inserting each filler at index i pushes the earlier ones down, so they end up in the order
     * 3, 2, 1 just before the header. Example: with the header at 3 (add cell plus two stickers),
     * three fillers go in and the header moves to 6. From 5 to 8 two go in, from 9 to 12 one, and
     * from 13 on none. Nothing is inserted when there is no header or the big add cell is shown.
     */
    private fun notiDatasetChangedByCalculateBlankLine() {
        //头部的索引
        var i = data.indexOfFirst {
            it is PackEditHeaderItemData
        }
        var hasBigPackEditPackEditAddItemData=  data.contains(bigPackEditAddItemData)
        Logger.d("PackMakeStickerAdapter", "notiDatasetChangedByCalculateBlankLine: editor position  ${i}")
        Logger.d("PackMakeStickerAdapter", "notiDatasetChangedByCalculateBlankLine: has bigAdd  ${hasBigPackEditPackEditAddItemData}")
        // the closer the header is to the top, the more full-width blank lines go before it
        if(i != -1 && !hasBigPackEditPackEditAddItemData) {
            if(i <= 4) {
                data.add( i, fullLineBlankItemData1 )
                data.add( i, fullLineBlankItemData2 )
                data.add( i, fullLineBlankItemData3 )
            }  else if (i >= 5 && i < 9){
                data.add( i, fullLineBlankItemData1 )
                data.add( i, fullLineBlankItemData2 )
            }  else if (i >= 9 && i < 13) {
                data.add( i, fullLineBlankItemData1 )
            }
        }
        // A full notify is used because the rebuild can shift every position.
        notifyDataSetChanged()

    }


    /**
     * Used for any view type that onCreateViewHolder does not list.
     */
    class PackedDefaultViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = ItemPackDefaultBinding.bind(itemView)
    }

    class PackedAddViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = ItemPackEditAddBinding.bind(itemView)
    }
    class PackedAddBigViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = ItemPackEditAddBigBinding.bind(itemView)
    }
    class PackedFooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = ItemPackEditFooterBinding.bind(itemView)
    }
    class PackedFullLineBlankViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = ItemPackEditFullLineBlankBinding.bind(itemView)
    }
    class PackedHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = ItemPackEditHeaderBinding.bind(itemView)
    }


    /**
     * This holder and PackedOnlineStickersViewHolder inflate the same layout. Their different view
     * types keep downloading and downloaded items in separate recycle pools.
     */
    class PackedStickersViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = ItemLocalStickerBinding.bind(itemView)
    }

    class PackedOnlineStickersViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = ItemLocalStickerBinding.bind(itemView)
    }

    /**
     * RecyclerView calls this overload for every bind. The default super implementation runs the
     * full onBindViewHolder first, so the cover state set below always has the last word. For a
     * downloading online item, the cover then follows selection alone.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)
        // This shadows the list field, so isSelected below receives the single item.
        val data = data[position]

        when(holder) {
            is PackedStickersViewHolder -> {
                val binding = holder.binding
                val isSelected = isSelected(data)
                binding.blockCover.isSelected = isSelected
                binding.blockCover.gone(!isSelected)
            }
            is PackedOnlineStickersViewHolder -> {
                val binding = holder.binding
                val isSelected = isSelected(data)
                binding.blockCover.isSelected = isSelected
                binding.blockCover.gone(!isSelected)
            }

        }


    }


    /**
     * Only header, footer, big add and filler rows span the full width. The small add cell is set
     * to a single column explicitly.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            1, 5 -> {
                PackedStickersViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_local_sticker, parent, false)
                )
            }
            2, 6 -> {
                PackedOnlineStickersViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_local_sticker, parent, false)
                )
            }
            3 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_pack_edit_header, parent, false)
                setFullSpan(view)
                PackedHeaderViewHolder(view)
            }
            9 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_pack_edit_footer, parent, false)
                setFullSpan(view)
               PackedFooterViewHolder(view)
            }
            100 -> {
              val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_pack_edit_add, parent, false)
              setNoFullSpan(view)
              PackedAddViewHolder(view)
            }
            101 -> {
              val view =  LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_pack_edit_add_big, parent, false)
              setFullSpan(view)
              PackedAddBigViewHolder(view)
            }
            102 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_pack_edit_full_line_blank, parent, false)
                setFullSpan(view)
                PackedFullLineBlankViewHolder(view)
            }

            else -> {
                PackedDefaultViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_pack_default, parent, false)
                )
            }
        }
    }


    /**
     * The layout params come from the parent RecyclerView's layout manager. Under any manager
     * other than StaggeredGridLayoutManager the cast gives null and nothing changes.
     */
    private fun setFullSpan(view: View) {
        val layoutParams = view.layoutParams as? StaggeredGridLayoutManager.LayoutParams
        layoutParams?.isFullSpan = true

    }

    private fun setNoFullSpan(view: View) {
        val layoutParams = view.layoutParams as? StaggeredGridLayoutManager.LayoutParams
        layoutParams?.isFullSpan = false

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        Logger.d("PackMakeStickerAdapter", "onBindViewHolder: ${holder} positon ${position}")
        val item = data[position]
        when (holder) {
            is PackedHeaderViewHolder ->{
                val binding = holder.binding
                binding.emptyContainer.visibility =    View.GONE
                // The header ignores its item's stored flags and checks the live list for a
                // downloaded online sticker on every bind.
                val stickerItem =  data.any {
                    return@any it is PackEditOnlineStickerItemData && !it.downloading
                }
                // recommendGone is true when such a sticker exists or recommendations are loading,
                // and recommendContainer is passed its negation.
                val recommendGone = stickerItem || recommendLoading
                binding.recommendContainer.gone(!recommendGone)
                binding.loading.gone(!recommendLoading)
                binding.getStickerBtn.setOnClickListener {
                    onGetSticker?.invoke()
                }
            }
            is PackedAddViewHolder -> {
                holder.itemView.setOnClickListener {
                    onAddClick?.invoke()
                }
            }
            is PackedAddBigViewHolder -> {
                holder.binding.stickerAdd.setOnClickListener {
                    onAddClick?.invoke()
                }
            }
            is PackedFooterViewHolder -> {
                holder.binding.searchMoreTv.setOnClickListener {
                    onSearchTap?.invoke()
                }
            }
            is PackedStickersViewHolder-> {
                val binding = holder.binding
                if(item is PackEditStickerItemData){
                    val data = item.data
                    val uri = if (UriUtils.isSDCardUrl(data)) {
                        Uri.fromFile(File(data))
                    } else StickerPackLoader.getStickerFileUri(data)
                    val parseId = LocalStickerHelper.parseIdFromLocalUrl(uri.toString())
                    if (parseId.isNullOrBlank()) {
                        ImageLoader.loadImage(binding.stickerPreview, uri)
                        binding.stickerPreview.tag = null
                    } else if (binding.stickerPreview.tag != parseId) {
                        ImageLoader.loadImage(binding.stickerPreview, uri)
                        binding.stickerPreview.tag = parseId
                    }
                    binding.progressContainer.gone(true)
                    binding.blockCover.gone(!isSelected(item))
                    binding.root.setOnClickListener {
                        onSelect?.invoke(item.data)
                    }
                    // Returning true consumes the long press, so the click listener does not also
                    // fire.
                    binding.root.setOnLongClickListener {
                        onLongPress?.invoke(it, item)
                        return@setOnLongClickListener true
                    }
                } else if(item is PackEditOnlineStickerItemData) {
                    val onlineSticker = item.onlineSticker
                    // The cover is hidden unless the item is both selected and downloading.
                    binding.blockCover.gone(!isSelected(item) || !item.downloading)
                    binding.progressContainer.gone(!item.downloading)
                    val parseId = onlineSticker.id
                    // With a blank id the thumbnail is reloaded on every bind and the tag is left
                    // unchanged.
                    if (parseId.isNullOrBlank()) {
                        ImageLoader.loadImage(
                            binding.stickerPreview,
                            onlineSticker.getThumbWithSize(OnlineSticker.ThumbSize.MEDIUM)
                        )
                    } else if (binding.stickerPreview.tag != parseId) {
                        ImageLoader.loadImage(
                            binding.stickerPreview,
                            onlineSticker.getThumbWithSize(OnlineSticker.ThumbSize.MEDIUM)
                        )
                        binding.stickerPreview.tag = parseId
                    }
                    // A downloading item passes the whole item to onSelectData. A downloaded one
                    // logs the tap event and passes only the sticker to onSelectOnline.
                    if(item.downloading) {
                        binding.root.setOnClickListener {
                            onSelectData?.invoke(item)
                        }
                    } else {
                        binding.root.setOnClickListener {
                            AnalysisManager.sendEvent("PackEdit_Item_Online_Tap")
                            onSelectOnline?.invoke(onlineSticker)
                        }
                    }
                    binding.root.setOnLongClickListener {
                        onLongPress?.invoke(it, item)
                        return@setOnLongClickListener true
                    }
                }
            }
            is PackedOnlineStickersViewHolder-> {
                // Type 6 is produced only for online items, so any other item leaves this holder
                // unbound.
                if(item !is PackEditOnlineStickerItemData ) return
                val onlineSticker = item.onlineSticker
                val binding = holder.binding
                val parseId = onlineSticker.id
                // The full bind does not touch blockCover here; its state comes only from the
                // payload overload above.
                binding.progressContainer.gone(!item.downloading)
                if (parseId.isNullOrBlank()) {
                    ImageLoader.loadImage(
                        binding.stickerPreview,
                        onlineSticker.getThumbWithSize(OnlineSticker.ThumbSize.MEDIUM)
                    )
                } else if (binding.stickerPreview.tag != parseId) {
                    ImageLoader.loadImage(
                        binding.stickerPreview,
                        onlineSticker.getThumbWithSize(OnlineSticker.ThumbSize.MEDIUM)
                    )
                    binding.stickerPreview.tag = parseId
                }
                if(item.downloading) {
                    binding.root.setOnClickListener {
                        onSelectData?.invoke(item)
                    }
                } else {
                    binding.root.setOnClickListener {
                        AnalysisManager.sendEvent("PackEdit_Item_Online_Tap")
                        onSelectOnline?.invoke(onlineSticker)
                    }
                }
                binding.root.setOnLongClickListener {
                    onLongPress?.invoke(it, item)
                    return@setOnLongClickListener true
                }
            }

        }

    }


    override fun getItemCount(): Int {
        return data.size
    }


}
