/*
 * Runs a search screen that swaps four child fragments in one container: trending categories,
 * search suggestions, auto keywords and search results. Text and focus changes in the search box
 * choose which child is shown, and the cancel button's width is animated in or out, with its
 * enabled flag recording whether it is shown. Each typed text is sent into the shared view model's
 * keyword state, and words collected from its searchWordState go through SearchWordCollector,
 * which fills the box and calls showResult. The binding lives only from onCreateView to
 * onDestroyView, and initView must run before showTrending, showSuggestions or showAutoKeyWord,
 * because they force-unwrap the trending fragment it creates.
 */
package com.bratelio.sticker.moudle.main.animate

import android.animation.ValueAnimator
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.calrolin.analysis.AnalysisManager
import com.dratetia.textsticker.R
import com.dratetia.textsticker.databinding.FragmentTenorCombineBinding
import com.bratelio.sticker.moudle.base.BasePageFragment
import com.bratelio.sticker.utils.KeyboardUtils
import com.bratelio.sticker.utils.ViewUtils
import com.bratelio.sticker.utils.extensions.dip2px
import com.bratelio.sticker.utils.extensions.inVisible
import com.bratelio.sticker.utils.extensions.isClickTooFrequently
import kotlinx.coroutines.launch

class TenorCombineFragment : BasePageFragment() {
    /**
     * Scoped to the activity, so fragments of the same activity share this instance.
     */
    private val autoKeywordViewModel by activityViewModels<TenorAutoKeywordViewModel>()
    private var fragmentTenorCombineBinding: FragmentTenorCombineBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    internal val binding: FragmentTenorCombineBinding
        get() = fragmentTenorCombineBinding!!
    private var trendingCategoriesFragment: TenorTrendingCategoriesFragment? = null
    private var autoKeywordFragment: TenorAutoKeywordFragment? = null
    private var searchSuggestionFragment: TenorSearchSuggestionFragment? = null
    private var tenorSearchResultFragment: TenorSearchResultFragment? = null


    /**
     * The running width animator is kept in the button's tag by notifyCancelBtn, and it is
     * cancelled so a new animation does not compete with the old one over layoutParams.width. Any
     * exception is swallowed, and nothing happens once the view is gone.
     */
    private fun cancelSearchBtnAnim() {
        fragmentTenorCombineBinding?.cancelBtn?.run {
            if (this.tag is ValueAnimator) {
                runCatching {
                    (tag as ValueAnimator).cancel()
                }
            }
        }
    }


