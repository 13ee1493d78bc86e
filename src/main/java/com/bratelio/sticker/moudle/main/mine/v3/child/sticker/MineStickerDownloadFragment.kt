/*
 * Lists downloaded stickers in a three-column grid by collecting two flows from MineV3ViewModel
 * while the view is resumed. One flow replaces the adapter's list and redraws it, and the other
 * toggles the empty placeholder. Each resume asks the view model to reload, and the collectors
 * restarted by that same resume receive the result.
 */
package com.bratelio.sticker.moudle.main.mine.v3.child.sticker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.calrolin.common.appertizers.Logger
import com.calrolin.platform.BaseFragment
import com.dratetia.textsticker.databinding.FragmentMineTabDownloadBinding
import com.bratelio.sticker.moudle.main.mine.v3.MineV3ViewModel
import com.bratelio.sticker.utils.getStickerListDecoration
import com.bratelio.sticker.utils.extensions.dip2px
import com.bratelio.sticker.utils.extensions.setupInsets
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class MineStickerDownloadFragment : BaseFragment() {

    private var binding: FragmentMineTabDownloadBinding? = null
    /**
     * Scoped to this fragment, so the download flows collected here belong to this tab's own view
     * model instance.
     */
    private val mineV3ViewModel: MineV3ViewModel by viewModels()
    /**
     * Lazy and held by the fragment, so the same adapter is reattached when the view is rebuilt.
     */
    private val downloadListAdapter by lazy { MineDownloadStickerAdapter() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentMineTabDownloadBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        Logger.d("MineDownload", "onResume")
        // Reloads on every resume, so returning from another screen picks up new downloads.
        mineV3ViewModel.reloadStickers()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.run {
            setupInsets {
                rv.setPadding(0, 0, 0, dip2px(56f))
            }
            rv.addItemDecoration(getStickerListDecoration())
            rv.layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
            rv.adapter = downloadListAdapter
            viewLifecycleOwner.lifecycleScope.launch {
                // repeatOnLifecycle cancels the collector when the view drops below RESUMED and
                // restarts it on the next resume, so no updates reach the views while paused.
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    // isInvisible keeps the placeholder's layout space; a true value hides it and
                    // false shows it.
                    mineV3ViewModel.downloadContentIsNotEmpty.collectLatest { downloadContentIsNotEmpty ->
                        emptyStickerContainer.isInvisible = downloadContentIsNotEmpty
                    }
                }
            }
        }
        initData()
    }

    private fun initData() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                mineV3ViewModel.downloadStickers.collect { it ->
                    Logger.d("MineDownload", "collectLatest size = ${it.size}")
                    // toMutableList copies the emitted list, so the adapter holds its own list.
                    downloadListAdapter.dataList = it.toMutableList()
                    downloadListAdapter.notifyDataSetChanged()
                }
            }
        }
    }

}


private const val TAG = "MineDownload"
