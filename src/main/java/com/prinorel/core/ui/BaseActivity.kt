package com.prinorel.core.ui

import androidx.appcompat.app.AppCompatActivity

/**
 * Hands pause, resume and destroy on to hooks that subclasses override.
 */
abstract class BaseActivity : AppCompatActivity() {

    open fun onActivityPaused() {}

    open fun onActivityResumed() {}

    open fun onActivityDestroyed() {}

    override fun onPause() {
        super.onPause()
        onActivityPaused()
    }

    override fun onResume() {
        super.onResume()
        onActivityResumed()
    }

    override fun onDestroy() {
        onActivityDestroyed()
        super.onDestroy()
    }
}
