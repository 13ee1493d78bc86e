/*
 * Artist result callback whose no-op defaults let callers override only the events they need.
 */
package com.bratelio.sticker.pgc.listener

import com.bratelio.sticker.pojo.SearchArtistEntity

open class ArtistResultListener {

    open fun onError() {}

    open fun onPreview(listArtist: List<SearchArtistEntity>?) {}

    open fun onSuccess(listArtist: List<SearchArtistEntity>?) {}
}
