/*
 * Builds the search screen: a tab strip over a ViewPager that holds one result page per configured
 * search tab, and it keeps the tab styling and the selected tab in step with the shared search
 * view models. onViewCreated runs initView first, then initData, because the collectors in
 * initData select tabs that initView must already have created. initView builds the pages in the
 * order given by SearchTabConfigTool.searchTabConfig.tabs, attaches them to the pager and links
 * the TabLayout to it. It then replaces each tab with a custom view and picks the starting tab.
 * The tab listener restyles tab titles on every selection change, and the AI Generated tab keeps a
 * gradient title in every state.
 */
package com.bratelio.sticker.moudle.search

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.calrolin.platform.BaseFragment
import com.dratetia.textsticker.R
import com.dratetia.textsticker.databinding.FragmentSearchCombineBinding
import com.bratelio.sticker.moudle.search.ai.generated.ui.SearchAiGeneratedFragment
import com.bratelio.sticker.moudle.search.model.SearchTab
import com.bratelio.sticker.moudle.search.model.SearchTabConfigTool
import com.bratelio.sticker.moudle.search.sticker.and.pack.SearchAllFragment
import com.bratelio.sticker.moudle.search.sticker.and.pack.SearchPackFragment
import com.bratelio.sticker.moudle.search.sticker.and.pack.SearchStickerFragment
import com.bratelio.sticker.moudle.search.suggest.SearchSuggestViewModel
import com.bratelio.sticker.moudle.search.tag.tab.SearchTagTabFragment
import com.bratelio.sticker.moudle.search.templete.SearchTemplateFragment
import com.bratelio.sticker.widgets.ViewPagerAdapter
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class SearchCombineFragment : Fragment() {
    /**
     * Holds the view binding only while the view exists; onDestroyView clears it, so access
     * through binding outside that span throws.
     */
    private var fragmentSearchCombineBinding: FragmentSearchCombineBinding? = null
    private val searchViewModel: SearchViewModel by activityViewModels()
    /**
     * Shared with the host activity, so keywords recorded here feed the same suggestion state that
     * other screens of the activity observe.
     */
    internal val searchSuggestViewModel: SearchSuggestViewModel by activityViewModels()

    /**
     * Both collectors run in the view lifecycle scope, so they are cancelled when the view is
     * destroyed and never touch a cleared binding.
     */
    private fun initData() {
        // 监听搜索
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest drops the handling of an older action when a newer one arrives; AllTab
            // and SingleTab record the keyword without reloading suggestions, while Init and
            // SomeTabs are ignored here.
            searchViewModel.refreshAction.collectLatest {
                when (it) {
                    is RefreshAction.AllTab -> {
                        searchSuggestViewModel.recordKeywordWithLoadSuggest(
                            it.keyWord,
                            needReloadSuggest = false
                        )
                    }

                    RefreshAction.Init -> {
                    }

                    is RefreshAction.SomeTabs -> {
                    }

                    is RefreshAction.SingleTab -> {
                        searchSuggestViewModel.recordKeywordWithLoadSuggest(
                            it.keyWord,
                            needReloadSuggest = false
                        )
                    }
                }
            }
        }

        // 默认tab变化时切换tab
        viewLifecycleOwner.lifecycleScope.launch {
            searchViewModel.defaultTab.collectLatest {
                if (it != null) {
                    // Maps the requested tab to a pager position; this only works while getIndex
                    // agrees with the order in which initView added the fragments.
                    val tabIndex = SearchTabConfigTool.searchTabConfig.getIndex(it)
                    binding.tabLayout.selectTab(binding.tabLayout.getTabAt(tabIndex))
                }
            }
        }

    }

    private fun initView() {
        val searchBaseFragments = arrayListOf<BaseFragment>()

        // Fragment order here sets the page order, and every later lookup by tab.position or
        // getIndex depends on it.
        SearchTabConfigTool.searchTabConfig.tabs.forEach { tab ->
            searchBaseFragments.add(
                when (tab) {
                    SearchTab.All -> {
                        SearchAllFragment.newInstance().apply {
                            // Lets the All page's "more" actions jump to the Pack or Sticker tab
                            // by selecting that tab, which also moves the pager.
                            this.onPackMore = {
                                binding.tabLayout.selectTab(
                                    binding.tabLayout.getTabAt(
                                        SearchTabConfigTool.searchTabConfig.getIndex(
                                            SearchTab.Pack
                                        )
                                    )
                                )
                            }
                            this.onStickerMore = {
                                binding.tabLayout.selectTab(
                                    binding.tabLayout.getTabAt(
                                        SearchTabConfigTool.searchTabConfig.getIndex(
                                            SearchTab.Sticker
                                        )
                                    )
                                )
                            }
                            title = "All"
                            // The key is compared as a string when tab views are built, so the AI
                            // Generated page's key must stay exactly "AIGenerated".
                            key = "All"
                        }
                    }

                    SearchTab.Sticker -> {
                        SearchStickerFragment.newInstance().apply {
                            title = "Sticker"
                            key = "Sticker"
                        }
                    }

                    SearchTab.Pack -> {
                        SearchPackFragment.newInstance().apply {
                            title = "Pack"
                            key = "Pack"
                        }
                    }

                    SearchTab.AIGenerated -> {
                        SearchAiGeneratedFragment.newInstance().apply {
                            title = "AI Generated"
                            key = "AIGenerated"
                        }
                    }

                    SearchTab.Template -> {
                        SearchTemplateFragment.newInstance().apply {
                            title = "Template"
                            key = "Template"
                        }
                    }

                    SearchTab.Tag -> {
                        SearchTagTabFragment().apply {
                            title = "Tag"
                            key = "Tag"
                        }
                    }
                }
            )

        }

        binding.viewPager.adapter = ViewPagerAdapter(
            childFragmentManager,
            searchBaseFragments
        )
        // Keeps every page alive off screen, so switching tabs does not rebuild result pages; with
        // six tabs the limit is 5.
        binding.viewPager.offscreenPageLimit = searchBaseFragments.size - 1

        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })

        val tabLayout = binding.tabLayout
        // The listener is added before setupWithViewPager, so it also fires while the tabs are
        // first filled in; those tabs have no custom view yet, and the customView null check skips
        // them.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val customView = tab.customView
                customView?.let { it ->
                    val title = it.findViewById<TextView>(R.id.text)!!
                    // Title text comes from the fragment at the same position, which again assumes
                    // the tab order matches searchBaseFragments.
                    title.text = searchBaseFragments[tab.position].title
                    title.typeface =
                        tabLayout.context?.let {
                            ResourcesCompat.getFont(it, R.font.opensans_semibold)
                        }
                    val img = it.findViewById<ImageView>(R.id.img)!!
                    // The AI Generated tab keeps its gradient and icon when selected, while every
                    // other tab hides the icon and switches to the accent colour.
                    if (tab.position == SearchTabConfigTool.searchTabConfig.getIndex(SearchTab.AIGenerated)) {
                        val txt = title.paint.measureText(title.text.toString())
                        // The gradient runs diagonally from (0,0) to (text width, text size); for
                        // a title measuring 120 px at a 40 px size it ends at (120,40). The four
                        // colours are spread evenly because positions are null, and CLAMP repeats
                        // the end colours beyond that box.
                        val textShader = LinearGradient(
                            0f,
                            0f,
                            txt,
                            title?.textSize ?: 0f,
                            intArrayOf(
                                Color.parseColor("#4BB3FF"), Color.parseColor("#A862FF"),
                                Color.parseColor("#E062FF"), Color.parseColor("#FFB867"),
                            ),
                            null,
                            Shader.TileMode.CLAMP
                        )
                        with(title)
                        {
                            paint.shader = textShader
                        }
                        img.visibility = View.VISIBLE
                    } else {
                        img.visibility = View.GONE
                        title.setTextColor(requireContext().getColor(R.color.colorAccent))
                    }
                    // A new typeface can change the title width, so the custom view is laid out
                    // again.
                    it.requestLayout()
                }
            }

            // Unselected tabs go grey (#999999) with the icon hidden, except the AI Generated tab,
            // whose shader is set again so it keeps the gradient.
            override fun onTabUnselected(tab: TabLayout.Tab) {
                val customView = tab.customView
                customView?.let {
                    val title = it.findViewById<TextView>(R.id.text)!!
                    val img = it.findViewById<ImageView>(R.id.img)!!
                    title.text = searchBaseFragments[tab.position].title
                    if (tab.position == SearchTabConfigTool.searchTabConfig.getIndex(SearchTab.AIGenerated)) {
                        val txt = title.paint.measureText(title.text.toString())
                        val textShader = LinearGradient(
                            0f,
                            0f,
                            txt,
                            title?.textSize ?: 0f,
                            intArrayOf(
                                Color.parseColor("#4BB3FF"), Color.parseColor("#A862FF"),
                                Color.parseColor("#E062FF"), Color.parseColor("#FFB867"),
                            ),
                            null,
                            Shader.TileMode.CLAMP
                        )
                        with(title)
                        {
                            paint.shader = textShader
                        }
                        img.visibility = View.VISIBLE
                    } else {
                        title.typeface =
                            tabLayout.context?.let { it1 ->
                                ResourcesCompat.getFont(
                                    it1,
                                    R.font.opensans_semibold
                                )
                            }
                        img?.visibility = View.GONE
                        title.setTextColor(Color.parseColor("#999999"))
                    }
                }
            }

            // Selecting the tab that is already current reports a reselect rather than a select.
            // An example is the starting tab when it is position 0, which setupWithViewPager has
            // already selected. This handler therefore applies the same selected styling.
            override fun onTabReselected(tab: TabLayout.Tab) {
                val customView = tab.customView
                customView?.let {
                    val title = it.findViewById<TextView>(R.id.text)!!
                    val img = it.findViewById<ImageView>(R.id.img)!!
                    title.text = searchBaseFragments[tab.position].title
                    title.typeface =
                        tabLayout.context?.let { it1 ->
                            ResourcesCompat.getFont(
                                it1,
                                R.font.opensans_semibold
                            )
                        }
                    if (tab.position == SearchTabConfigTool.searchTabConfig.getIndex(SearchTab.AIGenerated)) {
                        val txt = title.paint.measureText(title.text.toString())
                        val textShader = LinearGradient(
                            0f,
                            0f,
                            txt,
                            title?.textSize ?: 0f,
                            intArrayOf(
                                Color.parseColor("#4BB3FF"), Color.parseColor("#A862FF"),
                                Color.parseColor("#E062FF"), Color.parseColor("#FFB867"),
                            ),
                            null,
                            Shader.TileMode.CLAMP
                        )
                        with(title)
                        {
                            paint.shader = textShader
                        }
                        img.visibility = View.VISIBLE
                    } else {
                        img.visibility = View.GONE
                        title.setTextColor(requireContext().getColor(R.color.colorAccent))
                    }
                    it.requestLayout()
                }
            }
        })
        // setupWithViewPager rebuilds all tabs from the adapter, so custom tab views must be
        // attached after this call or they would be discarded.
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        for (i in 0 until binding.tabLayout.tabCount) {
            val tab: TabLayout.Tab? = binding.tabLayout.getTabAt(i)
            tab?.let {
                // Every tab uses the same custom layout, which must contain the ids text and img;
                // the !! lookups throw if either is missing.
                val customTabView = LayoutInflater.from(binding.tabLayout.context)
                    .inflate(R.layout.view_tab_ai_generated_selected, null)
                tab.customView = customTabView
                val tabTitle: TextView = customTabView.findViewById(R.id.text)!!
                tabTitle.text = searchBaseFragments[i].title
                // Clears the layout's padding so the custom view fills the tab.
                customTabView.setPadding(0, 0, 0, 0)
                // Only the AI Generated tab gets its gradient, font and icon at creation. Other
                // tabs keep the layout's own text colour and icon visibility until the listener
                // first restyles them.
                if (searchBaseFragments[i].key == "AIGenerated") {
                    val img: ImageView = customTabView.findViewById(R.id.img)!!
                    // Measures the title after its text is set, so the gradient spans the actual
                    // label width.
                    val txt = tabTitle.paint.measureText(tabTitle.text.toString())
                    val textShader = LinearGradient(
                        0f,
                        0f,
                        txt,
                        tabTitle?.textSize ?: 0f,
                        intArrayOf(
                            Color.parseColor("#4BB3FF"), Color.parseColor("#A862FF"),
                            Color.parseColor("#E062FF"), Color.parseColor("#FFB867"),
                        ),
                        null,
                        Shader.TileMode.CLAMP
                    )
                    with(tabTitle)
                    {
                        paint.shader = textShader
                    }
                    tabTitle.typeface = binding.tabLayout.context?.let { context ->
                        ResourcesCompat.getFont(
                            context,
                            R.font.opensans_semibold
                        )
                    }
                    img.visibility = View.VISIBLE
                }
            }
        }
        // A default tab already set in the shared view model wins over the configured default
        // index, so a screen reopened with a chosen tab starts on it.
        val selectTabIndex = if (searchViewModel.defaultTab.value != null) {
            SearchTabConfigTool.searchTabConfig.getIndex(searchViewModel.defaultTab.value!!)
        } else {
            SearchTabConfigTool.searchTabConfig.defaultIndex
        }
        // Selecting here triggers onTabSelected or onTabReselected, which applies the selected
        // styling to the starting tab.
        binding.tabLayout.selectTab(binding.tabLayout.getTabAt(selectTabIndex))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        fragmentSearchCombineBinding = FragmentSearchCombineBinding.inflate(inflater, container, false)
        return fragmentSearchCombineBinding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not kept alive while the fragment
        // instance remains.
        fragmentSearchCombineBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView must run before initData, because the collectors started there select tabs by
        // index.
        initView()
        initData()
    }

    /**
     * Non-null access to the binding, valid only between onCreateView and onDestroyView.
     */
    internal val binding get() = fragmentSearchCombineBinding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    companion object {
        private const val TAG = "SearchCombineFragment"
    }
}
