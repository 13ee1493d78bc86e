/*
 * Backs the sticker pack detail screen. A key handed to initData is resolved into a local
 * StickerPack or an OnlineStickerPack, and the computed properties (name, id, author, trayIcon,
 * isOnlinePack) read those two fields. Results reach the UI through state and shared flows: the
 * detail header, the sticker grid, the operation buttons, download and upload progress, related
 * packs and share links. User actions branch on whether the pack counts as online and whether it
 * is downloaded, then download, add to WhatsApp or upload it. initData must run before anything
 * that reads the pack fields, and ad loading, reporting and state restore hang off the same
 * fields.
 */
package com.bratelio.sticker.moudle.detail

import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calrolin.analysis.AnalysisManager
import com.calrolin.common.appertizers.Logger
import com.calrolin.common.fs.SFile
import com.calrolin.common.lang.ObjectStore
import com.calrolin.common.litecache.LiteCache
import com.calrolin.common.utils.Utils
import com.calrolin.injector.injectors.TaskMode
import com.calrolin.uc.UserCenter
import com.dratetia.textsticker.R
import com.bratelio.sticker.Constants
import com.bratelio.sticker.ads.AdManager
import com.bratelio.sticker.ads.base.AdConfig
import com.bratelio.sticker.ads.listener.impl.SimpleAdListener
import com.bratelio.sticker.data.GlobalSettings
import com.bratelio.sticker.data.UGCPackHelper
import com.bratelio.sticker.data.api.ApiCallback
import com.bratelio.sticker.data.api.http.PackApiHelper
import com.bratelio.sticker.data.config.ConfigLoader
import com.bratelio.sticker.data.external.WAPackManager
import com.bratelio.sticker.helper.DldAdDialogHelper.State
import com.bratelio.sticker.helper.LocalStickerHelper
import com.bratelio.sticker.helper.PackBoxHelper
import com.bratelio.sticker.helper.PackHelper
import com.bratelio.sticker.helper.ShareHelper
import com.bratelio.sticker.helper.UserHelper
import com.bratelio.sticker.helper.WAHelper
import com.bratelio.sticker.helper.WhitelistCheck
import com.bratelio.sticker.moudle.detail.PackDetailUIState.DetailUIState
import com.bratelio.sticker.moudle.detail.PackDetailUIState.DownloadStatus
import com.bratelio.sticker.moudle.detail.PackDetailUIState.DownloadUIState
import com.bratelio.sticker.moudle.detail.PackDetailUIState.OperationUIState
import com.bratelio.sticker.moudle.detail.PackDetailUIState.StickerUIState
import com.bratelio.sticker.moudle.detail.PackDetailUIState.UploadUIState
import com.bratelio.sticker.moudle.detail.restore.PackDataRestore
import com.bratelio.sticker.moudle.main.mine.v3.data.MineLocalDataSource
import com.bratelio.sticker.moudle.main.packs.wa.WAInternalPack
import com.bratelio.sticker.pack.StickerPackLoader
import com.bratelio.sticker.pojo.OnlineStickerPack
import com.bratelio.sticker.pojo.StickerPack
import com.bratelio.sticker.socialize.dynamiclink.api.DeepLinkApiUtils
import com.bratelio.sticker.stats.StickerStats
import com.bratelio.sticker.utils.CollectionUtils
import com.bratelio.sticker.utils.TextUtilsEx
import com.bratelio.sticker.utils.ToastUtils
import com.bratelio.sticker.utils.UriUtils
import java.io.File
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

private const val PACK_COUNT_UNLIMIT = -1

/**
 * Holds at most one resolved pack in practice: once parsePackData finds a local pack it clears
 * onlineStickerPack. Most public methods read these fields directly, so they return empty or
 * default values until initData has populated them.
 */
class PackDetailViewModel : ViewModel() {
    companion object {
        private const val TAG = "PackDetailViewModel"
    }
    // source of pack
    var source: String? = null
    var stickerPack: StickerPack? = null
    /**
     * Set only from the whitelist check callback. Feeds the "added" flag of OperationUIState and
     * decides whether addPack shows a toast or adds the pack.
     */
    internal var isAdded = false
    /**
     * Flipped to true by noWaterUnlock and read back by isNoWaterUnlock; nothing in this class
     * resets it.
     */
    private var isUnlock = false
    var onlineStickerPack: OnlineStickerPack? = null
    var pushLable: String? = null
    var pushStyle: String? = null
    var dynamicLink: String? = null
    /**
     * Set through setPackItem. exportShareZip prefers its identifier over the detail pack's own.
     */
    private var mItemPack: OnlineStickerPack? = null
    /**
     * Handed to WAPackManager.loadRandomPacks when building local related packs; null is passed as
     * an empty string.
     */
    private var preLocalId: String? = null

    // 缓存恢复
    internal var restorePack: Any? = null

    /**
     * Returns a new list, so the caller's list is left unchanged. A pack is dropped if its
     * identifier is blank, if cloud status marks it downloaded, if its author id is among the
     * reported users, or if its id was stored by reportPack. For example, with [A (blank id), B
     * (downloaded), C] only C remains.
     */
    internal fun filterWhiteList(list: List<OnlineStickerPack>): List<OnlineStickerPack> {
        val mList = list.toMutableList()
        val removeList = mutableListOf<OnlineStickerPack>()
        val reportUserIds = UserHelper.reportUserIds()
        // Read once per call, so a pack reported during this pass only takes effect on the next
        // filter.
        val reportPacks = LiteCache.getInstance().getArray("report_pack_ids").toList()

        for (onlinePack in mList) {
            val identifier = onlinePack.identifier
            if (identifier.isNullOrBlank()) {
                removeList.add(onlinePack)
                continue
            }
            // The second element of the cloud-status triple is the same "downloaded" flag that
            // isDownloaded reads.
            val isDld = UGCPackHelper.getCloudStatus(onlinePack.identifier)
                .second
            if (isDld) {
                removeList.add(onlinePack)
                continue
            }
            val authId = onlinePack.authorInfo?.id
            if (!authId.isNullOrBlank()) {
                if (reportUserIds.contains(authId)) {
                    removeList.add(onlinePack)
                    continue
                }
            }
            if (reportPacks.contains(onlinePack.identifier)) {
                removeList.add(onlinePack)
            }
        }
        mList.removeAll(removeList)
        return mList
    }

