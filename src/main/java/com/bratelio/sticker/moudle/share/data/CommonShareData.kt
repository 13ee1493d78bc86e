/*
 * Bundles what a share action needs: image data, link values, a short id, a weakly held Activity
 * and an optional share callback.
 */
package com.bratelio.sticker.moudle.share.data

import android.app.Activity
import com.bratelio.sticker.moudle.share.data.inner.ImageShareData
import java.lang.ref.WeakReference

data class CommonShareData(
    var shareImgData: ImageShareData? = null,
    var shareLink: String? = null,
    val defaultShareLink: String? = null,
    val shortId: String? = null,
    val activityRef: WeakReference<Activity>? = null,
    val onDoShare: (() -> Unit)? = null,
)
