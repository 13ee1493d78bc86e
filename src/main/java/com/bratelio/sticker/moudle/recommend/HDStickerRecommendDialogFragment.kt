/*
 * Preloads a shuffled batch of random stickers into a shared static list, then shows a
 * non-cancelable dialog promoting the first one, at most once while a one-day cache flag is set.
 * The order is: preloadHDSticker fills stickerList through an HTTP GET. Later, checkShowHDSticker
 * takes the first entry, puts it in ObjectStore under KEY_MAIN_SHOW_STICKER, sets the flag and
 * shows the dialog. The new instance's init block takes the sticker back out. Both entry points
 * return early when the config switch is off or the flag is set.
 */
package com.bratelio.sticker.moudle.recommend

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.GsonBuilder
import com.calrolin.analysis.AnalysisManager
import com.calrolin.common.appertizers.Logger
import com.calrolin.common.data.BaseModel
import com.calrolin.common.lang.ObjectStore
import com.calrolin.common.litecache.LiteCache
import com.dratetia.textsticker.databinding.DialogRecommendStickerBinding
import com.bratelio.sticker.base.ContentOpener
import com.bratelio.sticker.data.GlobalSettings
import com.bratelio.sticker.data.config.ConfigLoader
import com.bratelio.sticker.http.HttpApiHelper
import com.bratelio.sticker.http.Result
import com.bratelio.sticker.http.ResultListener
import com.bratelio.sticker.pojo.OnlineSticker
import com.bratelio.sticker.rate.BaseDialogFragment
import com.bratelio.sticker.utils.CollectionUtils
import com.bratelio.sticker.utils.ImageLoader
import com.bratelio.sticker.utils.TextUtilsEx
import java.util.concurrent.TimeUnit

class HDStickerRecommendDialogFragment : BaseDialogFragment() {

    companion object {
        private const val TAG = "HDStickerRecommend"
        private const val FUNC_STICKER_RANDOM = "/r/s/tabs/random"

        const val DETAIL_PORTAL = "HDStickerDlg"
        private const val KEY_MAIN_SHOW_STICKER = "hdsticker_main_show_sticker"

        /**
         * Keeps overlapping requests from starting. It is set before the GET and cleared in both
         * callbacks.
         */
        private var mLoading = false

        /**
         * Locked by synchronizing on the list itself. It is filled in onSuccess and read by
         * checkShowHDSticker.
         */
        val stickerList = mutableListOf<OnlineSticker>()

        /**
         * Parses the JSON into OnlineSticker models while skipping the updateTime, author and area
         * fields. It drops entries that CollectionUtils.removeEmpty removes and returns a shuffled
         * copy, so the first sticker shown varies between loads.
         */
        fun buildOnlineStickerResults(json: String): List<OnlineSticker> {
            val stickerResults = BaseModel.createModels(json, OnlineSticker::class.java, GsonBuilder()
                .setExclusionStrategies(object : ExclusionStrategy {
                    override fun shouldSkipField(f: FieldAttributes): Boolean {
                        return TextUtilsEx.equalOne(f.name, "updateTime", "author", "area")
                    }

                    override fun shouldSkipClass(clazz: Class<*>?): Boolean {
                        return false
                    }
                }).create())
            CollectionUtils.removeEmpty(stickerResults)
            return stickerResults.shuffled()
        }

        /**
         * A null sticker returns before anything is stored or the flag is set, so a later check
         * can still show a dialog.
         */
        private fun show(fm: FragmentManager, sticker: OnlineSticker?) {
            sticker ?: return

            // The sticker reaches the fragment through ObjectStore rather than through arguments.
            // The instance created on the next line reads it in init.
            ObjectStore.add(KEY_MAIN_SHOW_STICKER, sticker)
            // Stores true for TimeUnit.DAYS.toMillis(1), which is 86,400,000 ms. While this reads
            // true, both checkShowHDSticker and preloadHDSticker return early.
            LiteCache.getInstance().setex(KEY_MAIN_SHOW_STICKER, TimeUnit.DAYS.toMillis(1), true)
            val dialogFragment = HDStickerRecommendDialogFragment()
            dialogFragment.show(fm, "HDSticker")
        }

        @JvmStatic
        fun checkShowHDSticker(fragmentManager: FragmentManager): Boolean {
            if (!ConfigLoader.getInstance().IsHDStickerRecommendEnable()) {
                return false
            }

            if (LiteCache.getInstance().getBoolean(KEY_MAIN_SHOW_STICKER)) {
                return false
            }

            synchronized(stickerList) {
                if (stickerList.isEmpty()) {
                    preloadHDSticker()
                    return false
                }
                // The sticker is not removed from stickerList. Repeat showings are held off only
                // by the flag that show sets.
                val sticker = stickerList.firstOrNull() ?: return false
                show(fragmentManager, sticker)
                return true
            }
        }

        @JvmStatic
        fun preloadHDSticker() {
            if (!ConfigLoader.getInstance().IsHDStickerRecommendEnable()) {
                return
            }

            if (LiteCache.getInstance().getBoolean(KEY_MAIN_SHOW_STICKER)) {
                return
            }

            // The lock covers only this emptiness check. The parameters and the request below run
            // outside it.
            synchronized(stickerList) {
                if (stickerList.isNotEmpty()) {
                    return
                }
            }

            val params = HashMap<String, String>()
            params["lang"] = ConfigLoader.getInstance().contentLang.toString()
            params["anim"] = "0"
            params["limit"] = "7"
            params["page"] = "1"
            params["client_ver"] = ConfigLoader.getInstance().versionCode.toString()
            params["day"] = GlobalSettings.getActiveDay().toString()

            // This check comes after the parameters are built. A call made while a request is in
            // flight builds them and then returns here.
            if (mLoading) {
                return
            }

            mLoading = true

            HttpApiHelper.get(
                FUNC_STICKER_RANDOM, params,
                null, false, 0L, object : ResultListener<Result> {
                    override fun onFailed(result: Result?) {
                        mLoading = false
                        Logger.d(TAG, "onFailed getContent: $result")
                    }

                    override fun onSuccess(result: Result?) {
                        mLoading = false
                        val json = result!!.content
                        val list = buildOnlineStickerResults(json)
                        synchronized(stickerList) {
                            // Appends to the shared list under the same lock that
                            // checkShowHDSticker uses.
                            stickerList.addAll(list)
                        }
                    }
                }
            )
        }

    }

