/*
 * Returns a click handler that does nothing without an activity and logs the make-item click. Only
 * when the gallery fragment is present does it log the crop-open event and pass the rest to
 * showAdOrNext, where the callback receives the image data and the crop screen then starts for its
 * uri.
 */
package com.bratelio.sticker.moudle.maker.kit

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.calrolin.analysis.AnalysisManager
import com.yalantis.ucrop.util.BitmapLoadUtils
import com.bratelio.sticker.helper.PageChangeAdHelper
import com.bratelio.sticker.utils.GalleryHelper

/** 广告打开后裁剪 action。 */
internal fun CropAfterAdAction(
    activity: FragmentActivity?,
    fragment: KitMainCenterGalleryFragment?,
    function: ((ScannerImageData) -> Unit)?,
    data: ScannerImageData,
    context: Context,
): () -> Unit = {
    activity?.let { fragmentActivity ->
        AnalysisManager.sendEvent("Main_Make_Item_Click", hashMapOf("portal" to "NGallery"))
        fragment?.also { galleryFragment ->
            AnalysisManager.sendEvent("NGallery_Cut_Open", hashMapOf("portal" to "GalleryTab"))
            PageChangeAdHelper.TYPE_MMC.showAdOrNext {
                function?.invoke(data)
                val uri = data.uri
                // The flag passed to getUcrop is true only when the image is neither an animated
                // WebP nor a GIF.
                GalleryHelper.getUcrop(
                    uri, !BitmapLoadUtils.isAnimatedWebP(
                        context, uri
                    ) && !BitmapLoadUtils.isGif(
                        context, uri
                    )
                )?.start(fragmentActivity, galleryFragment)
            }
        }
    }
}
