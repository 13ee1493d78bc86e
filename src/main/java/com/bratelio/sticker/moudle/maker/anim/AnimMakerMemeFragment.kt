/*
 * Shows a three-column grid of paged memes from MakerMemeViewModel and passes taps to
 * onMemeSelected. The host sets onMemeSelected before the view is created. onViewCreated builds
 * the grid, passes the "meme_tag" argument to the view model, then feeds each page stream into the
 * adapter.
 */
package com.bratelio.sticker.moudle.maker.anim

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.calrolin.platform.BaseFragment
import com.dratetia.textsticker.databinding.FragmentAnimMakerMemeBinding
import com.bratelio.sticker.moudle.maker.anim.entity.MakerMemeEntity
import com.bratelio.sticker.moudle.maker.anim.vm.MakerMemeViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class AnimMakerMemeFragment : BaseFragment() {


    private val tag = "MakerMeme"


    private val memeViewModel: MakerMemeViewModel by viewModels()

    private var _binding: FragmentAnimMakerMemeBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any other access throws.
     */
    private val binding: FragmentAnimMakerMemeBinding
        get() = _binding!!

    var onMemeSelected: ((MakerMemeEntity) -> Unit)? = null

    /**
     * The lazy block reads onMemeSelected once, on first access in initView, so a callback
     * assigned after that never reaches the adapter.
     */
    internal val memeListAdapter: AnimMakerMemeAdapter by lazy {
        AnimMakerMemeAdapter().apply {
            onItemSelect = onMemeSelected
        }
    }

    private fun initView() {
        val recyclerview = binding.recyclerview
        val layoutManager = GridLayoutManager(requireContext(), 3)
        recyclerview.layoutManager = layoutManager
        recyclerview.adapter = memeListAdapter
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAnimMakerMemeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the destroyed view hierarchy be freed while the fragment lives
        // on.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()

        // Null when the argument is missing.
        memeViewModel.tag = arguments?.getString("meme_tag")
        // Collection stops with the view lifecycle, and collectLatest abandons an older page
        // stream once a newer one arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            memeViewModel.pager.collectLatest {
                memeListAdapter.submitData(it)
            }
        }
    }

}