    private var mBinding: DialogRecommendStickerBinding? = null
    private var mOnlineSticker: OnlineSticker? = null

    /**
     * The sticker is taken at construction and removed, so it is consumed once. If the system
     * recreates the fragment, the store is empty, mOnlineSticker stays null, and initViews
     * dismisses the dialog.
     */
    init {
        mOnlineSticker = ObjectStore.get(KEY_MAIN_SHOW_STICKER)?.let { it as? OnlineSticker }?.apply {
            ObjectStore.remove(KEY_MAIN_SHOW_STICKER)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = DialogRecommendStickerBinding.inflate(inflater, container, false)
        AnalysisManager.sendEvent("HDSticker_Dlg_Show")
        return mBinding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initViews() {
        // With back and outside taps disabled, the dialog closes only through the two buttons or
        // through the missing-sticker path below.
        isCancelable = false
        mBinding?.close?.setOnClickListener {
            AnalysisManager.sendEvent("HDSticker_Dlg_Close_Click")
            dismiss()
        }

        mBinding?.getNowBtn?.setOnClickListener {
            AnalysisManager.sendEvent("HDSticker_Dlg_Get_Click")
            mOnlineSticker?.apply {
                // Opens the chosen sticker with DETAIL_PORTAL as its source, then dismisses the
                // dialog on the next line whether or not a sticker was set.
                ContentOpener.openSticker(context, id, null, null, false, DETAIL_PORTAL, null, getIsHD(), anim, null, null)
            }
            dismiss()
        }

        // With no sticker there is nothing to preview, so the dialog closes at once.
        mOnlineSticker?.apply {
            ImageLoader.loadImageByGlide(mBinding?.preview, thumb)
        } ?: dismiss()
    }

    override fun dismiss() {
        // Every dismiss goes through dismissAllowingStateLoss, so closing after the state has been
        // saved does not throw.
        dismissAllowingStateLoss()
    }

}
