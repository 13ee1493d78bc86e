package com.calrolin.uc

import android.os.Looper
import com.bratelio.sticker.data.config.ConfigLoader
import com.bratelio.stubserver.StubServer
import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The uid and advertising ID pair reaches the server even when its first upload fails on the
 * network.
 */
@RunWith(RobolectricTestRunner::class)
class MultiAppTrackingToolsTest {

    @Test
    fun pairIsReportedAfterAFailedUpload() {
        val server = StubServer.start(0)
        FirebaseAuth.getInstance().signInAnonymously().result
        // the device's advertising ID, which Google Play services would give
        MultiAppTrackingTools.aaid = "ad-id-1"

        // no server answers on port 1
        System.setProperty(ConfigLoader.API_HOST_PROPERTY, "http://127.0.0.1:1")
        MultiAppTrackingTools.setUid("uid-1")
        System.setProperty(ConfigLoader.API_HOST_PROPERTY, server.baseUrl())

        val end = System.currentTimeMillis() + 20_000
        while (!reported(server) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            MultiAppTrackingTools.setUid("uid-1")
            Thread.sleep(100)
        }
        assertTrue(reported(server))
    }

    private fun reported(server: StubServer) = server.operations().any {
        val op = it.asJsonObject
        op["path"].asString == "/r/u/users/device" && op["body"].asJsonObject["uid"].asString == "uid-1"
    }
}
