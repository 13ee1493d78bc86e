/*
 * A single-item RecyclerView adapter for a footer whose visibility the host toggles through
 * bindVisible. When visible, it shows only the load-more group and hides the loading, no-more and
 * click-to-load states. A tap logs an analytics event and opens the link from
 * DerivativeGPUrl.obtainGPLink in a browser.
 */
package com.bratelio.sticker.moudle.main.mine.v3.child.collection

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calrolin.analysis.AnalysisManager
import com.calrolin.analysis.EventParams
import com.calrolin.derivative.DerivativeGPUrl
import com.dratetia.textsticker.databinding.CommonFooterBinding

class FooterAdapter : RecyclerView.Adapter<FooterAdapter.ViewHolder>() {
    var footerVisible = true
    /**
     * Stores the flag and rebinds position 0, the only item, so onBindViewHolder applies the new
     * visibility.
     */
    fun bindVisible(footerVisible: Boolean) {
        this.footerVisible = footerVisible
        notifyItemChanged(0)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.root.visibility = if (footerVisible) View.VISIBLE else View.GONE
        holder.binding.gpLoadMore.visibility = View.VISIBLE
        holder.binding.loading.visibility = View.GONE
        holder.binding.noMore.visibility = View.GONE
        holder.binding.clickLoadMore.visibility = View.GONE
        // Logged on every bind, including rebinds caused by bindVisible and binds while the footer
        // is hidden.
        AnalysisManager.sendEvent(
            "Footer_GP_Show",
            EventParams.build("portal", "MineCollection")
        )

        // The listener is set even when hidden; a GONE view receives no clicks, so it only fires
        // while the footer is visible.
        holder.itemView.setOnClickListener {
            AnalysisManager.sendEvent(
                "Footer_GP_Click",
                EventParams.build("portal", "MineCollection")
            )
            DerivativeGPUrl.startBrowserNoChoice(
                holder.itemView.context,
                DerivativeGPUrl.obtainGPLink(),
                true
            )
        }
    }

    /**
     * Inflated without attaching to the parent, as RecyclerView requires; the ViewHolder then
     * binds to the same root.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val root =
            CommonFooterBinding.inflate(LayoutInflater.from(parent.context), parent, false).root
        return ViewHolder(root)
    }

    override fun getItemCount(): Int {
        return 1
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = CommonFooterBinding.bind(itemView)
    }
}
