/*
 * Shows the detail screen for one sticker pack: a header grid of the pack's stickers, a list of
 * related packs, and a bar of add, download, publish and share buttons. The activity is a view
 * layer over PackDetailViewModel. onCreate builds the views, initData then collects the view
 * model's flows while the activity is started and hands each state to a bind method, and click
 * handlers call back into the view model (startOperation, addPack, uploadPack). While a download
 * dialog is open, dldAdDialogHelper holds it and bindDownloadState drives it; with no dialog,
 * bindDownloadState shows snackbars instead. The companion counter openTimes counts the live
 * instances: it decides whether back means finish or a return to MainActivity, and onDestroy uses
 * it to spot the last instance closing, which records the guide flags.
 */
package com.bratelio.sticker.moudle.detail

import android.Manifest
import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import com.calrolin.analysis.AnalysisManager
import com.calrolin.common.appertizers.Logger
import com.calrolin.common.lang.ObjectStore
import com.calrolin.common.litecache.LiteCache
import com.calrolin.common.utils.TaskHelper
import com.calrolin.common.utils.Utils
import com.calrolin.uc.User
import com.calrolin.uikit.widget.SnackBarUtils
import com.dratetia.textsticker.databinding.ActivityPackDetails2Binding
import com.dratetia.textsticker.databinding.HeaderPackDetailBinding
import com.dratetia.textsticker.databinding.ViewTopFollowBinding
import com.tbruyelle.rxpermissions2.RxPermissions
import com.bratelio.sticker.Constants
import com.bratelio.sticker.ads.AdManager
import com.bratelio.sticker.ads.base.AdConfig
import com.bratelio.sticker.ads.base.AdRender
import com.bratelio.sticker.ads.listener.AdLoadException
import com.bratelio.sticker.ads.listener.impl.SimpleAdListener
import com.bratelio.sticker.ads.pojo.AdInfo
import com.bratelio.sticker.ads.pojo.AdWrapper
import com.bratelio.sticker.base.ContentOpener
import com.bratelio.sticker.base.PlatformBaseActivity
import com.bratelio.sticker.data.GlobalSettings
import com.bratelio.sticker.data.api.http.PackApiHelper
import com.bratelio.sticker.data.config.ConfigLoader
import com.bratelio.sticker.data.external.WAPackManager
import com.bratelio.sticker.gesture.GuideGesture
import com.bratelio.sticker.helper.DldAdDialogHelper
import com.bratelio.sticker.helper.MainCountRecordHelper
import com.bratelio.sticker.helper.PageChangeAdHelper
import com.bratelio.sticker.helper.PermissionHelper
import com.bratelio.sticker.helper.PgcHelper
import com.bratelio.sticker.helper.TelegramHelper
import com.bratelio.sticker.helper.WAHelper
import com.bratelio.sticker.helper.ui.StickerPackUiHelper
import com.bratelio.sticker.moudle.dialogs.PackDetailShareDialogFragment
import com.bratelio.sticker.moudle.ipPack.IpPackBtnDelegate
import com.bratelio.sticker.moudle.main.MainActivity
import com.bratelio.sticker.moudle.main.packs.wa.WAInternalPack
import com.bratelio.sticker.moudle.main.style.sticker.show.ReportBottomSheetDialog
import com.bratelio.sticker.moudle.report.ReportPageActivity
import com.bratelio.sticker.moudle.stickers.StickerListMenuBottomSheetDialog
import com.bratelio.sticker.moudle.vip.RewardTipDialog
import com.bratelio.sticker.pack.trueStickerSize
import com.bratelio.sticker.pack.update.ui.StickerSelectFragment
import com.bratelio.sticker.pojo.OnlineStickerPack
import com.bratelio.sticker.stats.StickerParams
import com.bratelio.sticker.stats.StickerStats
import com.bratelio.sticker.utils.FixedSpaceItemDecoration
import com.bratelio.sticker.utils.ImageLoader
import com.bratelio.sticker.utils.SAFHelper
import com.bratelio.sticker.utils.ToastUtils
import com.bratelio.sticker.utils.ViewUtils
import com.bratelio.sticker.utils.extensions.dip2px
import com.bratelio.sticker.utils.extensions.gone
import com.bratelio.sticker.utils.extensions.isClickTooFrequently
import com.bratelio.sticker.widgets.SafeStaggeredGridLayoutManager

