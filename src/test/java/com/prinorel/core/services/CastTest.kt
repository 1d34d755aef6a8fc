/*
 * Checks that the cast button shows only after the model's app id text is swapped, and that a
 * station change during a session loads the new stream on the cast device.
 */
package com.prinorel.core.services

import androidx.appcompat.widget.Toolbar
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.prinorel.core.R
import com.prinorel.core.loadModel
import com.prinorel.core.startMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CastTest {

    /**
     * Starts a fresh MainActivity on each call, so the second call sees the model as loadModel
     * reloaded it.
     */
    private fun castItem() = startMainActivity().findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.media_route_menu_item)

    @Test
    fun castButtonShowsOnlyForARegisteredAppId() {
        assertNull(castItem())
        loadModel("NOT_REGISTERED" to "4F8B3483")
        assertNotNull(castItem())
    }

    @Test
    fun changingStationWhileCastingLoadsTheNewStream() {
        val session = CastSession()
        // Set before the activity starts, so the session already exists when
        // ChromeCastPlayerService first reads it.
        CastContext.getSharedInstance(RuntimeEnvironment.getApplication()).sessionManager.currentCastSession = session
        startMainActivity()
        StationManager.changeStation(1)
        assertEquals("http://127.0.0.1:8765/stream2", session.remoteMediaClient.playingUrl)
    }
}
