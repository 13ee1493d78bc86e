/*
 * Opens the emotion editor, either blank or seeded from an OnlineSticker that is handed over
 * through AppStorage under "emotion_sticker" rather than through the intent. When a sticker is
 * stored, onCreate shows a loading indicator and fetches the template by its templateId on the IO
 * dispatcher. On success the fetched sticker's image URI and id are passed to an EmotionFragment;
 * on failure a dialog closes the activity. startEdit then layers an EditFragment over the
 * EmotionFragment with a shared-element transition, so the EmotionFragment must already be open.
 */
package com.bratelio.sticker.editor.emotion

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import com.applovin.sdk.R
import com.facebook.drawee.view.SimpleDraweeView
import com.bratelio.sticker.pojo.OnlineSticker
import fragments.EditFragment
import fragments.EmotionFragment
import fragments.SharedElementTransition
import dialog.ConfirmDialog
import dialog.LoadingIndicator
import databinding.ActivityEmotionEditorBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import base.StickerBaseActivity
import logging.Logger
import templates.TemplateManager
import tracking.Tracker
import storage.AppStorage

class EmotionEditorActivity : StickerBaseActivity() {

    companion object {
        fun start(
            context: Context
        ) {
            // Passing a null sticker clears the stored entry, so the editor opens blank.
            startWithSticker(context, null, null)
        }

        @JvmStatic
        fun startWithSticker(
            context: Context,
            source: String?,
            sticker: OnlineSticker?
        ) {
            // Clearing on null stops a sticker stored by an earlier launch from being picked up by
            // onCreate.
            if (sticker == null) {
                AppStorage.remove("emotion_sticker")
            } else {
                AppStorage.put("emotion_sticker", sticker)
            }
            val intent = Intent(context, EmotionEditorActivity::class.java).apply {
                // A non-Activity context can only start an activity in a new task.
                if (context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                if (!source.isNullOrEmpty()) {
                    putExtra("portal", source)
                }
            }
            ContextCompat.startActivity(context, intent, null)
        }
    }

    private lateinit var binding: ActivityEmotionEditorBinding
    private var sticker: OnlineSticker? = null
    private var emotionFragment: EmotionFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge(true)
        super.onCreate(savedInstanceState)
        // The safe cast yields null if nothing is stored or the value is another type, which sends
        // initContent down the blank-editor path.
        sticker = AppStorage.get("emotion_sticker") as? OnlineSticker
        binding = ActivityEmotionEditorBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initContent()
        Tracker.track("Emotion", "Page", "Open")
    }

    private fun initContent() {
        if (sticker == null) {
            openEditorFragment()
        } else {
            LoadingIndicator.show(this)
            val templateId = sticker!!.templateId
            loadSticker(templateId)
        }
    }

    private fun openEditorFragment() {
        val fragment = EmotionFragment()
        val bundle = Bundle()
        // With no sticker the fragment gets an empty bundle; otherwise it gets the URI parsed from
        // original, plus the id only when that id is non-blank.
        if (sticker != null) {
            bundle.putParcelable(
                "emotion_template_uri",
                Uri.parse(sticker!!.original)
            )
            val id = sticker!!.id
            if (id != null && !id.isBlank()) {
                bundle.putString("emotion_template_id", sticker!!.id)
            }
        }
        fragment.arguments = bundle
        emotionFragment = fragment
        val fm = supportFragmentManager
        // commitNow attaches the fragment synchronously, so emotionFragment is in place before
        // anything such as startEdit tries to hide it.
        fm.beginTransaction()
            .replace(R.id.main_container, emotionFragment!!)
            .commitNow()
    }

    private fun loadSticker(templateId: String) {
        lifecycleScope.launch {
            // Fetch the template sticker off the main thread with a 5s timeout
            val sticker = withContext(Dispatchers.IO) {
                TemplateManager.fetchSticker(templateId, 5000L)
            }
            // The indicator is hidden before branching, so it goes away whether the fetch
            // succeeded or returned null.
            LoadingIndicator.hide()
            if (sticker != null) {
                // The fetched sticker replaces the stored one, so the fragment arguments come from
                // the fresh data.
                this@EmotionEditorActivity.sticker = sticker
                openEditorFragment()
            } else {
                onStickerLoadFailed()
            }
        }
    }

    private fun onStickerLoadFailed() {
        val dialog = ConfirmDialog(this)
        dialog.setTitleText(getString(2131887348))
        dialog.setMessage(getString(2131886477))
        // The dialog cannot be cancelled, so the positive button, which finishes the activity, is
        // the only way out.
        dialog.setCancelable(false)
        dialog.setDefaults()
        dialog.setPositiveButton { _: View? ->
            dialog.dismiss()
            finish()
        }
        dialog.show()
    }

    fun startEdit(
        text: String,
        uriString: String,
        color: Int,
        simpleDraweeView: SimpleDraweeView
    ) {
        Logger.log("EmotionEditorActivity", "startEdit: text=$text; uriString=$uriString")
        // The name joins the URI and the colour number, e.g. "a.png" and 255 give "a.png255", and
        // must match the name the EditFragment uses for its shared element.
        ViewCompat.setTransitionName(simpleDraweeView, uriString + color)
        val fragment =
            EditFragment.create(text, uriString, color)
        val fm = supportFragmentManager
        val transaction = fm.beginTransaction()
        // Fragment shared-element transitions need reordering allowed to run correctly.
        transaction.setReorderingAllowed(true)
        fragment.sharedElementEnterTransition = SharedElementTransition()
        // The fragment was just created, so isAdded is false here and it is always added.
        if (!fragment.isAdded) {
            transaction.add(R.id.main_container, fragment)
        }
        // The EmotionFragment is hidden, not removed, so popping the back stack shows it again
        // with its state kept.
        transaction.hide(emotionFragment!!)
        transaction.addSharedElement(simpleDraweeView, simpleDraweeView.transitionName)
        transaction.show(fragment)
        transaction.addToBackStack(null)
        transaction.commit()
    }

}
