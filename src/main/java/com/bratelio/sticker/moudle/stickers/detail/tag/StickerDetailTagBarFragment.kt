/*
 * Shows a sticker's tags as a horizontal row of chips in a RecyclerView, with a toggle that
 * animates the list's width between zero and almost the full screen width. Tags come in through
 * the arguments that newInstance builds. onCreate copies them, and onViewCreated gives them to the
 * adapter, which bindTag can also update later. The toggle keeps its expanded flag in its own view
 * tag. The running width animator is kept in the chip container's tag so that the next tap can
 * cancel it. Tapping a chip logs an event and opens TagStickerActivity for that tag.
 */
package com.bratelio.sticker.moudle.stickers.detail.tag

import android.animation.ValueAnimator
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolin.analysis.AnalysisManager
import com.calrolin.common.lang.ObjectStore
import com.calrolin.common.utils.Utils
import com.dratetia.textsticker.R
import com.dratetia.textsticker.databinding.FragmentStickerDetailTagBarBinding
import com.dratetia.textsticker.databinding.ItemStickerDetailTagChipBinding
import com.bratelio.sticker.moudle.tag.TagStickerActivity
import com.bratelio.sticker.utils.extensions.dip2px

class StickerDetailTagBarFragment : Fragment() {

    companion object {

        @JvmStatic
        fun newInstance(tags: List<String>) = StickerDetailTagBarFragment().apply {
            arguments = Bundle().apply {
                // The list is copied into an ArrayList because putStringArrayList accepts only
                // that type.
                val theTag = arrayListOf<String>()
                theTag.addAll(tags)
                putStringArrayList("tags", theTag)
            }
        }
    }

    /**
     * Set in onCreateView and cleared in onDestroyView, so every use goes through safe calls and
     * does nothing while no view exists.
     */
    private var fragmentStickerDetailTagBarBinding: FragmentStickerDetailTagBarBinding? = null

    private val argumentTags: ArrayList<String> = arrayListOf()

    /**
     * Target width for an expanded list, computed in initView.
     */
    private var expandWidth: Int = 0

    /**
     * Created with the fragment, so it outlives each view and keeps its own copy of the tags
     * across view recreation.
     */
    private val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        inner class ChipItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

            private val binding = ItemStickerDetailTagChipBinding.bind(view)
            fun getBinding() = binding
        }

        private val tags = arrayListOf<String>()

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is ChipItemViewHolder) {
                val tag = tags[position]
                holder.getBinding().title.text = tag
                // The listener captures this row's tag. requireActivity is evaluated at click time
                // and throws if the fragment is no longer attached.
                holder.getBinding().clickContainer.setOnClickListener {
                    AnalysisManager.sendEvent("StickerDetail_Tag_Clicked")
                    TagStickerActivity.openTag(
                        requireActivity(),
                        tag,
                        tag,
                        "OnlineSticker"
                    )
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return ChipItemViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_sticker_detail_tag_chip,
                    parent,
                    false
                )
            )
        }

        override fun getItemCount() = tags.size

        // Replaces the whole list, and notifyDataSetChanged rebinds every visible row.
        public fun setData(newData: List<String>) {
            tags.clear()
            tags.addAll(newData)
            notifyDataSetChanged()
        }

    }

    /**
     * Cancels any animator left in chipContainer.tag, spins the toggle by 360 degrees, then
     * animates the list width from its current value toward 0 or expandWidth.
     */
    private fun expandAnimation(expanded: Boolean) {
        try {
            val animation: ValueAnimator? =
                fragmentStickerDetailTagBarBinding?.chipContainer?.tag as? ValueAnimator
            animation?.cancel()
            fragmentStickerDetailTagBarBinding?.toggle?.animate()?.rotationBy(360f)?.start()
        } catch (e: Throwable) {
            // ignore
        }
        // Starting from the current width lets a tap during an animation reverse smoothly. For
        // example, a collapse tapped at width 200 animates from 200 to 0.
        val startWidth = fragmentStickerDetailTagBarBinding?.chipContainer?.width ?: 0
        val animator =
            if (expanded.not()) ValueAnimator.ofInt(
                startWidth,
                0
            ) else ValueAnimator.ofInt(startWidth, expandWidth)
        animator?.apply {
            addUpdateListener {
                val animatedValue = (it.animatedValue) as Int
                fragmentStickerDetailTagBarBinding?.chipContainer?.apply {
                    val p = this.layoutParams
                    // Reassigning layoutParams requests a new layout, so each animated value
                    // changes the visible width.
                    p?.width = animatedValue
                    this.layoutParams = p
                }
            }
            animator?.start()
            // Stored so that the next expandAnimation call can find and cancel this animator.
            fragmentStickerDetailTagBarBinding?.chipContainer?.tag = this
        }
    }

    /**
     * Builds a standalone chip view whose click does the same as an adapter row.
     */
    private fun generateChip(tag: String): FrameLayout {
        val tagButtonBinding = ItemStickerDetailTagChipBinding.inflate(
            LayoutInflater.from(requireContext())
        )
        tagButtonBinding.title.let {
            it.text = tag
        }
        tagButtonBinding.clickContainer.setOnClickListener {
            AnalysisManager.sendEvent("StickerDetail_Tag_Clicked")
            TagStickerActivity.openTag(
                requireActivity(),
                tag,
                tag,
                "OnlineSticker"
            )
        }
        return tagButtonBinding.root
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        fragmentStickerDetailTagBarBinding =
            FragmentStickerDetailTagBarBinding.inflate(inflater, container, false)
        return this.fragmentStickerDetailTagBarBinding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.fragmentStickerDetailTagBarBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // The view exists at this point, so bindTag passes its guard and shows the argument tags.
        bindTag(argumentTags)
    }

    private fun initView() {
        fragmentStickerDetailTagBarBinding?.also {
            it.chipContainer.adapter = adapter
            it.chipContainer.layoutManager =
                LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            // false means collapsed. The click handler flips this flag together with the
            // background colour.
            it.toggle.tag = false
            // For example, if dip2px(46.0f) returns 138 on a 1080 px wide screen, expandWidth is
            // 942.
            expandWidth =
                Utils.getScreenWidth(ObjectStore.getContext()) - dip2px(46.0f)
            it.toggle.setOnClickListener { view ->
                AnalysisManager.sendEvent("StickerDetail_Tag_Toggle_Tap")
                // The tag is typed Any?, so it is compared with == true rather than used as a
                // Boolean.
                if (it.toggle.tag == true) {
                    expandAnimation(false)
                    it.toggle.tag = false
                    it.toggle.setCardBackgroundColor(Color.parseColor("#4C000000"))
                } else {
                    expandAnimation(true)
                    it.toggle.tag = true
                    it.toggle.setCardBackgroundColor(Color.parseColor("#FF1AD685"))
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            val tags = it.getStringArrayList("tags")
            // The arguments must contain "tags", as newInstance ensures; otherwise the !! throws.
            argumentTags.addAll(tags!!)
        }
    }

    /**
     * Returns silently while the fragment is detached or has no view, because viewLifecycleOwner
     * would throw.
     */
    public fun bindTag(tags: List<String>) {
        if (isAdded.not() || view == null) {
            return
        }
        // launchWhenResumed holds setData until the view lifecycle is resumed, and the block is
        // cancelled if that view is destroyed first.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            adapter.setData(tags)
        }
    }
}
