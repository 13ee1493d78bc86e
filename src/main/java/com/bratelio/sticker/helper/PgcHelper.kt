/*
 * Binds a creator's profile (nickname, avatar and follow button) into views and keeps the follow
 * button's label and colour in step with the follow state. setPgcInfo fills the views and wires
 * two click handlers: one follows the user, and one opens the user's profile and sends an
 * analytics event. Both carry a source string that depends on the hosting activity. updateFollow
 * redraws the button from the current user id and follow state, so it can be called again after
 * any follow change. tryAddPgcFlag puts a badge icon to the right of a TextView's text.
 */
package com.bratelio.sticker.helper

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.facebook.drawee.view.SimpleDraweeView
import com.calrolin.analysis.AnalysisManager
import com.calrolin.common.appertizers.Logger
import com.calrolin.common.lang.ObjectStore
import com.calrolin.uc.User
import com.calrolin.uc.UserCenter
import com.dratetia.textsticker.R
import com.bratelio.sticker.base.ContentOpener
import com.bratelio.sticker.moudle.detail.PackDetail2Activity
import com.bratelio.sticker.utils.ImageLoader
import com.bratelio.sticker.utils.TextUtilsEx
import com.bratelio.sticker.utils.ViewUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object PgcHelper {

    private const val TAG = "PgcHelper"

    fun setPgcInfo(
        context: Context,
        avatarParent: View,
        avatarView: SimpleDraweeView,
        pgcFollow: TextView,
        pgcNickname: TextView,
        user: User
    ) {
        // The check runs before the coroutine is launched, so a dead activity gets no views bound
        // and no listeners set.
        if (ViewUtils.activityIsDead(context)) {
            return
        }
        // Runs on the main dispatcher, so the views are touched on the UI thread; the binding
        // happens after this function has returned.
        GlobalScope.launch(Dispatchers.Main) {
            try {
                Logger.d(TAG, "pgc user info = $user")
                pgcNickname.text = user.name
                ImageLoader.loadAvatar(avatarView, user.photoUrl, user.name)
                // The button is made visible first, then updateFollow may switch it to INVISIBLE
                // when the user is the signed-in user.
                pgcFollow.visibility = View.VISIBLE
                updateFollow(context, pgcFollow, user)
                // For example, inside PackDetail2Activity a profile tap sends the event
                // "PackDetail_User_Click"; any other context sends "StickerDetail_User_Click".
                val source = if (context is PackDetail2Activity) "PackDetail" else "StickerDetail"
                // After asking UserHelper to follow, the button is redrawn from whatever
                // isFollowed reports at that point.
                val onFollowClick = { v: View ->
                    Logger.d(TAG, "pgc follow click")
                    UserHelper.followUser(user, source)
                    updateFollow(context, pgcFollow, user)
                }
                pgcFollow.setOnClickListener { onFollowClick(it) }
                val onUserClick = { v: View ->
                    ContentOpener.openUser(context, user, source)
                    AnalysisManager.sendEvent("${source}_User_Click")
                }
                avatarParent.setOnClickListener(onUserClick)
            } catch (e: Exception) {
                // Any failure is logged and swallowed, so the views may be left only partly bound.
                Logger.e(TAG, "pgc user error ", e)
            }
        }
    }

    fun tryAddPgcFlag(pgcFlag: TextView?, isPgc: Boolean) {
        Logger.d(TAG, "pgc user flag try add")
        // A null TextView makes this call do nothing.
        pgcFlag?.let {
            val left = null
            val right = if (isPgc) ContextCompat.getDrawable(ObjectStore.getContext(), R.drawable.icon_pl_vuser) else null
            // Passing null for the other sides clears any drawable already there, and when isPgc
            // is false a badge left on a reused view is removed.
            it.setCompoundDrawablesWithIntrinsicBounds(left, null, right, null)
            Logger.d(TAG, "pgc user flag added")
        }
    }

    fun updateFollow(context: Context, pgcFollow: TextView, user: User) {
        try {
            // hidden on the current user's own profile
            pgcFollow.visibility =
                if (TextUtilsEx.equals(UserCenter.getInstance().userId, user.id)) View.INVISIBLE else View.VISIBLE
            if (UserHelper.isFollowed(user)) {
                pgcFollow.text = context.getString(com.yalantis.ucrop.R.string.user_following)
                // Followed users get a grey "following" label and others get a blue "follow"
                // label.
                pgcFollow.setTextColor(Color.parseColor("#FF999999"))
            } else {
                pgcFollow.text = context.getString(com.yalantis.ucrop.R.string.user_follow)
                pgcFollow.setTextColor(Color.parseColor("#FF5DA8FF"))
            }
        } catch (e: Exception) {
            Logger.e(TAG, "pgc user error ", e)
        }
    }
}
