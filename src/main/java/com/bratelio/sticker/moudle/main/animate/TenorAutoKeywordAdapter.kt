/*
 * Lists autocomplete words, colors the first match of the typed keyword in each word, and reports
 * taps through onItemSelect. setData replaces the words and the keyword together and redraws every
 * row. Each bind sets a click listener for that row's word, and rapid repeat taps are dropped.
 */
package com.bratelio.sticker.moudle.main.animate

import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.calrolin.common.lang.ObjectStore
import com.dratetia.textsticker.R
import com.dratetia.textsticker.databinding.ItemTenorAutoWordBinding
import com.bratelio.sticker.utils.extensions.isClickTooFrequently

class TenorAutoKeywordAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class AutoWordViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = ItemTenorAutoWordBinding.bind(itemView)
    }

    /**
     * setData assigns a new list here without copying it; the list starts empty, so no rows show
     * before the first update.
     */
    private var data: List<String> = mutableListOf()

    /**
     * Text to highlight; matching is case-sensitive and only the first occurrence is colored.
     */
    private var keyword: String = ""

    /**
     * Receives the tapped word; while it is null, taps do nothing.
     */
    var onItemSelect: ((String) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return AutoWordViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_tenor_auto_word, parent, false)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AutoWordViewHolder) {
            val binding = holder.binding
            val word = data[position]
            holder.itemView.setOnClickListener {
                if (it.isClickTooFrequently()) {
                    return@setOnClickListener
                }
                onItemSelect?.invoke(word)
            }
            val text: CharSequence = word
            // For example, with the word "happy birthday" and the keyword "birth", start is 6 and
            // characters 6 to 10 are colored; no match gives -1 and the plain word is shown.
            val start = text.indexOf(keyword)
            val display = if (start >= 0) {
                buildSpannableString(word, start)
            } else {
                text
            }
            binding.name.text = display
        }
    }


    override fun getItemCount(): Int {
        return data.size
    }

    fun setData(newData: List<String>, word: String) {
        data = newData
        this.keyword = word
        // A full refresh is needed because a new keyword can change the highlight in every row,
        // not only in changed items.
        notifyDataSetChanged()
    }

    private fun buildSpannableString(
        word: String,
        start: Int
    ): SpannableString {
        val spannableString = SpannableString(word)
        // The span is used only for how it draws: onClick is empty, and updateDrawState applies
        // the accent color with no underline.
        val span = object : ClickableSpan() {
            override fun onClick(widget: View) {
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(
                    ObjectStore.getContext(),
                    com.yalantis.ucrop.R.color.colorAccent
                )
                ds.isUnderlineText = false
            }
        }
        spannableString.setSpan(
            span,
            start,
            start + keyword.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannableString
    }
}
