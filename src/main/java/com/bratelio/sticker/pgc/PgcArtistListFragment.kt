/*
 * Shows a vertical, paged list of artists from PgcListViewModel, with pull-to-refresh and a banner
 * whose look comes from remote config. A refresh calls fetchPgcArtistList(true), and paging calls
 * it with false once the last row is visible. Every page arrives through the pgcListFollow flow,
 * whose collector reads the shared loadingMore flag to either replace or append the adapter's
 * list, then clears that flag. An RxBus subscription, held in a CompositeDisposable from
 * onViewCreated until onDestroyView, triggers a refresh on events with code 200. onResume fetches
 * when the list is empty and otherwise drops reported users.
 */
package com.bratelio.sticker.pgc

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.calrolin.analysis.AnalysisManager
import com.calrolin.common.appertizers.Logger
import com.calrolin.uc.UserCenter
import com.dratetia.textsticker.R
import com.dratetia.textsticker.databinding.FragmentPgcArtistListBinding
import com.bratelio.sticker.data.config.ConfigLoader
import com.bratelio.sticker.helper.UserHelper
import com.bratelio.sticker.moudle.feedback.SendEmailHelper
import com.bratelio.sticker.moudle.main.base.TabBaseFragment
import com.bratelio.sticker.pgc.adapter.PgcArtistListAdapter
import com.bratelio.sticker.pgc.vm.PgcListViewModel
import com.bratelio.sticker.stats.StickerParams
import com.bratelio.sticker.utils.CollectionUtils
import com.bratelio.sticker.utils.SpaceItemDecoration
import com.bratelio.sticker.utils.ViewUtils
import com.bratelio.sticker.utils.event.MsgEvent
import com.bratelio.sticker.utils.event.RxBus
import com.bratelio.sticker.utils.event.RxObserver
import com.bratelio.sticker.utils.extensions.dip2px
import com.bratelio.sticker.utils.extensions.lifeSafeLaunch
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.Dispatchers

class PgcArtistListFragment : TabBaseFragment() {
    /**
     * Starting at Int.MAX_VALUE lets the first result through; a result code equal to the previous
     * one is skipped, so two RESULT_OK (-1) results in a row send the email once.
     */
    private var lastResultCode: Int = Int.MAX_VALUE
    private val adapter: PgcArtistListAdapter by lazy { PgcArtistListAdapter() }
    private val viewModel: PgcListViewModel by viewModels()
    private var mCompositeDisposable: CompositeDisposable? = null

    /**
     * Lazy so that fetchData and the SwipeRefreshLayout invoke the same listener, and both request
     * the first page (true).
     */
    private val onRefreshListener: SwipeRefreshLayout.OnRefreshListener by lazy {
        SwipeRefreshLayout.OnRefreshListener {
            viewModel.fetchPgcArtistList(true)
        }
    }

    lateinit var binding: FragmentPgcArtistListBinding
    /**
     * Set true by the scroll listener, read by the flow collector to choose append over replace,
     * and reset after every emission.
     */
    private var loadingMore: Boolean = false

    companion object {
        private const val TAG = "PgcArtist"
    }

    /**
     * Unknown style strings fall back to the default banner. Styles a and b center the title by
     * constraining both its start and end to the parent (0 is the parent id). Style c keeps the
     * title at the start with a 30dp margin and chains tegister's start to the title.
     */
    private fun changeBannnerStyle(binding: FragmentPgcArtistListBinding, style: String) {
        when (style) {
            "pgc_invite_artist_banner_style_def" -> binding.banner.setImageResource(R.drawable.bg_artists_banner_def)
            "pgc_invite_artist_banner_style_a" -> {//bg_artists_banner_a
                binding.title.setTextColor(resources.getColor(R.color.text_design_yellow))
                binding.banner.setImageResource(R.drawable.bg_artists_banner_a)
                val params = binding.title.layoutParams as ConstraintLayout.LayoutParams
                params.marginStart = 0
                params.startToStart = 0
                params.endToEnd = 0
                binding.title.layoutParams = params
            }
            "pgc_invite_artist_banner_style_b" -> {
                binding.banner.setImageResource(R.drawable.bg_artists_banner_b)//bg_artists_banner_b
                binding.title.setTextColor(resources.getColor(com.yalantis.ucrop.R.color.white))
                val params = binding.title.layoutParams as ConstraintLayout.LayoutParams
                params.marginStart = 0
                params.startToStart = 0
                params.endToEnd = 0
                binding.title.layoutParams = params
            }
            "pgc_invite_artist_banner_style_c" -> {
                binding.banner.setImageResource(R.drawable.bg_artists_banner_c)//bg_artists_banner_c
                val params = binding.title.layoutParams as ConstraintLayout.LayoutParams
                params.startToStart = 0
                params.marginStart = 30f.dip2px()
                binding.title.layoutParams = params

                val rparamp = binding.tegister.layoutParams as ConstraintLayout.LayoutParams
                rparamp.startToStart = binding.title.id
                rparamp.endToEnd = ConstraintLayout.LayoutParams.UNSET
                binding.tegister.layoutParams = rparamp

                binding.title.setTextColor(resources.getColor(com.yalantis.ucrop.R.color.white))
                // The Compose sp unit only supplies the number 16f here; the TextView setter
                // itself reads it as sp.
                binding.title.textSize = 16f.sp.value
                binding.tegister.setTextColor(resources.getColor(com.yalantis.ucrop.R.color.white))
            }
            else -> binding.banner.setImageResource(R.drawable.bg_artists_banner_def)

        }
    }

