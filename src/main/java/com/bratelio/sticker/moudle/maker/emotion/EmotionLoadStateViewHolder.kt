/*
 * Holder for the load-state row: it inflates its own layout, hooks the retry button to the
 * callback once in init, and on each bind shows the loading, retry or no-more view that matches
 * the state.
 */
package com.bratelio.sticker.moudle.maker.emotion

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView

import com.dratetia.textsticker.R
import com.dratetia.textsticker.databinding.EmotionLoadStateItemBinding

class EmotionLoadStateViewHolder(parent: ViewGroup, onRetry: () -> Unit) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.emotion_load_state_item, parent, false)) {
    private val binding = EmotionLoadStateItemBinding.bind(itemView)
    private val loading = binding.loading
    private val noMore = binding.noMore
    private val retry = binding.clickLoadMore

    init {
        retry.setOnClickListener { onRetry() }
    }

    /**
     * Every view's visibility is set on each bind, so a reused holder keeps nothing from an
     * earlier state; NotLoading without end of pagination hides all three views.
     */
    fun bind(loadState: LoadState) {
        loading.isVisible = loadState is LoadState.Loading
        retry.isVisible = loadState is LoadState.Error
        noMore.isVisible = (loadState as? LoadState.NotLoading)?.endOfPaginationReached == true
    }
}