    // 创建定向流
    var detailUIState = MutableStateFlow<DetailUIState?>(null)
    var stickerUIState = MutableStateFlow(StickerUIState(mutableListOf()))
    var operationUIState = MutableStateFlow(OperationUIState(false, false, false))
    /**
     * Declared with no replay, so a value emitted while no collector is subscribed is dropped, not
     * buffered. The same holds for the other MutableSharedFlow fields here.
     */
    var downloadUIState = MutableSharedFlow<DownloadUIState>()
    var uploadUIState = MutableSharedFlow<UploadUIState>()
    /**
     * Starts as an empty Success so the UI has a list before loadPackRelated delivers.
     */
    var relatedUIState = MutableStateFlow<RelatedPackUIState>(RelatedPackUIState.Success(mutableListOf()))
    var activeUIState = MutableSharedFlow<Boolean>()

    // 分享时回传状态
    var shareLinkState = MutableSharedFlow<String?>()
    var dldDialogState = MutableSharedFlow<State>()
    /**
     * True means WhatsApp is missing but WA2 download is enabled. recheckWAAppStatus computes it,
     * and refreshPack, startOperation and addPack read it to skip the WhatsApp add step.
     */
    var wa2DownloadFlow = MutableStateFlow(false)
    /**
     * Builds a snapshot of the header from whichever pack is loaded. The download and share counts
     * fall back to 0 and the social fields to null when there is no online pack.
     */
    private fun genCurrentState(): DetailUIState {
        return DetailUIState(
            name,
            author, trayIcon, onlineStickerPack?.getdCount() ?: 0L, onlineStickerPack?.getsCount() ?: 0L,
            onlineStickerPack?.authorInfo?.fbName,
            onlineStickerPack?.authorInfo?.insName,
            onlineStickerPack?.authorInfo?.id
        )
    }

    /**
     * A local pack's name wins over the online one. With neither pack loaded the result is an
     * empty string.
     */
    internal val name: String
        get() = stickerPack?.name ?: onlineStickerPack?.name ?: ""

    private val item: Any?
        get() = stickerPack ?: onlineStickerPack

    /**
     * Empty when no pack is loaded. isDownloaded and the analytics in initData use this value.
     */
    private val id: String
        get() = stickerPack?.identifier ?: onlineStickerPack?.identifier ?: ""

    /**
     * Recomputed on every read, so two reads can return different packs. At most three random
     * packs are requested and downloaded ones are removed. For example, 3 loaded with 1 downloaded
     * gives a list of 2.
     */
    private val filterWAPackList: List<WAInternalPack>
        get() = WAPackManager.loadRandomPacks(
            3,
            preLocalId ?: "", -1
        )
            .filter { !isDownloaded(it.packId) }

    /**
     * Stores the entry source. A "push" prefix also records a notification-open event.
     */
    private fun initSource(s: String?) {
        source = s
        if (source?.startsWith("push") == true) {
            AnalysisManager.sendEvent("Noti_Pack_Detail_Show")
        }
    }

    /**
     * For an online pack this is true when its state is not 300 and the current user is not its
     * author. Otherwise a local pack decides through its cloud status: true when the first or
     * third flag is set, or when it is downloaded and the user is its publisher. With no local
     * pack the result is true. uploadPrivatePack uploads only when this is false.
     */
    private val isPrivateOnlinePack: Boolean
        get() {
            onlineStickerPack?.let {
                if (it.state != 300 && UserCenter.getInstance().user.id != it.authorInfo?.id) {
                    return true
                }
            }
            stickerPack?.let {
                val downLoadSate = UGCPackHelper.getCloudStatus(it.identifier)
                val canNotBeFindByOther = downLoadSate.first
                return canNotBeFindByOther || downLoadSate.third || (downLoadSate.second && UserCenter.getInstance().user.id == it.publisher)
            }
            return true
        }

    /**
     * With a local pack, true only when its identifier starts with "ugc_". With no local pack,
     * true exactly when an online pack is loaded.
     */
    private val isUGCPack: Boolean
        get() =
            stickerPack?.let { TextUtilsEx.startsWith(it.identifier, "ugc_") }
                ?: (onlineStickerPack != null)

    /**
     * Fetches only when no online pack is cached yet, so repeated calls reuse the first successful
     * result. A failed fetch leaves the field null, and the next call tries again.
     */
    internal fun loadOnlineStickerPack(packSource: String?): OnlineStickerPack? {
        if (onlineStickerPack == null) {
            onlineStickerPack = PackApiHelper.loadOnlinePackInfo(id, packSource, 5000L)
        }
        return onlineStickerPack
    }

