/*
 * Shows a list of share targets in a RecyclerView, one row per item with its icon, its name and a
 * badge for no-watermark download items. The owner sets shareList, the callbacks and collectData.
 * A row click logs an analytics event, asks itemClickCallback for the content to share for that
 * item's portal, passes that content to the item's doShare, and then runs afterAdapterClick.
 */
package com.bratelio.sticker.moudle.share.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calrolin.analysis.AnalysisManager
import com.calrolin.common.appertizers.Logger
import com.dratetia.textsticker.R
import com.dratetia.textsticker.databinding.ItemShareDialogBinding
import com.bratelio.sticker.moudle.share.CommonShareItem
import com.bratelio.sticker.moudle.share.data.CommonShareData
import com.bratelio.sticker.moudle.share.entity.ShareCollectData
import com.bratelio.sticker.moudle.share.imp.NoWaterDownload

private val TAG = "ShareAdapter"

class ShareDialogItemListAdapter : RecyclerView.Adapter<ShareDialogItemListAdapter.ShareDialogViewHolder>() {

    var shareList: List<CommonShareItem>? = null
    /**
     * Maps an item's sharePortal to the content to share, and a null result makes the click skip
     * doShare. While this callback is null, a click sends only the analytics event.
     */
    var itemClickCallback: ((sharePrefix: String) -> CommonShareData?)? = null
    var afterAdapterClick: (() -> Unit)? = null
    var collectData: ShareCollectData? = null

    override fun onBindViewHolder(holder: ShareDialogViewHolder, position: Int) {
        val item = shareList?.get(position)
        if (item != null) {
            holder.binding.icon.setImageResource(item.shareDrawableRes)
            holder.binding.ad.visibility = if (item is NoWaterDownload) View.VISIBLE else View.GONE
            holder.binding.title.text = item.appName
            holder.binding.root.setOnClickListener {
                // The event name joins the page and the type, so page "Home" with type "Share"
                // gives "Home_ShareDlg_Click". No event is sent when collectData is null.
                collectData?.let { data ->
                    AnalysisManager.sendEvent("${data.collectPage}_${data.shareEventType}Dlg_Click", hashMapOf(
                        "Chat" to item.sharePortal
                    ))
                }
                itemClickCallback?.let { callback ->
                    val shareContent = callback.invoke(item.sharePortal)
                    Logger.d(TAG, "onBindViewHolder: sharelink = ${shareContent?.shareLink} shareDefaultLink = ${shareContent?.defaultShareLink} imgFile = ${shareContent?.shareImgData?.shareImgFile?.absolutePath} imgShare = ${shareContent?.shareImgData?.isFunctionTurnOn}")
                    if (shareContent != null) {
                        item.doShare(shareContent)
                    }
                    // Runs even when shareContent was null, but only when itemClickCallback is
                    // set.
                    afterAdapterClick?.invoke()
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShareDialogViewHolder {
        LayoutInflater.from(parent.context).inflate(R.layout.item_share_dialog, parent, false).run {
            return ShareDialogViewHolder(this)
        }
    }

    /**
     * A null list counts as empty, so no rows are bound.
     */
    override fun getItemCount() = shareList?.size ?: 0

    class ShareDialogViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = ItemShareDialogBinding.bind(itemView)
    }
}
