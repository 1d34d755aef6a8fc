package com.prinorel.core.utils

import android.media.MediaPlayer

import com.norlazo.utils.AppModelHelper
import com.prinorel.core.services.ChromeCastPlayerService
import com.prinorel.core.services.PlayerState
import com.prinorel.core.services.PlayerStateService
import com.prinorel.core.services.StationManager

import timber.log.Timber

/**
 * Play and Stop are single shared values; tag names the last caller that fired one.
 */
enum class PlayerAction {
    Play, Stop;

    var tag: String? = null
}

private var radioPlayer: MediaPlayer? = null

/**
 * Play (re)starts the current station's stream, Stop stops and releases it.
 */
fun fireRadioAction(action: PlayerAction) {
    Timber.d("fireRadioAction $action from ${action.tag}")
    radioPlayer?.run {
        release()
        PlayerStateService.publish(PlayerState.STOPPED)
    }
    radioPlayer = null
    val url = if (action == PlayerAction.Play)
        AppModelHelper.getRadioStreamUrl(StationManager.currentStation.stationInd) else null
    if (url != null) {
        radioPlayer = MediaPlayer().apply {
            setDataSource(url)
            setOnPreparedListener {
                it.start()
                PlayerStateService.publish(PlayerState.RADIO_PLAYING)
            }
            prepareAsync()
        }
    }
}

/**
 * Acts on whatever plays; the radio is the only content played here.
 */
fun fireContentAgnosticAction(action: PlayerAction) = fireRadioAction(action)

fun PlayerState.isRadioPlaying() = this == PlayerState.RADIO_PLAYING

fun isChromeCastActive() = ChromeCastPlayerService.castSession?.isConnected == true
