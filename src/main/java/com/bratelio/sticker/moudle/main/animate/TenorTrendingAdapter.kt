/*
 * Shows animated Tenor GIFs from trending and search results in a feed list, each cell using the
 * same layout and holder. Other item types and the header go to CommonFeedAdapter. Each cell
 * autoplays the small nanogif rendition. A tap reports the full gif URL, the media object and a
 * prefixed id through onItemSelect. checkWhiteList drops reported entries, and addHeaderView must
 * run before the header holder is created.
 */
package com.bratelio.sticker.moudle.main.animate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.backends.pipeline.Fresco
import com.dratetia.textsticker.R
import com.dratetia.textsticker.databinding.ItemTenorTrendingBinding
import com.bratelio.sticker.feed.CommonFeedAdapter
import com.bratelio.sticker.feed.FeedItem
import com.bratelio.sticker.feed.HeaderFooterItem
import com.bratelio.sticker.feed.HeaderFooterRecyclerAdapter
import com.bratelio.sticker.feed.HeaderFooterViewHolder
import com.bratelio.sticker.pojo.TenorSearchResult
import com.bratelio.sticker.pojo.TenorTrendingMedia
import com.bratelio.sticker.pojo.TenorTrendingResult
import com.bratelio.sticker.utils.extensions.isClickTooFrequently

/**
 * Prefix for the third onItemSelect argument; result id "42" gives "sticker_tenor_42".
 */
private const val preItemId = "sticker_tenor_"

/**
 * tenor 动图
 */
class TenorTrendingAdapter(
    val layoutInflater: LayoutInflater
) : CommonFeedAdapter(layoutInflater) {
    /**
     * Receives the full gif URL, the media object and the prefixed id, even though the last
     * parameter is named previewGraphic.
     */
    var onItemSelect:((selectGraphic: String,tenorTrendingResult: TenorTrendingMedia, previewGraphic: String)->Unit)?=null
    /**
     * Both Tenor view types share item_tenor_trending and TenorTrendingStickerViewHolder, so any
     * new Tenor type needs its own check here.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater?, parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        return if (TenorTrendingFeed.isTenorTrendingFeed(viewType)){
            val itemView = layoutInflater.inflate(R.layout.item_tenor_trending, parent, false)
            TenorTrendingStickerViewHolder(itemView)
        } else if (TenorSearchResultFeed.isTenorSearchResultFeed(viewType)){
            val itemView = layoutInflater.inflate(R.layout.item_tenor_trending, parent, false)
            TenorTrendingStickerViewHolder(itemView)
        } else {
            super.onCreateViewHolder(inflater, parent, viewType)
        }
    }

    /**
     * Stores the view that onCreateHeaderView later wraps, so call this before the list builds its
     * header holder.
     */
    fun addHeaderView(headerView: View) {
        this.headerView = headerView
        mHeaderItem = HeaderFooterItem(HeaderFooterRecyclerAdapter.TYPE_HEADER)
    }

    /**
     * Both Tenor branches bind alike but test different item classes, since TenorTrendingResult
     * and TenorSearchResult are separate types.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, item: FeedItem<*>?) {
        when {
            holder is TenorTrendingStickerViewHolder && item is TenorTrendingFeed -> {
                val tenorTrendingResult = item.any
                val controller = Fresco.newDraweeControllerBuilder()
                    .setUri(tenorTrendingResult.media?.nanogif?.url)
                    .setAutoPlayAnimations(true)
                    .build()
                holder.binding.preview.controller = controller
                holder.itemView.setOnClickListener {
                    // Taps rejected by the rapid-click check are ignored.
                    if (it.isClickTooFrequently()) return@setOnClickListener
                    // If gif or its url is null, the tap does nothing; the !! is reached only
                    // after media read non-null in this chain.
                    tenorTrendingResult.media?.gif?.url?.let { url ->
                        onItemSelect?.invoke(url,
                            tenorTrendingResult.media!!, "${preItemId}${tenorTrendingResult.id}")
                    }
                }
            }
            holder is TenorTrendingStickerViewHolder && item is TenorSearchResultFeed -> {
                val tenorTrendingResult = item.any
                val controller = Fresco.newDraweeControllerBuilder()
                    .setUri(tenorTrendingResult.media?.nanogif?.url)
                    .setAutoPlayAnimations(true)
                    .build()
                holder.binding.preview.controller = controller
                holder.itemView.setOnClickListener {
                    if (it.isClickTooFrequently()) return@setOnClickListener
                    tenorTrendingResult.media?.gif?.url?.let { url ->
                        onItemSelect?.invoke(url,
                            tenorTrendingResult.media!!, "${preItemId}${tenorTrendingResult.id}")
                    }
                }
            }
            else -> {
                super.onBindViewHolder(holder, item)
            }
        }
    }

    /**
     * Wraps the stored headerView and passes the holder to setFullSpan before returning it.
     */
    override fun onCreateHeaderView(inflater: LayoutInflater?, parent: ViewGroup?): RecyclerView.ViewHolder {
        val view = HeaderFooterViewHolder(headerView)
        setFullSpan(view)
        return view
    }

    class TenorTrendingFeed(val any: TenorTrendingResult) : FeedItem<TenorTrendingResult>(any) {
        /**
         * Must equal the value tested in isTenorTrendingFeed, or onCreateViewHolder hands this
         * type to super.
         */
        override fun getItemType(): Int {
            return 712852259
        }

        companion object {
            private const val TAG = "TenorTrendingFeed"

            fun isTenorTrendingFeed(type:Int): Boolean {
                return 712852259 == type
            }
        }
    }

    class TenorSearchResultFeed(val any: TenorSearchResult) : FeedItem<TenorSearchResult>(any) {
        override fun getItemType(): Int {
            // Must equal the value tested in isTenorSearchResultFeed, so the type maps back to the
            // Tenor holder.
            return 934636003
        }

        companion object {
            private const val TAG = "TenorSearchResultFeed"

            fun isTenorSearchResultFeed(type:Int): Boolean {
                return 934636003 == type
            }
        }
    }

    class TenorTrendingStickerViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        /**
         * Bound once per holder and reused on every rebind.
         */
        val binding = ItemTenorTrendingBinding.bind(itemView)
    }

    /**
     * 移除 id 在举报列表中的条目
     */
    fun checkWhiteList(){
        if (isEmpty()){
            return
        }
        val items = getItems()
        val reportIds = TenorHelper.reportIds()
        // Keeps null or blank ids and non-Tenor items; with reportIds {"42"}, items with ids "42",
        // "" and "7" lose only "42".
        items.filter {
            if (it is TenorSearchResultFeed)
                it.any.id?.isNotBlank()==true&&reportIds.contains(it.any.id)
            else it is TenorTrendingFeed
                    && it.any.id?.isNotBlank()==true&&reportIds.contains(it.any.id)
        }.let {
            removeItems(it)
            // Refreshes the whole list because removed positions aren't tracked, and runs even
            // when nothing matched.
            notifyDataSetChanged()
        }
    }

    /**
     * Stays null until addHeaderView is called.
     */
    private var headerView: View? = null
}
