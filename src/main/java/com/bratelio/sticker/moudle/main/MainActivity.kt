/*
 * MainActivity hosts the main tabbed screen: one fragment per tab id in Constants.MAIN_TAB_LIST is
 * put into its own container view, and tabs are switched by showing and hiding those fragments
 * while capping their lifecycle at STARTED or RESUMED, not by replacing them. Tab switches go
 * through jumpToTabWithId, reached from indicator clicks, the configured entrance page, deep links
 * read in onResume, and RxBus events. onCreate must create the binding and helpers before
 * initView, because the first tab jump dereferences them. onResume runs a fixed chain (recovery
 * dialog, deep links, recommend dialog, ad load), and each step can end it early. The hover card
 * is slid in and out by slideUp and slideDown, which share currentAnimator and currentState.
 */
package com.bratelio.sticker.moudle.main

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.TimeInterpolator
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
import android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
import android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
import android.widget.FrameLayout
import androidx.activity.enableEdgeToEdge
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import com.calrolin.analysis.AnalysisManager
import com.calrolin.analysis.EventParams
import com.calrolin.common.appertizers.Logger
import com.calrolin.common.lang.ObjectStore
import com.calrolin.common.utils.TaskHelper
import com.calrolin.platform.BaseFragment
import com.calrolin.recovery.RecoveryManager
import com.calrolin.recovery.SimpleEventListener
import com.calrolin.uc.UserCenter
import com.calrolin.uikit.utils.AnimationUtils
import com.dratetia.textsticker.R
import com.dratetia.textsticker.databinding.ActivityMainBinding
import com.bratelio.serverAnalysis.ItemConfig
import com.bratelio.serverAnalysis.base.BaseItemReporter
import com.bratelio.sticker.AddStickerPackActivity
import com.bratelio.sticker.Constants
import com.bratelio.sticker.data.GlobalSettings
import com.bratelio.sticker.data.config.ConfigLoader
import com.bratelio.sticker.deeplink.DeepLinkManager
import com.bratelio.sticker.helper.LocalStickerHelper
import com.bratelio.sticker.helper.MainCountRecordHelper
import com.bratelio.sticker.helper.RedDotTool
import com.bratelio.sticker.helper.StickerFloatHelper
import com.bratelio.sticker.helper.WAHelper
import com.bratelio.sticker.moudle.main.animate.TenorCombineFragment
import com.bratelio.sticker.moudle.main.config.MainContentConfig
import com.bratelio.sticker.moudle.main.helper.MainAdHelper
import com.bratelio.sticker.moudle.main.helper.MainHelper
import com.bratelio.sticker.moudle.main.hover.MainHomeHoverCardFragment
import com.bratelio.sticker.moudle.main.menu.MenuFragment
import com.bratelio.sticker.moudle.main.mine.v3.MineV3Fragment
import com.bratelio.sticker.moudle.main.msg.MsgFragment
import com.bratelio.sticker.moudle.main.packs.PackListFragment
import com.bratelio.sticker.moudle.maker.pack.connect.PackEditPageActivity
import com.bratelio.sticker.moudle.recommend.HDStickerRecommendDialogFragment
import com.bratelio.sticker.moudle.search.SearchActivity
import com.bratelio.sticker.moudle.stickers.StickerListFragment
import com.bratelio.sticker.superman.core.SuperMan
import com.bratelio.sticker.utils.DailyRecord
import com.bratelio.sticker.utils.TextUtilsEx
import com.bratelio.sticker.utils.ToastUtils
import com.bratelio.sticker.utils.ViewUtils
import com.bratelio.sticker.utils.event.MsgEvent
import com.bratelio.sticker.utils.event.RxBus
import com.bratelio.sticker.utils.extensions.doOnApplyWindowInsets
import com.bratelio.sticker.utils.extensions.gone
import com.bratelio.sticker.utils.extensions.mixinRxBus
import com.bratelio.sticker.widgets.MainPagerIndicator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.LinkedHashSet

class MainActivity : AddStickerPackActivity(), DeepLinkManager.DeeplinkRunner {

