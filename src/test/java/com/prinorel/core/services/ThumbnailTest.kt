/*
 * Checks that thumbnail lookups are cached after a success and tried again after a failure. A
 * Dispatcher logs every request path and answers by path: /feed gives the station1 feed, /fail
 * drops the connection, and any other path returns a cover URL as the body. The first two songs'
 * thumbnailUrl fields are pointed at /thumb and /fail. Copies of those two songs are then passed
 * to fetchThumbnailsIfNecessary in two rounds.
 */
package com.prinorel.core.services

import com.prinorel.core.loadModel
import com.prinorel.core.runMain
import com.prinorel.core.waitFor
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.mockwebserver.SocketPolicy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ThumbnailTest {

    @Test
    fun thumbnailIsFetchedOnceThenCachedAndRetriedAfterAFailure() {
        val paths = mutableListOf<String>()
        val server = MockWebServer().apply {
            dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest): MockResponse {
                    // The log records requests in arrival order, so counting one path gives the
                    // number of attempts made for it.
                    paths += request.path!!
                    return when (request.path) {
                        "/feed" -> MockResponse().setBody(File("stubs/feeds/station1.xml").readText())
                        "/fail" -> MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST)
                        else -> MockResponse().setBody("http://127.0.0.1/cover.png")
                    }
                }
            }
        }
        loadModel("http://127.0.0.1:8765/station1.xml" to server.url("/feed").toString())
        waitFor { RecentSongsService.getValue().orEmpty().isNotEmpty() }
        // Destructuring needs at least two songs, and the station1 feed holds three.
        val (first, second) = RecentSongsService.getValue()!!
        first.thumbnailUrl = server.url("/thumb").toString()
        second.thumbnailUrl = server.url("/fail").toString()
        // Copies keep the list passed to the service separate from the song objects in its own
        // list.
        val asked = listOf(first.copy(), second.copy())
        // Each round records the total number of /fail requests so far, so the two values can be
        // compared afterwards.
        val failures = (1..2).map {
            RecentSongsService.fetchThumbnailsIfNecessary(asked)
            runMain(500)
            paths.count { it == "/fail" }
        }

        // A successful lookup replaces the service's first song's URL with the body the server
        // returned.
        assertEquals("http://127.0.0.1/cover.png", RecentSongsService.getValue()!![0].thumbnailUrl)
        // The failed lookup leaves the second song pointing at /fail.
        assertEquals(server.url("/fail").toString(), second.thumbnailUrl)
        // /thumb was requested only once across both rounds, so the second round used the cached
        // result.
        assertEquals(1, paths.count { it == "/thumb" })
        // The count grew in round two, so the failure was not cached and the lookup was tried
        // again.
        assertTrue(failures[1] > failures[0])
    }
}