    /**
     * Gates downloads behind a reward ad. It is false when rewards are disabled or the user is
     * pro. Otherwise the limit is the configured maximum plus 2 for logged-in users. With a max of
     * 3 and a logged-in user the limit is 5, so a stored download_count of 5 returns true.
     */
    private fun needShowRewardAd(): Boolean {
        val isAllowReward = ConfigLoader.getInstance().isAllowRewards
        if (!isAllowReward) {
            return false
        }
        if (UserCenter.getInstance().isPro) {
            return false
        }
        var maxPackDownloadCount = ConfigLoader.getInstance().maxPackDownloadCount
        maxPackDownloadCount += if (UserCenter.getInstance().isLogin) {
            2
        } else {
            0
        }
        val downCount = LiteCache.getInstance().getInt("download_count")
        return downCount >= maxPackDownloadCount
    }

    /**
     * Copies each sticker's source file into local storage, names it by MD5 and rewrites the
     * sticker's file name and size. It then saves the pack.
     */
    internal fun reviseWAPack(pack: StickerPack) {
        // Existence is checked before the stickers are rewritten, so the choice between update and
        // add reflects the stored state.
        val isUpdate = StickerPackLoader.fetchStickerPack(ObjectStore.getContext(), pack.identifier) != null
        pack.stickers.forEach { sticker ->
            val srcPath = sticker.extras.getStringExtra("src_path")
            if (!TextUtilsEx.isEmpty(srcPath)) {
                val md5 = Utils.getFileMD5(File(srcPath))
                val fileName = "sticker_wa_$md5.webp"
                LocalStickerHelper.copyWASticker(srcPath, md5, false)
                sticker.imageFileName = fileName
                sticker.size = SFile.create(srcPath).length()
                // Adds each copied sticker's size onto the pack's existing totalSize.
                pack.totalSize = pack.totalSize + sticker.size
                // The tray image comes from the first sticker that has a source path, and only
                // when no tray file is set.
                if (TextUtilsEx.isEmpty(pack.trayImageFile)) {
                    pack.trayImageFile = LocalStickerHelper.genTrayImageFile(fileName)
                }
            }
        }

        if (isUpdate) {
            StickerPackLoader.updateStickerPacks(ObjectStore.getContext(), pack)
        } else {
            StickerPackLoader.addStickerPack(ObjectStore.getContext(), pack)
        }
    }

    /**
     * Asks PackHelper whether the local pack is whitelisted. On a match the result is written to
     * isAdded and to the pack, and refreshPack runs on Main so the buttons reflect it. Packs
     * without a local StickerPack are skipped.
     */
    private fun startCheckWhiteListTask() {
        val pack = stickerPack ?: return
        PackHelper.checkWhiteList(
            {
                if (!it.isNullOrEmpty()) {
                    it.forEach { checkedPack ->
                        if (checkedPack == null) return@forEach
                        if (checkedPack.identifier == stickerPack?.identifier) {
                            isAdded = checkedPack.isWhitelisted
                            Logger.d(TAG, "startCheckWhiteListTask: $isAdded")
                            stickerPack?.setIsWhitelisted(isAdded)
                            viewModelScope.launch(Dispatchers.Main) {
                                refreshPack()
                            }
                        }
                    }
                }
            }, pack
        )
    }

    /**
     * Produces related packs as a flow. Enough local WhatsApp packs are sent directly and the
     * channel is closed. Otherwise the related-packs API is called and its callback sends online
     * or local results. Those callbacks send without closing the channel, so collection continues
     * until the collecting coroutine is cancelled.
     */
    private fun internalPackRelated(): Flow<RelatedPackUIState> = callbackFlow {
        Logger.d(TAG, "internalPackRelated: ")
        val waCountLimit = ConfigLoader.getInstance().waCountLimit
        val waPacks =
            if (GlobalSettings.isPackLocalEnable()) {
                filterWAPackList
            } else {
                emptyList()
            }
        // For example, with a limit of 2 and 3 local packs, the online request is skipped
        // entirely.
        if (GlobalSettings.isPackLocalEnable() && !CollectionUtils.isEmpty(waPacks) && waPacks.size >= waCountLimit) {
            trySend(RelatedPackUIState.Local(waPacks))
            Logger.d(TAG, "internalPackRelated: waCount = ${waPacks}.size")
            close()
            return@callbackFlow
        } else {
            // The number of local packs found is passed to the API request.
            val waCount = waPacks.size.toLong()
            Logger.d(TAG, "internalPackRelated: waCount = $waCount")
            var callback: ApiCallback<OnlineStickerPack>? = object : ApiCallback<OnlineStickerPack> {
                override fun onSuccess(hasMore: Boolean, isCache: Boolean, result: List<OnlineStickerPack>) {
                    Logger.d(TAG, "internalPackRelated: pack= ${result.size}; waCount = $waCount")
                    val packs = filterWhiteList(result)
                    // 过滤完成没做数据的情况下走本地
                    val state = if (packs.isEmpty()) {
                        RelatedPackUIState.Local(waPacks.ifEmpty { filterWAPackList })
                    } else {
                        RelatedPackUIState.Success(packs)
                    }
                    this@callbackFlow.trySend(state)
                }

                override fun onFailed(result: List<OnlineStickerPack>?, msg: String?) {
                    // On failure only the local packs gathered before the request are sent, even
                    // if that list is empty.
                    this@callbackFlow.trySend(RelatedPackUIState.Local(waPacks))
                }

                // Related packs have no cached preview page; only the loaded result is sent.
                override fun onPreview(preview: List<OnlineStickerPack>?) {
                }
            }
            // Picks the id sent to the API. It is the online id, or the local id as is when the
            // first cloud-status flag is set, or the local id with a "local_" prefix otherwise, or
            // "local_unknown" when no pack is loaded.
            val identifier = if (onlineStickerPack != null) {
                onlineStickerPack!!.identifier
            } else if (stickerPack != null) {
                if (UGCPackHelper.getCloudStatus(id).first) stickerPack!!.identifier else "local_${stickerPack!!.identifier}"
            } else {
                "local_unknown"
            }
            // The view model's hash code is used as the request tag, so each screen instance tags
            // its own request.
            PackApiHelper.loadOnlinePackList(
                this@PackDetailViewModel.hashCode().toString(),
                "OnLoad",
                true,
                false,
                "/r/p/packs/{packId}/relateds",
                "",
                identifier,
                waCount,
                false,
                callback
            )
            awaitClose { callback = null }
        }
    }

