/*
 * Hosts the maker center page: a header tool row, a create header, a segmented tab row and a
 * ViewPager2 whose pages are picked from the tab labels in the kit center config. The tab row and
 * the pager stay in sync both ways. Pager callbacks push the scrolled position, the offset and the
 * selected page into three StateFlows that the tab row reads, and a tab tap calls setCurrentItem
 * on the pager without animation. initView must run after onCreateView has set the binding. The
 * view opens on the second page, and that first selection is kept out of tab-click analytics.
 */
package com.bratelio.sticker.moudle.maker.kit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.calrolin.analysis.AnalysisManager
import com.calrolin.analysis.EventParams
import com.calrolin.platform.BaseFragment
import com.dratetia.textsticker.databinding.FragmentKitMainCenterPageBinding
import com.bratelio.sticker.ads.AdManager
import com.bratelio.sticker.ads.base.AdConfig
import com.bratelio.sticker.data.config.ConfigLoader
import com.bratelio.sticker.moudle.maker.ToolsMakerProcess
import com.bratelio.sticker.moudle.maker.tenor.TabTenorTrendingFragment
import com.bratelio.sticker.theme.StickerAppTheme
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class KitMainCenterPageFragment : BaseFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; initView does nothing while it is null.
     */
    private var fragmentKitMainCenterPageBinding: FragmentKitMainCenterPageBinding? = null
    /**
     * Read from the arguments in onViewCreated, which runs before onResume, so the open event sees
     * it; "Unknown" is sent when the argument is missing.
     */
    private var portal: String? = null
    private var skipFirstCollect: Boolean = false

    //第几个tab
    internal val tabRowPosition = MutableStateFlow(0)

    //选中的 tab
    internal val tabRowTruePosition = MutableStateFlow(0)

    //页面滑动偏移量
    internal val tabRowOffset = MutableStateFlow(0.0f)

    //config
    internal val centerConfigConfig: KitCenterContentConfig by lazy {
        // Loaded once on first access, so the labels, the page count and the page fragments all
        // come from the same config object for the life of this fragment.
        ConfigLoader.getInstance().kitCenterContentConfig
    }

    private fun initView() {
        fragmentKitMainCenterPageBinding?.let {
            it.tabLayout.setContent {
                StickerAppTheme {
                    Box(
                        Modifier
                            .fillMaxWidth()
                            .padding(start = 16.dp, end = 16.dp)
                    ) {
                        // Tapping a tab jumps the pager straight to that index without animation;
                        // the resulting onPageSelected then updates the selected flow and logs a
                        // tab click.
                        SegmentTabRow(
                            positionFlow = tabRowPosition,
                            selectedFlow = tabRowTruePosition,
                            offsetFlow = tabRowOffset,
                            tabs = centerConfigConfig.tabs,
                            onPosChange = { index ->
                                it.viewPager.setCurrentItem(index, false)
                            })
                    }
                }
            }


            it.headerToolView.setContent {
                StickerAppTheme {
                    Box(
                        Modifier
                            .padding(start = 8.dp, end = 8.dp, bottom = 20.dp, top = 0.dp)
                    ) {
                        KitCenterHeaderTool(
                            modifier = Modifier.fillMaxWidth(),
                            kitCenterContentConfig = centerConfigConfig
                        )
                    }
                }
            }

            it.headerCreateView.setContent {
                StickerAppTheme {
                    Box(
                        Modifier
                            .padding(start = 8.dp, end = 8.dp, bottom = 0.dp, top = 0.dp)
                    ) {
                        KitCenterHeaderCreate(
                            modifier = Modifier.fillMaxWidth(),
                            config = centerConfigConfig
                        )
                    }
                }
            }

            it.viewPager.adapter = object : FragmentStateAdapter(this@KitMainCenterPageFragment) {

                // The page count and offscreenPageLimit both come from tabs.size. An empty list
                // keeps the default limit, since ViewPager2 rejects 0.
                override fun getItemCount() = centerConfigConfig.tabs.size

                override fun createFragment(position: Int): Fragment {
                    // getOrNull turns an index past the end of the list into null, which, like any
                    // unknown label, falls through to a template page.
                    val tab = centerConfigConfig.tabs.getOrNull(position)
                    return when (tab) {
                        "Gallery" -> KitMainCenterGalleryFragment.newInstance()
                        "Template" -> KitMainCenterTemplateFragment.newInstance()
                        "Animated" -> {
                            val tabTenorTrendingFragment = TabTenorTrendingFragment()
                            // The click is logged even when the fragment has no context; the
                            // editor opens only while it is still attached, with the picked url
                            // and an empty list.
                            tabTenorTrendingFragment.onItemSelect = { url, item, _ ->
                                AnalysisManager.sendEvent(
                                    "Main_Make_Item_Click",
                                    hashMapOf("portal" to "Animated")
                                )
                                tabTenorTrendingFragment.context?.let { ctx ->
                                    ToolsMakerProcess.CREATOR.Build().openDIY(
                                        ctx,
                                        null,
                                        url,
                                        "tenor",
                                        "Animated",
                                        arrayListOf()
                                    )
                                }
                            }
                            tabTenorTrendingFragment
                        }

                        else -> KitMainCenterTemplateFragment.newInstance()
                    }
                }
            }

            // 设置预加载页面数
            it.viewPager.offscreenPageLimit = if (centerConfigConfig.tabs.isEmpty()) {
                ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT
            } else {
                // Keeps every page alive, e.g. three tabs give a limit of 3, so switching tabs
                // does not recreate the page fragments.
                centerConfigConfig.tabs.size
            }
            // 绑定viewPager对应的页面变化的回调监听
            it.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    //实际的定义的 tab 的位置
                    viewLifecycleOwner.lifecycleScope.launch {
                        // Emitting to a StateFlow does not suspend, and the launch is cancelled
                        // with the view's lifecycle, so no emission outlives the view.
                        tabRowTruePosition.emit(position)
                    }
                    // skipFirstCollect is set just before the start page is requested, so that
                    // selection is not logged as a tab click.
                    if (skipFirstCollect) {
                        skipFirstCollect = false
                        return
                    }
                    val tab = centerConfigConfig.tabs.getOrNull(position)
                    // Falls back to "Template" only when the position is outside the list, which
                    // matches the page createFragment builds there.
                    AnalysisManager.sendEvent(
                        "Make_Tab_Click",
                        hashMapOf("portal" to (tab ?: "Template"))
                    )
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    // position is the page at the left of the viewport and positionOffset is the
                    // fraction scrolled past it, e.g. halfway from page 1 to page 2 gives position
                    // 1 and offset 0.5.
                    viewLifecycleOwner.lifecycleScope.launch {
                        //对应的页面 0 1 2 3...
                        tabRowPosition.emit(position)
                        //页面偏移量
                        tabRowOffset.emit(positionOffset)
                    }
                }
            })

            // Page 1 exists only when there are two or more tabs, so only then is a start
            // selection expected to be skipped.
            skipFirstCollect = centerConfigConfig.tabs.size > 1
            fragmentKitMainCenterPageBinding?.viewPager?.setCurrentItem(1)

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        fragmentKitMainCenterPageBinding =
            FragmentKitMainCenterPageBinding.inflate(inflater, container, false)
        return fragmentKitMainCenterPageBinding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped here so the destroyed view hierarchy is not held, since the fragment itself can
        // outlive its view.
        fragmentKitMainCenterPageBinding = null
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, not just the first, so each return to this page is logged again.
        AnalysisManager.sendEvent("Main_Make_Open", EventParams.buildPortal(portal ?: "Unknown"))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView runs before portal is read; nothing in initView uses portal.
        initView()
        val argument = arguments
        portal = argument?.getString("portal")
        // Both ads are requested for preload each time the view is created.
        AdManager.getInstance().startPreload(AdConfig.getAdInfo("mpb1"))
        AdManager.getInstance().startPreload(AdConfig.getAdInfo("mdb1"))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

}
