package com.bratelio.sticker.moudle.detail

import com.calrolin.common.lang.ObjectStore
import com.bratelio.sticker.utils.ToastUtils

/**
 * Dismisses the activity's progress indicator, passing 500L, then shows a short toast asking the
 * user to retry loading the reward video.
 */
internal suspend inline fun showRewardAdFailed(activity: PackDetail2Activity) {
    activity.dismissProgress(500L)
    ToastUtils.shortShow(ObjectStore.getContext(), "Load Reward Video failed, Please try again!")
}
