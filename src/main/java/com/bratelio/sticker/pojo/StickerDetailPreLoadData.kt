/*
 * Carries one or two nullable URLs as a Parcelable, so the pair can travel through an Android
 * Parcel and be rebuilt by CREATOR via the Parcel constructor.
 */
package com.bratelio.sticker.pojo

import android.os.Parcel
import android.os.Parcelable

data class StickerDetailPreLoadData(val url: String?, val secondUrl: String? = null) :
    Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes url and then secondUrl; the Parcel constructor reads in this same order, so
        // reordering either side would swap the two fields.
        parcel.writeString(url)
        parcel.writeString(secondUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StickerDetailPreLoadData> {
        override fun createFromParcel(parcel: Parcel): StickerDetailPreLoadData {
            return StickerDetailPreLoadData(parcel)
        }

        override fun newArray(size: Int): Array<StickerDetailPreLoadData?> {
            return arrayOfNulls(size)
        }
    }
}
