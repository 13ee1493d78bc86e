/*
 * Shows the user's downloaded sticker packs in a paged list, with an empty-state view. Paging data
 * comes from a MineV3ViewModel shared with the parent fragment and is passed to the adapter, whose
 * load state decides whether the empty container is visible. Tapping an item opens the pack. The
 * more button opens a menu whose delete entry asks for confirmation, deletes the pack on the IO
 * dispatcher, then refreshes the list. The view model is obtained in onCreate, so it is ready
 * before initData collects from it in onViewCreated.
 */
package com.bratelio.sticker.moudle.main.mine.v3.child.pack

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import com.calrolin.analysis.AnalysisManager
import com.calrolin.common.appertizers.Logger
import com.calrolin.common.lang.ObjectStore
import com.calrolin.platform.BaseFragment
import com.dratetia.textsticker.databinding.FragmentMineTabPackDownloadBinding
import com.bratelio.sticker.base.ContentOpener
import com.bratelio.sticker.moudle.dialogs.menu.more.MoreMenuBottomSheetDialog
import com.bratelio.sticker.moudle.dialogs.menu.more.MoreMenuType
import com.bratelio.sticker.moudle.main.mine.v3.MineV3ViewModel
import com.bratelio.sticker.pack.StickerPackLoader
import com.bratelio.sticker.utils.extensions.dip2px
import com.bratelio.sticker.utils.extensions.setupInsets
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MinePackDownloadFragment : BaseFragment() {
    /**
     * Set to null in onDestroyView, so every later access goes through a safe call.
     */
    private var binding: FragmentMineTabPackDownloadBinding? = null
    /**
     * Lives as long as the fragment, not the view, so each new RecyclerView reuses the same
     * adapter.
     */
    private val minePackPagingAdapter by lazy { MinePackDownloadPagingAdapter() }

    private lateinit var mineViewModel: MineV3ViewModel

    private fun initView() {
        // The menu map holds only DELETE, and linkedMapOf keeps entries in insertion order.
        minePackPagingAdapter.onMoreClick = { _, stickerPack ->
            val map = linkedMapOf(
                MoreMenuType.DELETE to {
                    DeleteConfirmAlert().apply {
                        setOnDelete {
                            // Uses the view lifecycle scope, so the work is cancelled if the view
                            // is destroyed before it finishes.
                            viewLifecycleOwner.lifecycleScope.launch {
                                withContext(Dispatchers.IO) {
                                    // runCatching drops any failure from the delete, and the
                                    // refresh below still runs.
                                    runCatching {
                                        StickerPackLoader.delStickerPack(
                                            ObjectStore.getContext(),
                                            stickerPack
                                        )
                                    }
                                }
                                // Runs only after withContext returns, so the reload happens after
                                // the delete attempt.
                                minePackPagingAdapter.refresh()
                            }

                            // Sent as soon as deletion is confirmed, before the launched deletion
                            // completes.
                            AnalysisManager.sendEvent("Mine_Pack_Item_Delete")
                        }
                    }.show(childFragmentManager, "DeleteConfirmAlert")

                })

            MoreMenuBottomSheetDialog.getInstance(map, "MinePack")
                .show(childFragmentManager, "ListMenu")

            AnalysisManager.sendEvent("Mine_Pack_Item_More_Tap")
        }

        minePackPagingAdapter.onItemClick = {
            ContentOpener.openPack(requireActivity(), it, "Download")
        }

        binding?.run {
            setupInsets {
                // Converts 56dp to pixels and sets it as the RecyclerView's bottom padding when
                // insets are applied.
                rv.setPadding(0, 0, 0, 56f.dip2px())
            }

            rv.layoutManager = LinearLayoutManager(requireContext())
            rv.adapter = minePackPagingAdapter
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Scoping to the parent fragment makes this the parent's instance, and
        // requireParentFragment throws if there is no parent fragment.
        mineViewModel = ViewModelProvider(requireParentFragment())[MineV3ViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentMineTabPackDownloadBinding.inflate(inflater, container, false)

        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
    }

    override fun onResume() {
        super.onResume()

        Logger.d("MinePackDownload", "onResume")

        // Reloads the list on every resume, using the fragment's lifecycle scope rather than the
        // view's.
        lifecycleScope.launch {
            minePackPagingAdapter.refresh()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
        initData()
    }


    private fun initData() {
        viewLifecycleOwner.lifecycleScope.launch {
            launch {
                minePackPagingAdapter.loadStateFlow.collectLatest {
                    // Checked only once a refresh has finished: zero items shows the empty
                    // container. Loading and error states leave its visibility unchanged.
                    if (it.refresh is LoadState.NotLoading) {
                        binding?.emptyPackContainer?.isVisible =
                            minePackPagingAdapter.itemCount == 0
                    }
                }
            }

            launch {
                // collectLatest cancels a pending submitData call when a new PagingData value
                // arrives.
                mineViewModel.downloadPacksPagerFlow.collectLatest {
                    minePackPagingAdapter.submitData(it)
                }
            }
        }
    }
}
