/*
 * Provides the footer under the paged sticker grid; the activity attaches it with
 * withLoadStateFooter, so Paging's append load state decides when it exists and what it shows.
 * While the next page is loading, it shows only a spinner. In any other state it shows a gp
 * button, unless this package equals the androidId of the "GP-Link" derivative app. Tapping the
 * button opens the link from DerivativeGPUrl and logs a click event. The show and click events
 * both carry portal "StickerListTag".
 */
package com.bratelio.sticker.moudle.tag.ui.sticker

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calrolin.analysis.AnalysisManager
import com.calrolin.analysis.EventParams
import com.calrolin.common.appertizers.Logger
import com.calrolin.common.lang.ObjectStore
import com.calrolin.derivative.DerivativeGPUrl
import com.calrolin.derivative.DerivativeManager
import com.dratetia.textsticker.R
import com.dratetia.textsticker.databinding.ItemMultiTagFooterBinding

class TagStickerFooterAdapter : LoadStateAdapter<TagStickerFooterAdapter.ViewHolder>() {

    /**
     * Kept as a lambda so each bind's click listener can run it with the holder view's context. It
     * opens the obtainGPLink() link through startBrowserNoChoice, then logs the click.
     */
    private val footerClick: (Context) -> Unit = { context ->
        DerivativeGPUrl.startBrowserNoChoice(
            context,
            DerivativeGPUrl.obtainGPLink(),
            true
        )
        AnalysisManager.sendEvent("Footer_GP_Click", EventParams.build("portal", "StickerListTag"))
    }
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding: ItemMultiTagFooterBinding = ItemMultiTagFooterBinding.bind(itemView)
    }

    override fun onBindViewHolder(
        holder: TagStickerFooterAdapter.ViewHolder,
        loadState: LoadState
    ) {
        holder.binding.apply {
            // With LoadStateAdapter's default displayLoadStateAsItem, the footer exists only for
            // Loading or Error, so the non-loading branch below is what an Error append state
            // displays.
            val isLoading = loadState is LoadState.Loading
            Logger.d("OOOOOOOOO", "onBindViewHolder: $loadState  $isLoading")
            loading.visibility = if (isLoading) View.VISIBLE else View.GONE
            if (!isLoading) {
                // The GP link is only offered when this app is not the GP-Link app itself
                if (!TextUtils.equals(DerivativeManager.getDerivativeApp("GP-Link").androidId, ObjectStore.getContext().packageName)) {
                    gp.visibility = View.VISIBLE
                    // This fires on every bind that reveals the button, so a footer rebound
                    // several times is counted several times.
                    AnalysisManager.sendEvent("Footer_GP_Show", EventParams.build("portal", "StickerListTag"))
                    // The listener is replaced on each bind, so it always uses the current
                    // holder's context.
                    gp.setOnClickListener {
                        footerClick(holder.itemView.context)
                    }
                } else {
                    gp.visibility = View.GONE
                }
            } else {
                // While loading, the button is hidden so the spinner appears alone.
                gp.visibility = View.GONE
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        loadState: LoadState
    ): TagStickerFooterAdapter.ViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_multi_tag_footer, parent, false)
        // The spinner starts visible, so a new holder shows loading until onBindViewHolder sets
        // the real state. setFullSpan receives the holder before it is returned.
        return ViewHolder(view).apply {
            binding.loading.visibility = View.VISIBLE
            setFullSpan(this)
        }
    }

}
