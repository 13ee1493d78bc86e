/*
 * Lists the user's "show me" stickers in a three-column grid with pull-to-refresh, and opens a
 * tapped sticker through ContentOpener. A swipe or refreshData asks the view model to load, and
 * the view model's source LiveData then hands the list to the adapter and stops the spinner. Each
 * onResume reloads and subscribes to RxBus MsgEvent, where code 1100 triggers another reload, and
 * onStop drops that subscription. The binding exists only between onCreateView and onDestroyView.
 */
package com.bratelio.sticker.moudle.main.style.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.calrolin.analysis.AnalysisManager
import com.calrolin.common.appertizers.Logger
import com.calrolin.platform.BaseFragment
import com.dratetia.textsticker.databinding.FragmentStyleMineMyShowBinding
import com.bratelio.sticker.base.ContentOpener
import com.bratelio.sticker.utils.event.MsgEvent
import com.bratelio.sticker.utils.event.RxBus
import com.bratelio.sticker.utils.event.RxObserver
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class StyleMineMyShowFragment : BaseFragment() {
    private var _binding: FragmentStyleMineMyShowBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so view code must run only while
     * the view exists.
     */
    private val binding: FragmentStyleMineMyShowBinding get() = _binding!!
    private lateinit var styleMineStickerAdapter: StyleMineMyShowStickerAdapter
    private val viewModel: StyleMineStickerViewModel by viewModels()

    val compositeDisposable = CompositeDisposable()

    companion object {
        @JvmStatic
        fun getInstance() = StyleMineMyShowFragment()
        private const val TAG = "StyleMineMyShowFragment"
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentStyleMineMyShowBinding.inflate(inflater, container, false)
        // A new adapter is built each time the view is created, so it never outlives its
        // RecyclerView.
        styleMineStickerAdapter = StyleMineMyShowStickerAdapter(layoutInflater)
        return _binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Launched in the view's lifecycle scope, so the reload is cancelled if the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch { refreshData() }
        subscribeNewShowMeStickerEvent()
    }

    override fun onStop() {
        super.onStop()
        unSubscribeNewShowMeStickerEvent()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initBind()
    }

    private fun initView() {
        binding.stickerList.apply {
            layoutManager = GridLayoutManager(context, 3)
            adapter = styleMineStickerAdapter
        }
        binding.refreshContainer.setOnRefreshListener {
            viewModel.loadData()
        }

        styleMineStickerAdapter.itemClick = {
            AnalysisManager.sendEvent("Mine_Show_Item_Click")
            ContentOpener.openSticker(
                requireContext(), it, null, null, true,
                "style_mine_sticker", null, -1, -1, null, null
            )
        }
    }

    private fun subscribeNewShowMeStickerEvent() {
        // Clearing first means a repeated subscribe never leaves two live subscriptions that would
        // each trigger a reload.
        compositeDisposable.clear()
        RxBus.getDefault().toObservable(MsgEvent::class.java).subscribe(object :
            RxObserver<MsgEvent>() {
            override fun onNext(value: MsgEvent) {
                Logger.d(
                    TAG,
                    "onNext: code=" + value.code + "; msg=" + value.msg
                )
                // 1100: a new "show me" sticker was generated
                if (value.code == 1100) {
                    viewLifecycleOwner.lifecycleScope.launch { refreshData() }
                }
            }

            override fun onSubscribe(d: Disposable) {
                // Keeping the disposable lets onStop, or the next subscribe, cancel this observer.
                compositeDisposable.add(d)
            }
        })
    }

    private fun initBind() {
        viewModel.source.observe(viewLifecycleOwner) {
            // Ends the spinner for every load, whether it came from a swipe or from refreshData.
            binding.refreshContainer.isRefreshing = false
            styleMineStickerAdapter.setData(it!!)
        }
    }

    /**
     * Runs on Main because it touches views, and sets the spinner before loading so the later
     * source emission can turn it off.
     */
    private suspend fun refreshData(): Unit = withContext(Dispatchers.Main) {
        binding.refreshContainer.isRefreshing = true
        viewModel.loadData()
    }

    private fun unSubscribeNewShowMeStickerEvent() {
        // clear rather than dispose keeps the composite reusable for the next onResume.
        compositeDisposable.clear()

    }
}
