/*
 * Shows FunctionItem entries as icon-and-title rows in a RecyclerView. Tapping a row logs an
 * analytics event, runs that item's doWork, and then tells the owner through onFunctionItemClick.
 */
package com.bratelio.sticker.send.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calrolin.analysis.AnalysisManager
import com.dratetia.textsticker.R
import com.dratetia.textsticker.databinding.ItemShareDialogBinding
import com.bratelio.sticker.send.imp.FunctionItem

class FunctionDialogListAdapter : RecyclerView.Adapter<FunctionDialogListAdapter.FunctionItemViewHolder>() {

     /**
      * Assigning a new list does not refresh rows that are already bound; the caller has to notify
      * the adapter after replacing it.
      */
     var functionList: List<FunctionItem> = emptyList()
     var onFunctionItemClick: (() -> Unit)? = null
     var collectPrefix:String ?= null
     /**
      * portalName and dlgName only go into the event name. For example, "Home" and "Share" give
      * "Home_ShareDlg_Feature_Item_Click".
      */
     var portalName:String = ""
     var dlgName:String = ""

    class FunctionItemViewHolder(itemView: View):RecyclerView.ViewHolder(itemView) {
        val binding: ItemShareDialogBinding = ItemShareDialogBinding.bind(itemView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FunctionItemViewHolder {
        return FunctionItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_share_dialog,parent,false))
    }

    override fun getItemCount(): Int {
        return functionList.size
    }

    override fun onBindViewHolder(holder: FunctionItemViewHolder, position: Int) {
        val item = functionList[position]
        holder.binding.apply {
            icon.setImageResource(item.icon)
            title.setText(item.functionName)
            // The event is sent before doWork, and the owner's callback runs only after doWork
            // returns, so a listener that closes the list still sees the item's work done first.
            root.setOnClickListener {
                AnalysisManager.sendEvent("${portalName}_${dlgName}Dlg_Feature_Item_Click", hashMapOf("portal" to item.portalName()))
                item.doWork()
                onFunctionItemClick?.invoke()
            }
        }
    }
}
