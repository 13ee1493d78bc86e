/*
 * Shows paged media entries from a view model shared with the parent fragment in a three-column
 * vertical staggered grid. onViewCreated creates the adapter, streams pager data into it, sends
 * taps to the view model's selection, and redraws every item whenever the selection flow emits.
 */
package com.bratelio.sticker.moudle.maker.pack.connect.gallery

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.calrolin.platform.BaseFragment
import com.dratetia.textsticker.databinding.FragmentPackEditListBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

private const val TAG = "PackEditGallery"

class PackEditGallery : BaseFragment() {

    private var _binding: FragmentPackEditListBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!
    /**
     * Owned by the parent fragment, so every child using this owner shares one instance and its
     * selection.
     */
    private val viewModel: PackEditorGalleryViewModel by viewModels(
        ownerProducer = { requireParentFragment() },
    )

    internal var rvAdapter: PackEditGalleryAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPackEditListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy, which can be destroyed while the fragment itself lives on.
        _binding = null
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rvAdapter = PackEditGalleryAdapter(viewModel)
        lifecycleScope.launch {
            viewModel.pager.collectLatest { pagingData ->
                rvAdapter?.submitData(pagingData)
            }
        }
        binding.stickers.apply {
            itemAnimator = null
            layoutManager = StaggeredGridLayoutManager(3, OrientationHelper.VERTICAL)
            rvAdapter?.apply {
                this.onTapItem = {
                    viewModel.selectMediaFileEntity(it)
                }
            }
            adapter = rvAdapter
        }

        lifecycleScope.launch {
            viewModel.selectedMediaFileEntity.collectLatest {
                // Redraws all items because both the previous and the new selection must update
                // their appearance.
                rvAdapter?.notifyDataSetChanged()
            }
        }
    }

    fun refresh() {
        // Does nothing before onViewCreated, since the adapter is still null.
        rvAdapter?.refresh()
    }
}
