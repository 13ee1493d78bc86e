/*
 * Shows the paging load state as one row across the whole grid. A progress bar appears while
 * loading and a retry button on error. The button calls the retry lambda passed in.
 */
package com.bratelio.sticker.moudle.maker.kit

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.calrolin.common.lang.ObjectStore
import com.dratetia.textsticker.R
import com.dratetia.textsticker.databinding.LoadStateItemBinding

class LoadStateViewHolder(
    parent: ViewGroup, retry: () -> Unit
) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.load_state_item, parent, false)
) {
    private val binding = LoadStateItemBinding.bind(itemView)
    /**
     * The listener is attached once, at construction, and every click calls the constructor's
     * retry lambda.
     */
    private val retry = binding.retryButton.also {
        it.setOnClickListener { retry.invoke() }
    }

    /**
     * Makes the row span every column, but only under StaggeredGridLayoutManager. Other layout
     * managers leave it unchanged.
     */
    private fun setFullSpan(holder: RecyclerView.ViewHolder) {
        val layoutParams = holder.itemView.layoutParams
        if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
            layoutParams.isFullSpan = true
        }
    }

    /**
     * Runs at construction, so the span is already set before the first bind.
     */
    init {
        setFullSpan(this)
    }

    fun bind(loadState: LoadState) {
        // Sets the indicator color to the uCrop library's colorAccent on every bind, using the
        // ObjectStore context.
        binding.progressBar.setIndicatorColor(
            ContextCompat.getColor(
                ObjectStore.getContext(), com.yalantis.ucrop.R.color.colorAccent
            )
        )

        // isInvisible keeps the row's height when it is not loading. The retry button is gone
        // unless there is an error, so NotLoading shows neither.
        binding.progressBar.isInvisible = loadState !is LoadState.Loading
        retry.isVisible = loadState is LoadState.Error
    }
}
