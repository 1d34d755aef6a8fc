/*
 * Starts MainActivity after the station1 feed loads and checks the cassette screen. The title and
 * artist must show the latest song, "Back Home" by Oddisee, and both reel views must have started
 * animations. reload() must neither blank the title nor raise RxJava errors. A Stop action must
 * clear the title and remove both reel animations.
 */
package com.prinorel.core.ui

import android.view.View
import android.widget.TextView
import com.prinorel.core.R
import com.prinorel.core.loadModel
import com.prinorel.core.runMain
import com.prinorel.core.services.RecentSongsService
import com.prinorel.core.startMainActivity
import com.prinorel.core.utils.PlayerAction
import com.prinorel.core.utils.fireRadioAction
import com.prinorel.core.waitFor
import io.reactivex.plugins.RxJavaPlugins
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CassetteTest {

    @Test
    fun cassetteShowsTheLatestSongAndTurnsItsReelsWhilePlaying() {
        val feed = MockWebServer().apply { enqueue(MockResponse().setBody(File("stubs/feeds/station1.xml").readText())) }
        loadModel("http://127.0.0.1:8765/station1.xml" to feed.url("/feed").toString())
        val crashes = mutableListOf<Throwable>()
        // Routes RxJava errors into this list so the test can assert that none occurred.
        RxJavaPlugins.setErrorHandler { crashes += it }
        val activity = startMainActivity()
        val title = activity.findViewById<TextView>(R.id.song_title)
        val reels = listOf(R.id.cassette_big, R.id.cassette_small).map { activity.findViewById<View>(it) }
        waitFor { title.text.toString() == "Back Home" }
        assertEquals("Oddisee", activity.findViewById<TextView>(R.id.song_artist).text.toString())
        // A reel with no animation counts as not started, because the safe call yields null and
        // null is not true.
        assertTrue(reels.all { it.animation?.hasStarted() == true })
        RecentSongsService.reload()
        runMain()
        // The title still shows the last song even though reload() emptied the song list.
        assertEquals("Back Home", title.text.toString())
        assertEquals(emptyList<Throwable>(), crashes)

        fireRadioAction(PlayerAction.Stop)
        runMain()
        // Stopping clears the title text to an empty string.
        assertEquals("", title.text.toString())
        assertTrue(reels.all { it.animation == null })
    }
}
