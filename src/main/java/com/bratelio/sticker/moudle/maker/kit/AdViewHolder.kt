/*
 * Binds feed ad rows in a RecyclerView, and moves each FeedAdItem through three states kept on the
 * item itself: not started, loading and loaded. bind hands ad items to loadAd, which does one of
 * three things: renders the stored AdWrapper, shows the spinner, or marks the item as loading and
 * starts a load with a listener tied to the item's pid. On success the listener stores the wrapper
 * on the item and asks the adapter to rebind that position. loadAd then runs again and picks its
 * branch from the item's updated flags.
 */
package com.bratelio.sticker.moudle.maker.kit

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.calrolin.common.appertizers.Logger
import com.dratetia.textsticker.R
import com.dratetia.textsticker.databinding.ItemAnimateAdBinding
import com.bratelio.sticker.ads.AdManager
import com.bratelio.sticker.ads.base.AdRender
import com.bratelio.sticker.ads.listener.AdLoadException
import com.bratelio.sticker.ads.listener.impl.SimpleAdListener
import com.bratelio.sticker.ads.pojo.AdInfo
import com.bratelio.sticker.ads.pojo.AdWrapper
import com.bratelio.sticker.moudle.base.FeedAdItem
import kotlinx.coroutines.launch

class AdViewHolder(parent: ViewGroup, val adAdapter: PagingAdAdapter):
    BaseViewHolder<ItemAnimateAdBinding>(
        parent,
        ItemAnimateAdBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    ) {
    init {
        // Makes the ad row span every column, but only when the layout manager supplied
        // staggered-grid params.
        if (itemView.layoutParams is StaggeredGridLayoutManager.LayoutParams) {
            val layoutParams = itemView.layoutParams as StaggeredGridLayoutManager.LayoutParams
            layoutParams.isFullSpan = true
        }
    }
    override fun bind(item: BaseItem, index: Int?) {
        if (item.isType(BaseItem.TYPE_AD)) {
            val adItem = item.getItem<FeedAdItem>()
            // Ad items must be bound with a non-null index, because that index is later used to
            // refresh this adapter position.
            loadAd(adItem, index!!)
        }
    }

    fun loadAd(item: FeedAdItem, index: Int) {
        val pid = item.item.pid
        if (item.isLoaded) {
            typedBinding.adLoading.visibility = View.GONE
            val context = itemView.context
            val contentView = View.inflate(context, R.layout.ads_banner_content, null)
            (context as LifecycleOwner).lifecycleScope.launch {
                typedBinding.adPlaceholder.visibility = View.GONE
                typedBinding.adView.visibility = View.VISIBLE
                typedBinding.adView.removeAllViews()
                AdRender.render(
                    context,
                    typedBinding.adView,
                    contentView,
                    item.adWrapper,
                    pid
                )
                Logger.d("SHOW_BINDING", "FeedAdItem $index -> ${item.adWrapper}")
                typedBinding.cardView.requestLayout()
            }
        } else if (item.isLoading) {
            typedBinding.adLoading.visibility = View.VISIBLE
            typedBinding.adView.removeAllViews()
        } else {
            // Marking the item as loading first means a rebind before the result arrives takes the
            // spinner branch and does not start a second load.
            item.loading()
            typedBinding.adLoading.visibility = View.VISIBLE
            typedBinding.adView.removeAllViews()
            val listener = object : FeedAdListener(pid) {

                override fun onAdLoadFailed(ad: AdInfo?, isTimeOut: Boolean, e: AdLoadException?) {
                    // Callbacks for any other placement id are ignored.
                    if (ad?.pid != pid) {
                        return
                    }
                    AdManager.getInstance().startLoad(ad)
                    item.putExtra("ad_retry", true)
                }

                override fun onAdLoadSucc(ad: AdInfo?, adWrapper: AdWrapper?, isTimeOut: Boolean) {
                    if (ad?.pid != pid) {
                        return
                    }
                    item.adWrapper = adWrapper
                    // Posting moves the adapter notify out of the listener callback and onto the
                    // view's main-thread queue.
                    typedBinding.root.post {
                        adAdapter.notifyItemChanged(index)
                    }
                }
            }
            AdManager.getInstance().startLoad(item.item, listener)
        }
    }

    open class FeedAdListener(var mPid: String) : SimpleAdListener()
}
