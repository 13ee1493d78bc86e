/*
 * Shows the stickers of one saved collection in a three-column grid and lets the user turn them
 * into an installable sticker pack, share the collection or edit it. onCreate reads the ids and
 * name from the intent and wires the views. loadStickerData then launches LoadStickers, which
 * fetches each sticker in turn and hands the list to onDataLoadSuccess, which fills the adapter
 * and sets the buttons. add builds a pack on IO behind a simulated-download dialog and then calls
 * installPack. Selection mode (selectAdd / backNormal) limits the pack to the picked stickers, at
 * least 3 of them. onResume brings idList and the grid back in line with the collection's current
 * contents in CollectionManager.
 */
package com.bratelio.sticker.moudle.main.mine.v3.child.collection

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.calrolin.analysis.AnalysisManager
import com.calrolin.analysis.EventParams
import com.calrolin.collection.CollectionManager
import com.calrolin.common.appertizers.Logger
import com.calrolin.common.lang.ObjectStore
import com.calrolin.derivative.DerivativeGPUrl
import com.calrolin.uc.UserCenter
import com.calrolin.uikit.widget.loading.LoadingWithTitleFragment
import com.calrolin.uikit.widget.loading.LoadingWithTitleStyle
import com.dratetia.textsticker.R
import com.dratetia.textsticker.databinding.ActivityBookmarkMineDetailBinding
import com.bratelio.sticker.ads.AdManager
import com.bratelio.sticker.ads.base.AdConfig
import com.bratelio.sticker.ads.listener.AdLoadException
import com.bratelio.sticker.ads.listener.impl.SimpleAdListener
import com.bratelio.sticker.ads.pojo.AdInfo
import com.bratelio.sticker.ads.pojo.AdWrapper
import com.bratelio.sticker.base.ContentOpener
import com.bratelio.sticker.base.PlatformBaseActivity
import com.bratelio.sticker.data.UGCPackHelper
import com.bratelio.sticker.data.config.ConfigLoader
import com.bratelio.sticker.data.helpers.ObservableHelper
import com.bratelio.sticker.feed.FeedItem
import com.bratelio.sticker.feed.HeaderFooterViewHolder
import com.bratelio.sticker.helper.LocalStickerHelper
import com.bratelio.sticker.helper.PackBoxHelper
import com.bratelio.sticker.helper.PackHelper
import com.bratelio.sticker.helper.WAHelper
import com.bratelio.sticker.http.HttpApiHelper
import com.bratelio.sticker.moudle.base.FeedOnlineStickerItem
import com.bratelio.sticker.moudle.detail.SimulateDownloadDialog
import com.bratelio.sticker.moudle.main.kit.create.CreatePackSheetDialogFragment
import com.bratelio.sticker.pack.StickerPackLoader
import com.bratelio.sticker.pojo.OnlineBookmark
import com.bratelio.sticker.pojo.OnlineSticker
import com.bratelio.sticker.pojo.Sticker
import com.bratelio.sticker.pojo.StickerDetailPreLoadData
import com.bratelio.sticker.pojo.StickerPack
import com.bratelio.sticker.utils.ImageLoader
import com.bratelio.sticker.utils.SpaceItemDecoration
import com.bratelio.sticker.utils.TextUtilsEx
import com.bratelio.sticker.utils.ToastUtils
import com.bratelio.sticker.utils.ViewUtils
import com.bratelio.sticker.utils.extensions.dip2px
import com.bratelio.sticker.utils.extensions.gone
import com.bratelio.sticker.utils.extensions.isClickTooFrequently
import com.bratelio.sticker.widgets.SafeStaggeredGridLayoutManager
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Request
import okio.buffer
import okio.sink

class MineCollectionDetailActivity : PlatformBaseActivity() {

    /**
     * Log tag for this class and for LoadStickers.
     */
    val TAG = "MineCollection"

    /**
     * Ordered sticker ids of the collection. LoadStickers fetches them in this order, and
     * MineStickerDialog receives this list as its ids. onResume replaces the list with a new
     * ArrayList rather than changing it in place.
     */
    var idList: ArrayList<String> = ArrayList()

