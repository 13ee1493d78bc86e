/*
 * Shows a bottom sheet for sending or sharing a sticker, with a horizontal row of share targets,
 * an optional row of extra functions, and an ad that slides the sheet up once it loads. A
 * companion factory puts every input into the arguments bundle. onCreateView starts building a
 * dynamic link, and onViewCreated reads the bundle, fills both adapters and builds the
 * CommonShareData that share clicks get back. Callers must set the callback fields,
 * functionBanList, imgUri and shareFile before the view is created, because onViewCreated and
 * later code read them. onStart asks for an ad at the adId position, and its load callback renders
 * the ad and animates the sheet.
 */
package com.bratelio.sticker.send

import android.animation.Animator
import android.animation.ValueAnimator
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolin.analysis.AnalysisManager
import com.calrolin.common.appertizers.Logger
import com.calrolin.common.lang.ObjectStore
import com.calrolin.common.utils.Utils
import com.dratetia.textsticker.R
import com.dratetia.textsticker.databinding.DialogSendStickerBinding
import com.bratelio.sticker.ads.AdManager
import com.bratelio.sticker.ads.base.AdConfig
import com.bratelio.sticker.ads.base.AdRender
import com.bratelio.sticker.ads.listener.impl.SimpleAdListener
import com.bratelio.sticker.ads.pojo.AdInfo
import com.bratelio.sticker.ads.pojo.AdType
import com.bratelio.sticker.ads.pojo.AdWrapper
import com.bratelio.sticker.base.BaseBottomSheetDialogFragment
import com.bratelio.sticker.data.config.ConfigLoader
import com.bratelio.sticker.moudle.share.area.imp.RcShareArea
import com.bratelio.sticker.moudle.share.area.imp.RcShareArea.ListType
import com.bratelio.sticker.moudle.share.data.CommonShareData
import com.bratelio.sticker.moudle.share.data.inner.ImageShareData
import com.bratelio.sticker.send.adapter.FunctionDialogListAdapter
import com.bratelio.sticker.send.adapter.ShareDialogListAdapter
import com.bratelio.sticker.send.area.imp.ShareFunctionHelper
import com.bratelio.sticker.socialize.dynamiclink.DynamicLinkUtils
import com.bratelio.sticker.utils.ImageLoader
import com.bratelio.sticker.utils.extensions.dip2px
import com.bratelio.sticker.utils.extensions.lifeSafeLaunch
import java.io.File
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SendShareDialogFragment : BaseBottomSheetDialogFragment() {
    private var binding: DialogSendStickerBinding? = null
    var imgUri: Uri? = null
    private var targetShareLink: String? = null
    var shareFile: File? = null

    private val adapter: ShareDialogListAdapter by lazy {
        ShareDialogListAdapter().apply {
            // Each share-item click fetches the data to share. If no file was supplied, it first
            // looks the image up in the cache by imgUri. A hit is stored both here and in the
            // share data, so later clicks skip the lookup. Before onViewCreated the returned
            // commonShareData is still null.
            itemClickCallback = {
                if (shareFile == null) {
                    shareFile = retryToGetFile() ?: shareFile
                    commonShareData?.shareImgData?.shareImgFile = shareFile
                }
                commonShareData
            }
        }
    }
    /**
     * Passed to ShareFunctionHelper.getFunctionList in onViewCreated, so entries added after the
     * view exists do not change the list already shown.
     */
    var functionBanList = hashSetOf<String>()

    private val functionAdapter by lazy {
        FunctionDialogListAdapter().apply {
            // Any function-item click closes the dialog with dismissAllowingStateLoss, which still
            // works after the state has been saved.
            onFunctionItemClick = {
                dismissAllowingStateLoss()
            }
        }
    }

    private var mAdPos = ""
    private var portalName = ""
    private var dlgName = ""

    enum class DialogType {
        SEND, SHARE
    }

    /**
     * Does nothing unless both stickerId and shortId are non-blank. Only newInstanceForShare sets
     * them, and it stores a null shortId as "", so such a dialog builds no link. Only the second
     * element of genLink's pair is used.
     */
    private fun generateShareLink() {
        val stickerId = arguments?.getString("stickerId")
        val shortId = arguments?.getString("shortId")
        if (!stickerId.isNullOrBlank() && !shortId.isNullOrBlank()) {
            val link = DynamicLinkUtils.genLink(
                DynamicLinkUtils.Type.STICKER,
                stickerId,
                shortId
            ).second
            // The link is built on an IO coroutine and applied on the main thread, so it is
            // ordered with onViewCreated. If it lands first, only targetShareLink is set, and
            // onViewCreated picks it up as a fallback. A shareLink argument is never replaced.
            lifecycleScope.launch(Dispatchers.Main) {
                targetShareLink = link
                if (arguments?.getString("shareLink") == null) {
                    adapter.commonShareData?.shareLink = link
                }
            }
        }

    }

    companion object {
        /**
         * A send dialog carries no stickerId, shortId or link arguments, so it generates no
         * dynamic link and its share data has no link.
         */
        fun newInstanceForSend(
            listType: RcShareArea.ListType,
            functionType: ShareFunctionHelper.FunctionType,
            adId: String
        ): SendShareDialogFragment {

            val fragment = SendShareDialogFragment()
            val args = Bundle()
            args.putSerializable("listType", listType)
            args.putSerializable("functionType", functionType)
            args.putSerializable("dialogType", DialogType.SEND)
            args.putString("adId", adId)
            fragment.arguments = args
            return fragment
        }

        /**
         * The default share link is read from ConfigLoader when the instance is built, not when it
         * is shown. A null shareLink is stored as null, which lets the generated link fill it in.
         */
        fun newInstanceForShare(
            listType: RcShareArea.ListType,
            functionType: ShareFunctionHelper.FunctionType,
            stickerId: String,
            shortId: String?,
            shareLink: String? = null,
            adId: String
        ): SendShareDialogFragment {

            val fragment = SendShareDialogFragment()
            val args = Bundle()
            args.putSerializable("listType", listType)
            args.putSerializable("functionType", functionType)

            args.putSerializable(
                "dialogType",
                DialogType.SHARE
            )
            args.putString(
                "defaultShareLink",
                ConfigLoader.getInstance().defaultShareLink
            )
            args.putString("shareLink", shareLink)
            args.putString("stickerId", stickerId)
            args.putString("shortId", shortId ?: "")
            args.putString("adId", adId)
            fragment.arguments = args
            return fragment
        }

    }

    private fun performTranslateAnim(type: DialogType) {
        Logger.d("SendStickerDialog", "perform anim")
        val content = binding
        if (content != null) {
            content.loadingState.visibility =
                if (type == DialogType.SEND) View.INVISIBLE else View.VISIBLE

            content.loading.animate().translationX(-screenWidth)
                .setDuration(500)
                .start()
            content.content.animate().translationX(0f)
                .setDuration(500)
                .start()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // generateShareLink runs here off the main thread and posts its result back to Main
        // itself. This lets the view inflate without waiting for the link.
        lifecycleScope.launch(Dispatchers.IO) {
            generateShareLink()
        }
        // A missing adId becomes "", and that value is passed to AdConfig.getAdInfo as the ad
        // position.
        mAdPos = arguments?.getString("adId") ?: ""
        Logger.d("SendStickerDialog", "SendOrShare adid = $mAdPos")
        binding = DialogSendStickerBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onStart() {
        super.onStart()
        val adInfo: AdInfo = AdConfig.getAdInfo(mAdPos)
        AdManager.getInstance().startLoad(adInfo, mAdListener)
    }

    override fun onStop() {
        super.onStop()
        AdManager.getInstance().unregistListner(mAdListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Names the analytics context from the list type. For example, SD_SHARE gives
        // "StickerDetail" and "Share", so the event is "StickerDetail_ShareDlg_Show". Any other or
        // missing type leaves both names empty, and the event becomes "_Dlg_Show".
        val listType = arguments?.getSerializable("listType") as? ListType
        when (listType) {
            ListType.SD_SHARE -> {
                portalName = "StickerDetail"
                dlgName = "Share"
            }
            ListType.SD_SEND -> {
                portalName = "StickerDetail"
                dlgName = "Send"
            }
            ListType.PD_SHARE -> {
                portalName = "PackDetail"
                dlgName = "Share"
            }
            ListType.SP_SEND -> {
                portalName = "StickerPreview"
                dlgName = "Send"
            }
            else -> {}
        }
        adapter.portalName = portalName
        adapter.dlgName = dlgName
        functionAdapter.portalName = portalName
        functionAdapter.dlgName = dlgName
        AnalysisManager.sendEvent("${portalName}_${dlgName}Dlg_Show")
        val functionType =
            arguments?.getSerializable("functionType") as? ShareFunctionHelper.FunctionType
        val dialogType = arguments?.getSerializable("dialogType") as? DialogType
        // The callbacks are passed by their current values, so a callback assigned after this
        // point is not in the function list. With no functionType, functionList is left untouched.
        functionType?.let {
            functionAdapter.functionList = (
                ShareFunctionHelper.getFunctionList(
                    it, functionBanList,
                    copyLinkFunc,
                    copyCodeFunc,
                    reportFunc,
                    blockFunc,
                    collectFunc,
                    selectFavFunc,
                    noWaterFunc,
                    saveToPackFunc,
                    editFunc,
                    privateShare
                )
            )
        }
        // A SHARE dialog gets the share list. SEND, or a missing dialogType, falls through to the
        // send list.
        listType?.let {
            adapter.shareList = (
                if (dialogType == DialogType.SHARE) RcShareArea().getShareList(it)
                else RcShareArea().getSendList(it)
            )
        }
        val lm = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        val rbLm = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        val isSend = dialogType == DialogType.SEND
        // Function mode is on only for SEND. The image file may still be null here, and the
        // adapter click callback fills it in later from the cache.
        val imgData = ImageShareData(
            isFunctionTurnOn = isSend,
            shareImgFile = shareFile,
        )
        binding?.apply {
            rv.layoutManager = lm
            rv.adapter = adapter
            rvFunction.layoutManager = rbLm
            rvFunction.adapter = functionAdapter
            // The function row is hidden only for FunctionType.NONE. A missing functionType leaves
            // it visible.
            rvFunction.visibility =
                if (functionType == ShareFunctionHelper.FunctionType.NONE)
                    View.GONE else
                    View.VISIBLE
            close.setOnClickListener { dismissAllowingStateLoss() }
        }
        // The explicit shareLink argument wins. Otherwise the link is used only if the generated
        // link already landed in targetShareLink. If it lands later, generateShareLink writes it
        // straight into this object. The activity is held weakly so the share data does not keep
        // it alive.
        val commonShareData = CommonShareData(
            imgData,
            arguments?.getString("shareLink") ?: targetShareLink,
            arguments?.getString("defaultShareLink"),
            arguments?.getString("shortId"),
            WeakReference(requireActivity())
        )
        adapter.commonShareData = commonShareData
        lifecycleScope.launch(Dispatchers.Main) {
        }
    }

    /**
     * Returns the cached image for imgUri from memory or disk. The result is null when nothing is
     * cached, and the key is null when imgUri is null.
     */
    internal fun retryToGetFile(): File? {
        return ImageLoader.getCacheInMemOrDisk(imgUri?.toString())
    }

    // ad area
    private val screenWidth: Float by lazy {
        Utils.getScreenWidth(context).toFloat()
    }
    /**
     * Created with the fragment and reused on every start, so onStart and onStop register and
     * unregister the same object each time.
     */
    private val mAdListener = object : SimpleAdListener() {
        override fun onAdLoadSucc(adInfo: AdInfo, adWrapper: AdWrapper, spreadImpress: Boolean) {
            showAd(adWrapper)
        }

        override fun onAdImpression(adWrapper: AdWrapper) {
            // After an ad is shown, the same ad position is preloaded again for the next time.
            AdManager.getInstance().startPreload(AdConfig.getAdInfo(mAdPos))
        }
    }

    /**
     * The UI work runs on the main thread. It stops quietly if the binding has not been inflated
     * yet.
     */
    private fun showAd(wrapper: AdWrapper?) {
        lifeSafeLaunch(Dispatchers.Main) {
            val binding = binding ?: return@lifeSafeLaunch
            val result = wrapper
            val adLayout = LayoutInflater.from(context)
                .inflate(R.layout.ads_popup_native_view1, null)
            // An Animator left in the ad root's tag by an earlier run is cancelled before the old
            // ad views are removed, so two animations do not fight.
            val tag = binding.adroot.tag
            if (tag is Animator) tag.cancel()
            binding.adroot.removeAllViews()
            // The badge shows only for banner ads. Any other type, or a null wrapper, hides it.
            binding.adBadge.visibility =
                if (result?.adInfo?.type == AdType.BANNER) View.VISIBLE else View.GONE
            AdRender.render(context, binding.adroot, adLayout, result, mAdPos)
            // Pushes the sheet down before the ad appears. For a 1080-pixel-wide screen this is
            // 540 plus dip2px(130f).
            val scH = Utils.getScreenWidth(ObjectStore.getContext()) / 2f + dip2px(130f)
            val sheetView: View? =
                dialog?.window?.findViewById(com.google.android.material.R.id.design_bottom_sheet)
            sheetView?.translationY = scH
            // Posted so the rendered ad can be laid out before animateSheetIn reads the ad root's
            // height.
            binding.adroot.post {
                animateSheetIn()
            }
            binding.adLayout.visibility = View.VISIBLE
        }
    }

    // slides the bottom sheet back up by the height of the ad root
    private fun animateSheetIn() {
        val binding = binding ?: return
        // The fraction runs from 0 to 1 over 600 ms. The height is captured once at the start, so
        // later size changes of the ad root do not affect this run.
        val animator = ValueAnimator.ofFloat(0f, 1f)
        val targetDimen = binding.adroot.height
        val sheetView: View? =
            dialog?.window?.findViewById(com.google.android.material.R.id.design_bottom_sheet)
        animator.addUpdateListener {
            updateSheetOffset(sheetView, targetDimen, it)
        }
        animator.addListener(AdBannerAnimListener(binding, sheetView, binding))
        animator.setDuration(600).start()
    }

    private fun updateSheetOffset(
        sheetView: View?,
        targetDimen: Int,
        animator: ValueAnimator
    ) {
        val scH = targetDimen
        val value = animator.animatedValue as Float
        // The offset shrinks linearly from the ad root's height to zero. For a 400-pixel height, a
        // value of 0.25 gives 300, and 1 gives 0.
        sheetView?.translationY = scH - scH * value
    }

    // func
    var privateShare: (() -> Unit)? = null

    // favorite
    var selectFavFunc: (() -> Unit)? = null

    // edit
    var editFunc: (() -> Unit)? = null

    /**
     * Each of these callback fields is read only once, when onViewCreated builds the function
     * list. Null entries are handed to ShareFunctionHelper as they are.
     */
    var blockFunc: (() -> Unit)? = null

    var copyLinkFunc: (() -> Unit)? = null

    // report
    var reportFunc: (() -> Unit)? = null

    // noWatermark
    var noWaterFunc: (() -> Unit)? = null
    var collectFunc: (() -> Unit)? = null

    // saveToPack
    var saveToPackFunc: (() -> Unit)? = null
    var copyCodeFunc: (() -> Unit)? = null
}

private const val TAG = "SendStickerDialog"
