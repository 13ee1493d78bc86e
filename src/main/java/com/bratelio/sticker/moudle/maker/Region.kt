/*
 * Holds a layer's placement as four immutable floats, cx, cy, scale and rotation. Material.clone
 * copies these fields one by one.
 */
package com.bratelio.sticker.moudle.maker

import android.os.Parcelable

import androidx.annotation.Keep

import java.io.Serializable

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class Region(val cx : Float, val cy : Float, val scale : Float, val rotation : Float) : Serializable, Parcelable