    /**
     * Collection name from the "name" extra, used as the CollectionManager key for the title, the
     * anim type, sharing and the onResume sync. When it is null, onResume does nothing and share
     * fails.
     */
    var name: String? = null
    /**
     * Filled from the "bookmarkId" extra, or empty when that extra is absent. open() does not put
     * this extra.
     */
    private var bookmarkId = ""

    lateinit var mBidding: ActivityBookmarkMineDetailBinding
    lateinit var mAdapter: MineCollectionDetailAdapter

    /**
     * Prefix for analytics event names, also passed as the source page to the sticker opener and
     * the dialogs.
     */
    val pageName = "BookmarkDetail"

    var cancelAfterAddSuccess = false

    /**
     * Read from ConfigLoader once, on first use. When true, the right button enters selection mode
     * instead of sharing, and the share icon switches to the make-pack drawable.
     */
    private val bookmarkSelectEnable by lazy {
        ConfigLoader.getInstance().getBookmarkSelectEnable()
    }

    /**
     * Registered in loadAd and removed in onDestroy. The ad is bound only after the activity
     * reaches RESUMED. A failed load does nothing, so the container keeps the visibility loadAd
     * gave it.
     */
    private val mSimpleAdListener: SimpleAdListener = object : SimpleAdListener() {
        override fun onAdLoadSucc(info: AdInfo?, wrapper: AdWrapper?, isFromCache: Boolean) {
            lifecycleScope.launchWhenResumed { BindAdView(wrapper) }
        }

        override fun onAdLoadFailed(info: AdInfo?, isFromCache: Boolean, e: AdLoadException?) {}
    }

