/*
 * Shows emojis in a five-column grid and reports a tapped item through onEmojiSelected, which the
 * owning dialog sets. The binding lives from onCreateView to onDestroyView, and the grid is set up
 * in onViewCreated.
 */
package com.bratelio.sticker.moudle.maker.anim

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.calrolin.platform.BaseFragment
import com.dratetia.textsticker.databinding.FragmentAnimMakerEmojiBinding
import com.bratelio.sticker.moudle.maker.StickerBitmap

class AnimMakerEmojiFragment : BaseFragment() {
    private var binding: FragmentAnimMakerEmojiBinding? = null
    /**
     * Read when an item is picked, so it can be assigned after the view exists. A pick is ignored
     * while it is null.
     */
    var onEmojiSelected: ((StickerBitmap)->Unit)? = null

    private fun initView(){
        val animMakerEmojiAdapter = AnimMakerEmojiAdapter()
        animMakerEmojiAdapter.onItemSelect = {
            onEmojiSelected?.invoke(it)
        }
        // Skips setup if the binding is already gone.
        binding?.recyclerview?.run {
            layoutManager = GridLayoutManager(requireContext(), 5)
            adapter = animMakerEmojiAdapter
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentAnimMakerEmojiBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }
}
