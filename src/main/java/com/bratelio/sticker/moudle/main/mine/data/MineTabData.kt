/*
 * Pairs a tab tag with the fragment shown for it.
 */
package com.bratelio.sticker.moudle.main.mine.data

import androidx.fragment.app.Fragment

data class MineTabData(
    val tag: String,
    val fragment: Fragment
)
