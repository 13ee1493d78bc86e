/*
 * Binds saved sticker collections into a feed list. Collection rows get their own full-span
 * holder, and every other view type goes to the base feed adapter. Each collection row looks up
 * its collection by bookmark name and shows the last sticker's thumbnail or a placeholder, the id
 * count and an animation tag. Tapping a row that has ids runs onOpenDetail, sends an analytics
 * event, then opens the detail screen with those ids and the name.
 */
package com.bratelio.sticker.moudle.main.mine.v3.child.collection

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calrolin.analysis.AnalysisManager
import com.calrolin.collection.CollectionManager
import com.calrolin.common.appertizers.Logger
import com.calrolin.common.lang.ObjectStore
import com.dratetia.textsticker.R
import com.dratetia.textsticker.databinding.ItemMineFavoritesBinding
import com.bratelio.sticker.feed.CommonFeedAdapter
import com.bratelio.sticker.feed.FeedItem
import com.bratelio.sticker.utils.ImageLoader
import com.bratelio.sticker.utils.TextUtilsEx
import android.view.View

class MineCollectionListAdapter(layoutInflater: LayoutInflater) : CommonFeedAdapter(layoutInflater) {

    /**
     * Runs just before the detail screen opens on a row tap; when null, the tap only sends the
     * event and opens the screen.
     */
    var onOpenDetail: (() -> Unit)? = null

    init {
        mFooterItem = null
    }

    class MineBookmarkViewHolder(parentView: View) : RecyclerView.ViewHolder(parentView) {
        val binding = ItemMineFavoritesBinding.bind(parentView)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if(MineCollectionFeedItem.isMineBookmarkItem(viewType)){
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_mine_favorites, parent, false)
            return MineBookmarkViewHolder(view).also { setFullSpan(it) }
        }
        // View types that are not collection rows use the base adapter's holders.
        return super.onCreateViewHolder(inflater, parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, item: FeedItem<*>?) {
        Logger.d("Holder", ": $holder")
        if(holder is MineBookmarkViewHolder){
            // A collection holder paired with any other item type is left unbound.
            if(item is MineCollectionFeedItem){
                runCatching {
                    val bookmark = item.item
                    val name = bookmark.bookmarkName
                    val collection = CollectionManager.getInstance().getCollection(name)
                    holder.binding.tvName.text = name
                    val ids = bookmark.ids
                    // Falls back to an empty string when the collection, its sticker list or its
                    // last sticker is missing, which sends the row to the placeholder branch
                    // below.
                    val thumbnail = collection?.stickers?.lastOrNull()?.thumbnail ?: ""
                    Logger.d("TAG", "bookmark list adapter img url == " + thumbnail)
                    if (TextUtilsEx.isEmpty(thumbnail)) {
                        holder.binding.avatar.visibility = View.GONE
                        holder.binding.avatarEmpty.visibility = View.VISIBLE
                    } else {
                        holder.binding.avatarEmpty.visibility = View.GONE
                        holder.binding.avatar.visibility = View.VISIBLE
                        ImageLoader.loadImage(holder.binding.avatar, thumbnail)
                    }
                    // The id count goes in as a string, so three ids pass "3" to the format
                    // resource.
                    holder.binding.tvStickers.text = String.format(ObjectStore.getContext().getString(com.yalantis.ucrop.R.string.style_sticker_count), "${ids?.size}")
                    // The tag shows only when anim equals 1; a missing collection hides it.
                    holder.binding.ivAnimTag.visibility = if (collection?.anim == 1) View.VISIBLE else View.GONE
                    holder.binding.root.setOnClickListener {
                        // Rows whose bookmark has no ids ignore taps.
                        if (ids != null) {
                            onOpenDetail?.invoke()
                            AnalysisManager.sendEvent("Mine_Collection_Item_Click")
                            MineCollectionDetailActivity.open(ObjectStore.getContext(), ids, name)
                        }
                    }
                }.onFailure {
                    // Any exception while binding is swallowed, so views set before the failure
                    // keep their new values and later ones keep the recycled holder's old state.
                    return
                }
            }
        }else {
            super.onBindViewHolder(holder, item)
        }
    }
}
