/*
 * Bottom-sheet dialog that offers several ways to share one sticker: the WA, Ins, Ins story, FB
 * and More buttons, plus copying the link or code to the clipboard. newInstance packs the
 * arguments. onViewCreated reads them before initView wires every button. The preview loads
 * through Fresco. When its final image is set, loadCacheFile finds the downloaded file on disk,
 * and genWatermarkFile draws a watermark onto a copy on an IO coroutine and stores it in
 * cacheFile. The Ins, Ins story and FB buttons stay inert until cacheFile is set, while the other
 * buttons need only the share link or code, falling back to the configured default link where
 * noted.
 */
package com.bratelio.sticker.moudle.dialogs

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Animatable
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.facebook.binaryresource.FileBinaryResource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory
import com.facebook.imagepipeline.core.ImagePipelineFactory
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.calrolin.analysis.AnalysisManager
import com.calrolin.common.appertizers.Logger
import com.calrolin.common.lang.ObjectStore
import com.dratetia.textsticker.databinding.DialogStickerDetailShareBinding
import com.yalantis.ucrop.R
import com.bratelio.sticker.data.config.ConfigLoader
import com.bratelio.sticker.helper.ShareHelper
import com.bratelio.sticker.helper.WAHelper
import com.bratelio.sticker.moudle.share.imp.InsShare
import com.bratelio.sticker.moudle.share.imp.WaShare
import com.bratelio.sticker.utils.BitmapUtils
import com.bratelio.sticker.utils.ToastUtils
import com.bratelio.sticker.utils.UUIDUtils
import com.bratelio.sticker.utils.UriUtils
import com.bratelio.sticker.utils.extensions.isClickTooFrequently
import com.bratelio.sticker.utils.extensions.lifeSafeLaunch
import kotlinx.coroutines.Dispatchers
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

class StickerDetailShareDialogFragment : BottomSheetDialogFragment() {

