/*
 * Holds the selected radio station as global state. On first use it restores the saved index from
 * shared preferences. changeStation switches to a new station, saves its index, sends the Station
 * to observerState subscribers and restarts the song feed, playback and Chromecast work that
 * depend on it. The default cover drawable is recomputed at startup and on every change. When more
 * than one station exists, the selector images for all stations are prefetched at startup.
 */
package com.prinorel.core.services

import com.norlazo.models.Station
import com.norlazo.utils.AppModelHelper
import com.prinorel.core.R
import com.prinorel.core.RadioServersSkinsApp
import com.prinorel.core.utils.PlayerAction
import com.prinorel.core.utils.SharedPrefsHelper
import com.prinorel.core.utils.fireRadioAction
import com.prinorel.core.utils.isChromeCastActive
import com.prinorel.core.utils.isRadioPlaying
import com.prinorel.core.utils.preFetchImageIfNecessary
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

object StationManager {

     /**
     * @return subscribable station Subject object
     */
    private var stationSubject = BehaviorSubject.create<Station>()

    @JvmStatic
    var currentStationDefaultThumbnailRes: Int = R.drawable.defaultcover1

    /**
     * True only when more than one station exists and no selection has been saved yet.
     */
    var stationNotChosen: Boolean

    @JvmStatic
    var currentStation: Station

    var stations: List<Station> = AppModelHelper.getStations()

    /**
     * currentStation must be assigned before getDefaultThumbnailRes, which reads it.
     */
    init {

        // The -1 default detects a missing preference; the next line falls back to index 0 in the
        // same case.
        stationNotChosen = hasMultipleStations() && SharedPrefsHelper.getInt(SharedPrefsHelper.PREF_KEYS.STATION_SELECTION, -1) == -1
        currentStation = AppModelHelper.getStation(SharedPrefsHelper.getInt(SharedPrefsHelper.PREF_KEYS.STATION_SELECTION, 0))

        currentStationDefaultThumbnailRes = getDefaultThumbnailRes()
        preFetchStationImagesIfNecessary()
    }

    /**
     *
     * @param observer DisposableObserver<Station>
     * @return observer with lifecycle management
     */
    fun observerState(observer: DisposableObserver<Station>): DisposableObserver<Station> {

        return stationSubject.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer)
    }

    /**
     *
     * @param newInd Int
     */
    fun changeStation(newInd: Int) {

        // An index at or above stationCount returns early and leaves all state unchanged.
        if (newInd >= AppModelHelper.stationCount) return

        stationNotChosen = false
        // Must be set before RecentSongsService.reload, which reads currentStation to choose the
        // feed URL.
        currentStation = AppModelHelper.getStation(newInd)
        stationSubject.onNext(currentStation)
        SharedPrefsHelper.setInt(SharedPrefsHelper.PREF_KEYS.STATION_SELECTION, newInd)
        RecentSongsService.reload()
        currentStationDefaultThumbnailRes = getDefaultThumbnailRes()
        PlayerStateService.getValue()?.let {

            // Play is fired again only when the radio is already playing, so a paused player stays
            // paused.
            if (it.isRadioPlaying()) {
                fireRadioAction(PlayerAction.Play)
            }
        }
        if (isChromeCastActive()) {
            ChromeCastPlayerService.stopAndReload()
        }
    }

    @JvmStatic
    fun hasMultipleStations(): Boolean {
        return AppModelHelper.stationCount > 1
    }

    private fun getDefaultThumbnailRes(): Int {

        // Index 0 always gets defaultcover1. Any later index looks up a drawable named
        // defaultcover2, and getIdentifier returns 0 when that drawable is absent. For example,
        // station 2 in a build without defaultcover2 falls back to defaultcover1.
        if (currentStation.getStationInd() > 0) {

            val newDefaultThumbnailName = "defaultcover2"

            val newResourceId = RadioServersSkinsApp.applicationContext().
                                            resources.getIdentifier(newDefaultThumbnailName,
                                                                    "drawable",
                                                                    RadioServersSkinsApp.applicationContext().
                                                                    packageName)
            if (newResourceId != 0) {
                return newResourceId
            } else {
                return R.drawable.defaultcover1
            }
        }

        return R.drawable.defaultcover1
    }

    private fun preFetchStationImagesIfNecessary() {

        if (AppModelHelper.stationCount > 1) {

            // Covers indices 0 through stationCount - 1, so three stations give 0, 1 and 2.
            for (stationInd in 0..AppModelHelper.stationCount - 1) {

                val imageUrl = AppModelHelper.getStation(stationInd).getStationSelectorImageURL()
                preFetchImageIfNecessary(RadioServersSkinsApp.applicationContext(), imageUrl)
            }
        }
    }
}