    private suspend fun parsePackData(key: String) = withContext(Dispatchers.IO) {
        // ContentOpener.openPack hands the pack over through ObjectStore under this key (and
        // tryRestoreData keeps it across a restart); LoadPackCoroutine takes it from there. Only
        // when nothing was handed over is the key looked up as a pack id.
        LoadPackCoroutine(key, this@PackDetailViewModel)()
        // If LoadPackCoroutine already filled a pack, the network and storage lookups below are
        // skipped.
        if (onlineStickerPack != null || stickerPack != null) return@withContext
        // The online lookup runs first. A local pack with the same key is only fetched when it
        // returns null.
        onlineStickerPack = PackApiHelper.loadOnlinePackInfo(key, source, 5000L)
        if (onlineStickerPack == null) {
            stickerPack = StickerPackLoader.fetchStickerPack(ObjectStore.getContext(), key)
        }
        // A local pack always takes precedence, so the two fields do not both stay set.
        if (stickerPack != null) {
            onlineStickerPack = null
        }
    }

    /**
     * Blocks the calling thread so that a step appears to take at least the configured time,
     * measured from current. With an expected 2000 ms and a start 500 ms ago, it sleeps 1500 ms.
     * It returns at once when the time has already passed, or when current is later than now.
     */
    internal fun waitSimulateTime(current: Long) {
        val expectTime = ConfigLoader.getInstance().simulatePackTime
        val remainTime = expectTime - (System.currentTimeMillis() - current)
        Logger.d(TAG, "waitRemainTime: $remainTime; expectTime:$expectTime")
        if (remainTime <= 0 || remainTime > expectTime) {
            return
        }
        try {
            // Any interruption or other throwable just ends the wait early.
            Thread.sleep(remainTime)
        } catch (ignore: Throwable) {
        }
    }

    /**
     * Toasts are suppressed only for users who are both pro and logged in. StartDownloadFlow's
     * awaitClose keeps the flow alive until the channel is closed or the collector cancels.
     */
    private fun startDownload(activity: FragmentActivity) = callbackFlow {
        StartDownloadFlow(activity, this@PackDetailViewModel, this)
    }

    /**
     * Wraps UploadPackCoroutine in a callbackFlow, which receives the producer scope to send its
     * states. force defaults to false.
     */
    internal fun internalUpload(activity: FragmentActivity, force: Boolean = false) = callbackFlow {
        UploadPackCoroutine(activity, this@PackDetailViewModel, force)(this)
    }

    /**
     * Returns the cached dynamic link when one is set, and null when no online pack is loaded.
     * Otherwise it generates a link off the main thread and caches it. ShareLinkEmitter then runs
     * on Main, and the link is pushed to the server only when the task reports true and the pack
     * has a link.
     */
    suspend fun getOrGenerateShareLink(): String? {
        if (dynamicLink.isNullOrBlank().not()) {
            return dynamicLink
        }
        val onlinePack = onlineStickerPack ?: return null
        if (onlinePack.shareLink.isNullOrBlank().not() && DeepLinkApiUtils.isNlLink(dynamicLink)) {
            dynamicLink = onlinePack.shareLink
            return dynamicLink
        }
        val packAgain = withContext(Dispatchers.IO) {
            GenerateLinkTask(onlinePack)()
        }
        dynamicLink = packAgain.second
        onlineStickerPack?.apply {
            // A share link already on the pack is kept. Only a missing one is filled with the new
            // link.
            shareLink = shareLink ?: dynamicLink
        }
        withContext(Dispatchers.Main) {
            ShareLinkEmitter(this@PackDetailViewModel)()
        }
        if (packAgain.first) {
            if (onlineStickerPack?.shareLink.isNullOrBlank().not()) {
                PackApiHelper.updateOnlinePackShareLink(onlineStickerPack)
            }
        }
        return packAgain.second
    }

    /**
     * Entry point for the screen. Order matters: parsePackData must fill the pack fields before
     * the first header emit, loadPackRelated and refreshPack. For online packs LoadOnlinePackTask
     * then refreshes the data on IO, and the header is emitted again with the updated counts.
     */
    fun initData(
        activity: AppCompatActivity,
        key: String,
        extra: String?,
        s: String?,
        preLocalId: String?
    ) {
        Logger.d(TAG, "initData: key=$key; s=$s")
        this.preLocalId = preLocalId
        // Sets source before the coroutine starts, so later download and preview events can see
        // the push origin.
        initSource(s)
        viewModelScope.launch {
            parsePackData(key)
            detailUIState.emit(genCurrentState())
            loadPackRelated()
            refreshPack()
            // 数据上报
            AnalysisManager.sendEvent("PackDetail_Open",
                StickerStats.buildPortalParams(activity)
                    .with("id", id)
                    .with("isHd", ((item as? OnlineStickerPack)?.isHD ?: -1).toString())
                    .with("isAnim", ((item as? OnlineStickerPack)?.anim ?: -1).toString())
                    .with("author", ((item as? OnlineStickerPack)?.authorTypeName ?: "User"))
                    .with("day", GlobalSettings.getActiveDay().toString())
                    .build()
            )
            // The view operation is reported for any loaded online pack, even when isOnlinePack is
            // false.
            if (isOnlinePack()) {
                withContext(Dispatchers.IO) {
                    LoadOnlinePackTask(this@PackDetailViewModel, extra)()
                }
                detailUIState.emit(genCurrentState())
            }
            onlineStickerPack?.let {
                PackApiHelper.operateOnlinePack(it.identifier, PackApiHelper.PackOperate.VIEW)
            }
        }
    }

