/*
 * Picks the quit dialog style once per process from the loaded config: 0 gives SEARCH, any other
 * value gives MAKE.
 */
package com.bratelio.sticker.moudle.main.ad

import com.bratelio.sticker.data.config.ConfigLoader

object MainQuitTools {

    enum class QuitStyle{
        SEARCH,MAKE
    }
    val quitStyle by lazy {
        if (ConfigLoader.getInstance().mainQuitConfig == 0) {
            QuitStyle.SEARCH
        } else {
            QuitStyle.MAKE
        }
    }
}
