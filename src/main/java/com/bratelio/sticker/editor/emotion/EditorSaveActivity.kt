/*
 * Hosts the sticker editor screen, built from a list of strings passed in the launch intent, and
 * can push a preview screen over it. start() packs the data, portal, tags and template ids into
 * intent extras, and onCreate unpacks them into an EditorFragment. showPreviewFragment reads the
 * editorFragment field, so it must run only after onCreate has set it. Going back from the preview
 * returns to the same editor instance.
 */
package com.bratelio.sticker.editor.emotion

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.smaato.sdk.R
import fragments.EditorFragment
import fragments.PreviewFragment
import databinding.ActivityEditorSaveBinding
import base.StickerBaseActivity
import analytics.Analytics
import logging.Logger
import storage.AppStorage

class EditorSaveActivity : StickerBaseActivity() {

    private lateinit var binding: ActivityEditorSaveBinding
    /**
     * Set once in onCreate and read by showPreviewFragment, which hides this fragment instead of
     * replacing it.
     */
    private var editorFragment: EditorFragment? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge(true)
        super.onCreate(savedInstanceState)
        binding = ActivityEditorSaveBinding.inflate(layoutInflater)
        setContentView(binding.root)
        trackScreen("EditorSave")
        val app = AppStorage.appContext()
        // The logged portal comes from EditorFragment.defaultPortal(), not from the "portal" extra
        // read below.
        Analytics.logEvent(app,"EditorSave",Analytics.builder().put("portal",EditorFragment.defaultPortal()).build(),"Open")
        val tagList = ArrayList<String>()
        val idList = ArrayList<String>()
        // start() omits these extras when its lists are empty, so a missing extra leaves an empty
        // list here rather than null.
        if (intent.hasExtra("tags")) {
            val tags = intent.getStringArrayListExtra("tags")
            if (!tags.isNullOrEmpty()) {
                tagList.addAll(tags)
            }
        }
        if (intent.hasExtra("templateIds")) {
            val stIds = intent.getStringArrayListExtra("templateIds")
            if (!stIds.isNullOrEmpty()) {
                idList.addAll(stIds)
            }
        }
        val data = intent.getStringArrayListExtra("data")
        val portal = intent.getStringExtra("portal")
        // start() always puts "data" and "portal", so both are present for intents built by it.
        editorFragment = EditorFragment.create(data!!,tagList,idList,portal!!)
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.container, editorFragment!!)
        transaction.commit()
    }

    fun showPreviewFragment(url: String, tags: ArrayList<String>) {
        val transaction = supportFragmentManager.beginTransaction()
        // Hiding keeps the editor's state and views alive, and addToBackStack lets Back pop the
        // preview and show the editor again.
        transaction.hide(editorFragment!!)
        val fragment = PreviewFragment.create(url, tags)
        transaction.add(R.id.container, fragment)
        transaction.show(fragment)
        transaction.addToBackStack(null)
        transaction.commit()
    }

    companion object {
        fun start(
            context: Context,
            dataList: ArrayList<String>,
            tags: ArrayList<String>,
            templateIds: ArrayList<String>,
            portal: String
        ) {
            Logger.log(
                "EditSave",
                "start :$dataList;$tags;$templateIds;$portal;${EditorFragment.defaultPortal()}"
            )
            val intent = Intent(context, EditorSaveActivity::class.java)
            intent.putExtra("portal", portal)
            intent.putExtra("data", dataList)
            // Empty lists are not sent at all; onCreate treats a missing extra the same as an
            // empty list.
            if (tags.isNotEmpty()) {
                intent.putExtra("tags", tags)
            }
            if (templateIds.isNotEmpty()) {
                intent.putExtra("templateIds", templateIds)
            }
            context.startActivity(intent)
        }

    }

}
