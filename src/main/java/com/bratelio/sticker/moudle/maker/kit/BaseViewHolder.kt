/*
 * Base RecyclerView holder that keeps a ViewBinding whose root is the item view; typedBinding
 * casts that binding unchecked to T on every access.
 */
package com.bratelio.sticker.moudle.maker.kit

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class BaseViewHolder<T>(parent: ViewGroup, val binding: ViewBinding): RecyclerView.ViewHolder(binding.root) {
    val typedBinding: T get() = binding as T
    abstract fun bind(item: BaseItem, index: Int? = null)
}
