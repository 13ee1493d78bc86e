/*
 * Builds a click listener that opens the store page of the app set for the maker_choose slot and
 * then logs a StickerChoose_Extend_Click event with the given portal. Unlike the view and the
 * adapter, it reads the app id at click time, not when the listener is created, and it does no
 * self-app check.
 */
@file:JvmName("ToolDerivativeViewKt")

package com.bratelio.sticker.moudle.maker

import android.content.Context
import android.view.View

import com.calrolin.analysis.AnalysisManager
import com.calrolin.derivative.DerivativeGPUrl
import com.calrolin.derivative.DerivativeManager
import com.bratelio.sticker.stats.StickerStats

private const val TAG = "ToolDerivativeView"

fun getDerivativeClickListener(
    context: Context,
    portal : String
): View.OnClickListener =
    View.OnClickListener {
        DerivativeGPUrl.openGPByUrl(
            DerivativeGPUrl.obtainBuilder()
                .setId(DerivativeManager.getDerivativeApp("maker_choose").androidId)
                .setUtmMedium("maker_choose")
                .setUtmTerm(context.getString(com.yalantis.ucrop.R.string.app_key))
                .setUtmCampaign("maker_extend")
                .build()
        )
        val params = StickerStats.newParams()
            .with("portal", portal)
            .build()
        AnalysisManager.sendEvent("StickerChoose_Extend_Click", params)
    }
