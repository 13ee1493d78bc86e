/*
 * Footer or header item for a paged meme list that shows a progress bar while loading and a retry
 * button after an error. A retry click invokes the supplied callback.
 */
package com.bratelio.sticker.moudle.maker.meme

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.dratetia.textsticker.R
import com.dratetia.textsticker.databinding.LoadStateItemBinding

class MEMELoadStateViewHolder(
    parent: ViewGroup,
    retry: () -> Unit
) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context)
        .inflate(
            R.layout.load_state_item,
            parent,
            false
        )
) {

    /**
     * Runs before binding is created, since init blocks and property initializers execute in
     * declaration order.
     */
    init {
        setFullSpan(this)
    }

    private val binding = LoadStateItemBinding.bind(itemView)
    private val retryView = binding.retryButton

    init {
        retryView.setOnClickListener {
            retry.invoke()
        }
    }

    fun bind(loadState: LoadState) {
        // isInvisible keeps the bar's space when hidden. With NotLoading, both views end up
        // hidden.
        binding.progressBar.isInvisible = loadState !is LoadState.Loading
        retryView.isVisible = loadState is LoadState.Error
    }


    /**
     * Inflating with the parent and attachToRoot false gives params from the parent. In a
     * staggered grid the item spans every column, and other params are left unchanged.
     */
    private fun setFullSpan(holder: RecyclerView.ViewHolder) {
        if (holder.itemView.layoutParams is StaggeredGridLayoutManager.LayoutParams) {
            val lp = holder.itemView.layoutParams as StaggeredGridLayoutManager.LayoutParams
            lp.isFullSpan = true
        }
    }
}
