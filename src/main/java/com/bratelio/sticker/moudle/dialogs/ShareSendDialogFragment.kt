/*
 * Shows a bottom-sheet share panel for a sticker, with a loading panel that is replaced by the
 * share content and an optional ad above it. onCreateView copies the page data given to
 * newInstance into the view model, and onViewCreated wires the share-target list and the two copy
 * buttons. A background coroutine builds the share link while a main-thread coroutine waits at
 * least one second and then slides the content in. The ad is requested in onStart and its listener
 * released in onStop; a loaded ad goes through showAd, which drops the sheet down so animateAdIn
 * can raise it back. Each share-item click builds fresh CommonShareData so it picks up the latest
 * link and image file.
 */
package com.bratelio.sticker.moudle.dialogs

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EdgeEffect
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolin.analysis.AnalysisManager
import com.calrolin.common.appertizers.Logger
import com.calrolin.common.lang.ObjectStore
import com.calrolin.common.utils.Utils
import com.dratetia.textsticker.R
import com.dratetia.textsticker.databinding.DialogShareFriendBinding
import com.bratelio.sticker.ads.AdManager
import com.bratelio.sticker.ads.base.AdConfig
import com.bratelio.sticker.ads.base.AdRender
import com.bratelio.sticker.ads.listener.impl.SimpleAdListener
import com.bratelio.sticker.ads.pojo.AdInfo
import com.bratelio.sticker.ads.pojo.AdType
import com.bratelio.sticker.ads.pojo.AdWrapper
import com.bratelio.sticker.base.BaseBottomSheetDialogFragment
import com.bratelio.sticker.data.config.ConfigLoader
import com.bratelio.sticker.moudle.share.adapter.ShareDialogItemListAdapter
import com.bratelio.sticker.moudle.share.data.CommonShareData
import com.bratelio.sticker.moudle.share.data.inner.ImageShareData
import com.bratelio.sticker.moudle.share.entity.ShareToFriendPageData
import com.bratelio.sticker.moudle.share.viewmodel.ShareDialogViewModel
import com.bratelio.sticker.socialize.dynamiclink.DynamicLinkUtils
import com.bratelio.sticker.utils.ImageLoader
import com.bratelio.sticker.utils.ToastUtils
import com.bratelio.sticker.utils.extensions.dip2px
import com.bratelio.sticker.utils.extensions.isClickTooFrequently
import com.bratelio.sticker.utils.extensions.lifeSafeLaunch
import java.io.File
import java.lang.ref.WeakReference
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Bottom sheet that shows a loading panel first and then slides the share content in from the
 * right. An ad may be rendered above the content. Instances come from newInstance; the public
 * no-arg constructor is there for the system, which rebuilds a shown sheet after a rotation.
 */
class ShareSendDialogFragment : BaseBottomSheetDialogFragment() {
    /**
     * Set in onCreateView; showAd and animateAdIn return early while it is still null.
     */
    private var binding: DialogShareFriendBinding? = null
    /**
     * Only assigned by newInstance and copied into the view model in onCreateView; the rest of the
     * class reads viewModel.sharePageData instead.
     */
    private var sharePageData: ShareToFriendPageData? = null

    /**
     * Lazy, so the adapter is built on first use in onViewCreated, after onCreateView has filled
     * viewModel.sharePageData; built any earlier, its list and collect data would be null.
     */
    private val adapter: ShareDialogItemListAdapter by lazy {
        ShareDialogItemListAdapter().apply {
            // Only platforms whose isPlatformEnabled is true are listed; a null shareList stays
            // null.
            this.shareList = (viewModel.sharePageData?.shareList?.filter {
                it.isPlatformEnabled()
            }
            )
            this.collectData = (viewModel.sharePageData?.collectData)
            this.afterAdapterClick = {
                dismissAllowingStateLoss()
            }
            // If no image file is known yet, the image cache is queried again by imgUri; when that
            // also fails the old null value is kept and sharing goes on without an image.
            this.itemClickCallback = {
                if (viewModel.sharePageData?.imgFile == null) { // try the image cache again
                    viewModel.sharePageData?.imgFile = retryToGetFile()
                        ?: viewModel.sharePageData?.imgFile
                }
                // should generate and init every time
                generateShareData()
            }
        }
    }