    /**
     * Assigned in onCreate before initView; any access before that throws because the property is
     * lateinit.
     */
    internal lateinit var binding: ActivityMainBinding
    /**
     * Ordered container view ids that double as tab ids; a tab's position in this list is used as
     * its indicator position.
     */
    internal val tabList = Constants.MAIN_TAB_LIST
    /**
     * Recorded from window insets only while the app bar is visible, and reused by
     * changeAppbarVisible to restore the top padding after the app bar was hidden.
     */
    private var statusBarHeight: Int = 0
    /**
     * Index in tabList of the selected tab, -1 until the first jump; a jump to this same index
     * takes the reselect path in jumpToTabWithId.
     */
    internal var lastIndex = -1
    /**
     * Insertion-ordered set of the tab fragments added in initMainPager; onPreDestroy removes each
     * of them and then clears it.
     */
    private val fragments: MutableSet<BaseFragment> = LinkedHashSet()
    private var adHelper: MainAdHelper? = null
    /**
     * Greater than zero for 2000 ms after a first back press; while it is, the next back press
     * finishes the activity.
     */
    private var backCount = 0
    internal var mainHelper: MainHelper? = null
    /**
     * Hover card animation in flight, set to null when it ends; a new slide cancels it first.
     */
    private var currentAnimator: ViewPropertyAnimator? = null
    /**
     * Height the hover card is translated by to hide it; 0 means not measured yet, and it is
     * measured lazily because measuredHeight is 0 before layout.
     */
    private var hoverHeight: Int = 0
    /**
     * 0 after slideDown, 1 after slideUp; starting at Int.MAX_VALUE lets the first slide in either
     * direction pass the early-return checks.
     */
    private var currentState = Int.MAX_VALUE
    private val linearOutSlowInInterpolator = LinearOutSlowInInterpolator()
    private val fastOutLinearInInterpolator = FastOutLinearInInterpolator()
    /**
     * Reset on each resume and set when the intent carries a deep_link extra; when set, the HD
     * sticker recommend dialog is not offered on that resume.
     */
    private var mMarkShowOthe = false
    private var menuFragment: MenuFragment? = null
    /**
     * Maps an indicator position back to a tab id through tabList; a double click does nothing.
     */
    private val mIndicatorClickListener = object : MainPagerIndicator.OnIndicatorClickListener {
        override fun onIndicatorClick(view: View, position: Int) {
            jumpToTabWithId(tabList[position])
        }

        override fun onIndicatorDoubleClick(view: View, position: Int) {

        }
    }

    companion object {
        private const val TAG = "MainActivity"

        /**
         * These INDEX_ constants are the container view ids, so they can be passed straight to
         * jumpToTabWithId or searchPageIndex.
         */
        @JvmField
        val INDEX_PACKS = R.id.pack_list_content

        @JvmField
        val INDEX_DISCOVER = R.id.personal_content

        @JvmField
        val INDEX_MAKER = R.id.maker_content

        @JvmField
        val INDEX_MSG = R.id.msg_content

        @JvmField
        val INDEX_TEXT = R.id.text_content

        @JvmField
        val INDEX_ANIMATE = R.id.animate_content

        @JvmField
        val INDEX_MINE = R.id.mine_content

        /**
         * Set in onCreate and cleared in onPreDestroy; execAllDeeplink reads the intent through
         * this reference.
         */
        var activity: MainActivity?=null

        /**
         * Flag and value are set from outside through the two functions below and consumed once by
         * the next onResume, which sends them as an event and resets both.
         */
        private var needShowOpenCacheTimeLog: Boolean = false
        private var openCacheTime: String = "-1"
        /**
         * Resets the time to "-1" so that a value stored before this call is not reported with the
         * new flag.
         */
        @JvmStatic
        fun updateShowOpenCacheTimeLog(needShow: Boolean) {
            needShowOpenCacheTimeLog = needShow
            openCacheTime = "-1"
        }

        @JvmStatic
        fun updateCacheTime(time: String) {
            openCacheTime = time
        }

        const val NEW_PACK: String = "new_pack"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        activity = this
        // Edge-to-edge is enabled before super.onCreate; padding for the system bars is applied
        // later from the insets listener and changeAppbarVisible.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        GlobalSettings.setFirstIn()
        enableSystemBar(false)
        // Both helpers must exist before initView: initMainPager ends with a tab jump that
        // dereferences mainHelper with !!, and onBackPressed and onResume use adHelper with !!.
        mainHelper = MainHelper(this, this)
        adHelper = MainAdHelper(this)
        initView()
        subscribeNewSticker()
        mainHelper!!.onCreate()
        initHoverStyle()
        DeepLinkManager.getIntentLinkSource(intent, "launch")
        // Runs off the main thread. A non-empty debug_http_auth string is saved to UserCenter only
        // after a 10 s delay.
        lifecycleScope.launch(Dispatchers.IO) {
            WAHelper.collectPackageInstall()
            AnalysisManager.sendEvent(
                "Main_Open",
                EventParams.buildPortal("tabPortal")
            )
            val savedAuth = SuperMan.getSuperManString("debug_http_auth")
            if(!TextUtilsEx.isEmpty(savedAuth)) {
                delay(10000)
                UserCenter.getInstance().saveDebugAuth(savedAuth)
            }
        }
        MainCountRecordHelper.reset()
        // Pads the main container for the system bars only while the app bar is shown; when it is
        // hidden, changeAppbarVisible sets the top padding to 0 itself.
        binding.root.doOnApplyWindowInsets { _, insets: WindowInsetsCompat ->
            if (binding.appBarLayout.isVisible) {
                // getInsetsIgnoringVisibility keeps the real status bar height even while the bar
                // is hidden, so restoring the app bar later gets a non-zero top padding.
                statusBarHeight = insets.getInsetsIgnoringVisibility(
                    WindowInsetsCompat.Type.statusBars()
                ).top
                val navigationBarSize =
                    insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                binding.mainContainer.updatePadding(
                    top = statusBarHeight,
                    bottom = navigationBarSize
                )
            }
        }
        BaseItemReporter.scheduleSendingAllReport(ItemConfig.getConfig().onMainCreateApiSendDelayTime)
    }

