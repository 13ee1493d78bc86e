package com.bratelio.sticker.moudle.maker.meme

import android.view.ViewGroup
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter

/**
 * Footer of the meme list: shows the append load state; its retry button calls retry.
 */
class MEMELoadStateAdapter(private val retry: () -> Unit) : LoadStateAdapter<MEMELoadStateViewHolder>() {
    override fun onBindViewHolder(holder: MEMELoadStateViewHolder, loadState: LoadState) {
        holder.bind(loadState)
    }

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): MEMELoadStateViewHolder {
        return MEMELoadStateViewHolder(parent, retry)
    }
}
