/*
 * Feeds a RecyclerView with artist cards built from a list of search results. onBindViewHolder
 * fills the name, background, avatar, follower count and optional description. updateFollowState
 * then styles the follow button from UserHelper's follow state, and createStickersFromPack
 * rebuilds a row of up to five thumbnails from the first pack. Tapping the card opens the artist
 * and logs an event. Tapping follow calls UserHelper, restyles the button and logs only if the
 * artist ends up followed.
 */
package com.bratelio.sticker.pgc.adapter

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.view.SimpleDraweeView
import com.calrolin.analysis.AnalysisManager
import com.calrolin.common.appertizers.Logger
import com.calrolin.uc.UserCenter
import com.dratetia.textsticker.databinding.ItemPgcArtistListBinding
import com.yalantis.ucrop.R
import com.bratelio.sticker.base.ContentOpener
import com.bratelio.sticker.helper.UserHelper
import com.bratelio.sticker.pojo.SearchArtistEntity
import com.bratelio.sticker.utils.CollectionUtils
import com.bratelio.sticker.utils.TextUtilsEx
import com.bratelio.sticker.utils.extensions.dip2px

private const val TAG = "PgcArtistListAdapter"

class PgcArtistListAdapter : RecyclerView.Adapter<PgcArtistListAdapter.PgcListViewHolder>() {

    /**
     * While null the adapter reports no items. Assigning it does not notify the RecyclerView.
     */
    var dataList: MutableList<SearchArtistEntity>? = null

    /**
     * One 52dp square params object with 5dp start and end margins, assigned to every thumbnail
     * view this adapter creates.
     */
    private val stickerLayoutParams: LinearLayout.LayoutParams =
        LinearLayout.LayoutParams(dip2px(52f), dip2px(52f)).apply {
            marginStart = dip2px(5f)
            marginEnd = dip2px(5f)
        }


