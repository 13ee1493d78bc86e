/*
 * Shows an album sticker pack's detail screen: start puts the pack id under the "id" extra, and
 * onCreate reads it back, logs an open event and renders AlbumPackDetailPage in StickerAppTheme.
 */
package com.bratelio.sticker.moudle.main.mine.v3.child.pack.photo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowCompat
import com.calrolin.analysis.AnalysisManager
import com.bratelio.sticker.AddStickerPackActivity
import com.bratelio.sticker.theme.StickerAppTheme

class AlbumPackDetailPageActivity: AddStickerPackActivity() {
    companion object {
        fun start(context: Context, id: String) {
            context.startActivity(Intent(context, AlbumPackDetailPageActivity::class.java).apply {
                putExtra("id", id)
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window setup runs before super.onCreate, so edge-to-edge drawing is in place before the
        // superclass builds the activity.
        setSkipFrescoInit(true)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        // A missing extra yields an empty id, not null.
        val id = intent.getStringExtra("id").orEmpty()
        AnalysisManager.sendEvent("PackDetail_Open", hashMapOf("portal" to "FromGallery"))
        setContent {
            StickerAppTheme {
                AlbumPackDetailPage(id)
            }
        }
    }



}