    /**
     * Calling onRefresh directly does not show the spinner, so it is turned on here; the flow
     * collector turns it off.
     */
    private fun fetchData() {
        binding.refreshLayout.isRefreshing = true
        onRefreshListener.onRefresh()
    }

    /**
     * Only true issues a request; false just clears the flag after a page has been handled.
     */
    fun setLoadingMore(loadingMore: Boolean) {
        this.loadingMore = loadingMore
        if (loadingMore) {
            Logger.d(TAG, "artist loadMore")
            viewModel.fetchPgcArtistList(false)
        }
    }

    /**
     * Nulling the field lets a later registerRxBus build a fresh container instead of adding to a
     * disposed one.
     */
    private fun unsubscribeRefreshAction() {
        mCompositeDisposable?.let {
            if (!it.isDisposed) {
                it.clear()
                it.dispose()
            }
            mCompositeDisposable = null
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != lastResultCode) {
            lastResultCode = resultCode
            // Only request code 128 with RESULT_OK, on a changed result code, sends the
            // application email.
            if (requestCode == 128 && Activity.RESULT_OK == resultCode) {
                SendEmailHelper.sendArtistApplicationEmail(requireContext())
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPgcArtistListBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unsubscribeRefreshAction()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onResume() {
        super.onResume()
        // A null or empty list means nothing was loaded, so a full refresh runs; otherwise the
        // current list is replaced by a copy without users whose id is in the report list.
        if (adapter.dataList.isNullOrEmpty()) {
            fetchData()
        } else {
            val reportUserIds = UserHelper.reportUserIds()
            adapter.dataList = adapter.dataList?.filter { !reportUserIds.contains(it.id) }?.toMutableList()
            adapter.notifyDataSetChanged()
        }
        // The show event is sent only when the inherited key is non-null, and it is passed as the
        // portal.
        key?.let {
            AnalysisManager.sendEvent("PackList_Show", StickerParams().withPortal(it))
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val manager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.rv.layoutManager = manager
        val itemDecoration = SpaceItemDecoration(4f.dip2px(), LinearLayoutManager.VERTICAL)
        binding.rv.addItemDecoration(itemDecoration)
        binding.rv.adapter = adapter
        binding.rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(rv, dx, dy)
                if (loadingMore) return //此时正在加载
                // Example: with 20 items and position 19 as the last visible one, 19 + 1 == 20 and
                // the next page is requested.
                val lastPos = manager.findLastVisibleItemPosition()
                // 滑动到最后一个item的时候就自动加载
                val lastVisibleItem = lastPos + 1
                // This fires when the last item is visible. An empty list is skipped, since
                // findLastVisibleItemPosition returns -1 there and 0 == itemCount would also match.
                if (adapter.itemCount > 0 && lastVisibleItem == adapter.itemCount) {
                    // The loadingMore guard above stops further scroll callbacks from requesting
                    // again until the collector resets the flag.
                    setLoadingMore(true)
                }
            }
        })

        binding.refreshLayout.setOnRefreshListener(onRefreshListener)
        ViewUtils.setColorSchemeResources(binding.refreshLayout)
        // A logged-in user gets the email directly; otherwise login starts with request code 0,
        // which onActivityResult does not treat as 128.
        binding.banner.setOnClickListener {
            AnalysisManager.sendEvent("Artist_Banner_Click")
            if (UserCenter.getInstance().isLogin)
                SendEmailHelper.sendArtistApplicationEmail(requireContext())
            else
                UserCenter.startLogin(childFragmentManager, 0, "PgcList", null)
        }
        // The config string picks one of the banner styles handled by changeBannnerStyle.
        val style = ConfigLoader.getInstance().bannerStytle
        changeBannnerStyle(binding, style)
        // Subscribed at once (Main.immediate): the flow keeps no value, and onResume's fetch may answer
        // before a dispatched collector would start, which dropped the first page.
        lifeSafeLaunch(Dispatchers.Main.immediate) {
            viewModel.pgcListFollow.collect { userList ->
                if (binding.refreshLayout.isRefreshing) binding.refreshLayout.isRefreshing = false
                // A null or empty page leaves the list untouched but still falls through to reset
                // loadingMore, so a later scroll can ask again.
                if (!CollectionUtils.isEmpty(userList)) {
                    // 加载更多
                    if (loadingMore) {
                        // Appending mutates the existing list in place; if dataList is null,
                        // nothing is added.
                        userList?.toMutableList()?.let { adapter.dataList?.addAll(it) }
                    } else
                        adapter.dataList = userList?.toMutableList()
                    adapter.notifyDataSetChanged()
                }
                // Runs for every emission, whether or not it carried data.
                setLoadingMore(false)
            }
        }

        registerRxBus()
    }

    /**
     * Invoked once per onViewCreated; the Disposable reaches the container through onSubscribe, so
     * onDestroyView can cancel it.
     */
    private fun registerRxBus() {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = CompositeDisposable()
        }
        RxBus.getDefault()
            .toObservable(MsgEvent::class.java)
            .subscribe(object : RxObserver<MsgEvent?>() {
                override fun onNext(bean: MsgEvent) {
                    // Only code 200 reloads the first page; every other event is ignored.
                    if (bean.code == 200) {
                        viewModel.fetchPgcArtistList(true)
                    }
                }

                override fun onSubscribe(d: Disposable) {
                    mCompositeDisposable?.add(d)
                }
            })
    }
}