    /**
     * Fills packParent with thumbnails from the first pack only, and hides the row when there is
     * nothing to show.
     */
    private fun createStickersFromPack(
        pgcListInfo: SearchArtistEntity,
        holder: PgcListViewHolder
    ) {
        val packs = pgcListInfo.packs
        @Suppress("SENSELESS_COMPARISON")
        if (CollectionUtils.isEmpty(packs)) {
            Logger.d(TAG, "packs empty!")
            holder.binding.packParent.visibility =
                if (packs.isNullOrEmpty()) View.GONE else View.VISIBLE
            return
        }
        // Only packs[0] is read, and its sticker list gets the same empty check as packs.
        val stickers = packs[0].stickers
        if (CollectionUtils.isEmpty(stickers)) {
            Logger.d(
                TAG,
                "stickers empty!"
            )
            holder.binding.packParent.visibility =
                if (stickers.isNullOrEmpty()) View.GONE else View.VISIBLE
            return
        }

        // Holders are recycled, so previous thumbnails are cleared before new ones are added.
        // Without this, a rebound row would keep growing.
        holder.binding.packParent.removeAllViews()
        holder.binding.packParent.visibility =
            if (stickers.isNullOrEmpty()) View.GONE else View.VISIBLE

        // At most five stickers are shown: eight stickers give five views, three give three.
        stickers!!
            .take(5)
            .forEach { stickerBean ->
                val imgUrl = getImgUrlFromStickerBean(stickerBean)
                // Each thumbnail shows the color_f2f3f4 placeholder until the image at the chosen
                // URL loads.
                val draweeView = SimpleDraweeView(holder.itemView.context).apply {
                    layoutParams = stickerLayoutParams
                    hierarchy = GenericDraweeHierarchyBuilder(
                        holder.itemView.context.resources
                    ).setPlaceholderImage(R.color.color_f2f3f4).build()
                    this.setImageURI(imgUrl)
                }
                holder.binding.packParent.addView(draweeView)
            }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun updateFollowState(userId: String, holder: PgcListViewHolder) {
        val isFollowed = UserHelper.isFollowed(userId)
        val followText: String
        val followBackground: Drawable
        val followTextColor: Int
        val fontTye: Typeface?
        holder.binding.root.apply {
            // Followed uses the hint colour, bg_followed and a bold font. Not followed uses white
            // text, bg_follow and a regular font.
            if (isFollowed) {
                followTextColor = resources.getColor(com.dratetia.textsticker.R.color.design_hint)
                followText = resources.getString(R.string.user_following)
                followBackground = resources.getDrawable(com.dratetia.textsticker.R.drawable.bg_followed)
                fontTye = ResourcesCompat.getFont(holder.itemView.context, R.font.opensans_bold)
            } else {
                followTextColor = resources.getColor(R.color.white)
                followText = resources.getString(R.string.user_follow)
                followBackground = resources.getDrawable(com.dratetia.textsticker.R.drawable.bg_follow)
                fontTye = ResourcesCompat.getFont(holder.itemView.context, R.font.opensans_regular)
            }
        }
        holder.binding.follow.text = followText
        holder.binding.follow.setTextColor(followTextColor)
        holder.binding.follow.background = followBackground
        holder.binding.follow.typeface = fontTye
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: PgcListViewHolder, position: Int) {
        dataList?.let {
            val info = it[position]
            val userId = info.id
            holder.binding.nickname.text = info.name
            holder.binding.bgTop.setImageURI(info.background)
            holder.binding.avatar.simpleDraweeView.hierarchy =
                GenericDraweeHierarchyBuilder(holder.itemView.context.resources)
                    .setPlaceholderImage(R.color.color_f2f3f4).build()
            holder.binding.avatar.simpleDraweeView.setImageURI(info.avatar)
            // The follower count and the localized word are joined with a space. For example, 120
            // and followers give "120 followers".
            holder.binding.fans.text =
                "${info.followers} ${holder.binding.fans.context.resources.getString(R.string.tips_followers)}"
            // An empty description hides its view, and the text is set either way.
            info.desc.let { desc ->
                holder.binding.desc.visibility =
                    if (TextUtilsEx.isEmpty(desc)) View.GONE else View.VISIBLE
                holder.binding.desc.text = desc
            }

            // A null artist id throws here.
            updateFollowState(userId!!, holder)
            // Replaces any listener left from the previous item bound to this recycled view.
            holder.itemView.setOnClickListener {
                AnalysisManager.sendEvent("Packs_Artist_item_click", hashMapOf("user" to UserCenter.getInstance().userId ))
                ContentOpener.openUser(
                    holder.itemView.context,
                    userId,
                    "PgcList"
                )
            }

            holder.binding.follow.setOnClickListener {
                // followUser runs first, so the restyle and the event check both see the updated
                // state. beginDelayedTransition animates the button change.
                UserHelper.followUser(userId, "PgcList")
                TransitionManager.beginDelayedTransition(holder.binding.root)
                updateFollowState(userId!!, holder)
                if (UserHelper.isFollowed(userId)) {
                    AnalysisManager.sendEvent("Packs_Artist_item_follow", hashMapOf("user" to UserCenter.getInstance().userId ))
                }
            }

            createStickersFromPack(info, holder)
        }
    }

    /**
     * attachToRoot is false because RecyclerView adds the item view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PgcListViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(com.dratetia.textsticker.R.layout.item_pgc_artist_list, parent, false)
        return PgcListViewHolder(view)
    }

    /**
     * Picks the first non-null of newThumb, thumb and original. For example, a null newThumb with
     * thumb set returns thumb. A null bean or all-null fields give null.
     */
    private fun getImgUrlFromStickerBean(stickerBean: SearchArtistEntity.PacksBean.StickersBean?): String? {
        return if (stickerBean == null) {
            null
        } else {
            stickerBean.newThumb ?: stickerBean.thumb ?: stickerBean.original
        }
    }

    override fun getItemCount() = dataList?.size ?: 0

    /**
     * The binding is created once per inflated view and reused on every rebind.
     */
    class PgcListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var binding: ItemPgcArtistListBinding = ItemPgcArtistListBinding.bind(itemView)
    }
}
