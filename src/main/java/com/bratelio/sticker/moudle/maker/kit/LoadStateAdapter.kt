package com.bratelio.sticker.moudle.maker.kit

import android.view.ViewGroup
import androidx.paging.LoadState

/**
 * Footer of the kit center's paged lists: shows the append load state; its retry button calls retry.
 */
class LoadStateAdapter(private val retry: () -> Unit) : androidx.paging.LoadStateAdapter<LoadStateViewHolder>() {
    override fun onBindViewHolder(holder: LoadStateViewHolder, loadState: LoadState) {
        holder.bind(loadState)
    }

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): LoadStateViewHolder {
        return LoadStateViewHolder(parent, retry)
    }
}
