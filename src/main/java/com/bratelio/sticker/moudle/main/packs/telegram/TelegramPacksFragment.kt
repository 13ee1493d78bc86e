/*
 * Shows a paged, vertical list of Telegram sticker packs from TelegramPacksViewModel's pager in a
 * TelegramPacksAdapter with a load-state footer. The adapter is built in onViewCreated, but pager
 * collection starts on the first onResume, so it relies on onViewCreated running before onResume.
 * An RxBus subscription lives from onCreate to onDestroy and acts on MsgEvent codes only while
 * onPageSelected has marked this page current. Item clicks open a pack or start sharing. Sharing
 * reuses a stored share link or generates one on the IO dispatcher, sends it through WAHelper and
 * shows a loading dialog meanwhile.
 */
package com.bratelio.sticker.moudle.main.packs.telegram

import android.os.Bundle
import android.util.Log
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolin.analysis.AnalysisManager
import com.calrolin.analysis.EventParams
import com.calrolin.common.appertizers.Logger
import com.calrolin.common.lang.ObjectStore
import com.calrolin.uikit.widget.loading.LoadingWithTitleFragment
import com.calrolin.uikit.widget.loading.LoadingWithTitleStyle
import com.dratetia.textsticker.databinding.FragmentTelegramsPacksBinding
import com.yalantis.ucrop.R
import com.bratelio.sticker.base.ContentOpener
import com.bratelio.sticker.data.api.http.PackApiHelper
import com.bratelio.sticker.helper.WAHelper
import com.bratelio.sticker.moudle.base.BasePageFragment
import com.bratelio.sticker.moudle.main.packs.telegram.model.TelegramPacksEntity
import com.bratelio.sticker.moudle.main.packs.telegram.ui.TelegramPacksAdapter
import com.bratelio.sticker.moudle.tag.ui.sticker.TagStickerFooterAdapter
import com.bratelio.sticker.socialize.dynamiclink.DynamicLinkUtils
import com.bratelio.sticker.stats.StickerParams
import com.bratelio.sticker.utils.TextUtilsEx
import com.bratelio.sticker.utils.event.MsgEvent
import com.bratelio.sticker.utils.event.RxBus
import com.bratelio.sticker.utils.event.RxObserver
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TelegramPacksFragment : BasePageFragment() {
    companion object {
        private const val TAG = "TelegramPacksFragment"
    }

    /**
     * viewModels() scopes the ViewModel to this fragment, so the same pager is reused when the
     * view is recreated.
     */
    private val viewModel: TelegramPacksViewModel by viewModels()

    private var _binding: FragmentTelegramsPacksBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window the !! throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    /**
     * Written by onPageSelected and read by the RxBus handler to decide whether to act on an
     * event.
     */
    private var mIsCurrent = false
    /**
     * Holds the RxBus subscription; it is null whenever no subscription is active.
     */
    private var mCompositeDisposable: CompositeDisposable? = null

    /**
     * Makes the pager collector start once per fragment instance; launching it on every resume
     * would add another collector feeding the same adapter.
     */
    private var isFirstResume = true

    private fun subscribeRefreshAction() {
        // Disposing any earlier subscription first means a repeated call leaves only one
        // subscription active.
        unsubscribeRefreshAction()
        mCompositeDisposable = CompositeDisposable()
        RxBus.getDefault().toObservable(MsgEvent::class.java)
            .subscribe(object : RxObserver<MsgEvent>() {
                override fun onSubscribe(d: Disposable) {
                    // Adding the Disposable here lets unsubscribeRefreshAction cancel the stream
                    // later.
                    mCompositeDisposable?.add(d)
                }

                override fun onNext(msgEvent: MsgEvent) {
                    //避免多个页面都监听 操作条目
                    if (!mIsCurrent) {
                        return
                    }
                    // Code 100 scrolls to the top and reloads from the first page, 101 only
                    // scrolls to the top, and any other code is ignored.
                    when (msgEvent.code) {
                        100 -> {
                            binding.recyclerView.scrollToPosition(0)
                            telegramPacksAdapter.refresh()
                        }

                        101 -> {
                            binding.recyclerView.scrollToPosition(0)
                        }
                    }
                }
            })
    }

    private fun unsubscribeRefreshAction() {
        // Returns early when nothing is subscribed, so it is safe to call twice (for example from
        // subscribeRefreshAction and then onDestroy).
        val disposable = mCompositeDisposable ?: return
        if (!disposable.isDisposed) {
            disposable.clear()
            disposable.dispose()
        }
        mCompositeDisposable = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Subscribing in onCreate rather than onViewCreated keeps the subscription alive across
        // view recreation until onDestroy.
        subscribeRefreshAction()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentTelegramsPacksBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // onDestroy can run without onViewCreated ever assigning the adapter, and reading an
        // unassigned lateinit would throw.
        if(this::telegramPacksAdapter.isInitialized) {
            telegramPacksAdapter.destroy()
        }
        unsubscribeRefreshAction()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        if (isFirstResume) {
            isFirstResume = false
            // Runs in the fragment's lifecycleScope, not the view's, so collection lasts until the
            // fragment is destroyed. collectLatest cancels the previous block, including a
            // suspended submitData, when new PagingData arrives.
            lifecycleScope.launch {
                viewModel.pager.collectLatest { pagedData ->
                    launch {
                        delay(2000)
                        val tt = StringBuilder()
                        for (index in 0 until telegramPacksAdapter.snapshot().items.size) {
                            val entity = telegramPacksAdapter.snapshot().items[index]
                            tt.append(" ${entity.isBanner} index  ${entity.index}")
                        }
                        Log.d(TAG, "onViewCreated: $tt")
                    }
                    telegramPacksAdapter.submitData(pagedData)
                }
            }
        }
        // The list-show event is sent only when the inherited key is non-null, while the
        // banner-show event below is sent on every resume.
        if (key != null) {
            val params = StickerParams().withPortal(key)
            AnalysisManager.sendEvent(
                "PackList_Show",
                EventParams.build(params)
            )
        }

        AnalysisManager.sendEvent("PackList_Telegram_Banner_Show", EventParams.buildPortal("Telegram"))

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new adapter is created each time the view is created and replaces the previous one in
        // the property.
        telegramPacksAdapter = TelegramPacksAdapter(object : TelegramPacksAdapter.ClickListener {
            override fun onTelegramPacksClick(entity: TelegramPacksEntity) {
                // Items without an onlineStickerPack do nothing when clicked.
                val pack = entity.onlineStickerPack ?: return
                AnalysisManager.sendEvent("Packs_Online_Item_Click",
                    EventParams.buildPortal("Telegram")
                 )
                ContentOpener.openPack(binding.root.context, pack, null, "Telegram")
            }

            override fun onDownloadClick(entity: TelegramPacksEntity, index: Int) {
                val pack = entity.onlineStickerPack ?: return
                // Unlike an item tap, which passes the fixed "Telegram" portal, the download path
                // passes the inherited key.
                ContentOpener.openPack(activity, pack, key, null)
                AnalysisManager.sendEvent(
                    "Packs_Online_Item_Click",
                    EventParams
                        .build("click", "download")
                        .addParams("index", index.toString())
                        .addPortal(key)
                )
            }

            override fun onShareClick(entity: TelegramPacksEntity) {
                val pack = entity.onlineStickerPack ?: return
                AnalysisManager.sendEvent("Packs_Online_Share_Click")
                sharePack(entity)
                // After starting the share, also reports the pack operation built with flag 4 to
                // PackApiHelper.
                PackApiHelper.operateOnlinePack(
                    pack.identifier,
                    PackApiHelper.PackOperate.withFlag(4)
                )
            }
        })
        // The swipe spinner follows only the refresh load state; append loading is shown by the
        // footer instead.
        telegramPacksAdapter.addLoadStateListener { loadState ->
            binding.swipeRefreshLayout.isRefreshing = loadState.refresh is LoadState.Loading
        }

        binding.swipeRefreshLayout.setOnRefreshListener {
            telegramPacksAdapter.refresh()
        }


        // withLoadStateFooter wraps the adapter in a ConcatAdapter, and the footer reflects the
        // append load state.
        binding.recyclerView.adapter = telegramPacksAdapter.withLoadStateFooter(footer = TagStickerFooterAdapter())
        binding.recyclerView.layoutManager = LinearLayoutManager(
            requireContext(),
            LinearLayoutManager.VERTICAL,
            false
        )
        // With no item animator, item changes are shown without animation.
        binding.recyclerView.itemAnimator = null

        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                Logger.d(TAG, "onScrolled: dx " + dx + " dy " + dy)
                // RecyclerView calls onScrolled with 0,0 after a layout pass that changes the
                // visible range without scrolling. Such passes leave the scroll position as it is.
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }
        })
    }

    /**
     * Assigned in onViewCreated; other code checks isInitialized before use where it may not be
     * set yet.
     */
    lateinit var telegramPacksAdapter: TelegramPacksAdapter

    private fun sharePack(entity: TelegramPacksEntity) {
        lifecycleScope.launch {
            val pack = entity.onlineStickerPack ?: return@launch
            LoadingWithTitleFragment.newInstance(
                LoadingWithTitleStyle.STYLE_WHILE, false,
                resources.getString(R.string.making_link)
            )
                .showLoading(childFragmentManager)
            // Sibling coroutine that dismisses the loading dialog after at most 5 s, whatever
            // happens with link generation.
            launch {
                delay(5 * 1000)
                LoadingWithTitleFragment.dismissLoading(childFragmentManager)
            }
            delay(500)
            // A stored link that passes shareLinkLegal is shared at once, with no network call.
            if (DynamicLinkUtils.shareLinkLegal(pack.shareLink)) {
                LoadingWithTitleFragment.dismissLoading(childFragmentManager)
                WAHelper.sendWhatAppLink(
                    ObjectStore.getContext(), pack.shareLink,
                    Pair("pack", pack.shortId)
                )
            } else {
                withContext(Dispatchers.IO) {
                    // The result's first value is treated as success and the second as the link.
                    // The pack is updated and persisted only when both hold, and the share below
                    // uses pack.shareLink in every case.
                    val result = DynamicLinkUtils.genLink(
                        DynamicLinkUtils.Type.PACK, pack.identifier, pack.shortId
                    )
                    if (result.first && !TextUtilsEx.isEmpty(result.second)) {
                        pack.shareLink = result.second
                        PackApiHelper.updateOnlinePackShareLink(pack)
                    }
                    // Dismissing the dialog goes through the fragment manager, so it is posted
                    // back to the main dispatcher.
                    launch(Dispatchers.Main) {
                        LoadingWithTitleFragment.dismissLoading(childFragmentManager)
                    }
                    WAHelper.sendWhatAppLink(
                        ObjectStore.getContext(), pack.shareLink,
                        Pair("pack", pack.shortId)
                    )
                }
            }
        }
    }


    override fun onPageSelected(isCurrent: Boolean) {
        // When false, RxBus events reaching this fragment are dropped by the check in onNext.
        mIsCurrent = isCurrent
    }
}