    /**
     * True only for a local pack whose id is in the user's own local pack list. It is false when
     * only an online pack is loaded.
     */
    val packISGenPack: Boolean
        get() = stickerPack?.let { (MineLocalDataSource.getMineLocalPackIds().contains(it.identifier)) } ?: false

    /**
     * Falls back from the local publisher to the online author's name, and finally to the current
     * user's name, so an unnamed pack shows the viewer as its author.
     */
    internal val author
        get() = stickerPack?.let { it.publisher } ?: onlineStickerPack?.let {
            it.authorInfo?.name
        } ?: UserCenter.getInstance().user.name

    /**
     * A local pack resolves through the sticker asset URI. An online pack's tray field is parsed
     * as a URI, and with neither pack the value is null.
     */
    val trayIcon: Uri?
        get() = if (stickerPack != null) {
            StickerPackLoader.getStickerAssetUri(stickerPack!!.identifier, stickerPack!!.trayImageFile)
        } else {
            onlineStickerPack?.let { UriUtils.parse(it.trayImageFile) }
        }

    /**
     * Builds the grid items. Online packs use medium thumbnails, or original URLs when getOriginal
     * is set, and are marked animated when anim is 1. Local packs use asset URIs and can get a
     * leading add-icon item. Finally any entry whose string form contains one of the placeholder
     * markers is removed.
     */
    fun getSimpleStickers(getOriginal: Boolean = false): List<SimpleSticker> {
        val stickers = mutableListOf<SimpleSticker>()
        val onlinePack = onlineStickerPack
        if (onlinePack != null) {
            onlinePack.stickers.forEach {
                var imageUri = it.getThumbWithSize(OnlineStickerPack.ThumbSize.MEDIUM.size)
                if (getOriginal) {
                    imageUri = it.original
                }
                stickers.add(SimpleSticker(it.id, UriUtils.parse(imageUri), onlineStickerPack!!.anim == 1))
            }
        } else if (stickerPack != null && stickers.isEmpty()) {
            val projectType = Constants.PROJECT_TYPE
            // The add item is prepended only in style or anim project types, and only for packs
            // listed in the gen_packs cache.
            if (projectType.isStyle() || projectType.isAnim()) {
                val needHack = LiteCache.getInstance().getArray("gen_packs").toList()
                    .contains(stickerPack!!.identifier)
                if (needHack) {
                    stickers.add(
                        SimpleSticker(
                            null, Uri.Builder()
                                .scheme("res")
                                .path(R.drawable.add_icon.toString()).build(), false, false
                        )
                    )
                }
            }
            stickerPack!!.stickers.forEach {
                stickers.add(
                    SimpleSticker(
                        null,
                        StickerPackLoader.getStickerAssetUri(
                            stickerPack!!.identifier,
                            it.imageFileName
                        ), stickerPack!!.isAnimatedStickerPack
                    )
                )
            }
        }
        Logger.d(TAG, "getSimpleStickers: stickers $stickers")
        stickers.removeAll {
            TextUtilsEx.contains(it.toString(), "brand_preset") || TextUtilsEx.contains(it.toString(), "empty_sticker") || TextUtilsEx.contains(it.toString(), "anim_empty_sticker")
        }
        Logger.d(TAG, "getSimpleStickers: stickers removed$stickers")
        return stickers
    }

    /**
     * True when the pack id is among the user's local packs or the online author id matches the
     * signed-in user id.
     */
    fun packBelong2User(): Boolean {
        return MineLocalDataSource.getMineLocalPackIds().contains(id) ||  ((onlineStickerPack?.authorInfo?.id == UserCenter.getInstance().userId))
    }

    /**
     * Unregisters all three listeners and stops the banner's auto refresh. It should be paired
     * with the load calls so the ad manager drops its references to this screen.
     */
    fun destroyAd(
        bannerAdListener: SimpleAdListener,
        rewardAdListener: SimpleAdListener,
        downloadAdListener: SimpleAdListener,
    ) {
        AdManager.getInstance().unregistListner(bannerAdListener)
        AdManager.getInstance().unregistListner(rewardAdListener)
        AdManager.getInstance().unregistListner(downloadAdListener)
        AdManager.getInstance().stopAutoRefresh(AdConfig.getAdInfo("pdb1"))
    }

    /**
     * Stops banner refresh and detaches only the banner listener; the reward and download
     * listeners stay registered.
     */
    fun pauseAd(bannerAdListener: SimpleAdListener) {
        AdManager.getInstance().stopAutoRefresh(AdConfig.getAdInfo("pdb1"))
        AdManager.getInstance().unregistListner(bannerAdListener)
    }

    fun loadRewardAd(rewardAdListener: SimpleAdListener) {
        val positionInfo = AdConfig.getAdInfo("pdr1")
        AdManager.getInstance().startLoad(positionInfo, rewardAdListener)
    }

