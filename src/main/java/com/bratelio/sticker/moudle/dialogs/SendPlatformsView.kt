/*
 * Shows a horizontal row of share-function buttons, inflated from view_send_platforms. Callers
 * store configuration and optional action callbacks through the setters, then call initViews.
 * initViews hands the ban list and callbacks to MixShareFunctionHelper.getMixList for the
 * MAKER_RESULT_SEND list type and passes the rest straight to a FunShareMixListAdapter. The fields
 * are read only while initViews runs, so a setter called afterwards reaches the adapter only if
 * initViews runs again.
 */
package com.bratelio.sticker.moudle.dialogs

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dratetia.textsticker.R
import com.bratelio.sticker.moudle.share.adapter.FunShareMixListAdapter
import com.bratelio.sticker.moudle.share.area.imp.MixShareFunctionHelper
import com.bratelio.sticker.moudle.share.area.imp.RcShareArea
import com.bratelio.sticker.moudle.share.data.CommonShareData

class SendPlatformsView(context: Context, attributeSet: AttributeSet?) :
    FrameLayout(context, attributeSet) {

    /**
     * Passed as the first argument of getMixList; stays an empty string unless setClassification
     * is called before initViews.
     */
    private var classification = ""
    private var portal = ""
    /**
     * Forwarded to getMixList together with the callbacks; it is empty by default.
     */
    private var functionBanList: Set<String> = HashSet()
    /**
     * Any of these callbacks may stay null. getMixList receives them by position, and in that call
     * report comes before block even though the fields here declare block first.
     */
    private var copyLinkFunc: (() -> Unit)? = null
    private var copyCodeFunc: (() -> Unit)? = null
    private var blockFunc: (() -> Unit)? = null
    private var reportFunc: (() -> Unit)? = null
    private var collectFunc: (() -> Unit)? = null
    private var selectFavFunc: (() -> Unit)? = null
    private var noWaterFunc: (() -> Unit)? = null
    private var saveToPackFunc: (() -> Unit)? = null
    private var editFunc: (() -> Unit)? = null
    private var download: (() -> Unit)? = null

    private var fragmentManager: FragmentManager? = null
    /**
     * This suspending producer is only handed to the adapter, never called in this view, and it
     * may yield null.
     */
    private var generateShareData: (suspend () -> CommonShareData?)? = null
    private var publish: (() -> Unit)? = null
    private var isPublishState: (() -> Boolean)? = null
    private var personalUse: (() -> Unit)? = null

    /**
     * Lets the view be built in code with no XML attributes.
     */
    constructor(context: Context) : this(context, null)

    init {
        LayoutInflater.from(context).inflate(R.layout.view_send_platforms, this)
    }

    fun initViews() {
        // The !! throws if the inflated layout has no function_rv, so that id must stay in
        // view_send_platforms.
        findViewById<RecyclerView>(R.id.function_rv)!!.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            // The list is rebuilt from the field values at this moment, so every setter meant to
            // affect the buttons has to run first.
            functionAdapter.mixList = (
                MixShareFunctionHelper.getMixList(
                    classification,
                    RcShareArea.ListType.MAKER_RESULT_SEND,
                    functionBanList,
                    copyLinkFunc,
                    copyCodeFunc,
                    reportFunc,
                    blockFunc,
                    collectFunc,
                    selectFavFunc,
                    noWaterFunc,
                    saveToPackFunc,
                    editFunc,
                    download
                )
            )
            // These five values bypass getMixList and go directly to the adapter, which decides
            // when to call them.
            functionAdapter.generateShareData = generateShareData
            functionAdapter.publish = publish
            functionAdapter.fragmentManager = fragmentManager
            functionAdapter.personalUse = personalUse
            functionAdapter.isPublishState = isPublishState
            // The adapter is attached last, after mixList and the callbacks are in place.
            adapter = functionAdapter
        }
    }

    /**
     * The adapter is created on its first access, from initViews or functionSize. portal is read
     * only at that moment, so setPortal must come earlier or the adapter keeps the empty name.
     */
    private val functionAdapter: FunShareMixListAdapter by lazy {
        FunShareMixListAdapter()
            .also { it.portalName = portal }
    }

    /**
     * Calling this also creates the adapter if needed, which fixes its portal name; before
     * initViews it counts whatever a fresh adapter holds.
     */
    fun functionSize() = functionAdapter.itemCount

    fun setClassification(classification: String) {
        this.classification = classification
    }

    fun getClassification() = classification

    fun setPortal(portal: String) {
        this.portal = portal
    }

    fun getPortal() = portal

    fun setFunctionBanList(functionBanList: Set<String>) {
        this.functionBanList = functionBanList
    }

    fun getFunctionBanList() = functionBanList

    fun setCopyLinkFunc(func: (() -> Unit)?) {
        copyLinkFunc = func
    }

    fun getCopyLinkFunc() = copyLinkFunc

    fun setCopyCodeFunc(func: (() -> Unit)?) {
        copyCodeFunc = func
    }

    fun getCopyCodeFunc() = copyCodeFunc

    fun setBlockFunc(func: (() -> Unit)?) {
        blockFunc = func
    }

    fun getBlockFunc() = blockFunc

    fun setReportFunc(func: (() -> Unit)?) {
        reportFunc = func
    }

    fun getReportFunc() = reportFunc

    fun setCollectFunc(func: (() -> Unit)?) {
        collectFunc = func
    }

    fun getCollectFunc() = collectFunc

    fun setSelectFavFunc(func: (() -> Unit)?) {
        selectFavFunc = func
    }

    fun getSelectFavFunc() = selectFavFunc

    fun setNoWaterFunc(func: (() -> Unit)?) {
        noWaterFunc = func
    }

    fun getNoWaterFunc() = noWaterFunc

    fun setSaveToPackFunc(func: (() -> Unit)?) {
        saveToPackFunc = func
    }

    fun getSaveToPackFunc() = saveToPackFunc

    fun setEditFunc(func: (() -> Unit)?) {
        editFunc = func
    }

    fun getEditFunc() = editFunc

    fun setDownload(download: (() -> Unit)?) {
        this.download = download
    }

    fun getDownload() = download

    fun setFragmentManager(fragmentManager: FragmentManager?) {
        this.fragmentManager = fragmentManager
    }

    fun getFragmentManager() = fragmentManager

    fun setGenerateShareData(func: (suspend () -> CommonShareData?)?) {
        generateShareData = func
    }

    fun getGenerateShareData() = generateShareData

    fun setPublish(publish: (() -> Unit)?) {
        this.publish = publish
    }

    fun getPublish() = publish

    fun setPersonalUse(personalUse: (() -> Unit)?) {
        this.personalUse = personalUse
    }

    fun getPersonalUse() = personalUse

    fun setPublishState(isPublishState: (() -> Boolean)?) {
        this.isPublishState = isPublishState
    }

    /**
     * Returns the stored lambda itself without calling it, so callers must invoke the result to
     * get the Boolean.
     */
    fun isPublishState() = isPublishState
}
