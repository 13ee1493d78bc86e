/*
 * Shows the user's profile screen: a header with avatar, name, website link and counts above a
 * tabbed pager of sticker and pack pages. onViewCreated wires the views in initViews, then
 * initData collects userInfoFlow from the activity-scoped MineV3ViewModel; each emission picks the
 * logged-in or logged-out header style, which fills the views through setUserInfo. onResume and
 * the login and edit callbacks call fetchUserInfo, which asks the view model to refresh, so new
 * data comes back through that same collector. The binding lives only between onCreateView and
 * onDestroyView, and all view access goes through the nullable mineV3Binding.
 */
package com.bratelio.sticker.moudle.main.mine.v3

import android.content.ContentResolver
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.calrolin.analysis.AnalysisManager
import com.calrolin.common.appertizers.Logger
import com.calrolin.common.lang.ObjectStore
import com.calrolin.common.litecache.LiteCache
import com.calrolin.common.utils.Utils
import com.calrolin.platform.BaseFragment
import com.calrolin.uc.User
import com.calrolin.uc.UserCenter
import com.dratetia.textsticker.R
import com.dratetia.textsticker.databinding.FragmentMineV3Binding
import com.bratelio.sticker.base.ContentOpener
import com.bratelio.sticker.base.OnLoginListenerAdapter
import com.bratelio.sticker.data.GlobalSettings
import com.bratelio.sticker.data.api.http.UserApiHelper
import com.bratelio.sticker.http.Result
import com.bratelio.sticker.http.ResultListener
import com.bratelio.sticker.moudle.main.mine.activity.SettingsActivity
import com.bratelio.sticker.moudle.main.mine.helper.UserInfoApiHelper
import com.bratelio.sticker.moudle.main.mine.listener.OnUserStateResultListener
import com.bratelio.sticker.moudle.main.mine.v3.child.collection.MineCollectionFragment
import com.bratelio.sticker.moudle.main.mine.v3.child.pack.MinePackFragment
import com.bratelio.sticker.moudle.main.mine.v3.child.sticker.MineStickerFragment
import com.bratelio.sticker.moudle.main.mine.v3.edit.EditUserInfoDialogFragment
import com.bratelio.sticker.moudle.wa.WaGroupJoinHelper
import com.bratelio.sticker.stats.StickerStats
import com.bratelio.sticker.utils.ImageLoader
import com.bratelio.sticker.utils.StatusBarUtil
import com.bratelio.sticker.utils.UriUtils
import com.bratelio.sticker.utils.extensions.dip2px
import com.bratelio.sticker.utils.extensions.isClickTooFrequently
import com.bratelio.sticker.widgets.AppBarStateChangeListener

import kotlinx.coroutines.launch

/**
 * Activity results reaching this fragment are passed on to the sticker pages hosted in its child
 * fragment manager.
 */
class MineV3Fragment : BaseFragment() {
    companion object {
        const val TAG = "MineV2Fragment"
    }

    /**
     * Set in onCreateView and cleared in onDestroyView so the fragment holds no views once its
     * view is gone; code running after that sees null and skips its work.
     */
    private var mineV3Binding: FragmentMineV3Binding? = null
    /**
     * activityViewModels scopes the view model to the host activity, so it outlives this
     * fragment's view and is shared with other fragments of that activity asking for the same
     * type.
     */
    internal val mineViewModel: MineV3ViewModel by activityViewModels()
    /**
     * Lazy so context is read on first access rather than at construction, when the fragment is
     * not yet attached and context is still null.
     */
    private val changeSize by lazy {
        dip2px(140F) - StatusBarUtil.getStatusBarHeight(context)
    }
    /**
     * True only while the app bar listener last reported COLLAPSED; it also decides the status bar
     * icon style.
     */
    var appbarCollapsed: Boolean = false

