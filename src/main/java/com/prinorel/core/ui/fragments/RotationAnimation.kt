/*
 * setAnimationEnabled(true) starts a spin only on a reel with no animation set, so repeating it
 * does not restart the turn; false clears both.
 */
package com.prinorel.core.ui.fragments

import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView

/**
 * Turns both cassette reels about their centres while enabled.
 */
class RotationAnimation(big: ImageView, small: ImageView) {
    private val reels = listOf(big, small)

    fun setAnimationEnabled(enabled: Boolean) {
        for (reel in reels) {
            if (!enabled) {
                reel.clearAnimation()
            } else if (reel.animation == null) {
                // One full turn about the view's centre every 2000 ms, repeating without end at
                // constant speed.
                reel.startAnimation(RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
                    duration = 2000
                    repeatCount = Animation.INFINITE
                    interpolator = LinearInterpolator()
                })
            }
        }
    }
}