    private fun initView() {
        trendingCategoriesFragment = TenorTrendingCategoriesFragment.newInstance()

        childFragmentManager.beginTransaction().apply {
            // commitNow adds the trending fragment at once, so later transactions can hide or show
            // it.
            replace(R.id.content_container, trendingCategoriesFragment!!)
        }.commitNow()

        with(binding.editText) {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // emit suspends, so it runs in a coroutine tied to the view's lifecycle.
                    viewLifecycleOwner.lifecycleScope.launch {
                        autoKeywordViewModel.keywordState.emit(s.toString())
                    }

                    //update search clear btn visibility
                    binding.searchInputClear.inVisible(s.isNullOrBlank())

                    // Only non-empty text shows the cancel button. Clearing the text leaves it
                    // visible, and it is hidden only on focus loss or a cancel click.
                    if (!s.isNullOrBlank()) {
                        notifyCancelBtn(true)
                    }

                    // 只有当输入框获得焦点的时候才更新
                    if (isFocused) {
                        // If SearchWordCollector sets text while the box has focus, auto keywords
                        // are shown here first and then replaced by its showResult call.
                        if (s.isNullOrBlank()) {
                            showSuggestions()
                        } else {
                            showAutoKeyWord()
                        }
                    }
                }

                override fun afterTextChanged(s: Editable?) {

                }
            })

            // Transactions are skipped when the activity is dead, this fragment is detached or its
            // state is already saved.
            setOnFocusChangeListener { _, focused ->
                if (!ViewUtils.activityIsDead(context) && isAdded && !isStateSaved) {
                    if (focused && text.isNullOrBlank()) {
                        notifyCancelBtn(true)
                        showSuggestions()
                    } else if (!focused) {
                        // A visible result list is kept when focus leaves the box, and the screen
                        // returns to trending only otherwise.
                        if (tenorSearchResultFragment?.isVisible != true) {
                            notifyCancelBtn(false)
                            showTrending()
                        }
                    }
                }
            }

            // Any editor action with non-blank text searches, passing the text untrimmed, so "
            // cats " becomes the query " cats ". Returning true consumes the action, while false
            // leaves the default handling.
            setOnEditorActionListener { _, _, _ ->
                if (!binding.editText.text.isBlank()) {
                    showResult(binding.editText.text.toString())
                    true
                } else {
                    false
                }
            }
        }

        binding.searchInputClear.setOnClickListener {
            if (it.isClickTooFrequently()) return@setOnClickListener

            // This goes through onTextChanged with blank text, which hides the clear button and,
            // while focused, shows suggestions.
            binding.editText.setText("")
        }

        // Text is cleared first, while focus is held, which can show suggestions. Clearing focus
        // then shows trending only if no result is visible, so the explicit showTrending covers
        // both cases.
        binding.cancelBtn.setOnClickListener {
            if (it.isClickTooFrequently()) return@setOnClickListener
            notifyCancelBtn(false)
            binding.editText.text.clear()
            binding.editText.clearFocus()
            showTrending()
            KeyboardUtils.hideSoftKeyboard(requireContext(), listOf(binding.editText))
        }
    }

    /**
     * The enabled flag records whether the button is shown, so a call that matches the current
     * state does nothing. Each animation starts from the current width, so an interrupted one
     * continues from where it stopped, for example from 40 px back to 0 over 300 ms.
     */
    private fun notifyCancelBtn(shouldShowCancelBtn: Boolean) {
        binding.cancelBtn.apply {
            if (isEnabled && !shouldShowCancelBtn){
                isEnabled = false
                cancelSearchBtnAnim()
                ValueAnimator.ofInt(width, 0).apply {
                    addUpdateListener { animation ->
                        layoutParams.width = animation.animatedValue as Int
                        requestLayout()
                    }
                    duration = 300
                    // Here tag is the button's tag, since ValueAnimator has none, and it holds
                    // this animator for cancelSearchBtnAnim.
                    tag = this
                    start()
                }
            } else if (!isEnabled && shouldShowCancelBtn){
                isEnabled = true
                cancelSearchBtnAnim()
                ValueAnimator.ofInt(width, 60f.dip2px()).apply {
                    addUpdateListener { animation ->
                        layoutParams.width = animation.animatedValue as Int
                        requestLayout()
                    }
                    duration = 300
                    tag = this
                    start()
                }
            }
        }

    }

    /**
     * The auto keyword fragment is created once and reused, and any result fragment is discarded.
     * This uses commitNow without allowing state loss, so it must run before the state is saved.
     */
    private fun showAutoKeyWord() {
        autoKeywordFragment ?: let {
            autoKeywordFragment = TenorAutoKeywordFragment()
        }

        childFragmentManager.beginTransaction().apply {
            searchSuggestionFragment?.let {
                hide(it)
            }
            tenorSearchResultFragment?.let {
                remove(it)
            }
            hide(trendingCategoriesFragment!!)
            searchSuggestionFragment?.let {
                hide(it)
            }
            autoKeywordFragment?.let {
                // Adding a fragment that is already added would throw, so it is added once and
                // only shown afterwards.
                if (!it.isAdded) {
                    add(R.id.content_container, it)
                }
                show(it)
            }
            commitNow()
        }
    }

    /**
     * Each query gets a fresh result fragment and the old one is removed, so earlier results are
     * not kept. The commit allows state loss, and the keyboard is hidden only while the activity
     * is alive.
     */
    internal fun showResult(query: String) {
        childFragmentManager.beginTransaction().apply {
            searchSuggestionFragment?.let {
                hide(it)
            }
            autoKeywordFragment?.let {
                hide(it)
            }
            trendingCategoriesFragment?.let {
                hide(it)
            }
            tenorSearchResultFragment?.let {
                remove(it)
            }

            tenorSearchResultFragment = TenorSearchResultFragment.newInstance(query)
            add(R.id.content_container, tenorSearchResultFragment!!)
            show(tenorSearchResultFragment!!)
            commitNowAllowingStateLoss()
        }
        if (!ViewUtils.activityIsDead(activity)) KeyboardUtils.hideSoftKeyboard(requireContext(), listOf(binding.editText))
    }

    /**
     * Like showAutoKeyWord, it reuses one suggestion fragment, but its commit allows state loss.
     */
    private fun showSuggestions() {
        searchSuggestionFragment ?: let {
            searchSuggestionFragment = TenorSearchSuggestionFragment()
        }

        childFragmentManager.beginTransaction().apply {
            hide(trendingCategoriesFragment!!)
            autoKeywordFragment?.let {
                hide(it)
            }
            tenorSearchResultFragment?.let {
                remove(it)
            }

            searchSuggestionFragment?.let {
                if (!it.isAdded) {
                    add(R.id.content_container, it)
                }
                show(it)
            }
            commitNowAllowingStateLoss()
        }
    }

    /**
     * The trending fragment is only hidden and shown, never removed, so its own state survives
     * every switch.
     */
    private fun showTrending() {
        childFragmentManager.beginTransaction().apply {
            searchSuggestionFragment?.let {
                hide(it)
            }
            autoKeywordFragment?.let {
                hide(it)
            }
            tenorSearchResultFragment?.let {
                remove(it)
            }

            show(trendingCategoriesFragment!!)
            commitNowAllowingStateLoss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        fragmentTenorCombineBinding = FragmentTenorCombineBinding.inflate(inflater, container, false)
        return fragmentTenorCombineBinding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment outlives its view, so the binding is dropped here, and any later access
        // through binding throws.
        fragmentTenorCombineBinding = null
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, not only on the first one.
        AnalysisManager.sendEvent("Main_Animate_Open")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // initView runs first so the text listeners and the trending fragment exist before
        // collected search words arrive.
        initView()
        initData()
    }

    private fun initData() {
        viewLifecycleOwner.lifecycleScope.launch {
            // A new collector is started for each view and stops when the view's lifecycle ends.
            autoKeywordViewModel.searchWordState.collect(SearchWordCollector(this@TenorCombineFragment))
        }
    }

    override fun onPageSelected(selected: Boolean) {

    }
}
