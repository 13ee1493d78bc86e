/*
 * Shows search tag suggestions in a RecyclerView. Each row binds a tag's title and cover image.
 * Tapping a row logs an analytics event, records "searchTag" as the origin through SearchTagUtils,
 * and then opens the tag sticker screen for that tag. The list is a plain var that does no
 * notifying of its own, so whoever replaces it must also notify the adapter.
 */
package com.bratelio.sticker.moudle.search.suggest.tag

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.calrolin.analysis.AnalysisManager
import com.dratetia.textsticker.R
import com.dratetia.textsticker.databinding.ItemSearchTagBinding
import com.bratelio.sticker.moudle.tag.data.TagDataSource
import com.bratelio.sticker.moudle.tag.ui.sticker.TagStickerNewActivity
import com.bratelio.sticker.utils.ImageLoader

class SearchTagItemAdapter : RecyclerView.Adapter<SearchTagItemAdapter.SearchTagViewHolder>() {

    var list: List<SearchTagItemEntity> = emptyList()


    override fun onBindViewHolder(holder: SearchTagViewHolder, position: Int) {
        // getOrNull guards a position past the end of list; in that case the row keeps whatever it
        // showed before.
        val item = list.getOrNull(position) ?: return

        holder.binding.title.text = item.tag

        ImageLoader.loadImage(holder.binding.img, item.cover)

        holder.binding.clickView.setOnClickListener {
            AnalysisManager.sendEvent("Search_Tags_Click", hashMapOf(
                "portal" to item.tag
            ))
            // The origin is stored before the screen is opened, and getFromWhere hands it out only
            // once.
            SearchTagUtils.saveFromWhere("searchTag")
            TagStickerNewActivity.open(holder.binding.root.context, "SearchTag", item.tag!!, item.tag!!, TagDataSource.TAGS_TAB)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchTagViewHolder {
        val inflate = LayoutInflater.from(parent.context).inflate(R.layout.item_search_tag, parent, false)
        return SearchTagViewHolder(inflate)
    }

    override fun getItemCount() = list.size

    class SearchTagViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The binding is created on first access and reused for every later bind of this holder.
         */
        val binding by lazy {
            ItemSearchTagBinding.bind(view)
        }
    }

}
