/*
 * Shows Tenor category tags in a RecyclerView, each row with the tag's image and search term, and
 * passes the tapped row's search term to onItemSelect. setData replaces the whole list and then
 * redraws every row. Taps that come too quickly after the last one are ignored.
 */
package com.bratelio.sticker.moudle.main.animate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dratetia.textsticker.R
import com.dratetia.textsticker.databinding.ItemTenorCategoriesBinding
import com.bratelio.sticker.pojo.TenorCategoriesTag
import com.bratelio.sticker.utils.extensions.isClickTooFrequently

class TenorCategoriesAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set by the owner; while it is null, taps on rows do nothing.
     */
    var onItemSelect: ((String) -> Unit)? = null
    private val data = mutableListOf<TenorCategoriesTag>()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_tenor_categories, parent, false)

        return TenorCategoriesViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TenorCategoriesViewHolder) {
            holder.binding.apply {
                // The item is captured at bind time, so the click listener reports the tag this
                // row was last bound to.
                val item = data[position]
                preview.setImageURI(item.image)
                name.text = item.searchterm
                holder.itemView.setOnClickListener {
                    if (it.isClickTooFrequently()) {
                        return@setOnClickListener
                    }
                    onItemSelect?.invoke(item.searchterm!!)
                }
            }
        }
    }

    fun setData(newData: List<TenorCategoriesTag>) {
        // Clearing first means each call replaces the list instead of adding to it.
        data.clear()
        data.addAll(newData)
        notifyDataSetChanged()
    }

    /**
     * Gives the same count as getItemCount, for callers outside the adapter.
     */
    fun getDataSize() = data.size
    override fun getItemCount() = data.size


    class TenorCategoriesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = ItemTenorCategoriesBinding.bind(itemView)
    }
}
