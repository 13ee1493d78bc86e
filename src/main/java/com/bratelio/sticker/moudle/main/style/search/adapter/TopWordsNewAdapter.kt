/*
 * Shows search suggestions where the first item is a header and the rest are word tiles. The
 * header is drawn by SuggestAdapter.TopViewHolder. A word tile shows the suggestion's key and
 * loads its image. Tapping a tile sends its key with the tag "topword" to the callback. setData
 * swaps the list reference and redraws everything.
 */
package com.bratelio.sticker.moudle.main.style.search.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dratetia.textsticker.R
import com.dratetia.textsticker.databinding.ItemTopWordsNewBinding
import com.bratelio.sticker.moudle.search.suggest.SuggestAdapter
import com.bratelio.sticker.moudle.tag.ui.sticker.setFullSpan
import com.bratelio.sticker.pojo.SearchSuggest
import com.bratelio.sticker.utils.ImageLoader

class TopWordsNewAdapter(private val callback: SuggestAdapter.OnSuggestItemCallback) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These ids only need to differ from each other, because getItemViewType returns them and
     * onCreateViewHolder compares against them.
     */
    private val TopType = 2
    private val WordType = 4

    private var dataList: List<SearchSuggest>? = null

    /**
     * Position 0 is always the header, so the list's first element is drawn as the header, not as
     * a word tile.
     */
    override fun getItemViewType(position: Int) = if (position == 0) {
        TopType
    } else WordType

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder.itemViewType == TopType) {
            val holderTop = holder as SuggestAdapter.TopViewHolder

            val inflater = LayoutInflater.from(holder.itemView.context)
            // The !! cannot fail here, because a null list gives an item count of zero and no bind
            // happens.
            holderTop.render(inflater, dataList!![position], callback)
        } else {
            val viewHold = holder as TopWordsNewViewHolder
            // A null element skips all binding, so no text, listener or image is set for that row.
            val dataPosition = dataList?.get(position)
            if (dataPosition != null) {
                val key = dataPosition.key
                viewHold.binding.tvHotWord.text = key
                holder.itemView.setOnClickListener {
                    callback.onItemClicked(key, "topword")
                }
                ImageLoader.loadImageByGlide(
                    viewHold.binding.imageView,
                    dataPosition.imageUrl ?: "",
                    R.color.color_E9E9E9
                )
            }
        }
    }

    /**
     * Despite its name, this parameter receives the view type from getItemViewType, not an adapter
     * position.
     */
    override fun onCreateViewHolder(parent: ViewGroup, position: Int): RecyclerView.ViewHolder {
        val view: View
        val holder: RecyclerView.ViewHolder
        if (position == TopType) {
            view = LayoutInflater.from(parent.context)
                .inflate(R.layout.search_suggest_top_viewholder, parent, false)
            holder = SuggestAdapter.TopViewHolder(view)
            holder.setFullSpan()
        } else {
            view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_top_words_new, parent, false)
            holder = TopWordsNewViewHolder(view)
        }
        return holder
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(dataList: List<SearchSuggest>?) {
        this.dataList = dataList
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // A null list counts as empty, so nothing is shown until setData supplies a list.
        return dataList?.size ?: 0
    }

    class TopWordsNewViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = ItemTopWordsNewBinding.bind(itemView)
    }
}