    /**
     * When the PDN2 flag is on, no banner is loaded for an online pack that is already downloaded.
     * Otherwise the banner loads and refreshes on the configured interval.
     */
    fun loadBannerAd(bannerAdListener: SimpleAdListener) {
        if (ConfigLoader.getInstance().isPDN2Enable) {
            if (isOnlinePack() && isDownloaded()) {
                return
            }
        }
        val info = AdConfig.getAdInfo("pdb1")
        AdManager.getInstance().startLoad(info, bannerAdListener)
        AdManager.getInstance().autoRefresh(
            info,
            AdConfig.getAdRefreshInterval(),
            AdConfig.getAdRefreshInterval()
        )
    }

    /**
     * Uses a cached ad when available and starts a preload only when the cache is empty. The
     * listener is registered in both cases.
     */
    fun loadPACAD(downloadAdListener: SimpleAdListener) {
        val downloadAdPosition = AdConfig.getAdInfo("pac1")
        val ad = AdManager.getInstance().loadAdFromCache(downloadAdPosition, false)
        if (ad == null) {
            AdManager.getInstance().startPreload(downloadAdPosition)
        }
        AdManager.getInstance().registListener(downloadAdPosition, downloadAdListener)
    }

    /**
     * True for non-online or downloaded packs. For an online pack not yet downloaded it is the
     * opposite of needShowRewardAd, so that pack gets either this ad or the reward gate, never
     * both.
     */
    fun needShowPACAD(): Boolean {
        if (!isOnlinePack() || isDownloaded()) {
            return true
        }
        return !needShowRewardAd()
    }

    /**
     * Preloads the reward ad early when the user is not pro and the pack is not downloaded. It
     * compares against the plain configured limit, without the +2 that needShowRewardAd grants
     * logged-in users.
     */
    fun preloadRewardAd() {
        viewModelScope.launch(Dispatchers.IO) {
            val downCount = LiteCache.getInstance().getInt("download_count")
            val maxPackDownloadCount = ConfigLoader.getInstance().maxPackDownloadCount
            if (downCount >= maxPackDownloadCount && !UserCenter.getInstance().isPro && !isDownloaded()) {
                AdManager.getInstance()
                    .startPreload(AdConfig.getAdInfo("pdr1"))
            }
        }
    }

    fun preloadNextPageAd() {
        viewModelScope.launch(Dispatchers.IO) {
            PreloadAdsCoroutine()
        }
    }

    /**
     * True only when WA2 download is enabled and neither the WhatsApp consumer app nor the
     * business app is installed. The package checks run on IO.
     */
    fun recheckWAAppStatus() {
        viewModelScope.launch {
            val wa2Download = withContext(Dispatchers.IO) {
                val packageManager = ObjectStore.getContext().packageManager
                WAHelper.isWA2DownloadEnable(false) && !WhitelistCheck.isWhatsAppConsumerAppInstalled(packageManager) && !WhitelistCheck.isWhatsAppSmbAppInstalled(packageManager)
            }
            wa2DownloadFlow.emit(wa2Download)
        }
    }

    /**
     * Emits the button state and sticker grid, then starts a whitelist check. A matching check
     * result calls refreshPack again with the updated isAdded.
     */
    fun refreshPack() {
        viewModelScope.launch {
            operationUIState.emit(
                OperationUIState(
                    isDownloaded(),
                    isAdded || (wa2DownloadFlow.value && isDownloaded()),
                    isOnlinePack()
                )
            )
            stickerUIState.emit(StickerUIState(getSimpleStickers()))
            startCheckWhiteListTask()
        }
    }

    /**
     * Collects related packs in viewModelScope. Errors are logged to analytics and do not reach
     * relatedUIState, which then keeps its last value.
     */
    fun loadPackRelated() {
        AnalysisManager.sendEvent("PackDetail_Load_Related")
        viewModelScope.launch {
            internalPackRelated()
                .catch {
                    AnalysisManager.sendEvent(
                        "PackDetail_Load_Related_Exception", hashMapOf(
                            "throwable" to (it.message ?: it.javaClass.simpleName),
                            "pageSource" to "fmd"
                        )
                    )
                    // Stack traces are printed except for cancellation.
                    if (it !is CancellationException) {
                        it.printStackTrace()
                    }
                }
                .collect {
                    AnalysisManager.sendEvent("PackDetail_Load_Related_Success")
                    // Each result is re-emitted from a new Main coroutine, so the collector does
                    // not wait on the state update.
                    viewModelScope.launch(Dispatchers.Main) {
                        relatedUIState.emit(it)
                    }
                }
        }
    }
    /**
     * Prefers a generated or cached dynamic link over the pack's stored share link.
     */
    val shareLink: String?
        get() {
            return dynamicLink ?: onlineStickerPack?.shareLink
        }
    /**
     * Without an argument the current pack id is checked, which is empty when no pack is loaded. A
     * null cloud flag counts as not downloaded.
     */
    fun isDownloaded(stickerId: String? = null): Boolean {
        return UGCPackHelper.getCloudStatus(stickerId ?: id).second ?: false
    }
    /**
     * Main action button. Without WA2 mode and without WhatsApp it shows the OOPS dialog.
     * Otherwise: online and downloaded adds the pack, except in WA2 mode where nothing happens;
     * online and not downloaded starts a download; a non-online pack is uploaded.
     */
    fun startOperation(activity: FragmentActivity) {
        viewModelScope.launch {
            val wa2Download = wa2DownloadFlow.value
            if (!wa2Download) {
                val packageManager = activity.packageManager
                if (withContext(Dispatchers.IO) { !WhatsAppInstalledCheck(packageManager)() }) {
                    dldDialogState.emit(State.OOPS)
                    return@launch
                }
            }
            if (isOnlinePack()) {
                if (isDownloaded()) {
                    if (wa2Download.not()) {
                        addPack(activity)
                    }
                } else {
                    downloadPack(activity)
                }
            } else {
                uploadPack(activity)
            }
        }
    }
    /**
     * In WA2 mode it only refreshes the buttons. Otherwise it needs WhatsApp installed and a local
     * pack, toasts if the pack is already whitelisted, and hands it to WAHelper to add.
     */
    fun addPack(activity: FragmentActivity) {
        viewModelScope.launch {
            if (wa2DownloadFlow.value) {
                refreshPack()
                return@launch
            }
            val packageManager = activity.packageManager
            val waInstalled = withContext(Dispatchers.IO) {
                WhatsAppInstalledCheck(packageManager)()
            }
            if (waInstalled) {
                if (isAdded) {
                    ToastUtils.longShow(ObjectStore.getContext(), com.yalantis.ucrop.R.string.details_pack_already_added)
                } else {
                    val pack = stickerPack ?: return@launch
                    AnalysisManager.sendEvent("PackDetail_Add", hashMapOf("type" to pack.type))
                    WAHelper.addStickerPackToWA(activity, stickerPack, "detail")
                }
            } else {
                dldDialogState.emit(State.OOPS)
            }
        }
    }
    fun noWaterUnlock() {
        isUnlock = true
    }
    val stickerId: String?
        get() = onlineStickerPack?.let { (it.identifier) }
    val shortId: String?
        get() = onlineStickerPack?.shortId
    val telegramPack: String?
        get() = onlineStickerPack?.telegramName

