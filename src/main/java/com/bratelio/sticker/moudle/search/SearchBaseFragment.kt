/*
 * Sends a "Search_<key>_Tab" analytics event when a search tab becomes visible, either by being
 * unhidden while resumed or by resuming while shown.
 */
package com.bratelio.sticker.moudle.search

import com.calrolin.analysis.AnalysisManager
import com.calrolin.platform.BaseFragment

/**
 * @Description: 搜索tab的基类
 */
open class SearchBaseFragment : BaseFragment() {

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        if (!hidden && this.isResumed && key != null) {
            AnalysisManager.sendEvent("Search_" + key + "_Tab")
        }
    }

    override fun onResume() {
        super.onResume()

        // Resuming while off screen (userVisibleHint false) sends nothing, and a null key always
        // skips the event.
        if (!this.isHidden && userVisibleHint && key != null) {
            AnalysisManager.sendEvent("Search_" + key + "_Tab")
        }
    }
}
