/*
 * Holds two mutable flags, both true by default, that Android can parcel.
 */
package com.bratelio.sticker.utils

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class LazyStateData(var isLazyFetch: Boolean = true, var noResult: Boolean = true):
    Parcelable