    /**
     * Re-checks which downloaded packs WhatsApp has added, then emits the operation and active
     * states again.
     */
    suspend fun updateInstalled() {
        // Must finish before the UI states are rebuilt, so the emitted states see the new added
        // status.
        checkDownloadedPack()
        UpdateUiStateLambda(this)
    }
    /**
     * Records the pack id so filterWhiteList hides it from later related lists. Blank ids are not
     * stored, but Unit is emitted either way.
     */
    fun reportPack(): Flow<Unit> = flow {
        val identifier = id
        if (identifier.isNotBlank()) {
            LiteCache.getInstance().appendArray("report_pack_ids", identifier)
        }
        emit(Unit)
    }

    /**
     * Ensures an online copy exists before sharing. An existing online pack goes straight to the
     * flag-4 operation and Success. A local pack is uploaded with a 20-second limit when
     * isPrivateOnlinePack is false, or looked up online when it is true. If no online pack
     * results, Fail is emitted.
     */
    fun uploadPrivatePack(activity: FragmentActivity, packSource: String?): Flow<UploadPrivatePackUIState> =
        flow {
            emit(UploadPrivatePackUIState.Start())
            if (onlineStickerPack == null) {
                if (stickerPack == null) {
                    emit(UploadPrivatePackUIState.Fail())
                    AnalysisManager.sendEvent("Base_Share_Pack_Failed_0", hashMapOf(
                        "reason" to "no local pack"
                    ))
                    return@flow
                }
                // On timeout withTimeoutOrNull returns null, and the null check below then reports
                // Fail.
                if (!isPrivateOnlinePack) {
                    withTimeoutOrNull(20000L) {
                        UploadPrivatePackCoroutine(this@PackDetailViewModel, activity, this@flow)
                    }
                } else {
                    loadOnlineStickerPack(packSource)
                }
                if (onlineStickerPack == null) {
                    emit(UploadPrivatePackUIState.Fail())
                    return@flow
                }
            }
            PackApiHelper.operateOnlinePack(onlineStickerPack!!.identifier, PackApiHelper.PackOperate.withFlag(4))
            emit(UploadPrivatePackUIState.Success())
        }

    val currentPackItem: Any?
        get() = onlineStickerPack ?: stickerPack

    /**
     * For example, a loaded online pack with no local pack yields true, even with state 300 or own
     * authorship, through the final fallback. A local pack is online when its first cloud flag is
     * set, or when it is downloaded and the user is its publisher. With neither pack loaded the
     * result is true.
     */
    fun isOnlinePack(): Boolean {
        val online = onlineStickerPack
        return (online != null && online.state != 300 && UserCenter.getInstance().user.id != online.authorInfo.id) || stickerPack?.let {
            val downLoadSate = UGCPackHelper.getCloudStatus(it.identifier)
            val canNotBeFindByOther = downLoadSate.first
            canNotBeFindByOther || (downLoadSate.second && UserCenter.getInstance().user.id == it.publisher)
        } ?: true
    }

    /**
     * Requires a local pack that is both boxed by name and whitelisted in WhatsApp; any other case
     * returns false.
     */
    fun isWaAdded(context: Context): Boolean {
        val pack = stickerPack ?: return false
        return PackBoxHelper.isStickerBoxed(pack.name) && WhitelistCheck.isWhitelisted(context, pack.identifier)
    }

