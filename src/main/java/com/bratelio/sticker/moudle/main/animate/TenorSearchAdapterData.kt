package com.bratelio.sticker.moudle.main.animate

/**
 * Kinds of search-list rows: Recommend and History carry a title, and PlaceHold carries an int
 * type.
 */
sealed class TenorSearchAdapterData {

    class Recommend(val title: String) : TenorSearchAdapterData()

    class History(val title: String) : TenorSearchAdapterData()

    class PlaceHold(val type: Int) : TenorSearchAdapterData()
}
