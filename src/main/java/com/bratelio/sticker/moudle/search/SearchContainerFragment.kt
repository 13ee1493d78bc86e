/*
 * Runs the search screen: an input bar, a banner ad slot, and up to three child fragments (keyword
 * suggestions, combined results, type-ahead suggestions) stacked in one container and switched by
 * show/hide. Editor actions, suggestion taps, type-ahead clicks and launch arguments all funnel
 * into startSearch, which logs analytics, sends a RefreshAction to SearchViewModel and sets
 * SearchContainerViewModel's state to ShowSearchCombine. Collectors started in onViewCreated react
 * to those activity-scoped flows and toggle which child is visible. onCreate must read
 * "searchStyle" before initView uses style. The banner ad is loaded on every resume and its
 * listener and refresh are stopped on pause.
 */
package com.bratelio.sticker.moudle.search

import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.calrolin.analysis.AnalysisManager
import com.calrolin.common.appertizers.Logger
import com.dratetia.textsticker.R
import com.dratetia.textsticker.databinding.FragmentSearchContainerBinding
import com.bratelio.sticker.ads.AdManager
import com.bratelio.sticker.ads.base.AdConfig
import com.bratelio.sticker.ads.base.AdRender
import com.bratelio.sticker.ads.listener.AdLoadException
import com.bratelio.sticker.ads.listener.impl.SimpleAdListener
import com.bratelio.sticker.ads.pojo.AdInfo
import com.bratelio.sticker.ads.pojo.AdWrapper
import com.bratelio.sticker.http.RequestTagRecorder
import com.bratelio.sticker.moudle.search.input.suggest.InputSuggestFragment
import com.bratelio.sticker.moudle.search.input.suggest.InputSuggestTool
import com.bratelio.sticker.moudle.search.input.suggest.InputSuggestViewModel
import com.bratelio.sticker.moudle.search.model.SearchTab
import com.bratelio.sticker.moudle.search.suggest.SearchSuggestFragment
import com.bratelio.sticker.utils.KeyboardUtils
import com.bratelio.sticker.utils.TextUtilsEx
import com.bratelio.sticker.utils.ViewUtils
import com.bratelio.sticker.utils.extensions.isClickTooFrequently
import com.bratelio.sticker.widgets.SimpleTextWatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class SearchContainerFragment : Fragment() {
    private var _binding: FragmentSearchContainerBinding? = null
    /**
     * Throws outside the window between onCreateView and onDestroyView, because _binding is null
     * there.
     */
    private val binding get() = _binding!!
    /**
     * Assigned in initView; onBackPress and the state collector assume initView has already run.
     */
    lateinit var searchSuggestFragment: SearchSuggestFragment
    /**
     * The default instance is swapped in initView for one already held by childFragmentManager, so
     * a restored fragment is reused instead of being added twice.
     */
    var searchCombineFragment = SearchCombineFragment()
    var inputSuggestFragment = InputSuggestFragment()
    val inputSuggestViewModel: InputSuggestViewModel by activityViewModels()
    private val searchViewModel: SearchViewModel by activityViewModels()
    val searchContainerViewModel: SearchContainerViewModel by activityViewModels()
    /**
     * Set in onCreate from arguments; a missing or wrong-typed value makes that cast throw.
     */
    private lateinit var style: SearchStyle


    /**
     * Listener for the "sb1" banner slot. loadBannerAd registers it on every resume, and onPause
     * unregisters it.
     */
    private val mBannerAdListener = object : SimpleAdListener() {
        override fun onAdLoadFailed(adInfo: AdInfo, isInSameGroup: Boolean, adLoadException: AdLoadException) {
            // Failures inside the same group are ignored. Only other failures schedule a retry
            // after a 2000 delay, at the configured refresh interval.
            if (isInSameGroup) return
            Logger.d(TAG, "onAdLoadFailed: ${adInfo.pid}")
            AdManager.getInstance().autoRefresh(
                adInfo, 2000, AdConfig.getAdRefreshInterval("sb1")
            )
        }

        override fun onAdImpression(adWrapper: AdWrapper) {
            // After an impression, preloads the same slot so a later refresh has an ad ready.
            AdManager.getInstance().startPreload(AdConfig.getAdInfo("sb1"))
        }

        override fun onAdLoadSucc(adInfo: AdInfo, adWrapper: AdWrapper, isInSameGroup: Boolean) {
            onBannerAdLoaded(adWrapper)
        }
    }


    private fun initView() {
        // Reuses a SearchSuggestFragment restored by the fragment manager, and passes on this
        // fragment's arguments so it sees the same searchWord, portal and style.
        searchSuggestFragment = childFragmentManager.fragments
            .filterIsInstance<SearchSuggestFragment>().firstOrNull() ?: SearchSuggestFragment()
        searchSuggestFragment.arguments = arguments
        // A picked suggestion fills the input, drops focus, hides the keyboard and then searches
        // with the suggestion's own portal.
        searchSuggestFragment.onSelect = { keyword: String, portal: String? ->
            binding.searchInput.setText(keyword)
            binding.searchInput.clearFocus()
            KeyboardUtils.hideSoftKeyboard(
                searchSuggestFragment.activity,
                listOf(binding.searchInput)
            )
            startSearch(keyword, portal)
        }
        Logger.d(TAG, "initView: style :$style is open input suggest ${InputSuggestTool.isOpen}")
        // Added only in WITH_SUGGEST style. In other styles the instance exists but is never
        // attached, and the isAdded checks in the state collector skip it.
        if (style == SearchStyle.WITH_SUGGEST && !searchSuggestFragment.isAdded) {
            childFragmentManager.beginTransaction().apply {
                Logger.d(TAG, "initView: add sugggestFra ")
                add(R.id.container, searchSuggestFragment, "javaClass")
                // commitNow makes isAdded true at once for the checks below. AllowingStateLoss
                // lets the commit run even after state has been saved.
                commitNowAllowingStateLoss()
            }
        }

        searchCombineFragment = childFragmentManager.fragments
            .filterIsInstance<SearchCombineFragment>().firstOrNull() ?: searchCombineFragment
        if (!searchCombineFragment.isAdded) {
            childFragmentManager.beginTransaction().apply {
                add(binding.container.id, searchCombineFragment, "javaClass")
                // Starts hidden; the state collector shows it when the state becomes
                // ShowSearchCombine.
                hide(searchCombineFragment)
                commitNowAllowingStateLoss()
            }
        }
        // Type-ahead suggestions are attached and their result listener bound only when
        // InputSuggestTool.isOpen is true.
        if (InputSuggestTool.isOpen) {
            inputSuggestFragment = childFragmentManager.fragments
                .filterIsInstance<InputSuggestFragment>().firstOrNull() ?: inputSuggestFragment
            if (!inputSuggestFragment.isAdded) childFragmentManager.beginTransaction().apply {
                add(binding.container.id, inputSuggestFragment, "javaClass")
                hide(inputSuggestFragment)
                commitNowAllowingStateLoss()
            }
            bindInputSuggest(binding)
        }

        // Returns startSearch's Boolean, so an action on blank input is reported as not handled.
        binding.searchInput.setOnEditorActionListener { _, _, _ ->
            startSearch(binding.searchInput.text?.toString(), "active")
        }
        binding.searchInput.setOnFocusChangeListener { _, hasFocus ->
            Logger.d(TAG, "setOnFocusChangeListener: $hasFocus")
            // Fetches and shows type-ahead words only when the input gains focus with at least two
            // characters. For example "ab" fetches, while "a" or losing focus hides them.
            if (hasFocus && binding.searchInput.text.length >= 2) {
                inputSuggestViewModel.getWords(binding.searchInput.text.toString())
                inputSuggestViewModel.setNeedShowInputSuggest(true)
            } else {
                inputSuggestViewModel.setNeedShowInputSuggest(false)
            }
        }
        binding.searchInput.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                Logger.d(TAG, "afterTextChanged: ${binding.searchInput.text.isNullOrBlank()}")
                // Clearing the text falls back to the suggestion list. The clear button appears
                // only in WITH_SUGGEST style.
                if (binding.searchInput.text.isNullOrBlank()) {
                    binding.searchInputClear.visibility = View.INVISIBLE
                    searchContainerViewModel.setFragmentShowedState(FragmentShowedState.ShowSearchSuggest)
                } else {
                    if (style == SearchStyle.WITH_SUGGEST) {
                        binding.searchInputClear.visibility = View.VISIBLE
                    }
                }
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Runs only while the type-ahead fragment is attached. Two or more characters
                // fetch words and request showing; fewer reset the word list but leave the show
                // flag unchanged.
                if (inputSuggestFragment.isAdded) {
                    Logger.d(TAG, "onTextChanged: $count $s")
                    if (binding.searchInput.text.length >= 2) {
                        inputSuggestViewModel.getWords(s.toString())
                        inputSuggestViewModel.setNeedShowInputSuggest(true)
                    } else if (binding.searchInput.text.length < 2) {
                        inputSuggestViewModel.resetWords()
                    }
                }
            }
        })
        // setText("") also fires afterTextChanged above, which sets ShowSearchSuggest; the
        // explicit calls below repeat that and hide type-ahead.
        binding.searchInputClear.setOnClickListener {
            binding.searchInput.setText("")
            binding.searchInput.clearFocus()

            inputSuggestViewModel.setNeedShowInputSuggest(false)
            searchContainerViewModel.setFragmentShowedState(FragmentShowedState.ShowSearchSuggest)
        }
        binding.searchBarBack.setOnClickListener {
            // Ignores rapid repeat taps and taps after the activity is finishing or destroyed.
            if (it.isClickTooFrequently() || ViewUtils.activityIsDead(activity)) {
                return@setOnClickListener
            }

            AnalysisManager.sendEvent("Search_Exit")
            KeyboardUtils.hideSoftKeyboard(activity, listOf(binding.searchInput))
            requireActivity().onBackPressed()
        }

        KeyboardUtils.showSoftKeyboard(context, binding.searchInput)
    }

    private var adWrapper: AdWrapper? = null
    /**
     * Runs on the main dispatcher in the view's lifecycle scope, so the view work below happens on
     * the main thread.
     */
    private fun onBannerAdLoaded(loadedAd: AdWrapper) = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
        // Drops the ad if the fragment is detached, the view is gone or adView has been disabled.
        if (!isAdded || _binding == null || !binding.adView.isEnabled) return@launch
        // Destroys the previous ad only when it is a different object, so a second delivery of the
        // same wrapper is not destroyed just before it renders.
        if (adWrapper !== loadedAd) AdRender.destroy(adWrapper)
        adWrapper = loadedAd
        binding.adView.removeAllViews()
        binding.adView.isVisible = true
        binding.adBadge.isVisible = true
        binding.adLoading.isVisible = false
        binding.adPlaceholder.isVisible = false
        // Inflated with no parent; AdRender.render is given adView as the target together with
        // this layout.
        val adLayout = View.inflate(requireContext(), R.layout.ads_banner_content, null)
        AdRender.render(requireContext(), binding.adView, adLayout, loadedAd, "sb1")
    }

    private fun loadBannerAd() {
        val adInfo = AdConfig.getAdInfo("sb1")
        AdManager.getInstance().startLoad(adInfo, mBannerAdListener)
        // Starts refreshing with no initial delay, unlike the 2000 delay used after a failed load.
        AdManager.getInstance().autoRefresh(adInfo, 0, AdConfig.getAdRefreshInterval("sb1"))
    }

    private fun prepareToSearch() {
        // Without a searchWord argument the screen opens idle, with the keyboard shown by
        // initView.
        val searchWord = arguments?.getString("searchWord")
        if (TextUtilsEx.isEmpty(searchWord)) {
            return
        }
        binding.searchInput.setText(searchWord)
        binding.searchInput.clearFocus()
        // Falls back to "portal" when the caller stored no portal.
        val portal = arguments?.getString("portal") ?: "portal"
        // API 33+ uses the typed getSerializable; older versions use the deprecated form, and the
        // safe cast yields null for any other type.
        val tab = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getSerializable("defaultTab", SearchTab::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments?.getSerializable("defaultTab") as? SearchTab
        }
        startSearch(searchWord, portal, tab)
    }

    /**
     * Returns false and does nothing for a null or blank keyword. Otherwise it logs both events,
     * hides input UI, starts the search and returns true.
     */
    private fun startSearch(keyword: String?, portal: String?, tab: SearchTab? = null): Boolean {
        if (keyword.isNullOrBlank()) {
            return false
        }
        AnalysisManager.sendEvent(
            "Search_Input_Action", hashMapOf("portal" to (portal ?: "unknown"))
        )
        binding.searchInput.clearFocus()
        inputSuggestViewModel.setNeedShowInputSuggest(false)
        KeyboardUtils.hideSoftKeyboard(activity, listOf(binding.searchInput))
        // Collapses the portal for the result event: "PDTag" stays "PDTag", while "Associate",
        // "active" or null become "Other".
        val portalForResultShow = when (portal) {
            "SLCard" -> "SLCard"
            "PDTag" -> "PDTag"
            "SDTag" -> "SDTag"
            else -> "Other"
        }

        AnalysisManager.sendEvent(
            "Search_Result_Show",
            hashMapOf("portal" to portalForResultShow)
        )
        // The default tab is set before the refresh action is sent.
        searchViewModel.setDefaultTab(tab)

        searchViewModel.sendRefreshActionAndSetKeyWord(RefreshAction.AllTab(keyword))
        // Switches the container to the combined results through the state collector.
        searchContainerViewModel.setFragmentShowedState(FragmentShowedState.ShowSearchCombine)
        return true
    }

    private fun bindInputSuggest(binding: FragmentSearchContainerBinding) {
        // Bound to this fragment's lifecycle. A click result with a null "inputSuggestClickValue"
        // is ignored; otherwise it searches with portal "Associate" and the default tab from
        // arguments.
        childFragmentManager.setFragmentResultListener("inputSuggestClick", this) { _, b ->
            val key = b.getString("inputSuggestClickValue")
            if (key != null) {
                binding.searchInput.setText(key)
                val tab = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    arguments?.getSerializable("defaultTab", SearchTab::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    arguments?.getSerializable("defaultTab") as? SearchTab
                }
                startSearch(key, "Associate", tab)

            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView must come first: the setText in prepareToSearch fires the text watchers that
        // initView registers, and startSearch needs the bound views.
        initView()
        prepareToSearch()

        // This collector uses the view's lifecycleScope, so it stops when the view is destroyed.
        // Every non-empty keyword is recorded as a "search" tag.
        viewLifecycleOwner.lifecycleScope.launch {
            searchViewModel.keyWord.collectLatest {
                if (it.isNotEmpty()) {
                    RequestTagRecorder.addStickerTags(requireContext(), "search", arrayListOf(it))
                }
            }
        }
        // Uses the fragment's own lifecycle and restarts collection on each resume. Every emitted
        // flag commits a show or hide of the type-ahead fragment.
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                inputSuggestViewModel.needShowInputSuggest.collectLatest {
                    childFragmentManager.beginTransaction().apply {
                        if (it) {
                            show(inputSuggestFragment)
                        } else {
                            hide(inputSuggestFragment)
                        }
                        commitNowAllowingStateLoss()
                    }

                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Every action except Init copies its keyword into the input, so a search started
            // elsewhere through SearchViewModel shows its keyword here. The setText also fires the
            // text watchers.
            searchViewModel.refreshAction.collectLatest {
                when (it) {
                    is RefreshAction.AllTab -> {
                        binding.searchInput.setText(it.keyWord)
                        binding.searchInput.clearFocus()
                        inputSuggestViewModel.setNeedShowInputSuggest(false)
                    }

                    RefreshAction.Init -> {}
                    is RefreshAction.SingleTab -> {
                        binding.searchInput.setText(it.keyWord)
                        binding.searchInput.clearFocus()
                        inputSuggestViewModel.setNeedShowInputSuggest(false)
                    }

                    is RefreshAction.SomeTabs -> {
                        binding.searchInput.setText(it.keyWord)
                        binding.searchInput.clearFocus()
                        inputSuggestViewModel.setNeedShowInputSuggest(false)
                    }
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Init is ignored. Both other states first hide type-ahead, then swap results and
            // suggestions, guarded by isAdded because the suggestion fragment may never be
            // attached.
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                searchContainerViewModel.fragmentShowedState.collectLatest { state ->
                    Logger.d(TAG, "onViewCreated:  + fragmentShowedState collect  $state")
                    if (state == FragmentShowedState.Init) {
                        return@collectLatest
                    } else if (state == FragmentShowedState.ShowSearchCombine) {
                        inputSuggestViewModel.setNeedShowInputSuggest(false)
                        childFragmentManager.beginTransaction().apply {
                            if (searchCombineFragment.isAdded) {
                                show(searchCombineFragment)
                            }
                            if (searchSuggestFragment.isAdded) {
                                hide(searchSuggestFragment)
                            }
                            commitNowAllowingStateLoss()
                        }
                    } else if (state == FragmentShowedState.ShowSearchSuggest) {
                        inputSuggestViewModel.setNeedShowInputSuggest(false)
                        childFragmentManager.beginTransaction().apply {

                            if (searchCombineFragment.isAdded) {
                                hide(searchCombineFragment)
                            }
                            if (searchSuggestFragment.isAdded) {
                                show(searchSuggestFragment)
                            }
                            commitNowAllowingStateLoss()
                        }
                    }
                }
            }
        }
    }


    /**
     * Returns true when it handled back: in WITH_SUGGEST style with results visible, it clears the
     * input and returns to suggestions. Otherwise it returns false.
     */
    fun onBackPress(): Boolean {
        if (style == SearchStyle.WITH_SUGGEST && !searchCombineFragment.isHidden) {
            binding.searchInput.setText("")
            binding.searchInput.clearFocus()
            searchContainerViewModel.setFragmentShowedState(FragmentShowedState.ShowSearchSuggest)
            return true
        }
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A non-null cast, so arguments without a SearchStyle under "searchStyle" crash here.
        style = arguments?.getSerializable("searchStyle") as SearchStyle
        Logger.d(TAG, "onCreate: $style")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentSearchContainerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        // The ad is released only when the fragment itself is destroyed, so adWrapper lives on
        // after onDestroyView.
        AdRender.destroy(adWrapper)
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the views; any later binding access throws.
        _binding = null
    }

    override fun onPause() {
        super.onPause()
        // Together with onResume, this keeps ad loading and auto-refresh limited to the resumed
        // period.
        AdManager.getInstance().unregistListner(mBannerAdListener)

        AdManager.getInstance().stopAutoRefresh(AdConfig.getAdInfo("sb1"))
    }

    override fun onResume() {
        super.onResume()
        loadBannerAd()
    }

    companion object {
        private const val TAG = "SearchContainerFr"
        /**
         * searchWord and defaultTab are stored only when non-null, so prepareToSearch finds them
         * absent. Style is always stored because onCreate casts it without a null check.
         */
        fun newInstance(
            searchWord: String?,
            portal: String,
            defaultTab: SearchTab?,
            style: SearchStyle
        ): SearchContainerFragment {
            val f = SearchContainerFragment()
            val args = Bundle()
            if (searchWord != null) {
                args.putString("searchWord", searchWord)
            }
            args.putString("portal", portal)
            if (defaultTab != null) {
                args.putSerializable("defaultTab", defaultTab)
            }
            args.putSerializable("searchStyle", style)
            f.arguments = args
            return f
        }


    }
}
