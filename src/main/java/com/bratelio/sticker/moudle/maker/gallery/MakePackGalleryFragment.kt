/*
 * Hosts a two-page gallery pager behind a gallery-permission gate. On view creation it builds the
 * pager and tabs, sends the open events, then asks GalleryPermissionRequester for permission. Each
 * result that arrives while the view still exists switches between the empty card and the content
 * layout, and on success refreshes the added GalleryEditorListFragment children. The binding
 * exists only between onCreateView and onDestroyView, so all view work goes through binding?.let.
 */
package com.bratelio.sticker.moudle.maker.gallery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.calrolin.analysis.AnalysisManager
import com.calrolin.common.appertizers.Logger
import com.dratetia.textsticker.databinding.FragmentMakePackGalleryBinding
import com.yalantis.ucrop.R
import com.bratelio.sticker.moudle.base.BasePageFragment

class MakePackGalleryFragment : BasePageFragment() {
    init {
        Logger.d("TAG", "GalleryContentFragment has been created code = ${hashCode()}")
    }

    private var binding: FragmentMakePackGalleryBinding? = null
    /**
     * Lazy, so the same callback instance is handed to every page the adapter creates.
     */
    private val onActivityResult: () -> Unit by lazy { NoOpCallbackProvider() }

    /**
     * The lambdas defer requireContext, requireActivity and childFragmentManager until a launch,
     * because at field initialization the fragment is not yet attached and those calls would
     * throw.
     */
    private val requestPermissionLauncher = GalleryPermissionRequester(
        { this.requireContext() },
        { this.requireActivity() },
        { this.childFragmentManager },
        this
    )

    private fun initView() {
        binding?.let { bd ->
            bd.sheetContainer.setOnClickListener(null)
            bd.allowBtn.setOnClickListener {
                AnalysisManager.sendEvent("NGallery_Permission_Allow_Click")
                // Passes false, which requestPermission turns into launch code 2.
                requestPermission(
                    false,
                    AllowPermissionReporter
                )
            }

            bd.galleryClose.setOnClickListener {
                activity?.onBackPressed()
            }

            // Sets the card from the current permission state before the pager is built.
            notifyPermissionCard()

            bd.viewPager.setOffscreenPageLimit(1)
            bd.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    Logger.d("TAG", "pager position = $position")
                }
            })
            // Building the adapter from this fragment places the pages in childFragmentManager,
            // which is where requestPermission looks for them to refresh.
            bd.viewPager.adapter = object : FragmentStateAdapter(this) {
                override fun createFragment(position: Int): Fragment {
                    return GalleryEditorListFragment().apply {
                        this.onActivityResultReturn = onActivityResult
                        // The page index, 0 or 1, is the page's data type.
                        this.dataType = position
                    }
                }

                override fun getItemCount(): Int {
                    // This count and the two tab titles must stay in step.
                    return 2
                }
            }
            // Position 1 gets the photos title and position 0 the sticker hint title.
            TabLayoutMediator(
                bd.tabLayout,
                bd.viewPager
            ) { tab, position ->
                tab.text =
                    getString(if (position == 1) R.string.photos else R.string.sticker_hint)
            }.attach()
        }
    }

    private fun notifyPermissionCard() {
        binding?.let { bd ->
            if (GalleryPermissionRequester.permissionGrant(requireContext())) {
                bd.empty.visibility = View.INVISIBLE
                bd.contentLayout.visibility = View.VISIBLE
            } else {
                bd.empty.visibility = View.VISIBLE
                bd.contentLayout.visibility = View.INVISIBLE
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return FragmentMakePackGalleryBinding.inflate(inflater, container, false)
            .also { bd ->
                this.binding = bd
            }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps no views alive after they are destroyed, and turns later
        // binding?.let calls into no-ops.
        binding = null
    }

    override fun onPageSelected(visible: Boolean) {
    }

    private var mPortal: String = "Unknown"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // Falls back to "Unknown" when no portal argument was supplied.
        mPortal = arguments?.getString(KEY_PORTAL) ?: "Unknown"
        AnalysisManager.sendEvent(
            "NGallery_Open", hashMapOf("portal" to mPortal)
        )
        AnalysisManager.sendEvent("NGallery_Dlg_Show")
        requestPermission(
            true,
            StartupPermissionReporter
        )
    }

    private fun requestPermission(isManual: Boolean, callback: (Boolean) -> Unit) {
        // isManual true launches with code 0, false with code 2.
        requestPermissionLauncher.launch(if (isManual) 0 else 2) { result: Boolean ->
            if (view == null || !isAdded) return@launch
            notifyPermissionCard()
            if (result) {
                // Only attached pages are refreshed. Pages created later load with permission
                // already granted.
                childFragmentManager.fragments
                    .filterIsInstance<GalleryEditorListFragment>()
                    .filter { it.isAdded }
                    .forEach { it.refresh() }
            }
            callback(result)
        }
    }

    companion object {
        private const val KEY_CLASSIFICATION = "classification"
        private const val KEY_PORTAL = "portal"

        /**
         * Null arguments are left out of the bundle, so readers fall back to their defaults.
         */
        @JvmStatic
        fun newInstance(classification: String?, portal: String?) =
            MakePackGalleryFragment().apply {
                arguments = Bundle().also { bundle ->
                    classification?.let {
                        bundle.putString(KEY_CLASSIFICATION, it)
                    }
                    portal?.let {
                        bundle.putString(KEY_PORTAL, it)
                    }
                }
            }
    }
}
