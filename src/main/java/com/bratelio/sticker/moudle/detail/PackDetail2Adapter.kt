/*
 * Supplies a RecyclerView with related sticker packs for a pack detail screen: local packs, online
 * packs, feed ad slots, and an optional header and footer. Each setter replaces one kind of row
 * and then refreshes the whole list. Online packs are handed to insertFeedAd and then placed at
 * the front, while local packs are appended at the end. An A/B config flag picks both the inflated
 * layout and the binding method, so the two stay in step only while the flag keeps one value. Ad
 * rows start loading when first bound, and their listeners are kept so clear() can unregister
 * them; isShown, toggled by onPause and onResume, decides whether load results are applied.
 */
package com.bratelio.sticker.moudle.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.calrolin.analysis.AnalysisManager
import com.calrolin.common.appertizers.Logger
import com.calrolin.common.litecache.LiteCache
import com.calrolin.common.utils.TaskHelper
import com.dratetia.textsticker.R
import com.dratetia.textsticker.databinding.ItemPackRelatedABinding
import com.dratetia.textsticker.databinding.ItemPackRelatedBBinding
import com.bratelio.sticker.ads.AdManager
import com.bratelio.sticker.ads.feed.FeedAdHelper
import com.bratelio.sticker.ads.listener.AdLoadException
import com.bratelio.sticker.ads.listener.impl.SimpleAdListener
import com.bratelio.sticker.ads.listener.impl.UniversalAdListener
import com.bratelio.sticker.ads.pojo.AdInfo
import com.bratelio.sticker.ads.pojo.AdWrapper
import com.bratelio.sticker.ads.utils.AdUtils
import com.bratelio.sticker.data.config.ABConfig
import com.bratelio.sticker.feed.CommonFeedAdapter
import com.bratelio.sticker.feed.FeedItem
import com.bratelio.sticker.feed.HeaderFooterItem
import com.bratelio.sticker.feed.HeaderFooterRecyclerAdapter
import com.bratelio.sticker.feed.HeaderFooterViewHolder
import com.bratelio.sticker.helper.UserHelper
import com.bratelio.sticker.moudle.base.FeedAdItem
import com.bratelio.sticker.moudle.main.packs.wa.WAInternalPack
import com.bratelio.sticker.pojo.OnlineStickerPack
import com.bratelio.sticker.utils.ImageLoader
import com.bratelio.sticker.utils.TextUtilsEx
import com.bratelio.sticker.utils.extensions.gone
import com.bratelio.sticker.utils.extensions.isClickTooFrequently
import java.util.concurrent.atomic.AtomicBoolean

