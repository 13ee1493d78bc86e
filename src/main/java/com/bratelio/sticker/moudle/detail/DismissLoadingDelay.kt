/*
 * Waits the given milliseconds, then dismisses the loading dialog through the activity's fragment
 * manager; cancelling the coroutine during the wait skips the dismissal.
 */
package com.bratelio.sticker.moudle.detail

import com.calrolin.uikit.widget.loading.LoadingWithTitleFragment
import kotlinx.coroutines.delay

class DismissLoadingDelay(
    private val delayMillis: Long,
    private val activity: PackDetail2Activity
) {
    suspend fun execute() {
        delay(delayMillis)
        LoadingWithTitleFragment.dismissLoading(activity.supportFragmentManager)
    }
}
