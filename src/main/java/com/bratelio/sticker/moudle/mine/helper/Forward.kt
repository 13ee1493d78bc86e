package com.bratelio.sticker.moudle.mine.helper

import com.bratelio.sticker.Constants
import com.bratelio.sticker.utils.event.MsgEvent
import com.bratelio.sticker.utils.event.RxBus

class Forward {
    companion object {

        /**
         * Where to get more sticker packs
         */
        fun toGetPack() {
            linkToTarget(if (Constants.PROJECT_TYPE.isStyle()) "style" else "pack")
        }

        fun toGetSticker() {
            linkToTarget("sticker")
        }

        // Style projects always land on the style page
        private fun linkToTarget(page: String) {
            // For style projects the page argument is ignored, so toGetPack and toGetSticker both
            // open the style tab.
            val url = if (Constants.PROJECT_TYPE.isStyle()) "meme://sticker.style/m/style?tab=for_you"
            else "meme://sticker.style/m/$page?tab=for_you"
            RxBus.getDefault().post(MsgEvent(610000, url))
        }

    }
}
