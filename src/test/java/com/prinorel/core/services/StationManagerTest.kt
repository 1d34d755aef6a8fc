/*
 * A saved STATION_SELECTION of 1 alone makes StationManager report a chosen station with index 1.
 * changeStation(2) lies past the station count and leaves index 1 in place, while changeStation(0)
 * switches and saves 0.
 */
package com.prinorel.core.services

import com.prinorel.core.utils.SharedPrefsHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StationManagerTest {

    @Test
    fun savedChoiceOpensThatStationAndIndicesPastTheCountAreIgnored() {
        SharedPrefsHelper.setInt(SharedPrefsHelper.PREF_KEYS.STATION_SELECTION, 1)
        assertFalse(StationManager.stationNotChosen)
        assertEquals(1, StationManager.currentStation.stationInd)

        StationManager.changeStation(2)
        assertEquals(1, StationManager.currentStation.stationInd)
        StationManager.changeStation(0)
        assertEquals(0, StationManager.currentStation.stationInd)
        assertEquals(0, SharedPrefsHelper.getInt(SharedPrefsHelper.PREF_KEYS.STATION_SELECTION, -1))
    }
}
