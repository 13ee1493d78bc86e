/*
 * Inflates the PGC author view and fills it through PgcHelper with the activity's loaded PGC user.
 */
package com.bratelio.sticker.moudle.detail

import com.bratelio.sticker.helper.PgcHelper

class PgcInfoBinder(
    private val activity: PackDetail2Activity
) {

    fun bind() {
        activity.inflatePgcView()
        // Returns without binding when inflation left no binding.
        val binding = activity.pgcBinding ?: return
        // pgcUser must already be non-null here, as PgcUserLoader ensures.
        PgcHelper.setPgcInfo(activity, binding.avatarParent, binding.avatar, binding.follow, binding.nickname, activity.pgcUser!!)
    }
}
