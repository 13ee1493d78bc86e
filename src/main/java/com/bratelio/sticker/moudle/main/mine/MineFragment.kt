/*
 * Shows the user's "mine" screen: a header with login state, avatar, name and pack and sticker
 * counts, above a two-page pager of the user's packs and stickers. onViewCreated builds the pages
 * and wires the pager and tabs through initView, then subscribes to the event bus. onResume and
 * bus events with code 650000 refresh the header through notifyUserInfo. Selecting a tab clears
 * that page's "new" marker and asks the hosting MainActivity to redraw its tip state. The nullable
 * binding exists only from onCreateView until onDestroyView, which also drops the bus
 * subscription.
 */
package com.bratelio.sticker.moudle.main.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.calrolin.analysis.AnalysisManager
import com.calrolin.common.litecache.LiteCache
import com.calrolin.platform.BaseFragment
import com.calrolin.uc.UserCenter
import com.dratetia.textsticker.databinding.FragmentMineBinding
import com.dratetia.textsticker.R
import com.bratelio.sticker.base.OnLoginListenerAdapter
import com.bratelio.sticker.helper.LocalStickerHelper
import com.bratelio.sticker.helper.PackHelper
import com.bratelio.sticker.moudle.chat.WAGroupJoinDialog
import com.bratelio.sticker.moudle.main.MainActivity
import com.bratelio.sticker.moudle.main.MainFragmentDelegate
import com.bratelio.sticker.utils.ImageLoader
import com.bratelio.sticker.utils.TextUtilsEx
import com.bratelio.sticker.utils.UriUtils
import com.bratelio.sticker.utils.event.MsgEvent
import com.bratelio.sticker.utils.event.RxBus
import com.bratelio.sticker.utils.event.RxObserver
import com.bratelio.sticker.widgets.ViewPagerAdapter
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.LinkedList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MineFragment : BaseFragment(), MainFragmentDelegate {

    /**
     * Page order matters: index 0 is the packs page and index 1 the stickers page, and
     * notifyNewTipState relies on position 0 meaning packs.
     */
    private val pageFragments: MutableList<BaseFragment> = LinkedList()
    private var fragmentMineBinding: FragmentMineBinding? = null
    /**
     * Holds the bus subscription; it is cleared before each resubscribe in subUpdateData and again
     * when the view is destroyed.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * Reports the page now shown, e.g. "Mine_Packs_Tab" when item 0 is current; it does nothing
     * while there is no binding.
     */
    private fun collectTab() {
        fragmentMineBinding?.viewPager?.apply {
            AnalysisManager.sendEvent("Mine_${pageFragments[currentItem].key}_Tab")
        }
    }

    private fun initView() {
        // Cleared first because the fragment instance, and so this list, can outlive its view;
        // rebuilding the view would otherwise append duplicate pages.
        pageFragments.clear()
        MinePackListFragment().apply {
            title = getString(R.string.mine_packs)
            key = "Packs"
        }.let {
            pageFragments.add(it)
        }

        MineStickerFragment().apply {
            title = getString(R.string.mine_stickers)
            key = "Stickers"
        }.let {
            pageFragments.add(it)
        }

        binding.viewPager.apply {
            // With two pages this is 1, so the page not shown stays alive next to the current one.
            offscreenPageLimit = pageFragments.size - 1
            adapter = ViewPagerAdapter(childFragmentManager, pageFragments)
            addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    try {
                        // Errors are swallowed so an analytics failure cannot break paging.
                        AnalysisManager.sendEvent("Mine_${pageFragments.get(position).key}_Tab")
                    } catch (ignore: Exception) {
                    }
                }
            })
        }

        binding.viewPagerTab.apply {
            setupWithViewPager(binding.viewPager)
            // Each tab selection clears the "new" marker of the page just selected.
            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    notifyNewTipState()
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                }

                override fun onTabReselected(tab: TabLayout.Tab) {
                }
            })
        }
    }

    private fun notifyNewTipState() {
        // Guards calls that arrive while no view exists, such as onSelectTab from the host; the
        // binding getter would throw there.
        if (fragmentMineBinding == null || fragmentMineBinding!!.viewPagerTab == null) {
            return
        }

        // Position 0 is packs, so it clears the new_pack cache flag; any other position clears new
        // stickers.
        if (binding.viewPagerTab.selectedTabPosition == 0) {
            LiteCache.getInstance().set("new_pack", false)
        } else {
            LocalStickerHelper.clearNewStickers()
        }

        val activity = activity
        // The host is only told to refresh its tip state when it is a MainActivity.
        val mainActivity = if (activity is MainActivity) activity else null
        mainActivity?.notifyNewTipState()
    }

    private fun subUpdateData() {
        // 收到更新事件时刷新本页个人数据显示
        compositeDisposable.clear()
        // The disposable arrives in onSubscribe and is kept so unSubUpdate can end the
        // subscription.
        RxBus.getDefault().toObservable(MsgEvent::class.java).subscribe(object : RxObserver<MsgEvent>() {
            override fun onSubscribe(d: Disposable) {
                compositeDisposable.add(d)
            }

            override fun onNext(msgEvent: MsgEvent) {
                // Every other event code is ignored.
                if (msgEvent.code == 650000) {
                    notifyUserInfo()
                }
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        fragmentMineBinding = FragmentMineBinding.inflate(inflater, container, false)
        return fragmentMineBinding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Set to null after super; any later work must check fragmentMineBinding instead of using
        // binding.
        fragmentMineBinding = null
        unSubUpdate()
    }
    override fun onResume() {
        super.onResume()
        notifyUserInfo()
        collectTab()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
        subUpdateData()
    }

    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val binding: FragmentMineBinding
        get() = fragmentMineBinding!!

    /**
     * Rebuilds the header on the main thread. Logged out, the button starts login and the avatar
     * and name are reset; logged in, the button opens the group-join dialog and the user's name
     * and photo are shown. The counts are then loaded.
     */
    fun notifyUserInfo() {
        lifecycleScope.launch(Dispatchers.Main) {
            binding.header.apply {
                val fragment = this@MineFragment
                if (UserCenter.getInstance().isLogin.not()) {
                    operateText.setText(R.string.login_hint)
                    operateBtn.setOnClickListener {
                        UserCenter.startLogin(
                            fragment.parentFragmentManager,
                            0,
                            "Mine",
                            object : OnLoginListenerAdapter() {
                                override fun onLoginResult(success: Boolean) {
                                    // After login returns, the header is redrawn so it switches to
                                    // the logged-in state.
                                    fragment.lifecycleScope.launch(Dispatchers.Main) {
                                        fragment.notifyUserInfo()
                                    }
                                }
                            }
                        )
                        AnalysisManager.sendEvent("Mine_Login")
                    }
                    avatar.setImageResource(R.drawable.default_avatar)
                    userName.setText(" ")
                } else {
                    operateText.setText(R.string.join_wa_hint)
                    operateBtn.setOnClickListener {
                        WAGroupJoinDialog().showNow(fragment.childFragmentManager, "wagroup_join_dialog")
                        AnalysisManager.sendEvent("Mine_Join_Group")
                    }
                    val user = UserCenter.getInstance().user
                    userName.text = user.name
                    // With an empty photo URL the avatar is left as it already was.
                    if (TextUtilsEx.isEmpty(user.photoUrl).not()) {
                        ImageLoader.loadImage(avatar, UriUtils.parse(user.photoUrl))
                    }
                }
                // 统计数字
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    // Both counts start at 0, and runCatching swallows errors, so a failed query
                    // shows "0". If the pack count succeeds but the sticker count fails, only the
                    // sticker count reads 0.
                    var packCount = 0
                    var stickerCount = 0
                    withContext(Dispatchers.IO) {
                        // 在 IO 线程查询
                        runCatching {
                            packCount = PackHelper.getUserPacksCount()
                            stickerCount = LocalStickerHelper.getUserStickersCount()
                        }
                    }
                    // Runs back on the main thread after withContext; the view-lifecycle scope
                    // stops this work once the view is destroyed.
                    this@apply.packCount.text = packCount.toString()
                    this@apply.stickerCount.text = stickerCount.toString()
                }
            }
        }
    }

    /**
     * clear disposes the held subscriptions but leaves the container reusable for a later
     * subUpdateData.
     */
    private fun unSubUpdate() {
        compositeDisposable.clear()
    }

    /**
     * A tab switch in the host also clears the marker of whichever inner page is currently
     * selected.
     */
    override fun onSelectTab(tabId: String?) {
        notifyNewTipState()
    }

    companion object {
        private const val TAG = "MineFragment"
    }
}
