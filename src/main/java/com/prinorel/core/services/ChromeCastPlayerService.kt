package com.prinorel.core.services

import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.norlazo.utils.AppModelHelper
import com.prinorel.core.RadioServersSkinsApp

/**
 * Follows the cast session while an activity is resumed.
 */
object ChromeCastPlayerService {
    private var following = false

    val castSession: CastSession?
        get() = if (following) CastContext.getSharedInstance(RadioServersSkinsApp.applicationContext())
                .sessionManager.currentCastSession else null

    fun onActivityResumed() {
        following = true
    }

    fun onActivityPaused() {
        following = false
    }

    /**
     * Stops what the cast device plays and loads the current station's stream on it.
     */
    fun stopAndReload() {
        castSession?.remoteMediaClient?.run {
            stop()
            AppModelHelper.getRadioStreamUrl(StationManager.currentStation.stationInd)?.let { load(it) }
        }
    }
}
