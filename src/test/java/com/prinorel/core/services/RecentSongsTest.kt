/*
 * Checks that RecentSongsService fills its list from a feed as soon as it starts, fetches again
 * each time 25 seconds pass on the RxJava computation clock, and empties on reload(). It also
 * checks that four XML feed layouts each parse into the same title, artist and time fields. The
 * first test gives loadModel the station1 feed address paired with a MockWebServer URL, and
 * server.requestCount confirms that fetches reach that server.
 */
package com.prinorel.core.services

import com.prinorel.core.loadModel
import com.prinorel.core.network.APIManager
import com.prinorel.core.network.responses.recent_songs.rsmedia.RSMediaRecentSongs
import com.prinorel.core.network.responses.recent_songs.rsmedia_alt.RSMediaAltRecentSongs
import com.prinorel.core.network.responses.recent_songs.rsmedia_alt2.RSMediaAlt2RecentSongs
import com.prinorel.core.network.responses.recent_songs.rsmediaserver.RecentSongsInterface
import com.prinorel.core.network.responses.recent_songs.securenetsystems.SNSRecentSongs
import com.prinorel.core.runMain
import com.prinorel.core.waitFor
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class RecentSongsTest {
    private fun songs() = RecentSongsService.getValue().orEmpty()

    @Test
    fun serviceFetchesTheFeedAtOnceAndEvery25Seconds() {
        val server = MockWebServer()
        server.enqueue(MockResponse().setBody(File("stubs/feeds/station1.xml").readText()))
        // The second response is an empty feed, so the check after the 25-second tick shows what
        // an empty result does to a list that already has songs.
        server.enqueue(MockResponse().setBody("<recent/>"))
        loadModel("http://127.0.0.1:8765/station1.xml" to server.url("/feed").toString())
        val clock = TestScheduler()
        // Computation time now moves only through clock.advanceTimeBy, and io work runs on the
        // calling thread, so the periodic fetch can be stepped by hand.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        waitFor { songs().isNotEmpty() }
        assertEquals(listOf("Back Home", "Blue in Green", "Clair de Lune"), songs().map { it.title })
        assertEquals("Oddisee", songs()[0].artist)
        // The search term is the title with spaces turned to '+', then '+', then the artist: "Back
        // Home" and "Oddisee" give "Back+Home+Oddisee".
        assertEquals("http://thumbs.example/song2img/search/?term=Back+Home+Oddisee&out=url&_nonce=local", songs()[0].thumbnailUrl)

        clock.advanceTimeBy(25, TimeUnit.SECONDS)
        // A request count of 2 means the advance fired exactly one more fetch, which received the
        // empty body.
        waitFor { server.requestCount == 2 }
        runMain(300)
        // Still 3 songs: the empty second feed left the earlier list in place.
        assertEquals(3, songs().size)

        RecentSongsService.reload()
        // reload() empties the value without any new fetch.
        assertEquals(emptyList<Any>(), songs())
    }

    @Test
    fun eachFeedLayoutIsRead() {
        // Parses the XML with the shared tikXml into the given response type, then turns each song
        // from fetchSongs() into "title|artist|timeStamp" so all layouts are compared the same
        // way.
        fun read(xml: String, type: Class<out RecentSongsInterface>) =
                APIManager.tikXml.read(Buffer().writeUtf8(xml), type).fetchSongs()!!.map { "${it.title}|${it.artist}|${it.timeStamp}" }
        assertEquals(listOf("A|B|t"), read("<playlist><song><title>A</title><artist>B</artist><time>t</time></song></playlist>",
                RSMediaRecentSongs::class.java))
        // This layout builds the timestamp as played_time, a space, then played_date, giving "t
        // d".
        assertEquals(listOf("A|B|t d"), read("<recent><audio><title>A</title><artist>B</artist><played_date>d</played_date>" +
                "<played_time>t</played_time></audio></recent>", RSMediaAltRecentSongs::class.java))
        // This layout holds its fields as attributes of track rather than as child elements.
        assertEquals(listOf("A|B|t"), read("<tracks><track title=\"A\" artist=\"B\" played=\"t\"/></tracks>",
                RSMediaAlt2RecentSongs::class.java))
        assertEquals(listOf("A|B|t"), read("<history><item><songTitle>A</songTitle><songArtist>B</songArtist>" +
                "<playTime>t</playTime></item></history>", SNSRecentSongs::class.java))
        // An empty <recent/> parses without error, but hasContent() reports it has nothing.
        assertFalse(APIManager.tikXml.read(Buffer().writeUtf8("<recent/>"), RSMediaAltRecentSongs::class.java).hasContent())
    }
}