    /**
     * Snapshots the current view-model values into a new CommonShareData. The code is the
     * sticker's shortId, else its id, else defaultLink, so a sticker with shortId null and id "42"
     * gives "42". shareLink can still be null if generateShareLink has not finished. The activity
     * is held through a WeakReference so the share data does not keep it reachable.
     */
    private fun generateShareData(): CommonShareData {
        val defaultLink = viewModel.defaultLink
        val shareLink = viewModel.shareLink
        val scode = viewModel.sharePageData?.sticker?.shortId ?: viewModel.sharePageData?.sticker?.id ?: viewModel.defaultLink
        val activityRef = WeakReference<Activity>(activity)
        val file = viewModel.sharePageData?.imgFile
        val imgShareFunctionOpen = viewModel.sharePageData?.imgShareFunctionOpen ?: false
        val onDoShare = viewModel.sharePageData?.onDoShare
        return CommonShareData(
            ImageShareData(
                isFunctionTurnOn = imgShareFunctionOpen,
                shareImgFile = file
            ), shareLink, defaultLink, scode, activityRef, onDoShare
        )
    }

    /**
     * Scoped to this fragment, so the page data survives only as long as the fragment's view-model
     * store.
     */
    internal val viewModel: ShareDialogViewModel by viewModels()

    /**
     * Off-screen distance used both as the content's starting offset and as the loading panel's
     * final offset.
     */
    private val screenWidth by lazy { Utils.getScreenWidth(context).toFloat() }

    private val mAdListener: SimpleAdListener = object : SimpleAdListener() {
        // Once an ad is shown, a preload for the same position is started for the next opening.
        override fun onAdImpression(wrapper: AdWrapper) {
            AdManager.getInstance()
                .startPreload(AdConfig.getAdInfo(getAdPosId()))
        }

        // Every successful load, preloaded or not, goes straight to showAd.
        override fun onAdLoadSucc(info: AdInfo, wrapper: AdWrapper, isPreload: Boolean) {
            showAd(wrapper)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogShareFriendBinding.inflate(inflater, container, false)
        // Content starts one screen width to the right and stays hidden there until
        // performTranslateAnim.
        binding?.content?.translationX = screenWidth
        viewModel.sharePageData = sharePageData
        // Falls back to an empty page name, so with no collect data the event becomes "_Dlg_Show".
        viewModel.collectPage = viewModel.sharePageData?.collectData?.collectPage ?: ""
        AnalysisManager.sendEvent("${viewModel.collectPage}_${getCollectEventType()}Dlg_Show")
        return binding?.root
    }


    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Pairs with the show event sent in onCreateView, using the same page and event-type
        // prefix.
        AnalysisManager.sendEvent("${viewModel.collectPage}_${getCollectEventType()}Dlg_Close")
    }

    override fun onStart() {
        super.onStart()
        // Paired with unregistListner on the same listener in onStop.
        AdManager.getInstance().startLoad(AdConfig.getAdInfo(getAdPosId()), mAdListener)
    }

