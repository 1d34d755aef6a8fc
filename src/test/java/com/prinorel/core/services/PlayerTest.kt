/*
 * Drives MainActivity and AlarmReceiver with Robolectric's MediaPlayer and AlarmManager shadows,
 * checking playback at start, the stop on destroy and its opt-out, when an alarm is due, and what
 * firing and cancelling it do.
 */
package com.prinorel.core.services

import android.app.AlarmManager
import android.preference.PreferenceManager
import com.prinorel.core.hostStreams
import com.prinorel.core.playedStreams
import com.prinorel.core.runMain
import com.prinorel.core.ui.MainActivity
import com.prinorel.core.utils.PlayerAction
import com.prinorel.core.utils.SharedPrefsHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Calendar
import java.util.SimpleTimeZone
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class PlayerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))

    @Before
    fun host() = hostStreams()

    @Test
    fun mainActivityPlaysAtStartAndStopsWhenDestroyedUnlessTold() {
        val kept = Robolectric.buildActivity(MainActivity::class.java).setup()
        runMain()
        assertEquals(PlayerState.RADIO_PLAYING, PlayerStateService.getValue())
        assertEquals("http://127.0.0.1:8765/stream1", playedStreams.last())
        // With this flag set, destroying the activity leaves the radio playing.
        kept.get().ignoreStopOnDestroy = true
        kept.pause().stop().destroy()
        assertEquals(PlayerState.RADIO_PLAYING, PlayerStateService.getValue())

        // Without the flag, destroying stops the radio and tags Stop with the class name.
        Robolectric.buildActivity(MainActivity::class.java).setup().pause().stop().destroy()
        assertEquals(PlayerState.STOPPED, PlayerStateService.getValue())
        assertEquals("MainActivity", PlayerAction.Stop.tag)
    }

    @Test
    fun alarmIsSetForTheNextOccurrence() {
        AlarmReceiver.setAlarm(app, -1, 0)
        assertNull(alarms.nextScheduledAlarm)
        // An hour ago is next due tomorrow, 23 hours ahead; an hour from now is 1 hour ahead.
        // Rounding up to whole minutes absorbs seconds already gone.
        for ((offset, hours) in listOf(-1 to 23, 1 to 1)) {
            val now = System.currentTimeMillis()
            val at = Calendar.getInstance().apply { timeInMillis = now; add(Calendar.HOUR_OF_DAY, offset) }
            AlarmReceiver.setAlarm(app, at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE))
            val ahead = alarms.nextScheduledAlarm!!.triggerAtTime - now
            assertEquals(hours * 60L, Math.ceil(ahead / 60_000.0).toLong())
        }
    }

    @Test
    fun alarmKeepsTheChosenTimeOverAClockChange() {
        val (now, zone) = System.currentTimeMillis() to TimeZone.getDefault()
        val change = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { timeInMillis = now + 12 * 3_600_000L }
        // A zone with no offset that springs forward an hour at the start of the UTC hour twelve
        // hours from now, ending six months later, so the change precedes the alarm.
        TimeZone.setDefault(SimpleTimeZone(0, "Shifting", change.get(Calendar.MONTH), change.get(Calendar.DAY_OF_MONTH), 0,
                change.get(Calendar.HOUR_OF_DAY) * 3_600_000, (change.get(Calendar.MONTH) + 6) % 12, 1, 0, 3_600_000))
        // One minute ago, so the alarm is due nearly 24 hours ahead, past the change.
        val at = Calendar.getInstance().apply { timeInMillis = now - 60_000 }
        AlarmReceiver.setAlarm(app, at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE))
        val fires = Calendar.getInstance().apply { timeInMillis = alarms.nextScheduledAlarm!!.triggerAtTime }
        TimeZone.setDefault(zone)
        // fires keeps the zone it was made in, so resetting the default leaves its fields; they
        // must show the chosen hour and minute.
        assertEquals(at.get(Calendar.HOUR_OF_DAY) to at.get(Calendar.MINUTE), fires.get(Calendar.HOUR_OF_DAY) to fires.get(Calendar.MINUTE))
    }

    @Test
    fun alarmPlaysWhenItFiresAndCancelStops() {
        SharedPrefsHelper.setBoolean(SharedPrefsHelper.PREF_KEYS.ALARM_SET, true)
        AlarmReceiver.setAlarm(app, 7, 0)
        alarms.nextScheduledAlarm!!.operation!!.send()
        runMain()
        assertEquals(PlayerState.RADIO_PLAYING, PlayerStateService.getValue())
        // Read under the name ALARM_SET with default true, so only a stored false passes.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("ALARM_SET", true))

        // Cancelling removes the alarm and also stops the radio, tagging Stop with AlarmReceiver.
        AlarmReceiver.cancelAlarm(app)
        assertNull(alarms.nextScheduledAlarm)
        assertEquals(PlayerState.STOPPED, PlayerStateService.getValue())
        assertEquals("AlarmReceiver", PlayerAction.Stop.tag)
    }
}
