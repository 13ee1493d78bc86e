/*
 * Lists share targets as icon-and-name rows. Tapping a row logs an analytics event and passes
 * share data to that item's doShare. The data is fetched from itemClickCallback, queried with
 * collectPrefix on each tap, and cached in commonShareData so later taps can reuse it.
 */
package com.bratelio.sticker.send.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calrolin.analysis.AnalysisManager
import com.dratetia.textsticker.R
import com.dratetia.textsticker.databinding.ItemShareDialogBinding
import com.bratelio.sticker.moudle.share.CommonShareItem
import com.bratelio.sticker.moudle.share.data.CommonShareData

class ShareDialogListAdapter: RecyclerView.Adapter<ShareDialogListAdapter.ShareDialogViewHolder>() {

    /**
     * Replacing this list does not redraw the rows; the caller must notify the adapter afterwards.
     */
    var shareList: List<CommonShareItem> = emptyList()
    /**
     * Can be set up front, and is overwritten by every non-null result from itemClickCallback, so
     * it always holds the most recent data seen.
     */
    var commonShareData: CommonShareData?= null
    /**
     * Invoked on every tap, not once at bind time, with the adapter's current collectPrefix.
     */
    var itemClickCallback: ((collectPrefix:String?)->CommonShareData?) ?= null
    var collectPrefix:String ?= null
    var portalName:String = ""
    var dlgName:String = ""

    class ShareDialogViewHolder(itemView: View):RecyclerView.ViewHolder(itemView){
        val binding: ItemShareDialogBinding = ItemShareDialogBinding.bind(itemView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShareDialogViewHolder {
        return ShareDialogViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_share_dialog,parent,false))
    }

    override fun getItemCount(): Int {
        return shareList.size
    }

    override fun onBindViewHolder(holder: ShareDialogViewHolder, position: Int) {
        val item = shareList[position]
        holder.binding.apply {


            icon.setImageResource(item.shareDrawableRes)
            title.setText(item.appName)
            root.setOnClickListener {
                // Example: portalName "Home" and dlgName "Share" give "Home_ShareDlg_Item_Click",
                // with the item's sharePortal as the "portal" parameter. The event is sent even if
                // no share follows.
                AnalysisManager.sendEvent("${portalName}_${dlgName}Dlg_Item_Click"
                    , hashMapOf("portal" to item.sharePortal))
                // fall back to the last share data when the callback yields none
                commonShareData = itemClickCallback?.invoke(collectPrefix) ?: commonShareData
                // When the callback returns null and nothing is cached, the tap only logs the
                // event and shares nothing.
                commonShareData?.let {shareData ->
                    item.doShare(shareData)
                }
            }
        }
    }

}
