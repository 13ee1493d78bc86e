/*
 * Holds the app's fixed Compose colors and three colors read from color resources; those three
 * call ContextCompat.getColor with ObjectStore's context when this file's properties are first
 * initialized.
 */
package com.bratelio.sticker.theme

import androidx.compose.ui.graphics.Color
import androidx.core.content.ContextCompat
import com.calrolin.common.lang.ObjectStore
import com.yalantis.ucrop.R

val Purple200 = Color(0xFFBB86FC)
val Purple500 = Color(0xFF6200EE)
val Purple700 = Color(0xFF3700B3)
val Teal200 = Color(0xFF03DAC5)
val Design3Dark = Color(0xFF333333)
val Design6Dark = Color(0xFF666666)
val Design9Dark = Color(0xFF999999)
/**
 * Resolved once into a val, so it keeps the value read at initialization.
 */
val ColorAccent =
    Color(ContextCompat.getColor(ObjectStore.getContext(), R.color.colorAccent))
val ColorAccentDarkMore =
    Color(ContextCompat.getColor(ObjectStore.getContext(), R.color.colorAccentDarkMore))
val createPackSheetCursorBrush =
    Color(ContextCompat.getColor(ObjectStore.getContext(), R.color.colorAccent))
val btnSelectableForeground = Color(0XFF000000)