    /**
     * For an online pack that is not downloaded it tags the source, applies the reward gate
     * (emitting LIMIT) and runs the download flow. Failures go to DownloadErrorHandler and states
     * go to VmDownloadStateCollector. Any other pack reports success straight away, preceded by
     * SAVE_SUCCESS when in WA2 mode without WhatsApp.
     */
    fun downloadPack(fragmentActivity: FragmentActivity) {
        viewModelScope.launch {
            source?.apply {
                if (startsWith("push")) {
                    AnalysisManager.sendEvent("Noti_Pack_Detail_Dld")
                }
            }
            if (isOnlinePack() && !isDownloaded()) {
                source?.let {
                    onlineStickerPack?.extras?.putExtra("source", it)
                }
                if (needShowRewardAd()) {
                    downloadUIState.emit(DownloadUIState(DownloadStatus.LIMIT))
                    return@launch
                }
                // A null online pack ends the call with nothing emitted.
                onlineStickerPack ?: return@launch
                startDownload(fragmentActivity).catch {
                    DownloadErrorHandler()(this, it)
                }.collect(VmDownloadStateCollector(this@PackDetailViewModel))
            } else {
                val downloadEnabled = WAHelper.isWA2DownloadEnable(false)
                val packageManager = ObjectStore.getContext().packageManager
                if (downloadEnabled && !WhitelistCheck.isWhatsAppConsumerAppInstalled(packageManager) && !WhitelistCheck.isWhatsAppSmbAppInstalled(packageManager)
                ) {
                    downloadUIState.emit(DownloadUIState(DownloadStatus.SAVE_SUCCESS))
                }
                downloadUIState.emit(DownloadUIState(DownloadStatus.UI_SUCCESS))
            }
        }
    }

    fun setPackItem(packItem: OnlineStickerPack?) {
        mItemPack = packItem
    }

    /**
     * Generates the share image on IO first. A cached link is used right away. Otherwise a link is
     * generated, and a blank result ends the share silently with no success event.
     */
    fun sharePackWithLink(activity: FragmentActivity, channel: Int) {
        AnalysisManager.sendEvent("Base_Share_Pack_Start")
        val startTime = System.currentTimeMillis()
        viewModelScope.launch {
            val shareFile: File? = withContext(Dispatchers.IO) {
                GenPackImageCoroutine(channel, this@PackDetailViewModel)()
            }
            if (!dynamicLink.isNullOrBlank()) {
                ShareHelper.sendPack(activity, channel, shareFile, dynamicLink, onlineStickerPack!!.shortId)
                AnalysisManager.sendEvent("Base_Share_Pack_Succ", linkedMapOf(
                    "time_used" to StickerStats.timeGroup(System.currentTimeMillis() - startTime),
                    "channel" to ShareHelper.getShareChannel(channel)
                ))
                return@launch
            }
            val link = getOrGenerateShareLink()
            if (link.isNullOrBlank()) {
                return@launch
            }
            AnalysisManager.sendEvent("Base_Share_Pack_Succ", linkedMapOf(
                "time_used" to StickerStats.timeGroup(System.currentTimeMillis() - startTime),
                "channel" to ShareHelper.getShareChannel(channel)
            ))
            ShareHelper.sendPack(activity, channel, shareFile, link, onlineStickerPack!!.shortId)
        }
    }

    /**
     * Only local packs can be uploaded; the call does nothing when no StickerPack is loaded.
     */
    fun uploadPack(activity: FragmentActivity) {
        if (stickerPack == null) {
            return
        }
        Logger.d(TAG, "uploadPack: ")
        viewModelScope.launch { UploadPackCoroutine(this@PackDetailViewModel, activity) }
    }

    /**
     * Prefers the item pack set through setPackItem, then the online pack. Any throwable from the
     * check is swallowed, so callers get no failure signal.
     */
    @TaskMode(mode = 0)
    fun exportShareZip() {
        try {
            val exportZip: (String) -> Unit = { identifier -> ShareZipChecker(identifier) }
            mItemPack?.identifier?.let {
                exportZip(it)
            } ?: kotlin.run {
                onlineStickerPack?.identifier?.let {
                    exportZip(it)
                }
            }
        } catch (ignore: Throwable) {
        }
    }

    /**
     * For non-online packs the delete option follows isUGCPack. For online packs it is shown only
     * once the pack is downloaded.
     */
    fun deleteNeedShow(): Boolean {
        return if (isOnlinePack().not()) {
            isUGCPack
        } else {
            val isDownload = isDownloaded()
            isDownload
        }
    }

    fun collectPreviewFromPush() {
        source?.apply {
            if (startsWith("push")) {
                AnalysisManager.sendEvent("Noti_Pack_Detail_Sticker_Preview")
            }
        }
    }

    /**
     * The success event is sent before deletion, whatever the result, and records whether the pack
     * was added.
     */
    fun delPack(): Boolean {
        AnalysisManager.sendEvent("PackDetail_Del_Succ", hashMapOf("is_added" to isAdded.toString()))
        return StickerPackLoader.delStickerPack(ObjectStore.getContext(), stickerPack)
    }


    /**
     * The recovered object is kept in restorePack for LoadPackCoroutine to use during the next
     * initData.
     */
    fun tryRestoreData(bundle: Bundle?) {
        restorePack = PackDataRestore.recoveryData(bundle)
    }

    fun isNoWaterUnlock(): Boolean {
        return isUnlock
    }

    /**
     * Saves the online pack when present, otherwise the local one, so tryRestoreData can hand it
     * back after the process is recreated.
     */
    fun saveInstanceState(outState: Bundle) {
        PackDataRestore.saveWhenAccident(outState, currentPackItem)
    }

}

/**
 * The view model's own download collector (the activity side has DownloadStateCollector).
 */
private class VmDownloadStateCollector(private val viewModel: PackDetailViewModel) :
    FlowCollector<DownloadUIState> {

    /**
     * UI_SUCCESS is not forwarded. DownloadFlow handles it in a separate coroutine so the download
     * flow is not held up. Every other status goes straight to downloadUIState.
     */
    override suspend fun emit(value: DownloadUIState) {
        when (value.status) {
            DownloadStatus.UI_SUCCESS -> {
                viewModel.viewModelScope.launch { DownloadFlow(viewModel, value)() }
            }
            else -> viewModel.downloadUIState.emit(value)
        }
    }
}
