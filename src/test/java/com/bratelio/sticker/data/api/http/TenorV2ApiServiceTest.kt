package com.bratelio.sticker.data.api.http

import com.bratelio.sticker.testing.ShareSearchServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The Animate tab's Tenor v2 calls through the app's RetrofitClient.tenorService (its
 * default query values, the app's OkHttp client, the Moshi adapters of the Tenor pojos), pointed at
 * the stand-in server by sticker.api.host.
 */
@RunWith(RobolectricTestRunner::class)
class TenorV2ApiServiceTest {

    @Before
    fun setUp() {
        ShareSearchServer.get()
    }

    @Test
    fun trendingPagesSuggestionsAndSearch() = runBlocking {
        val tenor = RetrofitClient.tenorService
        val first = tenor.trending(limit = 4)
        assertEquals(4, first.results!!.size)
        val rest = tenor.trending(pos = first.next, limit = 4)
        val ids = (first.results!! + rest.results!!).map { it.id }
        assertEquals(ids.distinct(), ids)
        assertTrue(first.results!!.all { !it.media?.gif?.url.isNullOrEmpty() })

        assertTrue(tenor.autocomplete(q = "ha")!!.results!!.isNotEmpty())

        val cats = tenor.search(q = "cat")!!.results
        assertTrue(cats.isNotEmpty())
        assertTrue(cats.all { it.title!!.contains("cat", true) || it.tags!!.contains("cat") })
    }
}