class PackDetail2Adapter(layoutInflater: LayoutInflater) :
    CommonFeedAdapter(layoutInflater) {

    /**
     * Called with the tapped local pack after the frequent-click check; while null, taps on local
     * rows do nothing.
     */
    var onSelectLocalPack: ((WAInternalPack) -> Unit)? = null
    /**
     * Online counterpart of onSelectLocalPack, fired from both the A and the B layout.
     */
    var onSelectRelated: ((OnlineStickerPack) -> Unit)? = null

    /**
     * The stored views are wrapped as they are when the header or footer holder is created, so
     * addFooterView and addHeaderView must run before that happens.
     */
    private var footerView: View? = null
    private var headerView: View? = null

    /**
     * Holds every listener created by doStartLoadAd, so unregistAdListeners can detach each one
     * from AdManager.
     */
    private val mAdListeners = HashSet<UniversalAdListener>()

    /**
     * Placement ids that have already sent the PackRelated_Feed_Ad_Load event, so each pid reports
     * it once until clear() empties the list.
     */
    private val adPidCollectList = mutableListOf<String>()

    /**
     * Starts false, so ad results that arrive before the first onResume, or while paused, are
     * ignored by checkIsCurrent.
     */
    internal val isShown = AtomicBoolean(false)

    override fun onCreateFooterView(inflater: LayoutInflater?, group: ViewGroup?): RecyclerView.ViewHolder {
        return HeaderFooterViewHolder(footerView).apply { setFullSpan(this) }
    }

    override fun onCreateHeaderView(inflater: LayoutInflater?, group: ViewGroup?): RecyclerView.ViewHolder {
        return HeaderFooterViewHolder(headerView).apply { setFullSpan(this) }
    }

    /**
     * Both related item types share one holder class and one layout. generateTargetLayoutId and
     * the holder's init read the same flag, so the inflated layout matches the binding class.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater?, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when {
            FeedOnlinePackRelatedItem.isPackRelatedItem(viewType) -> {
                val itemView = LayoutInflater.from(parent.context).inflate(PackRelatedViewHolder.generateTargetLayoutId(), parent, false)
                PackRelatedViewHolder(itemView).apply { setFullSpan(this) }
            }

            FeedLocalPackRelatedItem.isLocalPackRelatedItem(viewType) -> {
                val itemView = LayoutInflater.from(parent.context).inflate(PackRelatedViewHolder.generateTargetLayoutId(), parent, false)
                PackRelatedViewHolder(itemView).apply { setFullSpan(this) }
            }
            FeedAdHelper.isFeedAdType(viewType) -> {
                // The related branches inflate from the parent's context, but this one uses the
                // passed inflater and asserts that it is non-null.
                val itemView = inflater!!.inflate(R.layout.feed_ad_viewholder, parent, false)
                PackDetail2AdapterAdViewHolder(itemView).apply { setFullSpan(this) }
            }
            else -> super.onCreateViewHolder(inflater, parent, viewType)
        }
    }

    /**
     * Related rows match only when both the holder and the item type fit. Ad items match on item
     * type alone, so an ad item bound to another holder still loads but skips render.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, item: FeedItem<*>?) {
        if (holder is PackRelatedViewHolder && item is FeedOnlinePackRelatedItem) {
            if (PackRelatedViewHolder.isAStyle()) {
                onlineA(holder, item)
            } else {
                onlineB(holder, item)
            }
            return
        }

        if (holder is PackRelatedViewHolder && item is FeedLocalPackRelatedItem) {
            if (PackRelatedViewHolder.isAStyle()) {
                localA(holder, item)
            } else {
                localB(holder, item)
            }
            return
        }

        if (item is FeedAdItem) {
            if (item.getBooleanExtra("ad_failed", false)) {
                item.isLoading()
            }
            // Every bind of an unloaded ad reaches doStartLoadAd, which returns early while the
            // item is already loading. Scrolling back and forth therefore does not start duplicate
            // loads.
            if (!item.isLoaded()) {
                val pid = item.getItem().getPid()
                if (!adPidCollectList.contains(pid)) {
                    // The pid is asserted non-null here, so an ad item without a pid throws on its
                    // first bind.
                    adPidCollectList.add(pid!!)
                    AnalysisManager.sendEvent("PackRelated_Feed_Ad_Load")
                }
                doStartLoadAd(item)
            }
            if (holder is PackDetail2AdapterAdViewHolder) {
                holder.render(item.getAdWrapper())
            }
            return
        }
        super.onBindViewHolder(holder, item)
    }

    fun addFooterView(view: View) {
        footerView = view
        // Only creates the base class's footer item; the list is not notified here.
        mFooterItem = HeaderFooterItem(HeaderFooterRecyclerAdapter.TYPE_FOOTER)
    }

    fun addHeaderView(view: View) {
        headerView = view
        mHeaderItem = HeaderFooterItem(HeaderFooterRecyclerAdapter.TYPE_HEADER)
    }

    /**
     * Removes online rows whose pack identifier is in the cached report_pack_ids array, or whose
     * author id is among the reported user ids. For example, a pack whose identifier is listed is
     * dropped even if its author is not reported. A pack without author info is checked by
     * identifier only, and local rows are never filtered.
     */
    fun checkWhiteList() {
        val onlineItems = items.filterIsInstance(FeedOnlinePackRelatedItem::class.java)
        val reportIds = UserHelper.reportUserIds()

        val reportPackIds = listOf<String>(*LiteCache.getInstance().getArray("report_pack_ids"))

        val removeList = arrayListOf<FeedItem<*>>()
        onlineItems.forEach {
            val pack = it.pack
            if (!pack.identifier.isNullOrBlank() && reportPackIds.contains(pack.identifier)) {
                removeList.add(it)
                return@forEach
            }
            if (pack.authorInfo == null) return@forEach
            if (!pack.authorInfo.id.isNullOrBlank() && reportIds.contains(pack.authorInfo.id)) {
                removeList.add(it)
            }
        }
        removeItems(removeList)
        notifyDataSetChanged()
    }

    override fun clear() {
        // Ads must be destroyed before super.clear(), because destroyAds finds them by walking
        // items; after the clear there would be nothing left to destroy.
        destroyAds()
        super.clear()
        adPidCollectList.clear()
        unregistAdListeners()
    }

    /**
     * Each count filters the whole item list on every call, so relatedPackCount scans it twice.
     */
    fun localPackCount() = items.filterIsInstance(FeedLocalPackRelatedItem::class.java).size

    fun onlinePackCount() = items.filterIsInstance(FeedOnlinePackRelatedItem::class.java).size

    fun relatedPackCount() = localPackCount() + onlinePackCount()

    fun onPause() {
        isShown.set(false)
    }

    fun onResume() {
        isShown.set(true)
    }

    /**
     * Replaces only local rows; online and ad rows stay where they are, and the new local rows go
     * to the end.
     */
    fun setLocalPacks(localPacks: List<WAInternalPack>) {
        val oldLocalPacs = items.filterIsInstance(FeedLocalPackRelatedItem::class.java)
        items.removeAll(oldLocalPacs)
        val localFeedItems = localPacks.map { FeedLocalPackRelatedItem(it) }
        appendItems(localFeedItems)
        notifyDataSetChanged()
    }

    /**
     * Old online rows are removed, and the new list goes to insertFeedAd for the pack_related
     * placement. The result is inserted at index 0, so online rows come before local ones.
     */
    fun setOnlinePacks(onlinePacks: List<OnlineStickerPack>) {
        val oldPacks = items.filterIsInstance(FeedOnlinePackRelatedItem::class.java)
        removeItems(oldPacks)
        val feedItems = onlinePacks.map { FeedOnlinePackRelatedItem(it) }.toList()

        // This is the FeedAdHelper from the main.ad package, not the feed one imported above,
        // which is used only for view type checks.
        com.bratelio.sticker.moudle.main.ad.FeedAdHelper.insertFeedAd("pack_related", emptyList(), feedItems, 1)

        insertItems(0, feedItems)
        notifyDataSetChanged()
    }

    /**
     * Preview packs are added only while no online rows exist; once setOnlinePacks has filled the
     * list, later previews are ignored.
     */
    fun setPreviewPacks(previewPacks: List<OnlineStickerPack>) {
        val oldPacks = items.filterIsInstance(FeedOnlinePackRelatedItem::class.java)
        if (oldPacks.isEmpty()) {
            val feedItems = previewPacks.map { FeedOnlinePackRelatedItem(it) }
            appendItems(feedItems)
            notifyDataSetChanged()
        }
    }

    /**
     * Errors are logged and swallowed, so clear() still goes on to reset the list and unregister
     * listeners.
     */
    private fun destroyAds() {
        try {
            items.forEach {
                (it as? FeedAdItem)?.apply {
                    AdUtils.destroy(getAdWrapper())
                }
            }
        } catch (e: Exception) {
            Logger.e(TAG, "destroyAds: ", e)
        }
    }

    /**
     * Empties the set after detaching, so a second call has nothing left to unregister.
     */
    fun unregistAdListeners() {
        mAdListeners.forEach { l ->
            AdManager.getInstance().unregistListner(l)
        }
        mAdListeners.clear()
    }

    /**
     * Marks the item as loading before starting, then asks AdManager to load the item's placement.
     * The listener holds this one item and its pid in its closure.
     */
    private fun doStartLoadAd(item: FeedAdItem) {
        if (item.isLoading()) return
        item.loading()
        Logger.d(TAG, "doStartLoadAd: ${item.getItem().getPid()}")
        val pid = item.getItem().getPid()
        val l: UniversalAdListener = object : SimpleAdListener() {
            // A callback counts only while the screen is shown and the callback's pid equals the
            // pid captured for this item.
            private fun checkIsCurrent(info: AdInfo): Boolean {
                Logger.d(TAG, "checkIsCurrent: $pid <##> ${info.getPid()}")
                return isShown.get() && TextUtilsEx.equals(pid, info.getPid())
            }

            override fun onAdLoadFailed(adInfo: AdInfo, isFromCache: Boolean, error: AdLoadException) {
                if (checkIsCurrent(adInfo)) {
                    val isRetry = item.getBooleanExtra("ad_retry", false)
                    if (isRetry) {
                        // Retry只重试一次
                        return
                    }
                    // On the first failure the item is flagged ad_failed and ad_retry, one more
                    // load starts for the same AdInfo, and the row is refreshed on the UI thread.
                    // A second failure returns at the retry check above.
                    item.putExtra("ad_failed", true)

                    Logger.d(TAG, "onAdLoadFailed: retry =>${adInfo.getPid()}")
                    item.putExtra("ad_retry", true)
                    AdManager.getInstance().startLoad(adInfo)

                    TaskHelper.execUI { notifyItemChanged(item) }
                }
            }

            override fun onAdLoadSucc(adInfo: AdInfo, adWrapper: AdWrapper, isFromCache: Boolean) {
                if (!checkIsCurrent(adInfo)) {
                    return
                }
                Logger.d(TAG, "onAdLoadSucc: ${adInfo.getPid()} <---> $adWrapper; ${adWrapper.getAd()}")
                // The failure flag is cleared right away, but the wrapper is attached and the row
                // refreshed inside execUI, so adapter state changes on the UI thread.
                item.removeExtra("ad_failed")
                TaskHelper.execUI {
                    item.setAdWrapper(adWrapper)
                    notifyItemChanged(item)
                }
            }

            override fun onAdImpression(adWrapper: AdWrapper) {
                Logger.d(TAG, "onAdImpression: ${adWrapper.getPid()}")
            }
        }
        mAdListeners.add(l)
        AdManager.getInstance().startLoad(item.getItem(), l)
    }

    /**
     * Gives the position among related rows only, skipping ads, header and footer. For example,
     * with online packs at item indexes 0 and 2 and an ad at 1, the second pack gets 1. The result
     * is -1 if the item is absent.
     */
    private fun itemInRelatedIndex(item: FeedItem<*>): Int {
        return items.filter { it is FeedLocalPackRelatedItem || it is FeedOnlinePackRelatedItem }.indexOf(item)
    }

    private fun localA(holder: PackRelatedViewHolder, item: FeedLocalPackRelatedItem) {
        val localPack = item.pack
        (holder.binding as? ItemPackRelatedABinding)?.run {
            holder.itemView.setOnClickListener {
                if (it.isClickTooFrequently()) return@setOnClickListener
                onSelectLocalPack?.invoke(localPack)
            }
            val relatedIndex = itemInRelatedIndex(item)
            // The fire flag shows only for related indexes 0, 1 and 2, so the first three related
            // rows are marked no matter how many ads sit between them; an index of -1 hides it.
            fireFlag.gone(relatedIndex !in 0..2)

            title.text = localPack.packName
            author.text = localPack.packPublisher
            stickerCount.text = localPack.stickers.size.toString() + " stickers"
            // The tray image comes from the first sticker's file path, loaded with a file scheme;
            // packs with no stickers skip the image load.
            if (!localPack.stickers.isNullOrEmpty() && localPack.stickers.first() != null) {
                val url = localPack.stickers.first().filePath
                ImageLoader.loadImage(trayIcon, "file://$url")
            }
        }
    }

    private fun localB(holder: PackRelatedViewHolder, item: FeedLocalPackRelatedItem) {
        val localPack = item.pack
        (holder.binding as? ItemPackRelatedBBinding)?.run {
            // Local packs have no download count, so these views are hidden but keep their space;
            // onlineB sets them visible again, because holders are reused by both kinds of row.
            numDownload.visibility = View.INVISIBLE
            icDownload.visibility = View.INVISIBLE
            holder.itemView.setOnClickListener {
                if (it.isClickTooFrequently()) return@setOnClickListener
                onSelectLocalPack?.invoke(localPack)
            }
            title.text = localPack.packName
            stickerCount.text = localPack.stickers.size.toString() + "+"
            if (!localPack.stickers.isNullOrEmpty() && localPack.stickers.first() != null) {
                // Only the first four stickers fill img1 to img4. A pack of six shows four images
                // and the count text "6+".
                localPack.stickers.forEachIndexed { index, it ->
                    when (index) {
                        0 -> {
                            ImageLoader.loadImage(img1, "file://${it.filePath}")
                        }

                        1 -> {
                            ImageLoader.loadImage(img2, "file://${it.filePath}")
                        }

                        2 -> {
                            ImageLoader.loadImage(img3, "file://${it.filePath}")
                        }

                        3 -> {
                            ImageLoader.loadImage(img4, "file://${it.filePath}")
                        }
                    }
                }
            }
        }
    }

    private fun onlineA(holder: PackRelatedViewHolder, item: FeedOnlinePackRelatedItem) {
        val remotePack = item.pack
        (holder.binding as? ItemPackRelatedABinding)?.run {
            val relatedIndex = itemInRelatedIndex(item)
            fireFlag.gone(relatedIndex !in 0..2)

            title.text = remotePack.name
            // Shows null text when the pack has no author info.
            author.text = remotePack.authorInfo?.name
            stickerCount.text = remotePack.stickers.size.toString() + " stickers"
            ImageLoader.loadImage(trayIcon, remotePack.trayImageFile)
            holder.itemView.setOnClickListener {
                if (it.isClickTooFrequently()) return@setOnClickListener
                onSelectRelated?.invoke(remotePack)
            }
        }
    }

    private fun onlineB(holder: PackRelatedViewHolder, item: FeedOnlinePackRelatedItem) {
        val remotePack = item.pack
        (holder.binding as? ItemPackRelatedBBinding)?.run {
            title.text = remotePack.name
            val stickers = remotePack.stickers
            stickerCount.text = stickers.size.toString() + "+"
            numDownload.visibility = View.VISIBLE
            icDownload.visibility = View.VISIBLE
            numDownload.text = remotePack.getdCount().toString()
            holder.itemView.setOnClickListener {
                if (it.isClickTooFrequently()) return@setOnClickListener
                onSelectRelated?.invoke(remotePack)
            }
            // As with local packs, stickers beyond index 3 have no slot and are skipped.
            stickers.forEachIndexed { index, it ->
                when (index) {
                    0 -> {
                        ImageLoader.loadImage(img1, it.original)
                    }

                    1 -> {
                        ImageLoader.loadImage(img2, it.original)
                    }

                    2 -> {
                        ImageLoader.loadImage(img3, it.original)
                    }

                    3 -> {
                        ImageLoader.loadImage(img4, it.original)
                    }
                }
            }
        }
    }

    /**
     * Picks the binding class from the same flag used to choose the layout, so the bind methods
     * can cast binding to the A or B type.
     */
    class PackRelatedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding: ViewBinding

        init {
            binding = if (isAStyle()) {
                ItemPackRelatedABinding.bind(itemView)
            } else {
                ItemPackRelatedBBinding.bind(itemView)
            }
        }

        companion object {
            fun generateTargetLayoutId(): Int {
                return if (isAStyle()) R.layout.item_pack_related_a else R.layout.item_pack_related_b
            }

            fun isAStyle(): Boolean {
                return ABConfig.PACKDETAIL_RELATED_STYLE.isA()
            }
        }
    }

    /**
     * Wraps a local pack so it can sit in the feed list under its own view type.
     */
    class FeedLocalPackRelatedItem(val pack: WAInternalPack) : FeedItem<WAInternalPack>(pack) {
        override fun getItemType(): Int {
            return TYPE
        }

        companion object {
            private const val TAG = "FeedLocalPackRelatedItem"
            private const val TYPE = -1627348488

            /**
             * Compares a view type against this class's fixed TYPE constant, which
             * onCreateViewHolder uses to route to the related holder.
             */
            fun isLocalPackRelatedItem(i: Int) = TYPE == i
        }
    }

    /**
     * Online counterpart of the local item, matched by isPackRelatedItem and counted by
     * onlinePackCount.
     */
    class FeedOnlinePackRelatedItem(val pack: OnlineStickerPack) : FeedItem<OnlineStickerPack>(pack) {
        override fun getItemType(): Int {
            return TYPE
        }

        companion object {
            private const val TAG = "FeedPackRelatedItem"
            private const val TYPE = 2103874663

            fun isPackRelatedItem(i: Int) = TYPE == i
        }
    }

    companion object {
        /**
         * Tag used by the Logger calls in this adapter and its ad listeners.
         */
        const val TAG = "PackDetail2Adapter"
    }
}
