/*
 * Shows a three-column paged grid of animated text styles, and tapping one opens
 * AnitextMakerActivity with that style and the current maker process. open() packs "portal" and
 * "process" extras into the intent; onCreate reads them back, sets up the grid, starts collecting
 * pages and banner ad states, and records a weak static reference to itself. That reference lets
 * closeCurrent finish the screen from outside. The banner ad is paused in onPause and loaded again
 * in onResume.
 */
package com.bratelio.sticker.moudle.maker.anitext

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.transition.TransitionManager
import com.calrolin.analysis.AnalysisManager
import com.calrolin.analysis.EventParams
import com.calrolin.platform.BaseActivity
import com.dratetia.textsticker.R
import com.dratetia.textsticker.databinding.ActivityAnimTextListBinding
import com.bratelio.sticker.ads.base.AdConfig
import com.bratelio.sticker.ads.base.AdRender
import com.bratelio.sticker.moudle.maker.ToolsMakerProcess
import com.bratelio.sticker.moudle.maker.anitext.data.AnitextListViewModel
import com.bratelio.sticker.utils.compose.BannerAdUIState
import com.bratelio.sticker.utils.compose.BannerAdViewModel
import com.bratelio.sticker.utils.item.decoration.getStickerListDecoration
import java.lang.ref.WeakReference
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

class AnitextListActivity : BaseActivity() {

    val binding by lazy {
        ActivityAnimTextListBinding.inflate(layoutInflater)
    }

    val adapter by lazy {
        // The click reads makerProcess, which onCreate assigns before the grid is attached, so
        // taps always see an initialized value.
        AnitextListAdapter { bean ->
            AnalysisManager.sendEvent("Anitext_Choose_Item_Click")
            val style = bean.style
            AnitextMakerActivity.start(this@AnitextListActivity, style, makerProcess)
        }
    }

    private val vm: AnitextListViewModel by viewModels()

    internal val bannerAdModel = BannerAdViewModel(AdConfig.getAdInfo(PID))

    /**
     * Always assigned in onCreate, either from the "process" extra or as a new default instance;
     * reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var makerProcess: ToolsMakerProcess

    companion object {
        private const val TAG = "CameraXLivePreview"
        /**
         * Held weakly so this static field does not keep a destroyed activity in memory; it is set
         * at the end of onCreate.
         */
        var mCurrentEditor: WeakReference<AnitextListActivity>? = null
        fun open(context: Context, portal: String, process: ToolsMakerProcess) {
            val intent = Intent(context, AnitextListActivity::class.java)
            intent.putExtra("portal", portal)
            intent.putExtra("process", process)
            context.startActivity(intent)
        }

        @JvmStatic
        fun closeCurrent() {
            // Launching on MainScope runs finish() on the main thread even when closeCurrent is
            // called from another thread; the reference is cleared afterwards so a second call
            // does nothing.
            MainScope().launch {
                mCurrentEditor?.get()?.finish()
                mCurrentEditor = null
            }
        }
    }

    private fun initViews() {
        binding.rv.addItemDecoration(getStickerListDecoration())
        binding.rv.layoutManager = GridLayoutManager(this, 3)
        binding.rv.adapter = adapter
        binding.back.setOnClickListener { finish() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // When the "process" extra is missing, a fresh ToolsMakerProcess is used, so makerProcess
        // is never left unset.
        intent.getParcelableExtra<ToolsMakerProcess>("process")?.let {
            makerProcess = it
        } ?: run {
            makerProcess = ToolsMakerProcess()
        }
        val portal = intent.getStringExtra("portal")
        initViews()
        initData()
        loadAd()
        AnalysisManager.sendEvent("Anitext_Choose_Open", EventParams.buildPortal(portal))
        mCurrentEditor = WeakReference(this@AnitextListActivity)
    }

    override fun onPause() {
        super.onPause()
        bannerAdModel.pauseAd()
    }

    override fun onResume() {
        super.onResume()
        bannerAdModel.loadBannerAd()
    }

    private fun initData() {
        lifecycleScope.launch {
            // collectLatest cancels the submitData call for the previous PagingData as soon as a
            // newer one arrives, and lifecycleScope stops collection when the activity is
            // destroyed.
            vm.pager.collectLatest {
                adapter.submitData(it)
            }
        }
    }

    private fun loadAd() {
        lifecycleScope.launch {
            bannerAdModel.bannerAdState.collect { state ->
                if (state is BannerAdUIState.Success) {
                    val adContainer = binding.adContainer
                    TransitionManager.beginDelayedTransition(binding.root)
                    binding.adPlaceholder.visibility = View.GONE
                    binding.adLoading.visibility = View.GONE
                    binding.adBadge.visibility = View.VISIBLE
                    binding.adContainer.visibility = View.VISIBLE
                    val adWrapper = state.adWrapper
                    // Same ad already rendered in this container
                    if (adContainer.getTag() == state.preTime) {
                        return@collect
                    }
                    adContainer.setTag(state.preTime)
                    adContainer.removeAllViews()
                    val adPlaceholdView =
                        View.inflate(this@AnitextListActivity, R.layout.ads_banner_content, null)
                    AdRender.render(
                        this@AnitextListActivity,
                        adContainer,
                        adPlaceholdView,
                        adWrapper,
                        PID
                    )
                    // Stores the container under the key "adview" in the model's adRootRef.
                    bannerAdModel.adRootRef.put("adview", adContainer) as ViewGroup?
                }
            }
        }
    }
}

/**
 * The same PID looks up the ad config for bannerAdModel and is passed to AdRender.render.
 */
private const val PID = "tcb1"
