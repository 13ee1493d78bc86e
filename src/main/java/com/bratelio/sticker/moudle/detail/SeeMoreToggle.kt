/*
 * Updates the pack header's see-more control to match the expanded flag.
 */
package com.bratelio.sticker.moudle.detail

import com.dratetia.textsticker.databinding.HeaderPackDetailBinding
import com.yalantis.ucrop.R
import com.bratelio.sticker.utils.extensions.gone

class SeeMoreToggle(
    private val binding: HeaderPackDetailBinding,
    private val activity: PackDetail2Activity
) : (Boolean) -> Unit {

    override fun invoke(isExpand: Boolean) {
        // Expanded turns the arrow 180 degrees, and collapsed puts it back to 0.
        binding.expandIcon.rotation = if (isExpand) 180f else 0f
        // The gradient's visibility follows isExpand through the gone extension.
        binding.seeMoreGradient.gone(isExpand)
        // The title shows hide_sticker when expanded and see_more when collapsed, both taken from
        // the ucrop R class.
        binding.seeMoreTitle.text = activity.getString(
            if (isExpand) R.string.hide_sticker else R.string.see_more
        )
    }
}