    companion object {
        private const val TAG = "StickerDetailShareDialogFragment"
        private const val SHORT_ID_KEY = "short_id"
        private const val SHARE_LINK_KEY = "share_link"
        private const val PREVIEW_KEY = "preview"
        private const val SHARE_WATERMARK_FILE_NAME = "share_watermark.png"
        /**
         * shortId is stored even when null, but previewUrl is put only when non-null; either way
         * getString later returns null for a missing or null value.
         */
        @JvmStatic
        fun newInstance(shareLink: String, shortId: String?, previewUrl: String?) =
            StickerDetailShareDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(SHORT_ID_KEY, shortId)
                    putString(SHARE_LINK_KEY, shareLink)
                    previewUrl?.let {
                        putString(PREVIEW_KEY, it)
                    }
                }
            }
    }

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the view
     * exists.
     */
    private var dialogStickerDetailShareBinding: DialogStickerDetailShareBinding? = null

    private var shortId: String? = null
    private var shareLink: String? = null
    private var previewUrl: String? = null
    /**
     * Stays null until genWatermarkFile finishes writing the watermarked copy; it is assigned from
     * the IO coroutine and read by the image-sharing click handlers.
     */
    var cacheFile: File? = null

    /**
     * Throws if read outside the onCreateView to onDestroyView window; initView uses the nullable
     * field with ?.apply instead.
     */
    private val binding get() = dialogStickerDetailShareBinding!!

    override fun getTheme(): Int {
        return R.style.AppBottomSheetDialogTheme
    }

    private fun initView() {
        dialogStickerDetailShareBinding?.apply {
            // A null shortId shows as "Sticker code: " followed by nothing.
            shortIdTv.text = "Sticker code: ${shortId ?: ""}"

            val defaultShareLink = ConfigLoader.getInstance().defaultShareLink

            // With a blank previewUrl no image is requested, so loadCacheFile never runs,
            // cacheFile stays null and the Ins, story and FB buttons do nothing.
            previewUrl.orEmpty().takeIf {
                it.isNotBlank()
            }?.also {
                val imageRequest = ImageRequestBuilder.newBuilderWithSource(UriUtils.parse(it)).build()
                val controller = Fresco.newDraweeControllerBuilder()
                    .setOldController(preview.getController())
                    .setAutoPlayAnimations(true)
                    .setControllerListener(object : BaseControllerListener<ImageInfo?>() {
                        // Runs once the final image is displayed, when the pipeline has had a
                        // chance to store the download in its disk cache, so the file lookup can
                        // find it.
                        override fun onFinalImageSet(
                            id: String?,
                            imageInfo: ImageInfo?,
                            anim: Animatable?
                        ) {
                            loadCacheFile(imageRequest)
                        }
                    })
                    .setImageRequest(imageRequest)

                preview.controller = controller.build()
            }

            waBtn.setOnClickListener {
                // Double taps within the throttle window are dropped before any analytics event is
                // sent.
                if (it.isClickTooFrequently()) {
                    return@setOnClickListener
                }
                // The event is sent before the install check, so clicks made without the app
                // installed are counted too.
                AnalysisManager.sendEvent(
                    "StickerDetail_ShareDlg_Item_Click",
                    hashMapOf("portal" to "WA")
                )
                if (!WaShare().isPlatformEnabled()) {
                    ToastUtils.shortShow(context, R.string.app_not_install)
                    return@setOnClickListener
                }

                // The sticker-tagged link needs both shareLink and shortId; otherwise the default
                // link is sent, and if that is blank too the click does nothing and shows no
                // message.
                if (shareLink.isNullOrBlank() || shortId.isNullOrBlank()) {
                    if (!defaultShareLink.isNullOrBlank()) {
                        WAHelper.sendWhatAppLink(ObjectStore.getContext(), defaultShareLink)
                    }
                } else {
                    WAHelper.sendWhatAppLink(
                        ObjectStore.getContext(), shareLink,
                        Pair(
                            "sticker",
                            shortId
                        )
                    )
                }
            }

            insBtn.setOnClickListener {
                // takeIf yields null when the click is throttled or cacheFile is not ready yet, so
                // the whole block, including the analytics event, is skipped silently.
                it.takeIf {
                    !it.isClickTooFrequently() && cacheFile != null
                }?.apply {
                    AnalysisManager.sendEvent(
                        "StickerDetail_ShareDlg_Item_Click",
                        hashMapOf("portal" to "Ins")
                    )
                    if (!InsShare().isPlatformEnabled()) {
                        ToastUtils.shortShow(this@StickerDetailShareDialogFragment.context, R.string.app_not_install)
                        return@setOnClickListener
                    }
                    ShareHelper.sendIns(ObjectStore.getContext(), cacheFile)
                }
            }

            insStoryBtn.setOnClickListener {
                it.takeIf {
                    !it.isClickTooFrequently() && cacheFile != null
                }?.apply {
                    AnalysisManager.sendEvent(
                        "StickerDetail_ShareDlg_Item_Click",
                        hashMapOf("portal" to "InsStory")
                    )
                    if (!InsShare().isPlatformEnabled()) {
                        ToastUtils.shortShow(this@StickerDetailShareDialogFragment.context, R.string.app_not_install)
                        return@setOnClickListener
                    }

                    // The story share uses only the link, not shortId, so a blank shortId does not
                    // force the default link here.
                    if (shareLink.isNullOrBlank()) {
                        if (!defaultShareLink.isNullOrBlank()) {
                            ShareHelper.sendInsStory(ObjectStore.getContext(), cacheFile, defaultShareLink)
                        }
                    } else {
                        ShareHelper.sendInsStory(ObjectStore.getContext(), cacheFile, shareLink)
                    }
                }
            }

            // Unlike the Ins buttons, this handler has no install check, and it passes activity,
            // which is null once the fragment is detached.
            fbBtn.setOnClickListener {
                it.takeIf {
                    !it.isClickTooFrequently() && cacheFile != null
                }?.apply {
                    AnalysisManager.sendEvent(
                        "StickerDetail_ShareDlg_Item_Click",
                        hashMapOf("portal" to "FB")
                    )

                    if (shareLink.isNullOrBlank()) {
                        defaultShareLink.takeIf {
                            !it.isNullOrBlank()
                        }?.also {
                            ShareHelper.sendStickerFb(activity, cacheFile, it)
                        }
                    } else {
                        ShareHelper.sendStickerFb(activity, cacheFile, shareLink)
                    }
                }
            }

            moreBtn.setOnClickListener {
                if (it.isClickTooFrequently()) {
                    return@setOnClickListener
                }
                // Example: shareLink "" and default "x" gives "x"; if both are null, orEmpty below
                // leaves the text as just "Tap to download sticker\n".
                var shareText = defaultShareLink
                if (!shareLink.isNullOrBlank()) {
                    shareText = shareLink
                }
                AnalysisManager.sendEvent(
                    "StickerDetail_ShareDlg_Item_Click",
                    hashMapOf("portal" to "More")
                )
                // Any Throwable from building or starting the share intent is caught and dropped,
                // so a failure shows no message.
                try {
                    Intent(Intent.ACTION_SEND).apply {
                        type = "text/plain"
                        putExtra(
                            Intent.EXTRA_SUBJECT,
                            ObjectStore.getContext().getString(com.bytedance.R.string.app_name)
                        )
                        putExtra(
                            Intent.EXTRA_TEXT,
                            "Tap to download sticker\n${shareText.orEmpty()}"
                        )
                        // A detached fragment has a null activity, so the intent is quietly not
                        // started.
                        activity?.startActivity(this)
                    }
                } catch (e: Throwable) {
                }
            }

            copyLinkBtn.setOnClickListener {
                it.takeIf {
                    // Copies only a non-blank shareLink; the default link is never used as a
                    // fallback here.
                    !it.isClickTooFrequently() && !shareLink.isNullOrBlank()
                }?.apply {
                    AnalysisManager.sendEvent("StickerDetail_ShareDlg_Feature_Click", hashMapOf("portal" to "CopyLink"))

                    ObjectStore.getContext().getSystemService(Context.CLIPBOARD_SERVICE)
                        .let {
                            it as ClipboardManager
                        }.also {
                            val clipData = ClipData.newPlainText("link", shareLink)
                            it.setPrimaryClip(clipData)
                            ToastUtils.shortShow(ObjectStore.getContext(), R.string.copied)
                        }
                }
            }

            shortIdBtn.setOnClickListener {
                it.takeIf {
                    !it.isClickTooFrequently() && !shortId.isNullOrBlank()
                }?.apply {
                    AnalysisManager.sendEvent("StickerDetail_ShareDlg_Feature_Click", hashMapOf("portal" to "CopyCode"))
                    ObjectStore.getContext().getSystemService(Context.CLIPBOARD_SERVICE)
                        .let {
                            it as ClipboardManager
                        }.also {
                            val clipData = ClipData.newPlainText("shortId", shortId)
                            it.setPrimaryClip(clipData)
                            ToastUtils.shortShow(ObjectStore.getContext(), R.string.copied)
                        }
                }
            }
        }
    }

    private fun loadCacheFile(imageRequest: ImageRequest) {
        // The scheme check ignores case, so a local file is used directly instead of going through
        // Fresco's caches.
        val cacheFile: File? = if (imageRequest.sourceUri?.scheme?.startsWith("file", true) == true) {
            imageRequest.sourceUri?.path.takeIf {
                !it.isNullOrBlank()
            }?.let {
                File(it)
            }
        } else {
            // The key is built the same way the pipeline builds keys for its disk cache, so it
            // matches the entry written for this request.
            val cacheKey = DefaultCacheKeyFactory.getInstance()
                .getEncodedCacheKey(imageRequest, context)
            val instance = ImagePipelineFactory.getInstance()
            // The main disk cache is checked first, then the small-image cache; a miss in both
            // gives null.
            if (instance.mainFileCache.hasKey(cacheKey)) {
                (instance.mainFileCache.getResource(cacheKey) as FileBinaryResource?)?.file
            } else if (instance.smallImageFileCache.hasKey(cacheKey)) {
                (instance.smallImageFileCache.getResource(cacheKey) as FileBinaryResource?)?.file
            } else {
                null
            }
        }

        // Without a file nothing is watermarked and cacheFile keeps its previous value.
        if (cacheFile == null) {
            return
        }
        genWatermarkFile(cacheFile)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the dialog attaches the returned root itself.
        dialogStickerDetailShareBinding = DialogStickerDetailShareBinding.inflate(
            inflater, container, false
        )
        return dialogStickerDetailShareBinding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the field after super drops view references; later callbacks go through ?.apply
        // and skip their work.
        dialogStickerDetailShareBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The arguments are read before initView so the labels and click handlers see shortId,
        // shareLink and previewUrl.
        arguments?.let {
            shortId = it.getString(SHORT_ID_KEY)
            shareLink = it.getString(SHARE_LINK_KEY)
            previewUrl = it.getString(PREVIEW_KEY)
        }
        AnalysisManager.sendEvent("StickerDetail_ShareDlg_Show")
        initView()
    }

    // Draws the asset watermark over the cached sticker and stores the result as the file to share
    private fun genWatermarkFile(cacheFile: File) {
        // The decoding, drawing and file writing run on Dispatchers.IO inside lifeSafeLaunch.
        lifeSafeLaunch(Dispatchers.IO) {
            try {
                // The watermark is read from the app's assets on each call, and use closes the
                // stream after decoding.
                val watermark = ObjectStore.getContext().assets.open(SHARE_WATERMARK_FILE_NAME).use {
                    BitmapFactory.decodeStream(it)
                }
                val originBitmap = FileInputStream(cacheFile).use {
                    BitmapFactory.decodeStream(it)
                }
                // The output matches the sticker's pixel size in ARGB_8888, so the transparency of
                // the original is kept.
                val bitmap = Bitmap.createBitmap(
                    originBitmap.width,
                    originBitmap.height,
                    Bitmap.Config.ARGB_8888
                )

                val canvas = Canvas(bitmap)
                val paint = Paint()
                canvas.drawBitmap(originBitmap, 0.0f, 0.0f, paint)
                // The watermark is drawn unscaled with its top-left at (10, 20). On a 100x100
                // sticker, a watermark wider than 90 pixels is clipped at the right edge.
                canvas.drawBitmap(watermark, 10.0f, 20.0f, paint)
                // The file goes in the default temp directory with a random prefix and a ".webp"
                // suffix, and a new one is made on every call.
                val tempFile = File.createTempFile(UUIDUtils.randomTrimUUID(), ".webp")
                // The bitmap is compressed into memory first, and the whole byte array is then
                // written to the file in one call.
                FileOutputStream(tempFile).use { ous ->
                    ByteArrayOutputStream().use { bos ->
                        BitmapUtils.compressBitmap(
                            bitmap, bos, 100f
                        )
                        ous.write(bos.toByteArray())
                    }
                }
                // cacheFile is assigned only after the file is fully written, so the share buttons
                // never see a partial file; any earlier exception leaves it unchanged.
                this@StickerDetailShareDialogFragment.cacheFile = tempFile
            } catch (e: Throwable) {
                // Failures such as a missing asset or an undecodable file are only logged, so the
                // image-sharing buttons stay inert.
                Logger.e(TAG, e)
            }
        }
    }
}