    // result code 222 from the launched page closes this page as well
    var launcher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == 222 && !ViewUtils.activityIsDead(this)) {
                finish()
            }
        }

    companion object {
        /**
         * Copies the ids into an ArrayList because putStringArrayListExtra accepts only that type.
         * An Application context has no task of its own, so FLAG_ACTIVITY_NEW_TASK is needed to
         * start from it.
         */
        fun open(context: Context, ids: List<String>, name: String) {
            val intent = Intent()
            val arrayList = ArrayList<String>()
            arrayList.addAll(ids)
            intent.putStringArrayListExtra("ids", arrayList)
            intent.putExtra("name", name)
            intent.setClass(context, MineCollectionDetailActivity::class.java)
            if (context is Application) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBidding = ActivityBookmarkMineDetailBinding.inflate(LayoutInflater.from(this))
        setContentView(mBidding.root)
        // Order matters. initData must run before initTitleBar, which reads name, and before
        // loadStickerData, which reads idList. initView creates mAdapter, which loadStickerData
        // and onDataLoadSuccess use.
        initData()
        initView()
        initTitleBar()
        loadStickerData()
        loadAd()
        AnalysisManager.sendEvent("${pageName}_Open", hashMapOf("portal" to "Mine"))
    }

    private fun loadAd() {
        // The container is shown only when AdConfig has info for this slot. The listener is
        // registered before startLoad so that a load which finishes at once still reaches it.
        val adInfo = AdConfig.getAdInfo("bdb1")
        if (adInfo != null) {
            mBidding.adContainer.gone(false)
            AdManager.getInstance().registListener(adInfo, mSimpleAdListener)
            AdManager.getInstance().startLoad(adInfo)
        } else {
            mBidding.adContainer.gone(true)
        }
    }

    override fun onDestroy() {
        AdManager.getInstance().unregistListner(mSimpleAdListener)
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than the launcher's are also passed to WAHelper.
        WAHelper.onActivityResult(this, requestCode, resultCode, data)
    }

    private fun initData() {
        intent?.run {
            val ids = getStringArrayListExtra("ids")
            name = getStringExtra("name")
            bookmarkId = getStringExtra("bookmarkId") ?: ""
            // Without an "ids" extra, idList stays empty and LoadStickers yields only the add
            // item.
            ids?.let {
                idList.clear()
                idList.addAll(it)
            }
        }
    }

    private fun initTitleBar() {
        mBidding.backBtn.setOnClickListener {
            finish()
        }
        mBidding.moreBtn.setOnClickListener {
            // The edit and delete actions hold this activity and, for edit, the dialog itself.
            val dialog = EditCollectionDialog()
            dialog.onEditShow = EditClickAction(this,dialog)
            dialog.onDelShow = DeleteClickAction(this)
            dialog.show(supportFragmentManager, "Bookmark")
            AnalysisManager.sendEvent("${pageName}_More_Click")
        }
        setTitle()
    }

    fun setTitle() {
        // A null or empty name leaves the title the layout already has.
        val title = name?.takeIf { it.isNotEmpty() }
        if (title != null) {
            mBidding.title.text = title
        }
    }

    private fun initView() {
        mBidding.shareBtn.setOnClickListener {
            // Every button here drops clicks that isClickTooFrequently reports, so quick double
            // taps do not start two shares or two pack builds.
            if (it.isClickTooFrequently()) {
                return@setOnClickListener
            }
            share()
        }
        mBidding.rightBtn.setOnClickListener { view ->
            if (view.isClickTooFrequently()) {
                return@setOnClickListener
            }
            // With the selection config on, this button starts picking stickers for a new pack.
            // Otherwise it behaves like the share button.
            if (bookmarkSelectEnable) {
                AnalysisManager.sendEvent("${pageName}_Pack_Click")
                AnalysisManager.sendEvent("BookmarkPicker_Open")
                selectAdd()
            } else {
                share()
            }
        }
        mBidding.addBtn.setOnClickListener { view ->
            if (view.isClickTooFrequently()) {
                return@setOnClickListener
            }
            // The add flow continues only when WAHelper.isWA2DownloadEnable(false) returns false.
            // When it returns true, a toast is shown and nothing else happens.
            val waEnable = !WAHelper.isWA2DownloadEnable(false)
            Logger.d(TAG, "mine bookmark detail waEnable = $waEnable")
            if (!waEnable) {
                ToastUtils.shortShow(ObjectStore.getContext(), "WhatsApp is not installed")
                return@setOnClickListener
            }
            AnalysisManager.sendEvent("${pageName}_Add_Click")
            add()
        }

        val scrollThreshold = dip2px(20f)
        // recyclerView 页面滚动效果添加
        mBidding.detailBookmarkList.addOnScrollListener(
            ScrollAlphaListener(
                scrollThreshold,
                this,
                0.05f
            )
        )
        val listener = object : MineCollectionDetailAdapter.OnItemAction {
            override fun onClick(view: View?, item: FeedOnlineStickerItem?) {
                // An item with no sticker is ignored. The preload data gives the detail page the
                // url and the large thumbnail, so it can draw before its own load finishes.
                val sticker = item?.item ?: return
                val preLoadData = StickerDetailPreLoadData(
                    sticker.url,
                    sticker.getThumbWithSize(OnlineSticker.ThumbSize.LARGE)
                )
                ContentOpener.openSticker(
                    this@MineCollectionDetailActivity,
                    sticker.id,
                    null,
                    null,
                    false,
                    pageName,
                    preLoadData,
                    -1,
                    sticker.anim,
                    null,
                    null
                )
            }
        }
        mAdapter = MineCollectionDetailAdapter(LayoutInflater.from(this), listener)
        // Each selection change refreshes the make button's count, colour and click action.
        mAdapter.onItemSelect = {
            AnalysisManager.sendEvent("BookmarkPicker_Item_Select")
            notifyMakeButtonState()
        }
        mAdapter.onAddItem = {
            val isMakeMode = mBidding.makeBtn.visibility == View.VISIBLE
            if (isMakeMode) {
                AnalysisManager.sendEvent("BookmarkPicker_AddMore_Click")
            } else {
                AnalysisManager.sendEvent("${pageName}_AddMore_Click")
            }
            val sticker = name != null && CollectionManager.getInstance()
                .getCollection(name!!)?.anim == 1
            MineStickerDialog.show(
                sticker,
                name ?: "",
                if (isMakeMode) "BookmarkPicker" else pageName,
                supportFragmentManager,
                StickerAddedAction(this@MineCollectionDetailActivity)
            )
                .ids = idList
        }
        mAdapter.setFooterActionCallback(object : HeaderFooterViewHolder.OnFooterActionCallback {
            override fun onAction(position: Int) {
                // Footer position 1 opens the store link in a browser and logs the click. Position
                // 3 logs only a show event. Other positions do nothing.
                when (position) {
                    1 -> {
                        DerivativeGPUrl.startBrowserNoChoice(
                            this@MineCollectionDetailActivity,
                            DerivativeGPUrl.obtainGPLink(), true
                        )
                        AnalysisManager.sendEvent(
                            "Footer_GP",
                            EventParams.build(
                                "site",
                                pageName
                            )
                        )
                    }
                    3 -> {
                        AnalysisManager.sendEvent(
                            "Footer_GP_Show",
                            EventParams.build("site", pageName)
                        );
                    }
                }
            }

            // Left empty because LoadStickers loads the whole collection in a single pass.
            override fun onLoadMore() {
            }

        })
        // The same status loadStickerData sets at the start of each reload. onDataLoadSuccess
        // changes it to 5 once items arrive.
        mAdapter.setStatus(2)
        mBidding.detailBookmarkList.adapter = mAdapter
        // Three columns, matching the column count of 3 given to SpaceItemDecoration.
        mBidding.detailBookmarkList.layoutManager =
            SafeStaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
        mBidding.detailBookmarkList.addItemDecoration(
            SpaceItemDecoration(
                resources.getDimensionPixelSize(
                    com.calrolin.uikit.R.dimen.common_20
                ), 3
            )
        )

        // A pull to refresh reloads the whole collection from scratch through LoadStickers.
        mBidding.swipeContainer.setOnRefreshListener { loadStickerData() }
        ViewUtils.setColorSchemeResources(mBidding.swipeContainer)
    }

    // Builds a pack from the collection's stickers (only the selected ones if onlySelected) and installs it
    fun add(onlySelected: Boolean = false, upload: Boolean = false, packName: String? = null) {
        val selectIds = mAdapter.selectIds
        // Selection mode needs at least 3 picked ids. Below that, add returns quietly, which
        // matches the grey make button.
        if (onlySelected && selectIds.size < 3) {
            return
        }
        // Keeps only sticker items that hold a sticker, so the add item is dropped. With no such
        // item, add returns before any dialog is shown.
        val stickers = mAdapter.items
            ?.filter { it is FeedOnlineStickerItem && it.item != null }
            ?.takeIf { it.isNotEmpty() }
            ?.map { it.item as OnlineSticker }
            ?: return
        if (stickers.isEmpty()) {
            return
        }
        lifecycleScope.launch {
            // The dialog is shown before the pack work starts. onRetry runs add again with the
            // same arguments, and onSeeMore and onDismiss are bound to this activity.
            val dialog = SimulateDownloadDialog.newInstance(SimulateDownloadDialog.Type.BOOKMARK)
            dialog.onSeeMore = FinishActivityAction(this@MineCollectionDetailActivity)
            dialog.show(supportFragmentManager, "Bookmark")
            dialog.onRetry =
                DismissAndAddAction(dialog, this@MineCollectionDetailActivity, onlySelected, upload, packName)
            dialog.onDismiss = CancelAfterAddAction(this@MineCollectionDetailActivity)
            val startTime = SystemClock.elapsedRealtime()
            // The pack is built on IO. A null result means the build failed.
            val pack = withContext(Dispatchers.IO) {
                createPackCoroutine(stickers, selectIds, packName, onlySelected)
            }
            if (upload) {
                // The upload starts before the minimum-time wait, and its result goes to
                // BookmarkUploadCallback.
                UGCPackHelper.uploadPack(pack, false, BookmarkUploadCallback())
            }
            // keep the simulated download visible for at least the configured time
            val remaining = ConfigLoader.getInstance().getSimulateBookmarkTime() -
                (SystemClock.elapsedRealtime() - startTime)
            if (remaining > 0L) {
                delay(remaining)
            }
            if (pack == null) {
                // Shows the failure state. The onRetry set above lets the user start add again
                // from there.
                dialog.fail()
                return@launch
            }
            // Lets the dialog run the install again for this same pack.
            dialog.onAdd = InstallPackAction(this@MineCollectionDetailActivity, pack, dialog, onlySelected)
            installPack(pack, dialog, onlySelected)
        }
    }

    // Downloads up to 30 stickers with the first sticker's anim type, falls back to default stickers below 3
    fun createPack(
        bookmark: OnlineBookmark,
        stickers: List<OnlineSticker>,
        selectIds: List<String>,
        packName: String?,
        onlySelected: Boolean
    ): StickerPack? {
        try {
            // The type comes from the first sticker of the whole list, before the selection
            // filter. An empty list makes first() throw, which the catch turns into null.
            val anim = stickers.first().anim
            val packStickers = ArrayList<Sticker>()
            // One client is built per call and reused for every download in the loop.
            val client = HttpApiHelper.createOkHttpClientBuilder().build()
            var trayPath: String? = null
            // When onlySelected is true, only stickers whose id is in selectIds pass. The pack
            // keeps the order of stickers.
            for (sticker in stickers.filter { !onlySelected || selectIds.contains(it.id) }) {
                // Only stickers actually added count toward the cap. Skipped or failed ones do
                // not.
                if (packStickers.size >= 30) {
                    break
                }
                // A pack holds one type only. For example, if the first sticker has anim 1, every
                // sticker with a different anim value is skipped.
                if (sticker.anim != anim) {
                    continue
                }
                // The file is named after the sticker id in the app's files dir. A file that
                // already exists is reused with no copy or download.
                val file = File(ObjectStore.getContext().filesDir, "${sticker.id}.webp")
                if (!file.exists()) {
                    // A sticker with no original URL is skipped.
                    val original = sticker.original?.takeIf { it.isNotBlank() } ?: continue
                    // A cached image is copied first, overwriting any partial file. The network is
                    // used only when there is no cached copy.
                    val cache = ImageLoader.getCacheInMemOrDisk(original)
                    if (cache != null) {
                        cache.copyTo(file, true)
                    } else {
                        // A non-2xx response is closed and thrown. Any failure deletes the partly
                        // written file, and getOrNull then returns null, so continue skips the
                        // sticker. On success the block yields true and the loop goes on.
                        runCatching {
                            val response = client.newCall(
                                Request.Builder().url(original).get().build()
                            ).execute()
                            if (!response.isSuccessful) {
                                response.close()
                                throw RuntimeException("http ${response.code}")
                            }
                            val body = response.body!!
                            body.use {
                                val source = it.source()
                                file.sink().buffer().use { sink ->
                                    sink.writeAll(source)
                                }
                            }
                            true
                        }.onFailure { file.delete() }.getOrNull() ?: continue
                    }
                }
                // The first usable file becomes the source for the tray icon.
                if (trayPath == null) {
                    trayPath = file.absolutePath
                }
                val packSticker = Sticker(file.name, emptyList())
                // The size is read from the file on disk after it has been copied or downloaded.
                packSticker.size = file.length()
                packStickers.add(packSticker)
            }
            if (packStickers.size < 3) {
                // The padding stickers come from PackBoxHelper and match the collection's anim
                // type, not the first sticker's. For example, with 2 downloaded stickers the
                // defaults are appended, and the pack fails only if the total is still below 3.
                val isAnim = name?.let {
                    CollectionManager.getInstance().getCollection(it)?.anim == 1
                } ?: false
                PackBoxHelper.getDefaultStickers(isAnim).forEach {
                    packStickers.add(Sticker(it))
                }
                if (packStickers.size < 3) {
                    throw RuntimeException("pack stickers size < 3")
                }
            }
            val title = packName ?: bookmark.name
            // The signed-in user's name is used only for packs made from a selection. Otherwise
            // the author is the bookmark's author name, or empty.
            val author = UserCenter.getInstance().user?.name?.takeIf { onlySelected }
                ?: bookmark.authorInfo?.name
                ?: ""
            // An anim value of 1 makes the pack animated.
            val pack = PackHelper.createEmptyPack(title, author, anim == 1)
            pack.stickers = packStickers
            // trayPath is set only from a downloaded or cached file. When every sticker came from
            // the defaults, the !! throws and the method returns null.
            pack.trayImageFile = LocalStickerHelper.genTrayImageFile(trayPath!!)
            // The pack is registered with StickerPackLoader before it is returned.
            StickerPackLoader.updateStickerPacks(ObjectStore.getContext(), pack)
            return pack
        } catch (e: Throwable) {
            Logger.e(TAG, e)
            return null
        }
    }

    fun installPack(pack: StickerPack, dialog: SimulateDownloadDialog, onlySelected: Boolean) {
        // connect() is called on the dialog before the install starts. The callback holds the
        // dialog and this activity.
        dialog.connect()
        ObservableHelper.installPackAndJumpDetail(this, pack, InstallPackCallback(dialog, this))
    }

    private fun selectAdd() {
        // Runs first so the make button shows the current selected count when it appears.
        notifyMakeButtonState()
        mBidding.makeBtn.visibility = View.VISIBLE
        mBidding.addBtn.visibility = View.GONE
        mBidding.rightBtn.visibility = View.GONE
        mBidding.backBtn.visibility = View.GONE
        mBidding.shareBtn.visibility = View.GONE
        mBidding.moreBtn.visibility = View.GONE
        // Refresh is stopped and disabled, so a reload cannot replace the grid while the user is
        // picking.
        mBidding.swipeContainer.isRefreshing = false
        mBidding.swipeContainer.isEnabled = false
        // The title shows the cancel text and acts as the exit from selection mode.
        mBidding.title.text = ObjectStore.getContext().getString(com.yalantis.ucrop.R.string.cancel)
        // The cast requires the title's parent to be a LinearLayout. The left margin is 15dp here
        // and 9dp in backNormal.
        val params = mBidding.title.layoutParams as LinearLayout.LayoutParams
        params.setMargins(dip2px(15f), params.topMargin, params.rightMargin, params.bottomMargin)
        mBidding.title.layoutParams = params
        mBidding.title.setOnClickListener {
            AnalysisManager.sendEvent("BookmarkPicker_Back_Click")
            backNormal()
        }
        mAdapter.isSelecting = true
    }

    /**
     * Restores the normal buttons and re-enables refresh. The title falls back to the collections
     * string when name is blank, and the title's click listener is replaced with one that does
     * nothing.
     */
    fun backNormal() {
        mBidding.makeBtn.visibility = View.GONE
        mBidding.addBtn.visibility = View.VISIBLE
        mBidding.rightBtn.visibility = View.VISIBLE
        mBidding.backBtn.visibility = View.VISIBLE
        mBidding.shareBtn.visibility = View.VISIBLE
        mBidding.moreBtn.visibility = View.VISIBLE
        var title = ObjectStore.getContext().getString(com.yalantis.ucrop.R.string.collections)
        if (!name.isNullOrBlank()) {
            title = name!!
        }
        mBidding.title.text = title
        val params = mBidding.title.layoutParams as LinearLayout.LayoutParams
        params.setMargins(dip2px(9f), params.topMargin, params.rightMargin, params.bottomMargin)
        mBidding.title.layoutParams = params
        mBidding.swipeContainer.isEnabled = true
        mBidding.title.setOnClickListener { }
        mAdapter.isSelecting = false
    }

    private fun notifyMakeButtonState() {
        // The label is formatted with the selected count. Below 3 the button is grey and its click
        // only runs the throttle check. At 3 or more it is accent-coloured and opens the
        // create-pack sheet. The listener is replaced on every call.
        val size = mAdapter.selectIds.size
        mBidding.makeTv.text = String.format(
            ObjectStore.getContext().getString(com.yalantis.ucrop.R.string.make_pack),
            size.toString()
        )
        if (size < 3) {
            mBidding.makeBtn.setCardBackgroundColor(Color.parseColor("#CCCCCC"))
            mBidding.makeBtn.setOnClickListener {
                it.isClickTooFrequently()
            }
        } else {
            mBidding.makeBtn.setCardBackgroundColor(
                resources.getColor(com.yalantis.ucrop.R.color.colorAccent)
            )
            mBidding.makeBtn.setOnClickListener {
                if (it.isClickTooFrequently()) {
                    return@setOnClickListener
                }
                AnalysisManager.sendEvent("BookmarkPicker_MakePack_Click")
                CreatePackSheetDialogFragment.start(
                    supportFragmentManager,
                    "BookmarkDetail",
                    false,
                    AddToCollectionLambda(this)
                )
            }
        }
    }

    private fun share() {
        // Nothing happens when the adapter is empty. The loading dialog is shown before the
        // checks, and every failure path dismisses it.
        if (mAdapter.isEmpty()) {
            return
        }
        AnalysisManager.sendEvent("${pageName}_Share_Click", hashMapOf("portal" to "Mine"))
        LoadingWithTitleFragment.newInstance(LoadingWithTitleStyle.STYLE_WHILE)
            .showLoading(supportFragmentManager)
        if (TextUtilsEx.isEmpty(name)) {
            ToastUtils.shortShow(ObjectStore.getContext(), "Failed to share")
            LoadingWithTitleFragment.dismissLoading(supportFragmentManager)
            return
        }
        // The callback's arguments are ignored, and ShareBookmark runs in a coroutine on the IO
        // dispatcher.
        CollectionManager.getInstance().publicCollection(name ?: "") { _, _ ->
            lifecycleScope.launch(Dispatchers.IO) { ShareBookmark() }
        }
    }

    @SuppressLint("SetTextI18n")
    fun bindButtonState() {
        // Only sticker items are counted, not the add item. For example, an add item plus 2
        // stickers gives a count of 2, so the add button is disabled and the right button is
        // hidden.
        val count = mAdapter.items.filterIsInstance<FeedOnlineStickerItem>().size
        mBidding.addBtn.isEnabled = count >= 3
        if (mBidding.addBtn.isEnabled) {
            mBidding.addBtn.setCardBackgroundColor(
                resources.getColor(
                    com.yalantis.ucrop.R.color.colorAccent
                )
            )
        } else {
            mBidding.addBtn.setCardBackgroundColor(Color.parseColor("#999999"))
        }
        mBidding.rightBtn.visibility = if (count < 3) View.GONE else View.VISIBLE
    }

    private fun loadStickerData() {
        // Each reload starts with a fresh list. LoadStickers puts the add item first and then
        // calls onDataLoadSuccess.
        mAdapter.setStatus(2)
        mBidding.swipeContainer.isRefreshing = true
        val list = ArrayList<FeedItem<*>>()
        lifecycleScope.launch { LoadStickers(list) }
    }

    @SuppressLint("SetTextI18n")
    fun onDataLoadSuccess(d: List<FeedItem<*>>) {
        // Moves to the main thread, because the caller may still be on another dispatcher.
        lifecycleScope.launch(Dispatchers.Main) {
            mBidding.swipeContainer.isRefreshing = false
            if (bookmarkSelectEnable) {
                // The right button is updated only outside selection mode, so it stays hidden
                // while the user is picking.
                if (!mAdapter.isSelecting) {
                    mBidding.rightBtn.visibility =
                        if (d.filter { i -> i is FeedOnlineStickerItem }.size >= 3)
                            View.VISIBLE
                        else
                            View.GONE
                }
            }
            // For an empty list, the current items are kept and only redrawn.
            if (d.isEmpty()) {
                mAdapter.notifyDataChanged()
                bindButtonState()
                return@launch
            }
            // The old items are replaced entirely, so a refresh never appends duplicates.
            mAdapter.clear()
            mAdapter.appendItems(d)
            mAdapter.setStatus(5)
            mAdapter.notifyDataChanged()
            // In selection mode the add button stays hidden. Without the select config, the share
            // button is hidden and the right button handles sharing instead.
            if (bookmarkSelectEnable) {
                if (!mAdapter.isSelecting) {
                    mBidding.addBtn.visibility = View.VISIBLE
                    bindButtonState()
                    mBidding.moreBtn.visibility = View.VISIBLE
                    mBidding.shareBtn.visibility = View.VISIBLE
                } else {
                    mBidding.addBtn.visibility = View.GONE
                }
            } else {
                mBidding.addBtn.visibility = View.VISIBLE
                mBidding.moreBtn.visibility = View.VISIBLE
                mBidding.shareBtn.visibility = View.GONE
                bindButtonState()
            }
            mBidding.shareBtnIcon.setImageResource(
                if (bookmarkSelectEnable)
                    R.drawable.icon_bookmark_make_pack
                else
                    R.drawable.share_btn_icon
            )
        }
    }


    @SuppressLint("NotifyDataSetChanged")
    override fun onResume() {
        super.onResume()
        // Nothing is done when name is null or the first load has not yet filled the adapter.
        name?.let { name ->
            val itemCount = mAdapter.items
            if (itemCount.isNullOrEmpty()) return

            val stickers = CollectionManager.getInstance().getCollection(name)?.stickers ?: emptyList()
            val ids = stickers.map { it.id }

            // When the collection is now empty, every sticker item is removed but the add item
            // stays.
            if (ids.isEmpty()) {
                idList.clear()
                val removeItems = mAdapter.items.filterIsInstance<FeedOnlineStickerItem>()
                if (bookmarkSelectEnable) {
                    mBidding.rightBtn.visibility = View.GONE
                }
                mAdapter.items.removeAll(removeItems)
                bindButtonState()
                mAdapter.notifyDataChanged()
                return
            }

            // For example, with idList [a,b,c] and the collection now [b,c,d], removeIds is [a]
            // and addIds is [d], so newIds is [b,c,d]. Kept ids stay in their old order and new
            // ids go at the end.
            val removeIds = this.idList.filter { !ids.contains(it) }
            val addIds = ids.filter { !this.idList.contains(it) }
            if (removeIds.isEmpty() && addIds.isEmpty()) return
            val newIds =
                idList.filter { !removeIds.contains(it) }.plus(addIds)

            idList = ArrayList(newIds)
            // Ids whose sticker failed to load have no item, so this list can be empty even when
            // removeIds is not.
            val removeItems =
                mAdapter.items.filterIsInstance<FeedOnlineStickerItem>().filter {
                    removeIds.contains(it.id)
                }

            // New items are built only from the collection's id, thumbnail and anim, with no
            // network fetch.
            val addItems = stickers
                .filter { addIds.contains(it.id) }.map {
                    val s = OnlineSticker()
                    s.id = it.id
                    s.thumbnail = it.thumbnail
                    s.anim = it.anim
                    FeedOnlineStickerItem(s)
                }

            if (removeItems.isEmpty() && addItems.isEmpty()) return

            mAdapter.items.removeAll(removeItems)
            mAdapter.items.addAll(addItems)

            // Same rules as bindButtonState, except that the right button is also kept hidden in
            // selection mode.
            if (bookmarkSelectEnable) {
                mBidding.rightBtn.visibility =
                    if (mAdapter.items.filterIsInstance<FeedOnlineStickerItem>().size >= 3 && !mAdapter.isSelecting) View.VISIBLE else View.GONE
                mBidding.addBtn.isEnabled =
                    mAdapter.items.filterIsInstance<FeedOnlineStickerItem>().size >= 3
                if (mBidding.addBtn.isEnabled) {
                    mBidding.addBtn.setCardBackgroundColor(
                        resources.getColor(
                            com.yalantis.ucrop.R.color.colorAccent
                        )
                    )
                } else {
                    mBidding.addBtn.setCardBackgroundColor(Color.parseColor("#999999"))
                }
            } else {
                bindButtonState()
            }

            mAdapter.notifyDataChanged()
        }
    }

}
