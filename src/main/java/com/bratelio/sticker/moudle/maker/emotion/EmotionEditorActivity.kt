/*
 * Hosts the emotion editor: it reads the portal and process extras, logs an open event and puts an
 * EmotionEditorFragment into main_container with the same values as arguments. startEdit then
 * hides that fragment and shows an EmotionTextEditFragment over it, with a shared-element
 * transition on the tapped preview. That change goes on the back stack, so back returns to the
 * editor. The static start builds the launching intent.
 */
package com.bratelio.sticker.moudle.maker.emotion

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.facebook.drawee.view.SimpleDraweeView
import com.calrolin.analysis.AnalysisManager
import com.calrolin.common.appertizers.Logger
import com.dratetia.textsticker.R
import com.dratetia.textsticker.databinding.ActivityEmotionEditorBinding
import com.bratelio.sticker.base.PlatformBaseActivity
import com.bratelio.sticker.moudle.maker.ToolsMakerProcess
import com.bratelio.sticker.moudle.maker.photo.StyleEditText
import com.bratelio.sticker.utils.KeyboardUtils
import kotlin.jvm.JvmStatic

class EmotionEditorActivity : PlatformBaseActivity() {
    private lateinit var binding: ActivityEmotionEditorBinding

    private var portal = "Unknown"
    private var process: ToolsMakerProcess? = null

    private var emotionEditorFragment: EmotionEditorFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the base class sees it during its own onCreate.
        setSkipSystemBarControl(true)
        super.onCreate(savedInstanceState)
        binding = ActivityEmotionEditorBinding.inflate(layoutInflater)
        // start leaves the extra out for an empty portal, so a missing or an empty portal both end
        // up as "Unknown".
        portal = intent.getStringExtra("portal") ?: "Unknown"
        // Null when start was given a process that is not Parcelable.
        process = intent.getParcelableExtra("process")
        setContentView(binding.root)
        initView()
        AnalysisManager.sendEvent(
            "EmotionEditor_Open",
            hashMapOf(
                "portal" to portal
            )
        )
    }

    private fun initView() {
        initFragment()
    }

    private fun initFragment() {
        emotionEditorFragment = EmotionEditorFragment().apply {
            arguments = Bundle().apply {
                putString("portal", portal)
                putParcelable("process", process)
            }
        }

        supportFragmentManager.beginTransaction().apply {
            replace(R.id.main_container, emotionEditorFragment!!)
            // commitNow attaches the fragment synchronously, so it is in place before onCreate
            // returns; startEdit relies on emotionEditorFragment being set.
            commitNow()
        }
    }

    fun startEdit(
        styleEditText: StyleEditText,
        text: String,
        uriString: String,
        position: Int,
        simpleDraweeView: SimpleDraweeView
    ) {
        Logger.d(TAG, "startEdit: text=${text}; uriString=$uriString")
        // The name joins uri and position, so "img" and 2 give "img2", which keeps it distinct per
        // list item; the same name is passed to addSharedElement below.
        ViewCompat.setTransitionName(simpleDraweeView, uriString + position)
        supportFragmentManager.beginTransaction().apply {
            // Reordering is allowed, which shared-element transitions between fragments require.
            setReorderingAllowed(true)
            val emotionTextEditFragment =
                EmotionTextEditFragment.getInstance(text, uriString, position)
            emotionTextEditFragment.updateStyle(styleEditText)
            emotionTextEditFragment.sharedElementEnterTransition = DetailsTransition()
            if (!emotionTextEditFragment.isAdded) {
                add(R.id.main_container, emotionTextEditFragment)
            }
            hide(emotionEditorFragment!!)
            addSharedElement(simpleDraweeView, simpleDraweeView.transitionName)
            show(emotionTextEditFragment)
            // Popping this entry reverses the hide and show, which brings the editor fragment
            // back.
            addToBackStack(null)
            commit()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after the back press is handled, so any open soft keyboard is closed.
        KeyboardUtils.hideSoftKeyboard(
            this,
            arrayListOf<View>(binding.root.rootView)
        )
    }

    companion object {
        private const val TAG = "EmotionEditor"

        @Deprecated("use ToolsMakerProcess.Build().openEmotion")
        @JvmStatic
        fun start(context: Context, portal: String, process: ToolsMakerProcess) {
            val intent = Intent(context, EmotionEditorActivity::class.java)
            // A non-Activity context has no task to start into, so NEW_TASK is required.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            if (portal.isNotEmpty()) {
                intent.putExtra("portal", portal)
            }
            intent.putExtra("process", process.takeIf { it is Parcelable })
            ContextCompat.startActivity(context, intent, null)
        }
    }
}
