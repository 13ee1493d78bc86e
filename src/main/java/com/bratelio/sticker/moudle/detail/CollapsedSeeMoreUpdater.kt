/*
 * Sets the pack detail header's see-more control to its collapsed look, and can be passed wherever
 * a (Boolean) -> Unit callback is expected.
 */
package com.bratelio.sticker.moudle.detail

import com.dratetia.textsticker.databinding.HeaderPackDetailBinding
import com.yalantis.ucrop.R

internal class CollapsedSeeMoreUpdater(
    private val binding: HeaderPackDetailBinding,
    private val activity: PackDetail2Activity
) : (Boolean) -> Unit {
    override fun invoke(isExpand: Boolean) {
        showCollapsed(isExpand)
    }

    /**
     * The isExpand flag is not read: rotation 0 and the see_more text are always applied.
     */
    fun showCollapsed(isExpand: Boolean) {
        binding.expandIcon.rotation = 0f
        binding.seeMoreTitle.text = activity.getString(R.string.see_more)
    }
}