    override fun onStop() {
        super.onStop()
        AdManager.getInstance().unregistListner(mAdListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val manager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding?.apply {
            tips.text = viewModel.sharePageData?.pageUiConfig?.pageTitle
            rv.layoutManager = manager
            rv.adapter = adapter
            close.setOnClickListener { dismissAllowingStateLoss() }
            // The same flag later decides the ad's top margin.
            val shouldShowCopy = viewModel.sharePageData?.pageUiConfig?.showCopy ?: false
            copyLink.visibility = if (shouldShowCopy) View.VISIBLE else View.GONE
            copyLink.setOnClickListener {
                // Repeated taps within the debounce window of isClickTooFrequently are ignored.
                if (!it.isClickTooFrequently()) {
                    val shareLink = viewModel.shareLink
                    // Nothing is copied or logged until generateShareLink has stored a non-blank
                    // link, for example on a tap right after the sheet opens.
                    if (shareLink.isNullOrBlank()) return@setOnClickListener
                    AnalysisManager.sendEvent("${viewModel.collectPage}_${getCollectEventType()}Dlg_CopyLink_Click")
                    val cm = ObjectStore.getContext()
                        .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    cm.setPrimaryClip(
                        ClipData.newPlainText(
                            "link",
                            viewModel.shareLink
                        )
                    )
                    ToastUtils.shortShow(ObjectStore.getContext(), R.string.copied)
                }
            }
            // Captured once here; both the short-id click handler and the visibility check use
            // this value.
            val shortId = viewModel.sharePageData?.sticker?.shortId
            stickerCode.setOnClickListener {
                if (!it.isClickTooFrequently()) {
                    if (shortId.isNullOrBlank()) return@setOnClickListener
                    AnalysisManager.sendEvent("${viewModel.collectPage}_${getCollectEventType()}Dlg_Short_Click")
                    val cm = ObjectStore.getContext()
                        .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    cm.setPrimaryClip(ClipData.newPlainText("shortId", shortId))
                    ToastUtils.shortShow(ObjectStore.getContext(), R.string.copied)
                }
            }
            val shouldShowShortId =
                viewModel.sharePageData?.pageUiConfig?.showShortId ?: false
            // Shown only when the config enables it and the short id is non-empty, so the label is
            // never visible with an empty code.
            stickerCode.visibility =
                if (shouldShowShortId && !TextUtils.isEmpty(shortId)) View.VISIBLE else View.GONE


            val loadingTitle = viewModel.sharePageData?.pageUiConfig?.loadingTitle
            loadingState.text = loadingTitle
            loadingState.visibility = if (TextUtils.isEmpty(loadingTitle)) View.GONE else View.VISIBLE

            stickerCode.text = "Sticker code: ${shortId ?: ""}"

            // Top margin is 10dp when the copy button is shown and 20dp otherwise; assigning
            // layoutParams back makes the view apply the change.
            adContent.layoutParams.apply {
                if (this is ViewGroup.MarginLayoutParams) {
                    this.topMargin =
                        if (shouldShowCopy) 10f.dip2px() else 20f.dip2px()
                    adContent.layoutParams = this
                }
            }
            // Any exception while installing the factory is swallowed and the list keeps its
            // default edge glow.
            runCatching { rv.edgeEffectFactory = createEdgeEffectFactory() }

        }


        // Link generation runs off the main thread; its result is written into the view model for
        // the copy button and item clicks.
        lifecycleScope.launch(Dispatchers.IO) {
            generateShareLink()
        }

        lifecycleScope.launch(Dispatchers.Main) {
            // at lease 1s
            val simulateTime = max(1000L, ConfigLoader.getInstance().simulatePackTime)
            delay(simulateTime)
            performTranslateAnim()
        }
    }

    private fun createEdgeEffectFactory(): RecyclerView.EdgeEffectFactory {
        // Tints the list's overscroll glow with colorAccent for every edge direction.
        return object : RecyclerView.EdgeEffectFactory() {
            override fun createEdgeEffect(
                view: RecyclerView,
                direction: Int
            ): EdgeEffect {
                return super.createEdgeEffect(view, direction).apply {
                    this.color = resources.getColor(R.color.colorAccent)
                }
            }
        }
    }

    private fun generateShareLink() {
        // Without a sticker no link is built and shareLink keeps its previous value.
        val sticker = viewModel.sharePageData?.sticker ?: return
        // genLink returns a pair; only its second element is used as the link.
        val shareLink = DynamicLinkUtils.genLink(DynamicLinkUtils.Type.STICKER, sticker.id, sticker.shortId).second
        viewModel.shareLink = shareLink
    }


    /**
     * Returns an empty id when the page data has none; the same id is used for load, preload and
     * rendering.
     */
    private fun getAdPosId(): String {
        val adPosId = viewModel.sharePageData?.adPosId ?: ""
        Logger.d(TAG, "getAdPosId: $adPosId")
        return adPosId
    }

    /**
     * Both animations run in parallel for 500 ms: the loading panel leaves to the left while the
     * content moves into place from the right.
     */
    private fun performTranslateAnim() {
        Logger.d(TAG, "perform anim")
        binding?.apply {
            loading.animate().translationX(-screenWidth)
                .setDuration(500).start()
            content.animate().translationX(0f)
                .setDuration(500).start()
        }
    }

    private fun getCollectEventType(): String {
        return viewModel.sharePageData?.collectData?.shareEventType ?: ""
    }

    /**
     * Looks up the image by imgUri in memory or on disk; returns null when no cached file is
     * found.
     */
    private fun retryToGetFile(): File? {
        return ImageLoader.getCacheInMemOrDisk(viewModel.sharePageData?.imgUri)
    }


    /**
     * show ad in share send dialog
     */
    private fun showAd(adWrapper: AdWrapper?) {
        // Runs on the main thread because it inflates and changes views.
        lifeSafeLaunch(Dispatchers.Main) {
            val binding = binding ?: return@lifeSafeLaunch

            val inflater = LayoutInflater.from(context)
            // Inflated without a parent; AdRender places it in adroot.
            val nativeView = inflater.inflate(R.layout.ads_popup_native_view1, null)


            // An animator from an earlier ad is kept in adroot's tag; cancelling it first keeps it
            // from moving the sheet while the new ad is laid out.
            binding.adroot.apply {
                // cancel a running anim before removeAllViews()
                if (tag is Animator) {
                    val animator = tag as Animator
                    animator.cancel()
                }
                removeAllViews()
            }

            // The badge shows only for BANNER ads.
            binding.adBadge.visibility =
                if (adWrapper?.adInfo?.type == AdType.BANNER) View.VISIBLE else View.GONE
            AdRender.render(context, binding.adroot, nativeView, adWrapper, getAdPosId())

            // push the bottom sheet down, it is animated back in afterwards
            val startY = Utils.getScreenWidth(ObjectStore.getContext()) / 2f + 130f.dip2px()
            // The sheet is pushed down by half the screen width plus 130dp, e.g. 540px plus 130dp
            // on a 1080px-wide screen, hiding the ad's arrival until animateAdIn takes over.
            dialog?.window?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.translationY =
                startY
            // Posted so adroot has been laid out and its height is measured before the animation
            // reads it.
            binding.adroot.post {
                animateAdIn()
            }
            binding.adLayout.visibility = View.VISIBLE

        }
    }

    /**
     * Moves the sheet's translationY from adroot's height down to 0 over 600 ms; the jump from
     * startY to that height happens on the first frame. While running, the animator is stored in
     * adroot's tag so showAd can cancel it. Android's Animator calls onAnimationEnd after a cancel
     * too, so the tag is cleared and the sheet reset to 0 in both cases.
     */
    private fun animateAdIn() {
        val binding = binding ?: return
        val anim = ValueAnimator.ofFloat(0f, 1f)
        // Height is read once, so later size changes of adroot do not affect this run.
        val height = binding.adroot.height
        val bottomSheet = dialog?.window?.findViewById<View>(
            com.google.android.material.R.id.design_bottom_sheet
        )
        anim.addUpdateListener { applyAnimOffset(bottomSheet, height, it) }
        anim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                binding.adroot.tag = animation
            }

            override fun onAnimationEnd(animation: Animator) {
                binding.adroot.tag = null
                bottomSheet?.translationY = 0f
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })
        anim.duration = 600
        anim.start()
    }

    /**
     * Offset is (1 - progress) * height; with a height of 400 and progress 0.25 the sheet sits
     * 300px down.
     */
    private fun applyAnimOffset(bottomSheet: View?, h: Int, animator: ValueAnimator) {
        val it = animator.animatedValue as Float
        bottomSheet?.translationY = (1 - it) * h
    }

    companion object {
        private const val TAG = "ShareToFriend"

        /**
         * The data is set on the instance directly rather than through arguments.
         */
        fun newInstance(sharePageData: ShareToFriendPageData): ShareSendDialogFragment {
            return ShareSendDialogFragment().apply {
                this.sharePageData = sharePageData
            }
        }
    }
}
