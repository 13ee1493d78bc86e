/*
 * Describes one report section: title and description string resources, a tag and a bold flag.
 */
package com.bratelio.sticker.moudle.report

import androidx.annotation.StringRes

data class ReportSectionData(
    @StringRes val titleId: Int,
    @StringRes val descId: Int = 0,
    val tag: String,
    val isBold: Boolean = false
)
