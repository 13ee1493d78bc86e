/*
 * Opens the sticker save screen and hosts its fragments. start packs the maker's results (sticker
 * data, tags, template ids, classification, background and style values, a ToolsMakerProcess) into
 * Intent extras under fixed keys. onCreate reads the same keys back, sends an open event tagged
 * with the portal, and hands everything to an EditorSaveFragment placed in the container. showTag
 * then layers an EditorSaveTagFragment over it on the back stack, so it relies on onCreate having
 * stored editorSaveFragment first.
 */
package com.bratelio.sticker.moudle.maker.result

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import com.appsflyer.R
import com.calrolin.analysis.AnalysisManager
import com.calrolin.common.appertizers.Logger
import com.dratetia.textsticker.databinding.ActivityEditorSaveBinding
import com.bratelio.sticker.AddStickerPackActivity
import com.bratelio.sticker.moudle.maker.ToolsMakerProcess
import com.bratelio.sticker.stats.StickerStats
import kotlin.jvm.JvmStatic

class EditorSaveActivity : AddStickerPackActivity() {

    /**
     * Candidate values for the portal argument of start, which onCreate forwards to the open event
     * and the fragment; Meme and MEME differ only by case and are distinct values.
     */
    companion object {
        const val PORTAL_PE = "PE"
        const val PORTAL_GALLERY = "Gallery"
        const val PORTAL_MEME = "Meme"
        const val PORTAL_DIY = "DIY"
        const val PORTAL_CAMERA = "Camera"
        const val PORTAL_TEXT = "Text"
        const val PORTAL_TEMPLATE = "Template"
        const val PORTAL_MEME_STICKER = "MEME"
        const val PORTAL_MAKE = "Make"
        const val PORTAL_MIX_STICKER = "MixSticker"
        const val PORTAL_ACT = "Activity"
        const val PORTAL_EMOTION = "Emotion"
        const val PORTAL_ANITEXT = "Anitext"
        const val PORTAL_MASK = "Mask"
        const val PORTAL_NGALLERY = "NGallery"
        const val PORTAL_MAKE_PACK = "MakePack"
        const val PORTAL_SHARE = "Share"
        const val PORTAL_VMEME = "VMeme"
        const val PORTAL_STICKER_PREVIEW = "StickerPreview"

        private const val TAG = "EditSave"

        @JvmStatic
        @Deprecated(message = "use ToolsMakerProcess.toResult")
        fun start(
            context: Context,
            dataList: ArrayList<String>,
            tags: ArrayList<String>,
            templateIds: ArrayList<String>,
            classification: String,
            portal: String,
            bgId: String? = null,
            bgPath: String? = null,
            styleTid: String? = null,
            process: ToolsMakerProcess,
        ) {
            Logger.d(TAG, " \n" +
                    "dataList       -> $dataList\n" +
                    "tags           -> $tags\n" +
                    "tempIds        -> $templateIds\n" +
                    "bgId        -> $bgId\n" +
                    "bgPath        -> $bgPath\n" +
                    "styleTid        -> $styleTid\n" +
                    "classification -> $classification\n" +
                    "portal         -> $portal\n" +
                    "extraFlags     -> $process\n"
            )

            val intent = Intent(context, EditorSaveActivity::class.java)
            intent.putExtra("portal", portal)
            intent.putExtra("data", dataList)
            // Empty lists and empty or null strings are not stored, so onCreate treats the key as
            // absent and falls back to empty lists, an empty classification, or null background
            // and style values.
            if (tags.isNotEmpty()) intent.putExtra("tags", tags)
            if (templateIds.isNotEmpty()) intent.putExtra("templateIds", templateIds)
            if (!TextUtils.isEmpty(classification)) intent.putExtra("classification", classification)
            if (!TextUtils.isEmpty(bgPath)) intent.putExtra("bg_path", bgPath)
            if (!TextUtils.isEmpty(bgId)) intent.putExtra("bg_id", bgId)
            if (!TextUtils.isEmpty(styleTid)) intent.putExtra("style_tid", styleTid)
            // The safe cast stores null when the process is not Parcelable, and onCreate then
            // reads a null process.
            intent.putExtra("process", process as? Parcelable)

            context.startActivity(intent)
        }
    }

    /**
     * Defaults to Unknown when the portal extra is missing, so the open event always carries a
     * portal value.
     */
    private var mPortal: String = "Unknown"
    private lateinit var binding: ActivityEditorSaveBinding
    private var editorSaveFragment: EditorSaveFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setSkipSystemBarControl(true)
        super.onCreate(savedInstanceState)
        mPortal = intent.getStringExtra("portal") ?: "Unknown"
        binding = ActivityEditorSaveBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setPageName("EditorSave")

        // savedInstanceState is not consulted, so this event is sent and the fragment is rebuilt
        // on every onCreate, including recreation.
        AnalysisManager.sendEvent("EditorSave_Open", StickerStats.newParams().with("portal", mPortal).build())


        val tags = ArrayList<String>()
        val templateIds = ArrayList<String>()

        if (intent.hasExtra("tags")) {
            val tagsList = intent.getStringArrayListExtra("tags")
            if (!tagsList.isNullOrEmpty()) {
                tags.addAll(tagsList)
            }
        }

        if (intent.hasExtra("templateIds")) {
            val tempList = intent.getStringArrayListExtra("templateIds")
            if (!tempList.isNullOrEmpty()) {
                templateIds.addAll(tempList)
            }
        }

        // data and portal are asserted non-null, so the activity must be started with both extras
        // as start does, or creation fails with a NullPointerException.
        editorSaveFragment = EditorSaveFragment.newInstance(
            data = intent.getStringArrayListExtra("data")!!,
            tags = tags,
            templateIds = templateIds,
            classification = intent.getStringExtra("classification") ?: "",
            portal = intent.getStringExtra("portal")!!,
            bgId = intent.getStringExtra("bg_id"),
            bgPath = intent.getStringExtra("bg_path"),
            styleTid = intent.getStringExtra("style_tid"),
            process = intent.getParcelableExtra<ToolsMakerProcess>("process"),
        )

        supportFragmentManager.beginTransaction().replace(R.id.container, editorSaveFragment!!).commit()
    }

    /**
     * Hides rather than removes the save fragment so its state is kept, and records the
     * transaction on the back stack, so back removes the tag fragment and shows the save fragment
     * again; editorSaveFragment must already be set by onCreate.
     */
    fun showTag(url: String, tags: ArrayList<String>) {
        val beginTransaction = supportFragmentManager.beginTransaction()
        beginTransaction.hide(editorSaveFragment!!)

        val fg = EditorSaveTagFragment.newInstance(url, tags)
        beginTransaction.add(R.id.container, fg)
        beginTransaction.show(fg)
        beginTransaction.addToBackStack(null)
        beginTransaction.commit()
    }
}
