/*
 * Shows the user's own style content: a ViewPager with a local-pack page and, in style builds
 * only, a second "show" page. A custom tab bar bounces the selected tab's icon and shows its
 * shadow. A download child fragment sits over the pager and is shown or hidden through child
 * fragment transactions. onCreateView inflates the binding, and onViewCreated then runs initView,
 * which finds the download fragment in the layout and wires every listener. Icon animators are
 * kept per icon and cancelled in onDestroyView before the binding is dropped, and back presses
 * close the download overlay first.
 */
package com.bratelio.sticker.moudle.main.style.mine

import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TableLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.calrolin.analysis.AnalysisManager
import com.calrolin.platform.BaseFragment
import com.dratetia.textsticker.R
import com.dratetia.textsticker.databinding.FragmentStyleMineBinding
import com.dratetia.textsticker.databinding.StyleMineTabPackCustomViewBinding
import com.dratetia.textsticker.databinding.StyleMineTabShowCustomViewBinding
import com.bratelio.sticker.Constants
import com.bratelio.sticker.base.SuperManActivity
import com.bratelio.sticker.superman.core.SuperMan
import com.bratelio.sticker.utils.DebugUtils
import com.bratelio.sticker.utils.extensions.dip2px
import com.bratelio.sticker.utils.extensions.gone

class StyleMineFragment : BaseFragment() {

    companion object {
        private const val TAG = "Mine.Pack.ListFragment"
    }

    private var binding: FragmentStyleMineBinding? = null
    private var mDownloadFragment: StyleMineDownloadFragment? = null
    /**
     * Holds at most one running bounce animator per tab icon, so a new selection can cancel the
     * old one.
     */
    private val mIconAnimators = HashMap<ImageView, ValueAnimator>()

