/*
 * Sets the pack detail header's see-more control to its expanded look, and can be passed as a
 * (Boolean) -> Unit callback.
 */
package com.bratelio.sticker.moudle.detail

import com.dratetia.textsticker.databinding.HeaderPackDetailBinding
import com.yalantis.ucrop.R

internal class ExpandedSeeMoreUpdater(
    private val binding: HeaderPackDetailBinding,
    private val activity: PackDetail2Activity
) : (Boolean) -> Unit {
    override fun invoke(isExpand: Boolean) {
        showExpanded(isExpand)
    }

    /**
     * The flag is not read: a 180-degree turn flips the arrow, and the label becomes hide_sticker.
     */
    fun showExpanded(isExpand: Boolean) {
        binding.expandIcon.rotation = 180f
        binding.seeMoreTitle.text = activity.getString(R.string.hide_sticker)
    }
}