    /**
     * Animates translationY to targetY and keeps the animator in currentAnimator so the next slide
     * can cancel it; the end listener clears the field.
     */
    private fun animateChildTo(
        child: View,
        targetY: Int,
        duration: Long,
        interpolator: TimeInterpolator
    ) {
        currentAnimator = child.animate()
            .translationY(targetY.toFloat())
            .setInterpolator(interpolator)
            .setDuration(duration)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    currentAnimator = null
                }
            })
    }

    /**
     * On first launch, shows the red hint on the sticker tab. It then reads the configured
     * entrance page (default "sticker"), marks today's main entrance as opened, and jumps with
     * commit=true. In this class, only a commit=true jump makes the pager visible again after
     * initMainPager hid it.
     */
    private fun firstInPage() {
        if (GlobalSettings.isFirstIn()) {
            notifyTab(R.id.personal_content, true)
        }
        val pageEntrance = ConfigLoader.getInstance().getPageEntrance("main", "sticker")
        DailyRecord.appEntrance("main").markOpened()
        jumpToTabWithId(parsePageId(pageEntrance), portal = null, commit = true)
    }

    /**
     * With the pop banner enabled, the style pop and bottom bar containers are kept and the hover
     * card is not. With it disabled, the hover card and the bottom bar follow whether the project
     * is personal. Only a text project with the banner off gets the hide-on-scroll behavior and
     * the hover card fragment.
     */
    private fun initHoverStyle() {
        val popBannerEnable = ConfigLoader.getInstance().isPopBannerEnable()
        binding.stylePopContainer.gone(!popBannerEnable)
        binding.hoverCardContainer.gone(popBannerEnable ||
                Constants.PROJECT_TYPE.isPersonal)
        binding.bottomBarContainer.gone(!popBannerEnable && Constants.PROJECT_TYPE.isPersonal)
        if (popBannerEnable) {
            return
        }
        if (!Constants.PROJECT_TYPE.isText) {
            return
        }
        val layoutParams = binding.hoverCardContainer.layoutParams as CoordinatorLayout.LayoutParams
        // The Material behavior slides the card out of view when the coordinated content scrolls
        // down and back in when it scrolls up.
        layoutParams.behavior = HideBottomViewOnScrollBehavior<FrameLayout>()
        binding.hoverCardContainer.layoutParams = layoutParams
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.hover_card_fragment, MainHomeHoverCardFragment())
            // commitNow attaches the hover card fragment synchronously, before the rest of
            // onCreate continues.
            commitNow()
        }
    }

    /**
     * The pager stays invisible until the first committed tab jump. Each tab id gets an indicator
     * and, except for the maker tab, a fragment. Fragments start capped at STARTED, so none is
     * resumed until jumpToTabWithId raises the selected one to RESUMED.
     */
    private fun initMainPager() {
        binding.pagerView.isInvisible = true
        binding.mainPagerIndicator.setIndicatorClickListener(mIndicatorClickListener)
        supportFragmentManager.beginTransaction().let { transaction ->
            tabList.forEach { tabId ->
                val fragment: BaseFragment? = when (tabId) {
                    R.id.pack_list_content -> {
                        binding.mainPagerIndicator.addIndicator(
                            R.drawable.nav_pack_list_btn,
                            R.string.main_home
                        )
                        PackListFragment().apply {
                            setPackListListener {  }
                            title = this@MainActivity.getString(R.string.main_home)
                        }
                    }

                    R.id.animate_content -> {
                        binding.mainPagerIndicator.addIndicator(
                            R.drawable.nav_animate_btn,
                            R.string.main_animate
                        )
                        TenorCombineFragment().apply {
                            title = this@MainActivity.getString(R.string.main_animate)
                        }
                    }

                    R.id.maker_content -> {
                        // The maker tab has an indicator with no label and shows the maker button
                        // instead of hosting a fragment.
                        binding.mainPagerIndicator.addIndicator(R.drawable.icon_maker, 0, false)
                        binding.makerBtn.isVisible=true
                        binding.makeBtnIndicator.isVisible=true
                        null
                    }

                    R.id.msg_content -> {
                        binding.mainPagerIndicator.addIndicator(
                            R.drawable.nav_msg_btn,
                            R.string.main_msg
                        )
                        MsgFragment().apply {
                            title = this@MainActivity.getString(R.string.main_msg)
                        }
                    }

                    R.id.personal_content -> {
                        binding.mainPagerIndicator.addIndicator(
                            R.drawable.nav_discover_btn,
                            R.string.main_stickers
                        )
                        StickerListFragment().apply {
                            title = this@MainActivity.getString(R.string.main_stickers)
                        }
                    }

                    R.id.mine_content -> {
                        binding.mainPagerIndicator.addIndicator(
                            R.drawable.nav_mine_btn,
                            R.string.main_mine
                        )
                        MineV3Fragment().apply {
                            title = this@MainActivity.getString(R.string.main_mine)
                        }
                    }

                    else -> null
                }
                // The maker tab and unrecognised ids give null here, so nothing is added to the
                // transaction for them.
                if (fragment != null) {
                    fragments.add(fragment)
                    transaction.replace(tabId, fragment)
                    transaction.setMaxLifecycle(fragment, Lifecycle.State.STARTED)
                }
            }
            // Committed synchronously because firstInPage and jumpToTabWithId look the fragments
            // up by container id right after this.
            transaction.commitNow()
        }
        firstInPage()
    }

    private fun initTitleBar() {
        binding.titleBarTitle.text = getString(R.string.main_home)
        binding.searchBar.setOnClickListener {
            searchOnClick()
        }
        binding.searchHintText.setCompoundDrawablesWithIntrinsicBounds(
            ContextCompat.getDrawable(this, R.drawable.search_text_icon),
            null,
            null,
            null
        )
    }

    private fun initView() {
        initTitleBar()
        initMaker()
        initMainPager()
    }

    /**
     * Switches to the sticker tab once the activity is resumed; it does nothing when that tab is
     * not in tabList.
     */
    private fun notifyChatAddSticker() {
        val index = searchPageIndex(INDEX_DISCOVER)
        if (index == -1) {
            return
        }
        lifecycleScope.launchWhenResumed {
            jumpToTabWithId(tabList[index], portal = null, commit = false)
        }
    }

    /**
     * Shows the tenor title view only for the animate tab, after applying the same bold font and
     * black color as notifyTitle.
     */
    private fun notifyTenorIcon(tabId: Int) {
        binding.titleBarTitle.typeface =
            ResourcesCompat.getFont(this, R.font.opensans_b_bold)
        binding.titleBarTitle.setTextColor(
            ResourcesCompat.getColor(
                resources,
                R.color.black,
                null
            )
        )
        val tenor = tabId == INDEX_ANIMATE
        binding.titleBarTenor.gone(!tenor)
    }

    /**
     * Shows the fragment's title, or the app name when it is empty. For a PackListFragment with
     * search enabled, the search bar replaces the title with the search_pack hint. For a
     * StickerListFragment it does the same with search_title. Any other fragment, such as
     * MsgFragment, always shows the plain title.
     */
    internal fun notifyTitle(tabId: Int, fragment: Fragment) {
        if (fragment !is BaseFragment) {
            return
        }
        val title = fragment.title
        binding.titleBarTitle.text =
            if (TextUtilsEx.isEmpty(title)) getString(R.string.app_name) else title
        val isPacks = fragment is PackListFragment
        var searchBar = false
        if (isPacks || fragment is StickerListFragment) {
            searchBar = ConfigLoader.getInstance().isSearchEnable()
        }
        binding.searchHintText.text =
            when {
                isPacks -> getString(R.string.search_pack)
                fragment is StickerListFragment -> getString(R.string.search_title)
                else -> ""
            }
        if (searchBar) {
            binding.titleBarTitle.isVisible = false
            binding.searchBar.isVisible = true
        } else {
            binding.titleBarTitle.isVisible = true
            binding.searchBar.isVisible = false
        }
        // The tenor view is shown disabled, and only on the animate tab.
        binding.titleBarTenor.isEnabled = false
        binding.titleBarTenor.gone(tabId != INDEX_ANIMATE)
        binding.titleBarTitle.typeface =
            ResourcesCompat.getFont(this, R.font.opensans_b_bold)
        binding.titleBarTitle.setTextColor(
            ResourcesCompat.getColor(
                resources,
                R.color.black,
                null
            )
        )
    }

    /**
     * Focusing the sticker tab clears its red hint; each focus also refreshes the floating sticker
     * state for the main screen.
     */
    internal fun onPageFocused(tabId: Int) {

        if (tabId == R.id.personal_content) {
            notifyTab(tabId, false)
        }

        StickerFloatHelper.notifyFloat(this, false, !Constants.PROJECT_TYPE.isText, "Main")
    }

    /**
     * The event gets the raw portal, which may be null; the editor is started with "" in place of
     * null.
     */
    private fun openMaker(portal:String?){
        AnalysisManager.sendEvent("Main_Maker", EventParams.buildPortal(portal))
        PackEditPageActivity.start(this, portal ?: "")
    }

    private fun searchOnClick() {
        AnalysisManager.sendEvent("Main_Menu_Search_Clicked")
        SearchActivity.start(this, "Main")
    }

    /**
     * Linear scan that returns the first matching index, or -1 when the id is not a tab.
     */
    private fun searchPageIndex(pageId: Int): Int {
        tabList.forEachIndexed { index, i ->
            if (i == pageId) {
                return index
            }
        }
        return -1
    }

    /**
     * Both modes pan the window. disable picks ALWAYS_HIDDEN, which keeps the keyboard hidden even
     * when the window regains focus; it is used for the mine tab.
     */
    internal fun setSoftInputMode(enable: Boolean) {
        window?.setSoftInputMode(
            if (enable) SOFT_INPUT_ADJUST_PAN or SOFT_INPUT_STATE_HIDDEN
            else SOFT_INPUT_ADJUST_PAN or SOFT_INPUT_STATE_ALWAYS_HIDDEN
        )
    }

    override fun execAllDeeplink() {
        //当设置完成，再查询当前的intent，是否有执行，有就清空
        // The helper reads the extras on a background task, so it gets a copy: the removal below
        // must not change them while it reads.
        mainHelper?.execIntent(activity?.intent?.let { Intent(it) })
        // Reads the deep_link extra, so it has to run before the extra is removed on the next
        // line.
        execDeepLink(activity?.intent)
        // Removing the extra stops a later onResume from finding the same link and running it
        // again.
        activity?.intent?.removeExtra("deep_link")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every attached fragment gets the result, not just the one that started the request.
        supportFragmentManager.fragments.forEach { it?.onActivityResult(requestCode, resultCode, data) }
    }

    /**
     * Exits on a second press within 2000 ms. If a quit ad is shown, that press does not count.
     * Example: a press at 0 s shows the toast, a press at 1.5 s exits, but a press at 3 s only
     * shows the toast again because the delayed task has reset the count to 0.
     */
    override fun onBackPressed() {
        if (isFinishing) {
            return
        }
        if (backCount > 0) {
            AnalysisManager.sendEvent("Main_Exited")
            finish()
            return
        }
        if (adHelper!!.showQuitAd()) {
            return
        }
        backCount++
        ToastUtils.shortShow(
            ObjectStore.getContext(),
            "Press once again to exit"
        )
        TaskHelper.exec({
            backCount = 0
        }, 2000L)
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.d(TAG, "onDestroy")
        // Removes the main_actived entry from ObjectStore and drops both helpers so later calls
        // through the nullable references do nothing.
        ObjectStore.remove("main_actived")
        adHelper = null
        mainHelper = null
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so the onResume that follows reads this intent's deep_link
        // and enable_ad extras.
        setIntent(intent)
    }

    override fun onPause() {
        super.onPause()
        adHelper?.dismissDialog()
        Logger.d(TAG, "onPause -> $isFinishing")
    }

    /**
     * Tears down the helpers, removes every tab fragment and clears the static activity reference.
     * commitNowAllowingStateLoss lets the removal run even after instance state has been saved.
     */
    override fun onPreDestroy() {
        super.onPreDestroy()
        mainHelper?.onDestroy()
        adHelper?.destroy()
        supportFragmentManager.beginTransaction().apply {
            fragments.forEach {
                remove(it)
            }
            commitNowAllowingStateLoss()
        }
        fragments.clear()
        activity=null
    }

    override fun onResume() {
        super.onResume()
        // Reports the cache time once per flag set by updateShowOpenCacheTimeLog, then resets both
        // values.
        if (needShowOpenCacheTimeLog) {
            AnalysisManager.sendEvent("Main_Ad_Cache_Time", hashMapOf("cache_time" to openCacheTime))
            needShowOpenCacheTimeLog = false
            openCacheTime = "-1"
        }
        // When the recovery manager shows its diversion dialog, the rest of this resume is
        // skipped, including deep links and ad loading.
        if (RecoveryManager.showDiversionAppIfNeeded(
                this,
                object : SimpleEventListener() {
                    override fun onDialogShow() {
                        AnalysisManager.sendEvent("diversion_dialog_Show")
                    }

                    override fun onDialogClick(eventName: String?): Boolean {
                        AnalysisManager.sendEvent("diversion_dialog_Click")
                        return false
                    }
                })) {
            return
        }
        mMarkShowOthe=false
        notifyNewSticker()
        notifyNewTipState()
        mainHelper!!.onResume()
        val intent = intent
        // A pending deep link marks this resume so the recommend dialog below is not offered on
        // top of the linked page.
        if (intent?.getParcelableExtra<Uri>("deep_link") != null) {
            mMarkShowOthe=true
        }

        execAllDeeplink()
        Logger.d(TAG, "Pause Intent Source : " + parseIntentPortal(intent))

        if(!mMarkShowOthe){
            // If the recommend dialog is shown, this resume does not load an ad.
            if(HDStickerRecommendDialogFragment.checkShowHDSticker(supportFragmentManager)){
                return
            }
        }

        // enable_ad=false skips the ad for this resume only: the extra is set back to true so the
        // next resume loads normally.
        val enableAd = intent?.getBooleanExtra("enable_ad", true) ?: true
        if (!enableAd) {
            //本次resume加载广告时直接跳过
            intent?.putExtra("enable_ad", true)
            return
        }
        adHelper!!.startLoadAd()
    }

    /**
     * Acts only for a text project with the pop banner off, the same case in which initHoverStyle
     * hosts the hover card. The height is measured lazily so that a call made before layout
     * retries on the next call.
     */
    fun slideDown() {
        if (ConfigLoader.getInstance().isPopBannerEnable()) {
            return
        }
        if (!Constants.PROJECT_TYPE.isText) {
            return
        }
        if (hoverHeight == 0) {
            hoverHeight = binding.hoverCardContainer.measuredHeight
        }
        slideDown(binding.hoverCardContainer)
    }

    fun slideUp() {
        if (ConfigLoader.getInstance().isPopBannerEnable()) {
            return
        }
        if (!Constants.PROJECT_TYPE.isText) {
            return
        }
        if (hoverHeight == 0) {
            hoverHeight = binding.hoverCardContainer.measuredHeight
        }
        slideUp(binding.hoverCardContainer)
    }

    /**
     * Acts only on paths of the form /m/<name>. For example, a link whose path is /m/search with
     * text=cat passes "cat" as the search key, and /m/pack opens the pack tab. Unknown names
     * dispatch nothing but still clear the intent, and any thrown error is logged instead of
     * propagated.
     */
    private fun execDeepLink(uri: Uri) {
        try {
            if (uri.pathSegments.size < 2
                || !TextUtilsEx.equals(uri.pathSegments[0], "m")
            ) {
                return
            }
            val host = uri.pathSegments[1]
            val tab = uri.getQueryParameter("tab")
            // The portal for every branch comes from the intent's link source, with getPortal()
            // passed as the second argument.
            val portal = DeepLinkManager.getIntentLinkSource(intent, getPortal())
            when (host) {
                "sticker" -> {
                    jumpToTabWithId(R.id.personal_content, tab, portal = portal)
                }
                "search" -> {
                    val key = uri.getQueryParameter("text")
                    SearchActivity.start(this, portal, key, tab)
                }
                "pack" -> {
                    jumpToTabWithId(R.id.pack_list_content, portal = portal, tab = tab)
                }
                "make" -> {
                    val index = MainContentConfig.SUPPORT_NAVIGATION_MAP["maker"] ?: -1
                    if (tabList.contains(index)) {
                        openMaker(portal)
                    } else {
                        openMaker(portal)
                    }
                }
                "mine" -> {
                    jumpToTabWithId(R.id.mine_content, tab, portal = portal)
                }
                "tenor" -> {
                    jumpToTabWithId(R.id.animate_content, tab, portal = portal)
                }
                "message" -> {
                    jumpToTabWithId(R.id.msg_content, tab, portal = portal)
                }
            }
            // Runs for every path that passed the /m/ check, whether or not its name matched, so
            // the stored intent is not handled again.
            setIntent(null)
        } catch (e: Throwable) {
            Logger.e(TAG, e)
        }
    }

    /**
     * Returns when already slid down, unless translationY is still 0. After a finished slide down,
     * translationY equals hoverHeight, so a repeat call returns. Otherwise it cancels any running
     * slide and animates to hoverHeight in 175 ms.
     */
    private fun slideDown(child: View) {
        Logger.d(TAG, "slideDown: " + binding.hoverCardContainer.translationY)
        if (currentState == 0 && binding.hoverCardContainer.translationY.toInt() != 0) {
            return
        }
        if (currentAnimator != null) {
            currentAnimator!!.cancel()
            child.clearAnimation()
        }
        currentState = 0
        animateChildTo(
            child,
            hoverHeight,
            175L,
            fastOutLinearInInterpolator
        )
    }

    private fun slideUp(child: View) {
        Logger.d(
            TAG,
            "slideUp: " + binding.hoverCardContainer.translationY
        )
        // The mirror check of slideDown: once slid up and at rest at 0, a repeat call returns.
        // Otherwise it animates back to 0 in 225 ms with a decelerating curve.
        if (currentState == 1 && binding.hoverCardContainer.translationY.toInt() != hoverHeight) {
            return
        }

        if (currentAnimator != null) {
            currentAnimator!!.cancel()
            child.clearAnimation()
        }
        currentState = 1
        animateChildTo(
            child,
            0,
            225L,
            linearOutSlowInInterpolator
        )
    }

    private fun initMaker() {
        // Rapid repeated taps are dropped by ViewUtils so the editor is not opened twice.
        binding.makeBtnIndicator.setOnClickListener {
            if(ViewUtils.isClickTooFrequently(it)){
                return@setOnClickListener
            }
            openMaker("Main")
        }
    }

    override fun getPortal(): String =  "main"

    /**
     * Shows the maker hint only when LocalStickerHelper reports new stickers; uses isInvisible, so
     * the layout does not shift.
     */
    private fun notifyNewSticker(): Job {
        return lifecycleScope.launch(Dispatchers.Main) {
            binding.makeHint.isInvisible = !LocalStickerHelper.hasNewStickers()
        }
    }

    /**
     * Toggles the hint view inside the indicator child at the page's position. An id missing from
     * tabList falls back to the last position; for example, with five tabs it marks index 4.
     */
    private fun notifyTab(pageId: Int, needShow: Boolean): Job {
        return lifecycleScope.launch(Dispatchers.Main){

            var index = tabList.indexOf(pageId) // 计算位置
            if (index == -1) {
                // not found: falls back to the last tab
                index = (tabList.size - 1).coerceAtLeast(0)
            }

            binding.mainPagerIndicator.getChildAt(index)
                .findViewById<View>(R.id.hint)!!
                .gone(!needShow)
        }
    }

    /**
     * Returns "Unknown" for a null intent and for a missing or empty external_source extra.
     */
    private fun parseIntentPortal(intent: Intent?): String {
        val portal = if (TextUtils.isEmpty(intent?.getStringExtra("external_source"))) {
            null
        } else {
            intent?.getStringExtra("external_source")
        }
        return portal ?: "Unknown"
    }

    /**
     * Any value other than the four known names, including the default "sticker", maps to the
     * sticker tab; for example, "anim" gives animate_content.
     */
    private fun parsePageId(tab: String): Int {
        return when (tab) {
            "sticker" -> {
                R.id.personal_content
            }
            "anim" -> {
                R.id.animate_content
            }
            "mine" -> {
                R.id.mine_content
            }
            "pack" -> {
                R.id.pack_list_content
            }
            else -> {
                R.id.personal_content
            }
        }
    }

    private fun subscribeNewSticker() {
        // One event code refreshes the maker hint and the other switches to the sticker tab.
        mixinRxBus { event ->
            when (event.code) {
                400001 -> {
                    notifyNewSticker()
                }
                400004 -> {
                    notifyChatAddSticker()
                }
            }
        }
    }

    @JvmOverloads
    fun jumpToTabWithId(
        pageId: Int,
        tab: String? = null,
        commit: Boolean = false,
        portal: String? = null,
    ): Job {
        return lifecycleScope.launch(Dispatchers.Main) {
            try {
                val currentPortal = portal ?: "Main"
                var index = tabList.indexOf(pageId)
                // The fallback only changes the indicator index; fragment lookups below still use
                // the original pageId.
                if (index == -1) {
                    // not found: falls back to the last tab
                    index = (tabList.size - 1).coerceAtLeast(0)
                }
                supportFragmentManager.beginTransaction().let { transaction ->
                    if (index == lastIndex) {
                        supportFragmentManager.findFragmentById(pageId)?.let { fragment ->
                            if (fragment is MainPortalDelegate) {
                                fragment.onChangePortal(currentPortal)
                            }
                            if (fragment is MainFragmentDelegate) {
                                fragment.onSelectTab(tab)
                            }
                        }
                        when (pageId) {
                            R.id.pack_list_content -> {
                                RxBus.getDefault().post(MsgEvent(100, "refresh"))
                            }

                            R.id.personal_content -> {
                                RxBus.getDefault().post(MsgEvent(200, "refresh"))
                            }

                            else -> {

                            }
                        }
                        return@launch
                    }
                    binding.appBarLayout.setExpanded(true, false)
                    // lastIndex is updated before the commit, so a second call made while this
                    // transaction is pending takes the reselect path.
                    lastIndex = index
                    AnalysisManager.sendEvent(
                        "Main_" + mainHelper!!.getIndexName(
                            pageId
                        ),
                        EventParams.buildPortal(currentPortal)
                    )
                    binding.mainPagerIndicator.setCurrentItem(index)
                    onPageFocused(pageId)
                    tabList.forEach { viewId ->

                        val focused = pageId == viewId
                        // indicator is the tab's own container view: it is faded in when selected
                        // and made invisible otherwise.
                        val indicator = findViewById<View>(viewId)
                        val findFragmentById = supportFragmentManager.findFragmentById(viewId)
                        if (findFragmentById != null) {
                            if (focused) {
                                AnimationUtils.fadeShow(indicator, null)
                                transaction.show(findFragmentById)
                                notifyTitle(pageId, findFragmentById)
                                transaction.setMaxLifecycle(
                                    findFragmentById,
                                    Lifecycle.State.RESUMED
                                )
                                if (findFragmentById is MainPortalDelegate) {
                                    findFragmentById.onChangePortal(currentPortal)
                                }
                                if (findFragmentById is MainFragmentDelegate) {
                                    findFragmentById.onSelectTab(tab)
                                }
                            } else {
                                indicator!!.isInvisible = true
                                transaction.hide(findFragmentById)
                                transaction.setMaxLifecycle(
                                    findFragmentById,
                                    Lifecycle.State.STARTED
                                )
                            }
                        }
                    }
                    // Only commit=true commits synchronously and reveals the pager hidden by
                    // initMainPager; otherwise the commit is queued.
                    if (commit) {
                        transaction.commitNow()
                        binding.pagerView.isVisible = true
                    } else {
                        transaction.commit()
                    }
                    if (pageId == R.id.pack_list_content) {
                        binding.hoverCardContainer.post {
                            notifyHoverShrinkExpand(true)
                        }
                    }
                    // The mine tab hides the app bar and keeps the keyboard hidden. The status bar
                    // appearance then follows whether MineV3Fragment reports its own app bar as
                    // collapsed.
                    if(pageId==R.id.mine_content){
                        setSoftInputMode(false)
                        val appBarCollapsed=(supportFragmentManager.findFragmentById(pageId) as? MineV3Fragment)?.appbarCollapsed
                        changeAppbarVisible(false,appBarCollapsed)

                        RedDotTool.resetNavMine()
                        notifyNewTipState()
                    }else{
                        setSoftInputMode(true)
                        changeAppbarVisible(true)
                    }
                }
            } catch (e: Exception) {
                Logger.e(TAG, e)
            }
        }
    }

    fun notifyHoverShrinkExpand(firstInSticker: Boolean) {

    }

    /**
     * Shows the mine tab's session tip (0L) when RedDotTool asks for it, and passes -1L otherwise.
     * When mine is already the current tab, it passes -1L and resets the red dot state. It does
     * nothing if mine is not a tab.
     */
    fun notifyNewTipState(): Job {
        return lifecycleScope.launch(Dispatchers.Main) {
            var visible = RedDotTool.needShowNavMine()
            val index = searchPageIndex(INDEX_MINE)
            if(index==-1){
                return@launch
            }
            Logger.d(TAG,"notifyNewTipState: ${binding.mainPagerIndicator.currentPos == index}")
            if (binding.mainPagerIndicator.currentPos == index) {
                visible = false
                RedDotTool.resetNavMine()
            }
            binding.mainPagerIndicator.setSessionTipView(
                index, if(visible) 0L else -1L
            )
        }
    }

    /**
     * Shows or hides the app bar. Light status bar icons are used when the app bar is shown or
     * when the caller reports its own app bar as collapsed. The bottom padding is carried over
     * unchanged in both branches.
     */
    internal fun changeAppbarVisible(
        visible: Boolean,
        appBarCollapsed:Boolean? = null
    ) {
        val layoutParams = binding.appBarLayout.layoutParams
        val windowInsetsController =
            WindowCompat.getInsetsController(window, window.decorView)
        val deskStatusBar = visible || appBarCollapsed == true
        val top: Int
        val bottom: Int
        // Each side compares two negations, so it returns when the app bar visibility and the
        // status bar appearance already match the request.
        if (!binding.appBarLayout.isVisible == !visible
            && !windowInsetsController.isAppearanceLightStatusBars == !deskStatusBar
        ) {
            return
        }
        binding.appBarLayout.isVisible = visible
        windowInsetsController.isAppearanceLightStatusBars = deskStatusBar
        if (visible) {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            val params = binding.pagerView.layoutParams as CoordinatorLayout.LayoutParams
            // ScrollingViewBehavior lays the pager out below the app bar and links their
            // scrolling; the hidden branch removes it so the pager fills the container.
            params.setBehavior(AppBarLayout.ScrollingViewBehavior())
            binding.pagerView.layoutParams = params
            top = statusBarHeight
            bottom = binding.mainContainer.paddingBottom
        }else{
            layoutParams.height =0
            val params = binding.pagerView.layoutParams as CoordinatorLayout.LayoutParams
            params.setBehavior(null)
            binding.pagerView.layoutParams = params
            // With the app bar hidden, the top padding is dropped so content draws under the
            // status bar.
            top = 0
            bottom =binding.mainContainer.paddingBottom
        }
        binding.appBarLayout.layoutParams = layoutParams
        binding.mainContainer.updatePadding(top=top,bottom=bottom)
    }

    /**
     * Reads the deep_link extra as a Uri and hands it to the path-based overload; an absent or
     * non-Uri extra does nothing, and errors are logged.
     */
    private fun execDeepLink(intent: Intent?) {
        try {
            val deepLink: Uri? = intent?.getParcelableExtra<Parcelable>("deep_link") as? Uri
            if (null != deepLink) {
                execDeepLink(deepLink)
                return
            }
            val deepLinkSerializable: Uri? =
                if (null == intent) null else intent.getParcelableExtra("deep_link")
            if (deepLinkSerializable != null) execDeepLink(deepLinkSerializable)
        } catch (e: Exception) {
            Logger.e(TAG, e)
        }
    }
}