    private fun initView() {
        // The download fragment is declared in the layout and found through the child manager; the
        // later `!!` uses throw if it is absent.
        mDownloadFragment = childFragmentManager.findFragmentById(R.id.download_fragment) as StyleMineDownloadFragment?
        binding?.viewPager?.apply {
            // With this behavior, only the visible page reaches RESUMED; the other page stays
            // capped at STARTED.
            adapter = object : FragmentPagerAdapter(childFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                // Non-style builds get one page, so the show page is never created there.
                override fun getCount() = if (Constants.PROJECT_TYPE.isStyle()) 2 else 1
                override fun getItem(position: Int): BaseFragment {
                    return if (position == 0) {
                        StyleMineLocalFragment()
                    } else {
                        StyleMineMyShowFragment.getInstance()
                    }
                }
            }
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                override fun onPageSelected(position: Int) {
                    // Sends "Style_Mine_pack_Tab" for page 0 and "Style_Mine_show_Tab" for any
                    // other page.
                    val eventValue = if (position == 0) "pack" else "show"
                    AnalysisManager.sendEvent("Style_Mine_${eventValue}_Tab")
                }
            })
        }

        binding?.tabLayout?.apply {
            gone(!Constants.PROJECT_TYPE.isStyle())
            // setupWithViewPager makes one tab per adapter page, so the tab at index 1 exists only
            // when the count is 2, which is the same isStyle case checked below.
            setupWithViewPager(binding?.viewPager)
            if (Constants.PROJECT_TYPE.isStyle()) {
                val tabPackCustomViewBinding = StyleMineTabPackCustomViewBinding.inflate(layoutInflater)
                val tabShowCustomViewBinding = StyleMineTabShowCustomViewBinding.inflate(layoutInflater)
                getTabAt(0)?.apply {
                    customView = tabPackCustomViewBinding.root
                    // Makes the custom view fill the whole tab instead of using its inflated size.
                    val params = TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    customView!!.layoutParams = params
                }
                getTabAt(1)?.apply {
                    customView = tabShowCustomViewBinding.root
                    val params = TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    customView!!.layoutParams = params
                }
                // The listener only fires on later selections, so the starting shadows are set
                // here from the tab already selected.
                tabPackCustomViewBinding.tabPackShadow.gone(selectedTabPosition != 0)
                tabShowCustomViewBinding.tabShowShadow.gone(selectedTabPosition != 1)

                addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                    override fun onTabSelected(tab: TabLayout.Tab?) {
                        // Both tabs are updated on every selection: the chosen tab gets its shadow
                        // and a bounce, and the other is reset to rest.
                        bindAnim(tabPackCustomViewBinding.tabPackIcon, tabPackCustomViewBinding.tabPackShadow, tab?.position == 0)
                        bindAnim(tabShowCustomViewBinding.tabShowIcon, tabShowCustomViewBinding.tabShowShadow, tab?.position == 1)
                    }

                    override fun onTabUnselected(tab: TabLayout.Tab?) {
                    }

                    override fun onTabReselected(tab: TabLayout.Tab?) {
                    }
                })
            }
        }

        binding?.mineAddedBtn?.setOnClickListener {
            AnalysisManager.sendEvent("Style_Mine_Added_Show")
            showFragment(mDownloadFragment!!)
        }

        // The download fragment's own back action closes the overlay the same way a system back
        // press does.
        mDownloadFragment?.setOnBackCallback {
            AnalysisManager.sendEvent("Style_Mine_Added_Hide")
            hideFragment(mDownloadFragment!!)
        }

        // The overlay starts hidden each time the view is created.
        hideFragment(mDownloadFragment!!)
    }

    private fun bindAnim(icon: ImageView, shadow: ImageView, selected: Boolean) {
        shadow.gone(!selected)
        // Cancels any bounce in progress and resets the offset, so fast tab switches never stack
        // animations.
        mIconAnimators.remove(icon)?.cancel()
        icon.translationY = 0f
        if (!selected) {
            return
        }
        // Each keyframe is multiplied by 6dp upward, so the icon goes 0, then 8.4dp, then 2.4dp,
        // and ends at 6dp raised over 1000 ms. It stays raised until a later deselection resets it
        // to 0.
        mIconAnimators[icon] = ValueAnimator.ofFloat(0f, 1.4f, 0.4f, 1f).apply {
            addUpdateListener {
                icon.translationY = -(it.animatedValue as Float) * dip2px(6f)
            }
            duration = 1000
        }.also { it.start() }
    }

    private fun showFragment(fragment: Fragment) {
        childFragmentManager.beginTransaction().run {
            setCustomAnimations(R.anim.slide_right_in, 0)
            show(fragment)
            // Showing pushes a back stack entry with no name.
            addToBackStack(null)
            commit()
        }
        binding?.downloadFragmentContainer?.visibility = View.VISIBLE
    }

    private fun hideFragment(fragment: Fragment) {
        childFragmentManager.beginTransaction().run {
            setCustomAnimations(0, R.anim.slide_right_out)
            hide(fragment)
            commit()
        }
        // INVISIBLE hides the container but keeps it in the layout.
        binding?.downloadFragmentContainer?.visibility = View.INVISIBLE
    }

    override fun onBackPressed(): Boolean {
        // Returning false lets the caller handle back when no overlay is open; otherwise the press
        // is consumed to close it.
        if (mDownloadFragment!!.isHidden) {
            return false
        }
        AnalysisManager.sendEvent("Style_Mine_Added_Hide")
        hideFragment(mDownloadFragment!!)
        return true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentStyleMineBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The update listeners hold tab icon views, so they are cancelled before the binding is
        // released.
        mIconAnimators.values.forEach { it.cancel() }
        mIconAnimators.clear()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // The binding is non-null here because onResume runs while the view exists.
        DebugUtils.setDebugEntry(requireActivity(), binding!!.mySuperBtn)
        binding?.supermanBtn?.apply {
            // Visibility is checked again on every resume, so changes to the enable flag show up
            // when the user returns.
            visibility = if (SuperMan.superManEnable()) View.VISIBLE else View.GONE
            setOnClickListener {
                requireActivity().startActivity(Intent(requireActivity(), SuperManActivity::class.java))
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * Public way to open the overlay; it needs initView to have run already.
     */
    fun showDownloadFragment() {
        showFragment(mDownloadFragment!!)
    }
}
