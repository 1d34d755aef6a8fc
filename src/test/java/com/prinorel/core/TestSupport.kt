package com.prinorel.core

import android.os.Looper
import com.norlazo.FeedManager
import com.norlazo.utils.AppModelHelper
import com.prinorel.core.ui.MainActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.StringReader
import java.time.Duration
import org.junit.Assert.assertTrue

/** Streams that the app asked MediaPlayer to play, in order. */
val playedStreams = mutableListOf<String>()

/**
 * The host's part: MediaPlayer knows every stream of the loaded model.
 */
fun hostStreams() {
    val streams = AppModelHelper.getStations().map { it.streamURL }
    ShadowMediaPlayer.setMediaInfoProvider { source ->
        playedStreams += streams.first { source == DataSource.toDataSource(it) }
        ShadowMediaPlayer.MediaInfo(180_000, 0)
    }
}

/** Reloads the shipped model with some of its text replaced. */
fun loadModel(vararg swaps: Pair<String, String>) {
    var json = RuntimeEnvironment.getApplication().resources.openRawResource(R.raw.app_model).reader().readText()
    swaps.forEach { json = json.replace(it.first, it.second) }
    FeedManager.load(StringReader(json))
}

/** Runs the main looper for the given time, letting background threads post to it. */
fun runMain(millis: Long = 0) {
    shadowOf(Looper.getMainLooper()).idle()
    for (i in 0 until millis / 100) {
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }
}

/** Runs the main looper until the check holds, for five seconds at most. */
fun waitFor(check: () -> Boolean) {
    for (i in 0 until 50) {
        if (check()) return
        runMain(100)
    }
    assertTrue(check())
}

/** The app's start: the launcher activity, created, started and resumed. */
fun startMainActivity(): MainActivity {
    hostStreams()
    return Robolectric.buildActivity(MainActivity::class.java).setup().get().also { runMain() }
}
