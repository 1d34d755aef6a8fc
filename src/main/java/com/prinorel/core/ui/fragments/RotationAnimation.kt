package com.prinorel.core.ui.fragments

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView

/**
 * Turns both cassette reels while enabled; disabling stops them where they are.
 */
class RotationAnimation(big: ImageView, small: ImageView) {
    private val reels = listOf(big, small).map {
        ObjectAnimator.ofFloat(it, View.ROTATION, 0f, 360f).apply {
            duration = 2000
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
        }
    }

    fun setAnimationEnabled(enabled: Boolean) {
        reels.forEach { if (!enabled) it.cancel() else if (!it.isStarted) it.start() }
    }
}
