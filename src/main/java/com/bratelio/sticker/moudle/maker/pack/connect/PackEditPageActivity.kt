/*
 * Hosts a PackEditPageFragment in its container and records an open event tagged with where the
 * screen was launched from. The companion start method builds the launching Intent, which carries
 * the portal string that onCreate reads back plus any extra Parcelable values. Errors while
 * starting are logged rather than thrown.
 */
package com.bratelio.sticker.moudle.maker.pack.connect

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.core.content.ContextCompat
import com.appsflyer.R
import com.calrolin.analysis.AnalysisManager
import com.calrolin.common.appertizers.Logger
import com.dratetia.textsticker.databinding.ActivityPackEditPageBinding
import com.bratelio.sticker.AddStickerPackActivity
import com.bratelio.sticker.feature.FontManager
import com.bratelio.sticker.stats.StickerStats

private const val TAG = "PackEditPageActivity"

class PackEditPageActivity : AddStickerPackActivity() {

    private lateinit var binding: ActivityPackEditPageBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        setSkipSystemBarControl(true)
        super.onCreate(savedInstanceState)
        binding = ActivityPackEditPageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val fm = supportFragmentManager.beginTransaction()
        fm.replace(R.id.container, PackEditPageFragment())
        fm.commit()

        // Falls back to unknown when the Intent lacks the portal extra, for example when it was
        // built without start.
        val portal = intent.getStringExtra("portal") ?: "unknown"
        val event = StickerStats.newParams().with("portal", portal).build()
        AnalysisManager.sendEvent("MakePack_Open", event)
        FontManager.loadFont()
    }

    companion object {

        @JvmOverloads
        @JvmStatic
        fun start(
            context: Context,
            portal: String,
            extra: Map<String, Parcelable>? = null
        ) {
            // Any exception raised while building or starting the Intent is logged and swallowed,
            // so callers get no sign of failure.
            try {
                val intent = Intent(context, PackEditPageActivity::class.java)
                intent.putExtra("portal", portal)
                extra?.forEach {
                    intent.putExtra(it.key, it.value)
                }
                // A non-Activity Context has no task to launch into, so Android requires
                // FLAG_ACTIVITY_NEW_TASK here.
                if (context !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                ContextCompat.startActivity(context, intent, null)
            } catch (e: Exception) {
                Logger.e(TAG, "start: ", e)
            }
        }
    }

}