import java.util.ArrayList
import java.util.HashMap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PackDetail2Activity : PlatformBaseActivity() {
    /**
     * Assigned in onCreate right after super.onCreate; every view access below goes through it, so
     * nothing may read it earlier.
     */
    lateinit var binding: ActivityPackDetails2Binding
    /**
     * Assigned only in initHeader, which initView calls from onCreate. resetConnectBanner,
     * resetOperationButton and onPermissionResult all read it, so they rely on onCreate having run
     * initView first.
     */
    private lateinit var headerBinding: HeaderPackDetailBinding

    /**
     * Adapter for the pack's own stickers inside the header grid; bindStickers fills it and
     * resetOperationButton toggles its expanded state.
     */
    private var headerAdapter: PackDetailStickerAdapter? = null
    /**
     * Outer list adapter. It carries the header view, a footer and the related packs. initView
     * creates it before calling initHeader, so addHeaderView has a target.
     */
    private var packDetail2Adapter: PackDetail2Adapter? = null
    /**
     * Kept so onActivityResult can forward SAFHelper results to the fragment that started them.
     */
    private var stickerSelectFragment: StickerSelectFragment? = null
    /**
     * Becomes true when expandToShare's animation ends and false when shrinkToAdd's ends;
     * resetOperationButton checks it so the expand does not run again.
     */
    private var expanded = false
    /**
     * Stays 0 until the operationContainer.post block runs, and both width animations return early
     * while it is 0. Example: a 1080 px wide screen at density 3 gives 1080 - 30dp (90 px) = 990
     * px.
     */
    private var targetAnimWidth = 0
    /**
     * Once this is true, resetOperationButton no longer forces the header grid back to its
     * collapsed state.
     */
    private var userStickerExpandClicked = false   // see more被点击过
    private var expandAnimator: Animator? = null
    /**
     * Holds the return value of GuideGesture.showNoClickedRecommend; once it is true, the
     * scroll-idle check in initView stops trying.
     */
    private var showedTooltip = false      // 是否已经显示过引导提示

    /**
     * Scoped to this activity by viewModels, so it outlives configuration changes; tryRestoreData
     * and saveInstanceState cover process recreation.
     */
    internal val viewModel by viewModels<PackDetailViewModel>()
    /**
     * Read once when the activity is constructed; closeEnabled compares openTimes against it.
     */
    private val rcOpenTimes = ConfigLoader.getInstance().gePdOpenTimes()
    /**
     * Set by the related-pack click handler and read only in onDestroy, and then only when this is
     * the last instance being destroyed.
     */
    private var clickedRecommend = false      // 在之前的过程中是否有推荐点击过
    /**
     * Created on first use, which is inside resetOperationButton when an online pack is present.
     */
    private val ipPackDelegate: IpPackBtnDelegate by lazy(IpPackDelegateFactory)
    /**
     * Evaluated once per instance. It decides which of showPACAD's two call sites may show the ad,
     * and whether downloadAdListener's event 9 starts the operation.
     */
    private val isPacOptA: Boolean by lazy(AdOccasionProvider)

    /**
     * Non-null only between showDownloadDlg and the dialog's onDismiss. While it is null,
     * bindDownloadState opens a dialog on START and shows a snackbar on failure instead of
     * updating the dialog.
     */
    var dldAdDialogHelper: DldAdDialogHelper? = null
    var mAdWrapper: AdWrapper? = null

    /**
     * Filled by initPgc on a background coroutine; onResume uses it together with pgcBinding to
     * refresh the follow button.
     */
    var pgcUser: User? = null
    /**
     * Set only by inflatePgcView, and only when pgcContainer was still empty.
     */
    var pgcBinding: ViewTopFollowBinding? = null

    /**
     * One progress dialog shared by showProgress, dismissProgress and onDestroy; null whenever no
     * dialog is alive.
     */
    private var adPd: ProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The count goes up before any view is built, so the closeEnabled checks in initView
        // already include this instance.
        openTimes++
        Logger.d(TAG, "openTimes = $openTimes")

        setSkipSystemBarControl(true)
        super.onCreate(savedInstanceState)
        binding = ActivityPackDetails2Binding.inflate(layoutInflater)
        setContentView(binding.root)
        // Restores saved state into the view model before initData subscribes and calls
        // viewModel.initData.
        viewModel.tryRestoreData(savedInstanceState)

        PageChangeAdHelper.preloadPageChangeAd()

        // The order matters. initView creates the adapters and headerBinding that the collectors
        // in initData write into, and tryShowGuide runs last because it anchors the guide on
        // addBtn.
        initView()
        initData()
        loadAd()
        tryShowGuide()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Pairs with viewModel.tryRestoreData in onCreate.
        viewModel.saveInstanceState(outState)
    }

    /**
     * 未下载的包，引导用户点击添加按钮
     */
    private fun tryShowGuide() {
        // Reads the pack under the same ObjectStore key that initData passes to the view model.
        // Anything that is not an OnlineStickerPack, including nothing at all, skips the guide.
        val any = ObjectStore.get("trans_pack_data")
        if (any is OnlineStickerPack) {
            val id = any.identifier
            // A pack with a non-empty ipPack counts as downloaded, so such packs never get the
            // add-button guide.
            val downloaded = viewModel.isDownloaded(id) || !TextUtils.isEmpty(any.ipPack)
            if (downloaded) return

            GuideGesture.showAddBtnGuide(
                this,
                binding.addBtn,
                binding.gestureParent,
                false,
                GuideSpotlightListener()
            )
            GuideGesture.showGuideToast(this)
        }
    }

    private fun loadAd() {
        // Passing downloadAdListener lets its event 9 start the pack operation when isPacOptA
        // holds.
        viewModel.loadPACAD(downloadAdListener)
    }

    override fun onResume() {
        super.onResume()
        // These refreshes run on every resume, so the screen reflects changes made on other
        // screens or apps in the meantime.
        viewModel.recheckWAAppStatus()
        viewModel.refreshPack()
        viewModel.preloadRewardAd()
        viewModel.preloadNextPageAd()

        val d = dldAdDialogHelper
        // The banner is not loaded while the download dialog is showing. showDownloadDlg pauses
        // the banner and the dialog's onDismiss reloads it.
        if (d == null || !d.isShowing) {
            viewModel.loadBannerAd(bannerAdListener)
        }
        resetConnectBanner()
        // updateInstalled runs on the IO dispatcher and is tied to lifecycleScope, so it is
        // cancelled if the activity is destroyed.
        lifecycleScope.launch(Dispatchers.IO) {
            viewModel.updateInstalled()
        }
        packDetail2Adapter?.onResume()
        packDetail2Adapter?.checkWhiteList()
        isInit = false

        val user = pgcUser
        val follow = pgcBinding?.follow
        // Both values are filled only after initPgc and inflatePgcView have run; before that, this
        // step is skipped.
        if (user != null && follow != null) {
            PgcHelper.updateFollow(this, follow, user)
        }
    }

    override fun onDestroy() {
        // Decremented first, so openTimes == 0 below means the last live detail activity is
        // closing.
        openTimes--
        Logger.d(TAG, "openTimes = $openTimes")

        // Exceptions from ad teardown or from cancelling the animator are swallowed, so the guide
        // bookkeeping and dialog cleanup below still run.
        try {
            viewModel.destroyAd(bannerAdListener, rewardAdListener, downloadAdListener)
            expandAnimator?.cancel()
        } catch (throwable: Throwable) {
        }
        if (openTimes == 0) {
            // Only the closing instance's itemMap and clickedRecommend are consulted; earlier
            // instances have already been destroyed by the time the count reaches zero.
            if (itemMap.isEmpty()) {
                GuideGesture.recordNoScrollRecommend()   // 最后一个关闭了，则记录一下没滑动到推荐位
            } else {
                GuideGesture.clearRecordScroll()
            }

            if (!clickedRecommend) {
                GuideGesture.recordNoClickedRecommend()
            } else {
                GuideGesture.clearRecordClicked()
            }
        }
        packDetail2Adapter?.clear()
        // The progress dialog is dismissed and dropped so no dialog outlives the activity's
        // window.
        adPd?.dismiss()
        adPd = null
        super.onDestroy()
    }

    private fun resetConnectBanner() {
        val header = headerBinding
        header.connectBanner.connect()
        // The banner is hidden if local packs are already enabled, if the WA pack feature is off,
        // or if fewer than 3 WA packs exist. Example: with 2 packs it is hidden even when the
        // feature is on.
        header.connectBanner.gone(GlobalSettings.isPackLocalEnable() ||
                    (!ConfigLoader.getInstance().isWAPackEnable) ||
                    WAPackManager.getPackCount() < 3
        )
    }

    private fun initData() {
        // launchWhenStarted suspends these collectors while the activity is stopped. Each collect
        // gets its own child coroutine because a collect suspends for as long as its flow is
        // active, so collects placed in sequence would never reach the later ones.
        lifecycleScope.launchWhenStarted {
            launch {
                viewModel.detailUIState.collect {
                    // Null detail states are skipped. Each non-null state rebinds the header text
                    // and reloads the banner.
                    binderDetailState(it ?: return@collect)
                    viewModel.loadBannerAd(bannerAdListener)
                }
            }
            launch {
                viewModel.stickerUIState.collect {
                    bindStickers(it.stickers)
                }
            }
            launch {
                viewModel.relatedUIState.collect {
                    bindRelated(it)
                }
            }
            launch {
                viewModel.dldDialogState.collect {
                    bindDldDialog(it)
                }
            }
            launch {
                viewModel.downloadUIState.collect {
                    bindDownloadState(it)
                }
            }
            launch {
                viewModel.operationUIState.collect {
                    resetOperationButton(it)
                }
            }
            launch {
                viewModel.uploadUIState.collect {
                    bindUploadState(it)
                }
            }
            launch {
                viewModel.activeUIState.collect(DownloadFlowCollector(this@PackDetail2Activity))
            }
            launch {
                viewModel.wa2DownloadFlow.collect {
                    changeWA2DownloadTitle(it)
                }
            }
        }
        // The "trans_pack_data" key below is the same one tryShowGuide reads the pack from.
        val portal = intent.getStringExtra("portal")
        val pre = intent?.getStringExtra("trans_pack_portal")
        val id = intent?.getStringExtra("TRANS_OBJ_PRE_LOCAL_ID")
        viewModel.initData(
            this,
            "trans_pack_data",
            portal,
            pre,
            id
        )
    }

    /**
     * Maps upload states onto the add and publish buttons, whose progress runs on a 0 to 1000
     * scale.
     */
    internal fun bindUploadState(state: PackDetailUIState.UploadUIState) {
        when (state.status) {
            PackDetailUIState.UploadStatus.FAIL -> {
                // Share is re-enabled here because START disabled it. For a private pack, share
                // itself starts an upload.
                enableShareCard()
                binding.addBtn.resetProgress()
                binding.publishBtn.resetProgress()
                viewModel.refreshPack()
                SnackBarUtils.alert(this).withMessage("Upload Failed").withActionMessage("Retry")
                    .withOnClickListener {
                        // Retry starts a fresh upload through the view model.
                        viewModel.uploadPack(this)
                    }.show()
            }
            PackDetailUIState.UploadStatus.PROGRESS -> {
                // Example: progress 3 of total 12 gives 1000 * 0.25 = 250. Float division by a
                // total of 0 gives NaN when progress is also 0, and NaN.toInt() is 0.
                binding.addBtn.setProgress((1000 * (1f * state.progress / state.total)).toInt())
                binding.publishBtn.setProgress((1000 * (1f * state.progress / state.total)).toInt())
            }
            PackDetailUIState.UploadStatus.START -> {
                // Simulated progress targets SIMULATE_PROGRESS (950) of SIMULATE_MAX (1000), and
                // SUCCESS later sets the full 1000.
                binding.addBtn.simulateProgress(
                    SIMULATE_MAX,
                    SIMULATE_PROGRESS,
                    SIMULATE_TOTAL_TIME
                )
                binding.publishBtn.simulateProgress(
                    SIMULATE_MAX,
                    SIMULATE_PROGRESS,
                    SIMULATE_TOTAL_TIME
                )
                // Share stays disabled for the whole upload, so mainShare cannot start a second
                // upload of the same private pack.
                disableShareCard()
            }
            PackDetailUIState.UploadStatus.SUCCESS -> {
                binding.addBtn.setProgress(1000)
                binding.publishBtn.setProgress(1000)
                viewModel.refreshPack()
                enableShareCard()
            }
            // The LIMIT state only shows a toast; the button progress and the share card are left
            // as they were.
            PackDetailUIState.UploadStatus.LIMIT -> {
                ToastUtils.longShow(
                    ObjectStore.getContext(),
                    "You are blocked upload pack, please contact manager"
                )
            }
            else -> {}
        }
    }

    private fun clearTopAndReturnMain() {
        // With FLAG_ACTIVITY_CLEAR_TOP, if MainActivity is already in the task, every activity
        // above it, including stacked detail screens, is finished and it comes to the front.
        val intent = Intent(this, MainActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
    }

    /**
     * Widens shareBtn from 40dp to targetAnimWidth while addBtn gives up its space; at the end
     * addBtn gets weight 0 and margin 0. Example mid-way: with ratio 0.5, a target of 990 px and
     * 40dp = 120 px, the width is 120 + 870 * 0.5 = 555 px.
     */
    private fun expandToShare() {
        if (targetAnimWidth == 0) return
        // The running animator is stored on addBtn.tag when it starts, so a second call cancels
        // the earlier expand before starting its own.
        val tag = binding.addBtn.tag
        if (tag is ValueAnimator) {
            try {
                tag.cancel()
            } catch (throwable: Throwable) {
            }
        }
        ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener {
                val ratio = it.animatedValue as Float
                binding.shareBtn.run {
                    layoutParams.run {
                        this.width = (dip2px(40f) + (targetAnimWidth - dip2px(40f)) * ratio).toInt()
                        this
                    }.also { layoutParams = it }
                }
                binding.addBtn.run {
                    (layoutParams as LinearLayout.LayoutParams).run {
                        this.marginEnd = dip2px(15f - (ratio))
                        this
                    }.also { layoutParams = it }
                }
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(p0: Animator) {
                    binding.addBtn.tag = p0
                    expandAnimator = p0
                }

                // ValueAnimator.cancel also calls onAnimationEnd, so an expand cancelled through
                // the tag or in onDestroy still marks the state as expanded and zeroes addBtn's
                // weight.
                override fun onAnimationEnd(p0: Animator) {
                    expandAnimator = null
                    expanded = true
                    binding.addBtn.tag = null
                    binding.addBtn.run {
                        (layoutParams as LinearLayout.LayoutParams).run {
                            this.marginEnd = 0
                            this.weight = 0f
                            this
                        }.also { layoutParams = it }
                    }
                }

                override fun onAnimationCancel(p0: Animator) {

                }

                override fun onAnimationRepeat(p0: Animator) {

                }

            })
            start()
        }
    }

    /**
     * Runs the same width interpolation as expandToShare in reverse, from ratio 1 to 0, and
     * restores addBtn's 15dp end margin when it ends.
     */
    private fun shrinkToAdd() {
        if (targetAnimWidth == 0) return
        ValueAnimator.ofFloat(1f, 0f).apply {
            addUpdateListener {
                val ratio = it.animatedValue as Float
                binding.shareBtn.run {
                    layoutParams.run {
                        this.width = (dip2px(40f) + (targetAnimWidth - dip2px(40f)) * ratio).toInt()
                        this
                    }.also { layoutParams = it }
                }
                binding.addBtn.run {
                    (layoutParams as LinearLayout.LayoutParams).run {
                        this.marginEnd = dip2px(15f - (ratio))
                        this
                    }.also { layoutParams = it }
                }
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(p0: Animator) {
                }

                override fun onAnimationEnd(p0: Animator) {
                    expanded = false
                    binding.addBtn.run {
                        (layoutParams as LinearLayout.LayoutParams).run {
                            this.marginEnd = dip2px(15f)
                            this
                        }.also { layoutParams = it }
                    }
                }

                override fun onAnimationCancel(p0: Animator) {

                }

                override fun onAnimationRepeat(p0: Animator) {

                }

            })
            start()
        }
    }

    private val isCheckedAllowSearch: Boolean
        get() {
            // Reads the cache on every access: true only if the current pack's identifier is in
            // the "key_created_new_pack_set" array, and false when there is no pack.
            val set = LiteCache.getInstance().getArray("key_created_new_pack_set").toList().toSet()
            val stickerPack = viewModel.stickerPack
            return if (stickerPack != null) set.contains(stickerPack.identifier) else false
        }

    /**
     * Builds the header view: the pack's own sticker grid, the see-more toggle and the connect
     * banner. It then attaches the header to packDetail2Adapter, so initView must assign that
     * adapter first.
     */
    private fun initHeader() {
        val stickerAdapter = PackDetailStickerAdapter(this)
        stickerAdapter.onPreview = {
            previewSticker(it)
        }
        // The add tile reuses a fragment found under the tag "pack_detail" or creates a new one.
        // It only opens the fragment when the view model has a stickerPack, and the reference is
        // kept for onActivityResult.
        stickerAdapter.onAdd = {
            stickerSelectFragment =
                supportFragmentManager.findFragmentByTag("pack_detail") as? StickerSelectFragment
            if (stickerSelectFragment == null) {
                stickerSelectFragment =
                    StickerSelectFragment.getTypeUpdateInstance()
            }
            viewModel.stickerPack?.let {
                AnalysisManager.sendEvent("PackDetail_AddSticker_Click")
                StickerSelectFragment.showTypeUpdate(
                    stickerSelectFragment!!,
                    it,
                    supportFragmentManager,
                    "",
                    "StickerChoose",
                    PackUpdateListener(this)
                )
            }
        }
        this.headerAdapter = stickerAdapter

        // Inflated against stickerList without attaching, so the view gets RecyclerView layout
        // params and the adapter inserts it as its header.
        val header = HeaderPackDetailBinding.inflate(layoutInflater, binding.stickerList, false)
        this.headerBinding = header
        // The header grid always uses 3 columns, while the outer list's column count comes from
        // config in initView.
        header.stickersRv.layoutManager = SafeStaggeredGridLayoutManager(3, RecyclerView.VERTICAL)
        header.stickersRv.adapter = headerAdapter
        header.seeMoreBtn.setOnClickListener {
            userStickerExpandClicked = true
            headerAdapter?.triggerExpand(
                callback = SeeMoreToggle(header, this)
            )
        }
        packDetail2Adapter?.addHeaderView(header.root)
        // A blank 45dp footer adds padding after the last related item.
        packDetail2Adapter?.addFooterView(
            FrameLayout(this).apply {
                layoutParams = FrameLayout.LayoutParams(-1, dip2px(45f))
            }
        )
        header.connectBanner.let {
            val packCount = WAPackManager.getPackCount()
            // The hide rule is the same as in resetConnectBanner. The show event and the connect
            // handler are set up whenever local packs are off, even if the WA count hides the
            // banner.
            it.gone(GlobalSettings.isPackLocalEnable() || !ConfigLoader.getInstance().isWAPackEnable || packCount < 3)
            if (!GlobalSettings.isPackLocalEnable()) {
                AnalysisManager.sendEvent("PackDetail_Connect_Show")
                header.connectBanner.onConnect = {
                    connectWA()
                }
            }
        }
    }

    private fun disableShareCard() {
        binding.shareBtn.apply {
            setClickable(false)
            setEnabled(false)
            setCardBackgroundColor(
                ContextCompat.getColor(
                    ObjectStore.getContext(),
                    com.calrolin.uikit.R.color.color_cccccc
                )
            )
        }
    }

    private fun enableShareCard() {
        binding.shareBtn.apply {
            setClickable(true)
            setEnabled(true)
            setCardBackgroundColor(Color.parseColor("#5DA8FF"))
        }
    }

    internal fun bindRelated(state: RelatedPackUIState) {
        // Each state replaces a different list in the adapter: local WA packs, online related
        // packs, or preview packs.
        when (state) {
            is RelatedPackUIState.Local -> {
                packDetail2Adapter?.setLocalPacks(state.waPacks)
            }
            is RelatedPackUIState.Success -> {
                packDetail2Adapter?.setOnlinePacks(state.packs)
            }
            is RelatedPackUIState.Preview -> {
                packDetail2Adapter?.setPreviewPacks(state.packs)
            }
        }
    }

    /**
     * position indexes the list from getSimpleStickers(true). Any exception is logged rather than
     * thrown, so a failed preview leaves the screen as it was.
     */
    private fun previewSticker(position: Int) {
        try {
            viewModel.collectPreviewFromPush()
            AnalysisManager.sendEvent("PackDetail_ImgItem_Click")
            savePortal()

            val stickers = viewModel.getSimpleStickers(true)
            // Both extras default to -1 when the intent lacks them, and are passed through as they
            // are.
            val isHd = intent.getIntExtra("isHd", -1)
            val isAnim = intent.getIntExtra("isAnim", -1)
            StickerPreviewActivity.startPreviewStickers(
                this,
                position,
                stickers,
                "PackDetail",
                isHd,
                isAnim,
                viewModel.onlineStickerPack?.ipPack
            )
        } catch (throwable: Throwable) {
            Logger.e(TAG, throwable)
        }
    }

    val packIsGenPack: Boolean
        get() {
            return viewModel.packISGenPack
        }

    private fun savePortal() {
        // Stores the view model's source under "preview_pd_portal" for whatever reads that key
        // after the preview opens.
        ObjectStore.add(
            "preview_pd_portal",
            viewModel.source
        )
    }

    /**
     * Does nothing without an online pack. Style and Anim projects report through a bottom sheet
     * that finishes this activity on a true result. Others open ReportPageActivity through
     * startForReport, which finishes on RESULT_FINISH. The click event is sent in both cases.
     */
    internal fun reportPack() {
        val onlinePack = viewModel.onlineStickerPack
        if (null == onlinePack) {
            return
        }
        Logger.d(TAG, "reportPack: $onlinePack")
        ObjectStore.add("report_online_pack", onlinePack)

        if (Constants.PROJECT_TYPE.isStyle() || Constants.PROJECT_TYPE.isAnim()) {
            ReportBottomSheetDialog.show(supportFragmentManager) {
                if (it) {
                    if (!ViewUtils.activityIsDead(this)) {
                        this.finish()
                    }
                }
            }
        } else {
            startForReport.launch(ReportPageActivity.buildIntent(this, onlinePack))
        }

        val stickerParams = StickerParams().withPortal("Report")
        AnalysisManager.sendEvent("PackDetail_ShareDlg_Feature_Click", stickerParams)
    }

    override fun onPause() {
        super.onPause()
        packDetail2Adapter?.onPause()
        // Pairs with the banner load in onResume.
        viewModel.pauseAd(bannerAdListener)
    }

    /**
     * Maps download states onto the download dialog if one exists, and otherwise onto the add
     * button and snackbars.
     */
    internal fun bindDownloadState(state: PackDetailUIState.DownloadUIState) {
        when (state.status) {
            PackDetailUIState.DownloadStatus.LIMIT -> {
                showDownloadLimitDialog()
            }
            PackDetailUIState.DownloadStatus.START -> {
                // prepare() returns a non-null value, so showDownloadDlg is called only when no
                // dialog helper exists. If showDownloadDlg declines because the dialog config is
                // off, the helper stays null and later dialog calls are skipped.
                dldAdDialogHelper?.prepare() ?: showDownloadDlg()
            }
            PackDetailUIState.DownloadStatus.CONNECT -> {
                dldAdDialogHelper?.connect()
            }
            PackDetailUIState.DownloadStatus.SAVE_SUCCESS -> {
                dldAdDialogHelper?.saveToPack()
            }
            PackDetailUIState.DownloadStatus.UI_SUCCESS -> {
                binding.addBtn.setProgress(1000)
                // When wa2DownloadFlow is true, the dialog reports success itself and the pack is
                // refreshed. Otherwise the flow continues into addPack.
                if (true == viewModel.wa2DownloadFlow.value) {
                    dldAdDialogHelper?.success(true)
                    viewModel.refreshPack()
                } else {
                    viewModel.addPack(this)
                }
                AnalysisManager.sendEvent("PackDetail_Add_Download")
            }
            PackDetailUIState.DownloadStatus.FAIL -> {
                binding.addBtn.resetProgress()
                dldAdDialogHelper?.run {
                    fail()
                    viewModel.refreshPack()
                } ?: kotlin.run {
                    SnackBarUtils.alert(this).withMessage("Download Failed").withActionMessage("Retry")
                        .withOnClickListener {
                            viewModel.startOperation(this)
                        }.show()
                }
            }
            else -> {}
        }
    }

    /**
     * Chooses the bar layout from three flags. An online pack, an added pack, or a pack this user
     * created shows operationContainer; any other pack shows addUploadContainer. Among
     * operationContainer packs, online or user-created ones get the accent color and the
     * WA/download title, while an added private pack gets the publish title in blue.
     */
    internal fun resetOperationButton(state: PackDetailUIState.OperationUIState) {
        Logger.d(TAG, "resetOperationButton: downloaded=${state.downloaded},added=${state.added},online=${state.online}")
        // 重置按钮到初始状态
        binding.addBtn.resetProgress()
        binding.publishBtn.resetProgress()

        if (state.online || state.added || this.isCheckedAllowSearch) {
            binding.operationContainer.visibility = View.VISIBLE
            binding.addUploadContainer.visibility = View.GONE
            if (state.online || this.isCheckedAllowSearch) {
                binding.addBtn.setCardBackgroundColor(resources.getColor(com.yalantis.ucrop.R.color.colorAccent))
                changeWA2DownloadTitle(WAHelper.isWA2DownloadEnable(true))
            } else {
                binding.addTitle.text = getString(com.yalantis.ucrop.R.string.publish_pack)
                binding.addBtn.setCardBackgroundColor(Color.parseColor("#5DA8FF"))
            }
            // Expands to the share layout automatically only for an online pack that is downloaded
            // and added, and only once. Before the post block in initView sets targetAnimWidth,
            // the call is a no-op.
            if (state.online && state.downloaded && state.added && !expanded) {
                expandToShare()
            }
        } else {
            binding.operationContainer.visibility = View.GONE
            binding.addUploadContainer.visibility = View.VISIBLE
        }
        viewModel.onlineStickerPack?.let {
            this.ipPackDelegate.updateIpPack(this, binding.addBtn, it.ipPack)
            // The click tracker is installed only once, even though this method runs on every
            // operation state.
            if (this.ipPackDelegate.afterIpPackClick == null) {
                this.ipPackDelegate.afterIpPackClick = SinglePackClickTracker
            }
        }

        // 是否隐藏 seeMore
        headerBinding.let {
            // For online packs, see-more is hidden unless the pack is added and has at least thr
            // stickers. thr is 7 without a telegramName and 6 with one. Example: an added pack
            // with 6 stickers is hidden with no telegramName (6 < 7) but shown with one (6 < 6 is
            // false).
            val hidden = if(state.online) {
                val thr = if (TextUtils.isEmpty(viewModel.onlineStickerPack?.telegramName)) 7 else 6
                !state.added || viewModel.getSimpleStickers().size < thr
            } else {
                true
            }
            headerBinding.stickersRv.run {
                val layoutParams = this.layoutParams as FrameLayout.LayoutParams
                layoutParams.bottomMargin = dip2px(if (hidden) 0f else 24f)
                this.layoutParams = layoutParams
            }
            it.seeMoreContainer.gone(hidden)

            if (state.online) {
                // An added online pack is collapsed until the user presses see-more; after that
                // its expanded state is left alone.
                if (state.added && !this.userStickerExpandClicked) {
                    headerAdapter?.triggerExpand(
                        false, callback = CollapsedSeeMoreUpdater(headerBinding, this)
                    )
                }
            } else {
                // For offline packs the grid loses its bottom margin, see-more is hidden, and
                // every sticker is shown expanded.
                headerBinding.stickersRv.run {
                    val layoutParams = this.layoutParams as FrameLayout.LayoutParams
                    layoutParams.bottomMargin = 0
                    this.layoutParams = layoutParams
                }
                headerBinding.seeMoreContainer.gone(true)

                headerAdapter?.triggerExpand(true, callback = ExpandedSeeMoreUpdater(headerBinding, this))
            }
        }

        // initPgc runs on every operation state; its own guards stop it from adding the follow
        // view twice.
        initPgc()
    }

    /**
     * The adapter gets the pack's stickers plus one trailing entry built from TelegramHelper's
     * URI. If Uri.parse throws, that entry is left out.
     */
    internal fun bindStickers(list: List<SimpleSticker>) {
        val telegramPack = viewModel.telegramPack
        val stickerUri = TelegramHelper.createTelegramUri(telegramPack)
        val items = ArrayList<SimpleSticker>().apply {
            addAll(list)
            try {
                val parsedUri = Uri.parse(stickerUri)
                add(SimpleSticker(null, parsedUri, false, false))
            } catch (e1: Exception) {
            }
        }
        headerAdapter?.setStickers(items)
        // The count uses list.size, so the extra trailing entry is not counted.
        binding.stickerCount.text = "${list.size} stickers"
    }

    /**
     * 仅仅把详情显示
     */
    internal fun binderDetailState(state: PackDetailUIState.DetailUIState) {
        binding.author.text = state.author

        binding.author.setOnClickListener {
            if (it.isClickTooFrequently()) return@setOnClickListener
            if (state.authorId.isNullOrBlank()) return@setOnClickListener

            val user = User().apply {
                id = state.authorId
                name = state.author
            }
            ContentOpener.openUser(this, user, "PackDetail", false)
            AnalysisManager.sendEvent("PackDetail_User_Click")
        }
        // The title is hidden under the same pdPgcOpen flag that lets initPgc add the follow view.
        binding.title.visibility = if (ConfigLoader.getInstance().pdPgcOpen) View.GONE else View.VISIBLE
        binding.title.text = state.name
        binding.packName.text = state.name

        binding.downloadCount.text = state.dCount.toString()
        binding.shareCount.text = state.sCount.toString()
        ImageLoader.loadImage(binding.trayImage, state.trayIcon)
    }

    /**
     * Only OOPS is handled here. A dialog is opened first if none exists, and if showDownloadDlg
     * declines, oops() is skipped because the helper is still null.
     */
    internal fun bindDldDialog(it: DldAdDialogHelper.State) {
        when (it) {
            DldAdDialogHelper.State.OOPS -> {
                dldAdDialogHelper ?: showDownloadDlg()
                dldAdDialogHelper?.oops()
            }
            else -> {}
        }
    }

    /**
     * Called from onActivityResult for request code 200. It is ignored when no dialog helper
     * exists, and the dialog update is posted on the main dispatcher.
     */
    private fun dldDialogState(it: DldAdDialogHelper.State) {
        Logger.d(TAG, "dlg state = $it")
        dldAdDialogHelper ?: return
        lifecycleScope.launch(Dispatchers.Main) {
            when (it) {
                DldAdDialogHelper.State.SUCCESS -> {
                    dldAdDialogHelper?.success(false)
                }
                DldAdDialogHelper.State.CANCEL -> {
                    dldAdDialogHelper?.fail()
                }
                else -> {}
            }
        }
    }

    /**
     * Requests the storage permission through RxPermissions. The granted flag is not used;
     * onPermissionResult checks PermissionHelper.storageEnable instead, and stream errors go to
     * ErrorLogHandler.
     */
    private fun connectWA() {
        val rxPermissions = RxPermissions(this)
        val receiver = rxPermissions
            .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        receiver.subscribe(
            {
                onPermissionResult(it)
            }, {
                ErrorLogHandler(it)
            }
        )
    }

    private fun onPermissionResult(it: Boolean?) {
        if (!PermissionHelper.storageEnable()) {
            return
        }

        val header = headerBinding
        header.connectBanner.connecting()
        // The banner shows its connecting state for 800 ms before it is hidden.
        TaskHelper.execUI({
            showConnectedBanner(header)
        }, 800L)
    }

    private fun showConnectedBanner(header: HeaderPackDetailBinding) {
        AnalysisManager.sendEvent("PackDetail_Connect_Click")
        header.connectBanner.visibility = View.GONE
        // Once local packs are enabled, resetConnectBanner and initHeader keep the banner hidden
        // from then on.
        GlobalSettings.enablePackLocal()
        viewModel.loadPackRelated()
    }

    /**
     * Adds a follow view for the pack's author. It returns early when the config flag is off, when
     * the container already has a child, when there is no online pack, or when the author id is
     * empty.
     */
    private fun initPgc() {
        if (!ConfigLoader.getInstance().pdPgcOpen) return
        val pgcContainer = binding.pgcContainer
        if (pgcContainer.childCount > 0) return
        val pack = viewModel.onlineStickerPack ?: return

        lifecycleScope.launch(Dispatchers.IO) {
            val userId = pack.authorInfo?.id
            if (TextUtils.isEmpty(userId)) {
                return@launch
            }
            val user = User().apply {
                id = userId
            }
            // Written from the IO dispatcher; onResume reads it on the main thread.
            pgcUser = user

            withContext(Dispatchers.Main) {
                inflatePgcView()
                pgcBinding?.follow?.let {
                    PgcHelper.updateFollow(this@PackDetail2Activity, it, user)
                }
            }
        }
    }

    /**
     * Inflates first and then checks again whether the container is empty. If two initPgc
     * coroutines both got past the first guard, only the first adds its view and the second view
     * is discarded.
     */
    internal fun inflatePgcView() {
        val pgcView = ViewTopFollowBinding.bind(
            layoutInflater.inflate(com.dratetia.textsticker.R.layout.view_top_follow, null)
        )
        Logger.d(TAG, "pgc container count = ${binding.pgcContainer.childCount}")
        if (binding.pgcContainer.childCount > 0) return
        pgcBinding = pgcView
        binding.pgcContainer.addView(pgcView.root)
    }

    /**
     * Builds the outer list and wires every button. It must run before initData's collectors,
     * which write into these views and adapters.
     */
    private fun initView() {
        val relatedAdapter = PackDetail2Adapter(layoutInflater)
        relatedAdapter.onSelectRelated = {
            val authorTypeName = it.authorTypeName
            val bundle =
                StickerStats.buildPortalParams(this).with("author", authorTypeName).build()
            AnalysisManager.sendEvent("PackDetail_Related_Select", bundle)
            clickedRecommend = true

            ContentOpener.openPack(this, it, "related")
        }
        relatedAdapter.onSelectLocalPack = {
            val bundle =
                StickerStats.buildPortalParams(this).build()
            AnalysisManager.sendEvent("PackDetail_Related_Select", bundle)

            openLocalPack(it)
        }
        packDetail2Adapter = relatedAdapter
        binding.stickerList.run {
            val column = ConfigLoader.getInstance().packDetailColumnCount
            val rvLayoutManager =
                SafeStaggeredGridLayoutManager(column, RecyclerView.VERTICAL)
            this.layoutManager = rvLayoutManager
            // The item decoration is added only for a 3-column layout; any other column count gets
            // no spacing decoration.
            if (column == 3) {
                addItemDecoration(
                    FixedSpaceItemDecoration(
                        resources.getDimensionPixelSize(com.calrolin.uikit.R.dimen.common_3),
                        column
                    )
                )
            }
            this.adapter = relatedAdapter
            // The listener does two jobs. When scrolling stops, it tries the recommend tooltip on
            // the first visible related item; while scrolling, it counts distinct related
            // positions that became visible.
            this.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(
                    recyclerView: RecyclerView,
                    newState: Int
                ) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (showedTooltip) return
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // Staggered grids return one position per span; only span 0 is checked.
                        val firstVisibleItemPositions =
                            rvLayoutManager.findFirstVisibleItemPositions(null)
                        Logger.d(
                            TAG,
                            "on rv scroll first position = ${firstVisibleItemPositions[0]}"
                        )
                        val viewHolder =
                            recyclerView.findViewHolderForLayoutPosition(
                                firstVisibleItemPositions[0]
                            )
                        if (viewHolder is PackDetail2Adapter.PackRelatedViewHolder) {
                            val itemView = viewHolder.itemView
                            showedTooltip = GuideGesture.showNoClickedRecommend(itemView)
                        }
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Once more than 3 positions are recorded, this handler returns at once, so
                    // the show event fires a single time. Example: positions 5, 6 and 7 give size
                    // 3 and no event; position 8 gives size 4, sends the event, and ends the
                    // tracking.
                    if (itemMap.size > 3) return

                    // Errors from looking up positions or view holders are swallowed by
                    // runCatching.
                    runCatching {
                        val lastVisibleItemPositions =
                            rvLayoutManager.findLastVisibleItemPositions(null)
                        val position =
                            lastVisibleItemPositions[0]
                        Logger.d("ScrollPosition", "position = $position")
                        val target =
                            recyclerView.findViewHolderForLayoutPosition(position)
                        if (target is PackDetail2Adapter.PackRelatedViewHolder) {
                            itemMap[position] = position
                            if (itemMap.size > 3) {
                                AnalysisManager.sendEvent("PackDetail_Related_Show")
                                Logger.d("ScrollCollect", "满足采集条件了")
                            }
                        }
                    }
                }
            })
        }

        // Example: with rcOpenTimes = 3, the third stacked detail screen shows close, which
        // returns to MainActivity, instead of back.
        binding.close.visibility = if (closeEnabled()) View.VISIBLE else View.GONE
        binding.backBtn.visibility = if (closeEnabled()) View.GONE else View.VISIBLE

        binding.backBtn.setOnClickListener {
            finish()
        }
        binding.close.setOnClickListener {
            AnalysisManager.sendEvent("PackDetail_Close", hashMapOf("open_times" to openTimes.toString()))
            clearTopAndReturnMain()
        }
        initHeader()
        binding.backContainer.setOnClickListener {
            if (it.isClickTooFrequently()) return@setOnClickListener
            if (ViewUtils.activityIsDead(this)) return@setOnClickListener

            if (closeEnabled()) {
                clearTopAndReturnMain()
                AnalysisManager.sendEvent(
                    "PackDetail_Close", hashMapOf(
                        "open_times" to openTimes.toString()
                    )
                )
            } else {
                finish()
            }
        }
        // Deferred with post. Until the block runs, targetAnimWidth is 0 and the add, add1 and
        // publish buttons have no click listeners.
        binding.operationContainer.post {
            if (ViewUtils.activityIsDead(this)) return@post
            // The share card's full width is the screen width minus 30dp; expandToShare animates
            // toward this value.
            targetAnimWidth = Utils.getScreenWidth(this) - dip2px(30f)
            binding.addBtn.setOnClickListener {
                if (it.isClickTooFrequently()) return@setOnClickListener

                // If a "pac1" ad is shown, this click ends there; downloadAdListener's event 9 can
                // then start the operation.
                if (showPACAD()) {
                    return@setOnClickListener
                }

                val stickerPack = viewModel.stickerPack
                // Without a stickerPack the size counts as 4, so the check passes. A pack whose
                // trueStickerSize is below 3 is stopped with a toast. The same check guards add1
                // and publish below.
                val size = if (stickerPack != null) {
                    stickerPack.trueStickerSize()
                } else {
                    4
                }
                if (size < 3) {
                    ToastUtils.shortShow(this, getString(com.yalantis.ucrop.R.string.min_6_tip))
                    return@setOnClickListener
                }

                viewModel.startOperation(this)
                val map = HashMap<String, String>()
                // Missing values are sent as "User" and "Other".
                map["author"] = viewModel.onlineStickerPack?.authorTypeName ?: "User"
                map["portal"] = intent.getStringExtra("portal") ?: "Other"
                AnalysisManager.sendEvent("PackDetail_Download_Click", map)
            }
            binding.addBtn1.setOnClickListener {
                if (it.isClickTooFrequently()) return@setOnClickListener

                val stickerPack = viewModel.stickerPack
                val size = if (stickerPack != null) {
                    stickerPack.trueStickerSize()
                } else {
                    4
                }
                if (size < 3) {
                    ToastUtils.shortShow(this, getString(com.yalantis.ucrop.R.string.min_6_tip))
                    return@setOnClickListener
                }

                // This button skips the ad check and calls addPack directly.
                viewModel.addPack(this)
            }
            binding.publishBtn.setOnClickListener {
                if (it.isClickTooFrequently()) return@setOnClickListener

                val stickerPack = viewModel.stickerPack
                val size = if (stickerPack != null) {
                    stickerPack.trueStickerSize()
                } else {
                    4
                }
                if (size < 3) {
                    ToastUtils.shortShow(this, getString(com.yalantis.ucrop.R.string.min_6_tip))
                    return@setOnClickListener
                }
                // Publishing goes through the same upload path as share does for private packs, so
                // bindUploadState handles its progress.
                viewModel.uploadPack(this)
            }
        }

        binding.shareBtn.setOnClickListener {
            if (it.isClickTooFrequently()) return@setOnClickListener

            mainShare()
        }
        binding.menuBtn.setOnClickListener {
            if (it.isClickTooFrequently()) return@setOnClickListener
            // deleteNeedShow decides whether the delete item is offered; the three callbacks get
            // this activity, and two of them also get the dialog.
            val dialog = StickerListMenuBottomSheetDialog.newInstance(viewModel.deleteNeedShow())
            dialog.onReport = ReportPackAction(this)
            dialog.onDelete = DeletePackAction(this, dialog)
            dialog.onBlock = ShareFeatureClick(dialog, this)
            dialog.show(supportFragmentManager, "sticker_menu")

            AnalysisManager.sendEvent("PackDetail_More_Click")
        }

        changeWA2DownloadTitle(WAHelper.isWA2DownloadEnable(false))
    }

    internal fun changeWA2DownloadTitle(it: Boolean) {
        // addTitle1 always follows the flag. addTitle follows it only for online packs, so the
        // publish title set in resetOperationButton is kept for private packs.
        binding.addTitle1.setText(if (it) com.yalantis.ucrop.R.string.add_to_download else com.yalantis.ucrop.R.string.add_to_whatsapp)
        val state = viewModel.operationUIState.value
        if (state.online) {
            binding.addTitle.setText(
                if (!it) com.yalantis.ucrop.R.string.add_to_whatsapp else com.yalantis.ucrop.R.string.add_to_download
            )
        }
    }

    private fun mainShare() {
        AnalysisManager.sendEvent("PackDetail_Share_Click")
        // Online packs open the share dialog; other packs are uploaded first, and bindUploadState
        // tracks that upload.
        if (viewModel.isOnlinePack()) {
            showDetailShareDialog()
        } else {
            uploadPrivatePack()
        }
    }

    private fun uploadPrivatePack() {
        lifecycleScope.launch {
            launch {
                viewModel.uploadPack(this@PackDetail2Activity)
            }
        }
    }

    private fun openLocalPack(pack: WAInternalPack) {
        lifecycleScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                ContentOpener.openPack(this@PackDetail2Activity, pack, "related")
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // WAHelper sees every result first. Request code 200 then drives the download dialog, and
        // SAF results go to the sticker selection fragment.
        WAHelper.onActivityResult(this, requestCode, resultCode, data)

        if (requestCode == 200) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    dldDialogState(DldAdDialogHelper.State.SUCCESS)
                }
                Activity.RESULT_CANCELED -> {
                    dldDialogState(DldAdDialogHelper.State.CANCEL)
                }
                else -> {
                }
            }
        }
        if (requestCode == SAFHelper.REQUEST_CODE) {
            stickerSelectFragment?.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun closeEnabled(): Boolean {
        // True once the number of open detail screens reaches the configured threshold.
        return openTimes >= rcOpenTimes
    }

    override fun onBackPressed() {
        // Back performs a click on the visible button, so the back key shares that button's
        // behavior, including the close event and the return to MainActivity.
        if (closeEnabled()) {
            binding.close.performClick()
        } else {
            binding.backBtn.performClick()
        }
    }

    /**
     * Uses the view model's cached dynamicLink, or generates one behind a progress dialog. The
     * SHARE operation is reported either way, and any error from that call is ignored. The
     * progress dialog closes 500 ms later. A blank link ends the flow without opening the dialog.
     */
    internal fun showDetailShareDialog() {
        lifecycleScope.launch {
            var shareLink = viewModel.dynamicLink
            if (shareLink.isNullOrBlank()) {
                // 点击生成链接
                showProgress(getString(com.yalantis.ucrop.R.string.making_link))
                shareLink = viewModel.getOrGenerateShareLink()
            }
            viewModel.onlineStickerPack?.let {
                runCatching {
                    PackApiHelper.operateOnlinePack(it.identifier, PackApiHelper.PackOperate.SHARE)
                }
            }
            dismissProgress(500)
            if (shareLink.isNullOrBlank()) {
                return@launch
            }
            val fragment = PackDetailShareDialogFragment()
            // The fragment receives the online pack and also the sticker pack with its tray icon.
            fragment.bindData(viewModel.onlineStickerPack)
            fragment.bindData(viewModel.stickerPack, viewModel.trayIcon)

            fragment.show(supportFragmentManager, "pack_share")
            AnalysisManager.sendEvent("PackDetail_ShareDlg_Show")
        }
    }

    private fun showDownloadLimitDialog() {
        val tipDialog = RewardTipDialog(this)
        tipDialog.setOnCloseClick {
            AnalysisManager.sendEvent("PackDetail_RewardDlg_Close")
            tipDialog.dismiss()
        }
        // Choosing the reward loads a rewarded ad behind a progress dialog; rewardAdListener
        // dismisses that dialog when the load succeeds or fails.
        tipDialog.setOnRewardClick {
            showProgress("Load Reward Video")
            viewModel.loadRewardAd(rewardAdListener)
            tipDialog.dismiss()
            AnalysisManager.sendEvent("PackDetail_RewardDlg_Reward")
        }
        tipDialog.show()
        AnalysisManager.sendEvent("PackDetail_RewardDlg_Show")
    }

    private fun showDownloadDlg() {
        val pdd1Conf = AdConfig.getPDD1Conf()
        // Returns without a dialog when the PDD1 config's first flag is false, which leaves
        // dldAdDialogHelper null for bindDownloadState.
        if (!pdd1Conf.first) return
        viewModel.pauseAd(bannerAdListener)

        val helper = DldAdDialogHelper()
        helper.onAdd = {
            AnalysisManager.sendEvent("PackDetail_Dlg_Add_Download")
            viewModel.addPack(this)
        }
        // Success is read from the helper before the field is cleared. The banner is reloaded and
        // a successful download may show the "pac1" ad through showPACAD(false). The list scrolls
        // to the recommendations when the config value is 1.
        helper.onDismiss = {
            AnalysisManager.sendEvent("PackDetail_Dlg_Dismiss")

            val state = dldAdDialogHelper
            val success = (state?.state == DldAdDialogHelper.State.SUCCESS)
            dldAdDialogHelper = null
            viewModel.loadBannerAd(bannerAdListener)

            if (success) {
                showPACAD(false)
            }
            if (StickerPackUiHelper.getSmooth2Recommend.pd == 1) {
                positionToRecommend()
            }
        }
        helper.onRetry = {
            AnalysisManager.sendEvent("PackDetail_Dlg_Retry_Download")
            viewModel.downloadPack(this)
        }

        helper.telegramName = viewModel.onlineStickerPack?.telegramName

        // Assigned before show, so any state collected meanwhile already finds the helper.
        dldAdDialogHelper = helper
        helper.init(SimulateDownloadDialog.Type.PACK)
        dldAdDialogHelper?.setStickerId(viewModel.stickerId)
        dldAdDialogHelper?.setShortId(viewModel.shortId)
        dldAdDialogHelper?.setShareLink(viewModel.shareLink)

        dldAdDialogHelper?.show(supportFragmentManager)
        // The dialog's view must exist before the next download state arrives (a failure can follow
        // the start at once), or that state is lost and the dialog stays in preparing.
        supportFragmentManager.executePendingTransactions()
        AnalysisManager.sendEvent("PackDetail_Dlg_Show_Download")
    }

    private fun positionToRecommend() {
        // The app bar collapses without animation before the smooth scroll, so the recommendation
        // header can reach the top.
        binding.appBarLayout.setExpanded(false, false)
        StickerPackUiHelper.smoothToRecommend(binding.stickerList, headerBinding.recommend)
    }

    private var isInit = true

    /**
     * Key and value are both the adapter position; the map works as a set of distinct related
     * positions seen. It is also read in onDestroy.
     */
    private val itemMap = mutableMapOf<Int, Int>()

    private val downloadAdListener = object : SimpleAdListener() {
        override fun onAdExtraEvent(
            adWrapper: AdWrapper,
            event: Int,
            map: Map<String, Any>?
        ) {
            // This event starts the operation only when isPacOptA holds, which is the case where
            // the add button's click was consumed by the ad.
            if (event == 9 && isPacOptA) {
                viewModel.startOperation(this@PackDetail2Activity)
            }
        }
    }

    private val rewardAdListener = object : SimpleAdListener() {
        // Reset on each impression and set by event 1. Event 6 resumes the operation only if event
        // 1 arrived after the latest impression.
        private var adRewardSuccess = false

        override fun onAdExtraEvent(
            adWrapper: AdWrapper,
            event: Int,
            map: Map<String, Any>?
        ) {
            when (event) {
                1 -> {
                    ToastUtils.shortShow(ObjectStore.getContext(), com.yalantis.ucrop.R.string.reward_succ)
                    AnalysisManager.sendEvent("PackDetail_Reward_Succ")
                    // Event 1 also decrements the cached "download_count".
                    LiteCache.getInstance().decr("download_count")
                    adRewardSuccess = true
                }
                2 -> {
                    ToastUtils.shortShow(ObjectStore.getContext(), com.yalantis.ucrop.R.string.reward_failed)
                    // Falls back to 0 when no map or no "code" entry arrives.
                    val code = if (map != null && map.containsKey("code")) map["code"] else 0
                    AnalysisManager.sendEvent(
                        "PackDetail_Reward_Failed",
                        hashMapOf("reason" to "failed_$code")
                    )
                }
                6 -> {
                    if (adRewardSuccess) {
                        AdRender.destroy(adWrapper)
                        // The wrapper is destroyed before the operation is restarted.
                        viewModel.startOperation(this@PackDetail2Activity)
                    }
                }
            }
        }

        override fun onAdImpression(wrapper: AdWrapper?) {
            super.onAdImpression(wrapper)
            adRewardSuccess = false
        }

        override fun onAdLoadFailed(
            adInfo: AdInfo,
            cached: Boolean,
            exception: AdLoadException
        ) {
            // Only dismisses the progress dialog and logs the failure; the download stays blocked.
            lifecycleScope.launch(Dispatchers.Main) {
                dismissProgress(0)
                AnalysisManager.sendEvent(
                    "PackDetail_Reward_Load_Failed",
                    hashMapOf(
                        "code" to exception.code.toString(),
                        "pid" to adInfo.pid
                    )
                )
            }
        }

        override fun onAdLoadSucc(
            adInfo: AdInfo,
            adWrapper: AdWrapper,
            cached: Boolean
        ) {
            lifecycleScope.launch(Dispatchers.Main) {
                dismissProgress(0)
                AnalysisManager.sendEvent(
                    "PackDetail_Reward_Load_Succ",
                    hashMapOf("code" to 0.toString(), "pid" to adInfo.pid)
                )
                // If the activity died while the ad loaded, the ad is destroyed instead of
                // rendered.
                if (ViewUtils.activityIsDead(this@PackDetail2Activity)) {
                    AdRender.destroy(adWrapper)
                    return@launch
                }
                AdRender.render(this@PackDetail2Activity, adWrapper)
            }
        }
    }

    internal fun showProgress(msg: String) {
        // Posted on the main dispatcher, so callers on any thread can use it. An existing dialog
        // is reused with the new message; otherwise a new one is created as indeterminate and
        // cancelable.
        lifecycleScope.launch(Dispatchers.Main) {
            adPd?.let {
                it.setMessage(msg)
                it.show()
            } ?: run {
                adPd = ProgressDialog.show(
                    this@PackDetail2Activity,
                    null,
                    msg,
                    true,
                    true
                )
            }
        }
    }

    internal fun dismissProgress(time: Long) {
        // The delay runs inside lifecycleScope, so it is cancelled with the activity. A
        // showProgress issued during the delay reuses adPd and is then dismissed when the delay
        // ends.
        lifecycleScope.launch(Dispatchers.Main) {
            delay(time)
            adPd?.dismiss()
            adPd = null
        }
    }

    /**
     * With added = true (the add button), the ad shows only when isPacOptA holds. With added =
     * false (after a successful dialog), it shows only when isPacOptA does not hold. It returns
     * true only when a cached "pac1" ad was actually rendered and the count check passed.
     */
    private fun showPACAD(added: Boolean = true): Boolean {
        if (added && !isPacOptA) return false
        if (!added && isPacOptA) return false
        if (!viewModel.needShowPACAD()) return false

        if (MainCountRecordHelper.PackDownloadI.checkCount(true)) {
            val wrapper =
                AdManager.getInstance().loadAdFromCache(AdConfig.getAdInfo("pac1"), true)
            if (wrapper != null) {
                AdRender.render(this, wrapper, "pac1")
                MainCountRecordHelper.PackDownloadI.markShowAd()
                return true
            }
        }
        return false
    }

    private val bannerAdListener = object : SimpleAdListener() {
        override fun onAdLoadFailed(
            adInfo: AdInfo,
            cached: Boolean,
            exception: AdLoadException
        ) {
            // Only failures on a fresh load schedule an auto refresh, 2000 before the first retry
            // and then the configured interval; cached failures are ignored.
            if (cached) return
            Logger.d(TAG, "onAdLoadFailed: " + adInfo.pid)
            AdManager.getInstance()
                .autoRefresh(adInfo, 2000, AdConfig.getAdRefreshInterval())
        }

        override fun onAdLoadSucc(
            adInfo: AdInfo,
            adWrapper: AdWrapper,
            cached: Boolean
        ) {
            if (ViewUtils.activityIsDead(this@PackDetail2Activity)) return
            if (binding.adView.isEnabled) {
                lifecycleScope.launch(Dispatchers.Main) {
                    // For a cached ad, the first child of adView is passed as the existing
                    // container; a fresh ad gets none.
                    val adContainer = if (cached) binding.adView.getChildAt(0) else null
                    AdRender.renderBanner(
                        this@PackDetail2Activity,
                        adWrapper,
                        binding.adView,
                        adContainer
                    )
                }
            }
        }

        override fun onAdImpression(adWrapper: AdWrapper) {
            // Each banner impression preloads the next "pdb1" ad.
            AdManager.getInstance()
                .startPreload(AdConfig.getAdInfo("pdb1"))
        }
    }

    companion object {
        private const val TAG = "PackDetail2Activity"

        /**
         * Shared by all instances. onCreate increments it and onDestroy decrements it, and
         * closeEnabled and the close event read it.
         */
        private var openTimes = 0
        /**
         * Progress scale for the upload simulation: bindUploadState's real progress and SUCCESS
         * also use 1000 as full.
         */
        private const val SIMULATE_MAX = 1000
        private const val SIMULATE_PROGRESS = 950
        private const val SIMULATE_TOTAL_TIME = 3500
    }

    /**
     * Registered in a property initializer, so it exists before the activity starts, as the
     * Activity Result API requires.
     */
    val startForReport: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == ReportPageActivity.RESULT_FINISH) {
                finish()
            }
        }
}
