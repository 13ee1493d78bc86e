/*
 * Handles a pick in the Tenor tab. If the fragment has no context, nothing happens. Otherwise it
 * logs an item click with portal Animated and calls openDIY on a new ToolsMakerProcess with the
 * media url, "tenor" and "Animated".
 */
package com.bratelio.sticker.moudle.maker.gallery

import com.calrolin.analysis.AnalysisManager
import com.calrolin.analysis.EventParams
import com.bratelio.sticker.moudle.maker.ToolsMakerProcess
import com.bratelio.sticker.moudle.maker.tenor.TabTenorTrendingFragment
import com.bratelio.sticker.pojo.TenorTrendingMedia

class TenorItemSelectAction(private val fragment: TabTenorTrendingFragment) : (String, TenorTrendingMedia, String?) -> Unit {
    override fun invoke(url: String, item: TenorTrendingMedia, otherItems: String?) {
        fragment.context?.let {
            AnalysisManager.sendEvent("NGallery_Dlg_Item_Click", EventParams.buildPortal("Animated"))
            ToolsMakerProcess.Build().openDIY(it, null, url, "tenor", "Animated", arrayListOf())
        }
    }
}
