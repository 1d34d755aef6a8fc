/*
 * Opens MainActivity, shows the station list through bottom-nav entry 2 and checks the effects of
 * picking the second row. The click must make station index 1 current, store 1 under
 * STATION_SELECTION, request station2.xml from the feed server, play stream2 and change that row's
 * label to "Playing". hostStreams and playedStreams are called here as given.
 */
package com.prinorel.core.services

import android.preference.PreferenceManager
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.prinorel.core.R
import com.prinorel.core.hostStreams
import com.prinorel.core.loadModel
import com.prinorel.core.playedStreams
import com.prinorel.core.runMain
import com.prinorel.core.ui.MainActivity
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class StationListTest {

    @Test
    fun choosingTheSecondStationInTheList() {
        // One empty feed response is enough, since only the chosen station's feed is fetched and
        // its songs are not checked.
        val feeds = MockWebServer().apply { enqueue(MockResponse().setBody("<recent/>")) }
        loadModel("http://127.0.0.1:8765/station2.xml" to feeds.url("/station2.xml").toString())
        hostStreams()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<BottomNavigationView>(R.id.btmNavBar).selectedItemId = 2
        runMain(300)
        // The first fragment's root view is the RecyclerView itself.
        val list = activity.supportFragmentManager.fragments[0].requireView() as RecyclerView
        // Rows are read again on each call so the labels reflect the list after it rebinds.
        fun buttons() = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.station_selector_btn) }
        assertTrue(StationManager.stationNotChosen)
        assertEquals(listOf("Play", "Play"), buttons().map { it.text })

        buttons()[1].performClick()
        runMain(300)
        assertEquals(1, StationManager.currentStation.stationInd)
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(activity).getInt("STATION_SELECTION", -1))
        // takeRequest waits up to 5 seconds and returns null if no request arrives, and the
        // assertion then fails on a null path.
        assertEquals("/station2.xml", feeds.takeRequest(5, TimeUnit.SECONDS)?.path)
        assertEquals("http://127.0.0.1:8765/stream2", playedStreams.last())
        // Only the clicked row changes its label.
        assertEquals(listOf("Play", "Playing"), buttons().map { it.text })
    }
}
