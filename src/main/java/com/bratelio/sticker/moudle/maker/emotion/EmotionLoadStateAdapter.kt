/*
 * Paging adapter for the load-state row of the emotion list, handing the retry callback to each
 * holder and making that row span the whole staggered grid.
 */
package com.bratelio.sticker.moudle.maker.emotion

import android.view.ViewGroup

import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class EmotionLoadStateAdapter(private val retry: () -> Unit) : LoadStateAdapter<EmotionLoadStateViewHolder>() {
    override fun onBindViewHolder(holder: EmotionLoadStateViewHolder, loadState: LoadState) {
        holder.bind(loadState)
    }

    /**
     * Full span puts the state row across all columns, not in a single cell.
     */
    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): EmotionLoadStateViewHolder {
        val viewHolder = EmotionLoadStateViewHolder(parent, retry)
        (viewHolder.itemView.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.let { params ->
            params.isFullSpan = true
        }
        return viewHolder
    }

    /**
     * Adds a row for NotLoading with endOfPaginationReached, besides the default loading and error
     * rows.
     */
    override fun displayLoadStateAsItem(loadState: LoadState): Boolean {
        return super.displayLoadStateAsItem(loadState) ||
            (loadState is LoadState.NotLoading && loadState.endOfPaginationReached)
    }

}