    /**
     * Needs a non-null binding, so it must run after onCreateView; onViewCreated calls it before
     * initData.
     */
    private fun initViews() {
        mineV3Binding?.let { binding ->
            // 设置Viewpager2
            binding.viewPager.offscreenPageLimit = 2
            // FragmentStateAdapter(this) adds its pages to this fragment's childFragmentManager,
            // which is where onActivityResult looks for MineStickerFragment.
            binding.viewPager.adapter = object : FragmentStateAdapter(this) {
                // The pager only asks for positions 0 and 1, giving a stickers page and a packs
                // page.
                override fun getItemCount(): Int = 2

                override fun createFragment(position: Int): Fragment {
                    when (position) {
                        // Position 0 returns a new instance; onActivityResult forwards to the
                        // sticker pages held by the child fragment manager.
                        0 -> return MineStickerFragment()
                        1 -> return MinePackFragment()
                        2 -> {
                            return MineCollectionFragment()
                        }
                    }
                    return mineStickerFragment
                }
            }
            // 设置tablayout
            TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
                when (position) {
                    0 -> {
                        tab.text = resources.getString(R.string.sticker_hint)
                        tab.tag = "Stickers"
                    }
                    1 -> {
                        // The tag holds an English portal name that onTabSelected sends as the
                        // analytics "portal" value.
                        tab.text = resources.getString(R.string.pack_hint)
                        tab.tag = "Packs"
                    }
                    else -> {
                        tab.text = resources.getString(R.string.collections)
                        tab.tag = "Collection"
                    }
                }
            }.attach()
            // Runs on every tab selection, including the initial one the TabLayout reports when
            // tabs are attached.
            binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // The read flag is written to LiteCache each time the tab at position 2 is
                    // selected.
                    if (tab?.position == 2) {// 标记第三个页签已读
                        LiteCache.getInstance().set("mine_from_wa_tab_read", true)
                    }
                    // The tag is Any?, so the safe cast skips any tab whose tag is not a String,
                    // and no event is sent for it.
                    val portal: String? =
                        (if (tab != null) tab.tag else null) as? String
                    if (portal != null) {
                        AnalysisManager.sendEvent("Mine_Tab_Click", hashMapOf("portal" to portal))
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                }

            })
            // These views all share clickListener, which chooses what to do by view id.
            binding.userNickname.setOnClickListener(clickListener)
            binding.userLoginTips.setOnClickListener(clickListener)
            binding.avatar.setOnClickListener(clickListener)
            binding.settings.setOnClickListener(clickListener)
            binding.numFollowing.setOnClickListener(clickListener)
            binding.tipsFollowing.setOnClickListener(clickListener)
            binding.numFollows.setOnClickListener(clickListener)
            binding.tipsFollows.setOnClickListener(clickListener)
            binding.clTopStatus.setBackgroundResource(R.drawable.bg_mine_v2_status)

            binding.profile.setOnClickListener(clickListener)
            binding.settingsIv.setOnClickListener(clickListener)
            // Debounced with isClickTooFrequently; it does nothing for a user who is already
            // logged in.
            binding.loginBtn.setOnClickListener {
                if (it.isClickTooFrequently()) {
                    return@setOnClickListener
                }
                if (UserCenter.getInstance().isLogin) {
                    return@setOnClickListener
                }
                activity?.let { activity ->
                    UserCenter.startLogin(
                        activity.supportFragmentManager,
                        0,
                        "Mine",
                        object : OnLoginListenerAdapter() {
                            // The login result goes to onUserStateResultListener, which either
                            // finishes the login return or refetches user info.
                            override fun onUserStateChange(type: String) {
                                onUserStateResultListener.onResult(type)
                            }
                        })
                    AnalysisManager.sendEvent("Mine_Login")
                }
            }
            // Collapsed shows the compact toolbar and hides the top status block; expanded and
            // idle do the reverse; a null state leaves visibility unchanged.
            binding.appBarLayout.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
                override fun onStateChanged(appBarLayout: AppBarLayout?, state: State?) {
                    when (state) {
                        State.COLLAPSED -> {
                            binding.toolbar.visibility = View.VISIBLE
                            binding.clTopStatus.visibility = View.GONE
                        }
                        State.EXPANDED, State.IDLE -> {
                            binding.toolbar.visibility = View.GONE
                            binding.clTopStatus.visibility = View.VISIBLE
                        }
                        else -> {
                        }
                    }
                    // IDLE counts as not collapsed, so the flag is true only for COLLAPSED.
                    appbarCollapsed = state == State.COLLAPSED
                    val window = requireActivity().window
                    val insetsController =
                        WindowCompat.getInsetsController(window, window.decorView)
                    val currentStatusBarIcons =
                        insetsController.isAppearanceLightStatusBars
                    // isAppearanceLightStatusBars true draws dark icons for a light background; it
                    // is written only when it differs from the current value, so repeated offset
                    // events don't set it again.
                    if (currentStatusBarIcons != appbarCollapsed) {
                        insetsController.isAppearanceLightStatusBars = appbarCollapsed
                    }
                    // 状态栏跟随背景切换
                }

            })
            // 设置Toolbar高度
            val toolbarParams = binding.toolbar.layoutParams as (FrameLayout.LayoutParams)
            // Toolbar height is status bar height plus 56dp so its content sits below the status
            // bar; e.g. a 72px status bar with 56dp at density 3 (168px) gives 240px.
            toolbarParams.height =
                Utils.getStatusBarHeihgt(
                    ObjectStore.getContext()
                ) + dip2px(56f)
            binding.toolbar.layoutParams = toolbarParams
            // 设置网站
            binding.userLink.setOnClickListener { v ->
                val site = v.tag
                if (site is String) {
                    if (!TextUtils.isEmpty(site)) {
                        val params: HashMap<String, String> =
                            StickerStats.newParams().with("portal", "Mine").build()
                        AnalysisManager.sendEvent("User_Link_Click", params)
                        ContentOpener.openUrl(context, v.tag as String, "Open Url")
                    }
                }
            }
            //WA群入口
            binding.waGrouop.visibility =
                if (WaGroupJoinHelper.notShowedWaJoin()) View.VISIBLE else View.GONE
            if (binding.waGrouop.visibility == View.VISIBLE) {
                binding.waGrouop.setOnClickListener {
                    WaGroupJoinHelper.jumpToWAGroup(activity) {
                        AnalysisManager.sendEvent(
                            "WAGroup_Banner_Click",
                            hashMapOf("portal" to "Mine")
                        )
                    }
                }
            }
        }
    }

    /**
     * 表情Fragment
     * 分页器使用新建的实例, [onActivityResult] 的结果转发给分页器中的表情页
     */
    private val mineStickerFragment = MineStickerFragment()

    /**
     * Following and follows clicks only log. Avatar, nickname, login tips and profile start login
     * when logged out or open the edit dialog when logged in, using the isLogin field from the
     * last flow emission; the settings branch reads UserCenter directly instead.
     */
    private val clickListener = View.OnClickListener { v ->
        when (v.id) {
            R.id.num_following, R.id.tips_following -> {
                Logger.d(TAG, "following click")
            }
            R.id.num_follows, R.id.tips_follows -> {
                Logger.d(TAG, "follows click")
            }
            R.id.avatar, R.id.user_nickname, R.id.user_login_tips, R.id.profile -> {
                if (!isLogin) {
                    activity?.let {
                        UserCenter.startLogin(
                            it.supportFragmentManager,
                            0,
                            "Mine",
                            object : OnLoginListenerAdapter() {
                                override fun onUserStateChange(type: String) {
                                    onUserStateResultListener.onResult(type)
                                }
                            })
                        AnalysisManager.sendEvent("Mine_Login")
                    }
                } else {
                    GlobalSettings.newFeatureClicked()
                    GlobalSettings.newFeatureEditClicked()
                    // show() commits a fragment transaction that runs later, so the listener set
                    // just after is in place before the dialog is created.
                    val fragment = EditUserInfoDialogFragment()
                    fragment.show(childFragmentManager, "EditUserInfoDialogFragment")
                    fragment.stateResultListener = object : OnUserStateResultListener {
                        override fun onResult(resultTag: String) {
                            // After an edit, refetch so the header shows the new values.
                            fetchUserInfo()
                        }
                    }
                    AnalysisManager.sendEvent("Mine_EditUser_Click")
                }
            }
            R.id.settings, R.id.settings_iv -> {
                // The new-feature flag is marked only for logged-in users; SettingsActivity opens
                // either way with portal "Mine".
                if (UserCenter.getInstance().isLogin) {
                    GlobalSettings.newFeatureClicked()
                }
                val intent = Intent(context, SettingsActivity::class.java)
                intent.putExtra("portal", "Mine")
                startActivity(intent)
                AnalysisManager.sendEvent(
                    "Main_Settings_Action_Click",
                    hashMapOf("portal" to "Mine")
                )
            }
        }
    }

    /**
     * Results go to the sticker pages that the pager has added to the child fragment manager.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // After super, every MineStickerFragment now in childFragmentManager gets the same result;
        // if no sticker page has been added yet, nothing receives it.
        super.onActivityResult(requestCode, resultCode, intent)
        childFragmentManager.fragments.filterIsInstance<MineStickerFragment>().forEach {
            it.onActivityResult(requestCode, resultCode, intent)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        val binding = FragmentMineV3Binding.inflate(inflater, container, false)
        mineV3Binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding here makes late callbacks, such as the setUserInfo coroutine, find
        // null and skip their view updates.
        mineV3Binding = null
    }

    override fun onResume() {
        super.onResume()
        Logger.d(TAG, "onResume")
        // Refetches on every resume so changes made elsewhere, for example in SettingsActivity,
        // show up when the screen returns.
        fetchUserInfo()
        AnalysisManager.sendEvent("Main_Mine_Open")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initData()
    }

    internal fun fetchUserInfo() {
        mineViewModel.fetchUserInfo()
    }

    private fun initData() {
        // The view lifecycle scope cancels the collection when the view is destroyed; the next
        // onViewCreated starts a new one.
        viewLifecycleOwner.lifecycleScope.launch {
            launch {
                mineViewModel.userInfoFlow.collect {
                    Logger.d(TAG, "is user login $it")
                    // Cached for clickListener, which decides between login and edit from this
                    // field.
                    isLogin = it.login
                    if (isLogin) {
                        showLoginStyle(it.user, it.stickerCount, it.packCount)
                    } else {
                        showNotLoginStyle(it.user, it.stickerCount, it.packCount)
                    }
                }
            }
        }
    }

    internal fun onLoginReturn() {
        Logger.d(TAG, "login return")
        // If key_user_existed is false, this only logs and does no refresh. Otherwise it requests
        // user info, stores a successful result through updateUserInfo, and refetches on success
        // and on failure, so the header is refreshed either way.
        if (!LiteCache.getInstance().getBoolean("key_user_existed", false)) {
            Logger.d(TAG, "login return user not exist")
        } else {
            UserApiHelper.handleUserInfoRequest(false, object : ResultListener<Result> {
                override fun onSuccess(t: Result?) {
                    Logger.d(TAG, "handleUserInfoRequest onSuccess")
                    UserInfoApiHelper.updateUserInfo(t, false)
                    fetchUserInfo()
                }

                override fun onFailed(t: Result?) {
                    Logger.e(TAG, t?.error)
                    fetchUserInfo()
                }
            })
        }
    }

    /**
     * Holds the login state from the last userInfoFlow emission and stays false until the first
     * one arrives.
     */
    internal var isLogin: Boolean = false

    /**
     * Hides the login tips, follows row and login button, and shows the link and profile;
     * setUserInfo may hide the link again when the website is empty.
     */
    internal fun showLoginStyle(user: User, sticker: Int, pack: Int) {
        mineV3Binding?.userLoginTips?.visibility = View.GONE
        mineV3Binding?.llFollows?.visibility = View.GONE
        mineV3Binding?.userLink?.visibility = View.VISIBLE
        mineV3Binding?.profile?.visibility = View.VISIBLE
        mineV3Binding?.loginBtn?.visibility = View.GONE

        setUserInfo(true, user, sticker, pack)
    }

    /**
     * Shows the login tips and login button and hides the follows row, link and profile, so only
     * the greeting, placeholder avatar and counts remain.
     */
    internal fun showNotLoginStyle(user: User, sticker: Int, pack: Int) {
        mineV3Binding?.userLoginTips?.visibility = View.VISIBLE
        mineV3Binding?.llFollows?.visibility = View.GONE
        mineV3Binding?.userLink?.visibility = View.GONE
        mineV3Binding?.profile?.visibility = View.GONE
        mineV3Binding?.loginBtn?.visibility = View.VISIBLE

        setUserInfo(false, user, sticker, pack)
    }

    /**
     * Updates run in the view lifecycle scope and return early if the binding was already cleared;
     * the isLogin parameter shadows the field of the same name.
     */
    private fun setUserInfo(isLogin: Boolean, user: User, sticker: Int, pack: Int) {
        viewLifecycleOwner.lifecycleScope.launch {
            if (mineV3Binding == null) {
                return@launch
            }
            val binding = mineV3Binding as FragmentMineV3Binding
            if (isLogin) {
                // The background changes only when pgcBackground is non-null; otherwise the
                // previous image stays.
                user.pgcBackground?.let {
                    binding.bg.setImageURI(Uri.parse(it))
                }
            } else {
                binding.bg.setImageResource(R.color.color_CCCCCC)
            }
            Logger.d(TAG, "photoUrl = ${user.photoUrl}")
            if (isLogin) {
                ImageLoader.loadAvatar(binding.avatar, user.photoUrl, user.name)
            } else {
                ImageLoader.loadCircleImage(
                    binding.avatar, Uri.Builder()
                        .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                        .authority(resources.getResourcePackageName(R.drawable.ic_avatar_placeholder))
                        .appendPath(resources.getResourceTypeName(R.drawable.ic_avatar_placeholder))
                        .appendPath(resources.getResourceEntryName(R.drawable.ic_avatar_placeholder))
                        .build().toString()
                )
            }
            binding.numSticker.text = sticker.toString()
            // TextUtils.isEmpty treats null and "" alike, so a missing website hides the link.
            if (TextUtils.isEmpty(user.website)) {
                binding.userLink.visibility = View.GONE
            } else {
                binding.userLink.visibility = View.VISIBLE
                binding.userLink.tag = user.website
                // The link shows the shortened text from subWebSite, while the tag keeps the full
                // website that the click handler opens.
                binding.userLink.text = UriUtils.subWebSite(user.website)
            }
            if (isLogin) {
                binding.userNickname.text = user.name
                binding.pinNameTv.text = user.name
            } else {
                binding.userNickname.text = getString(R.string.tips_hi)
                // Logged-out users see a greeting as nickname and an empty pin name.
                binding.pinNameTv.text = ""
            }
            binding.numFollows.text = user.followers.toString()
            binding.numFollowing.text = user.followings.toString()
        }
    }

    /**
     * LOGIN_RETURN_MINE_TAG leads to onLoginReturn, UPDATE_USER_INFO leads to a refetch, and any
     * other tag only logs.
     */
    internal val onUserStateResultListener = object : OnUserStateResultListener {
        override fun onResult(resultTag: String) {
            Logger.d(TAG, "on login result $resultTag")
            if (resultTag == "LOGIN_RETURN_MINE_TAG") {
                onLoginReturn()
            } else if (resultTag == "UPDATE_USER_INFO") {
                fetchUserInfo()
            }
        }
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Always returns false.
     */
    fun isLightMode() = false
}




/**
 * Holds the same string that onUserStateResultListener compares against for a login return.
 */
const val LOGIN_RETURN_MINE_TAG = "LOGIN_RETURN_MINE_TAG"

private val PID = "mmb1"
