/*
 * Sets up the main screen and ties radio playback to this activity's lifetime. onCreate installs
 * the toolbar, builds navigation with NavDrawerConfig from the bottom navigation view and the
 * config_bottom_nav flag, then fires a Play action. Pause and resume are forwarded to
 * ChromeCastPlayerService, and destruction fires a Stop action unless ignoreStopOnDestroy is set.
 */
package com.prinorel.core.ui

import android.os.Bundle
import android.view.Menu
import androidx.appcompat.widget.Toolbar
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.norlazo.utils.AppModelHelper
import com.prinorel.core.R
import com.prinorel.core.services.ChromeCastPlayerService
import com.prinorel.core.utils.PlayerAction
import com.prinorel.core.utils.fireContentAgnosticAction
import com.prinorel.core.utils.fireRadioAction

class MainActivity : BaseActivity() {
    var navigationConfig: NavDrawerConfig? = null
    /**
     * When true, onActivityDestroyed skips the Stop action, so playback keeps running after this
     * activity goes away.
     */
    var ignoreStopOnDestroy: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        navigationConfig = NavDrawerConfig(this, findViewById<BottomNavigationView>(R.id.btmNavBar), resources.getBoolean(R.bool.config_bottom_nav))
        // navigationConfig was assigned on the line above, so this !! cannot throw.
        navigationConfig!!.build()
        findViewById<Toolbar>(R.id.toolbar)?.inflateMenu(R.menu.main_menu)
        // Runs on every creation of the activity, so a re-created activity fires Play again.
        fireRadioAction(PlayerAction.Play)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        if (AppModelHelper.hasChromeCast()) {
            menuInflater.inflate(R.menu.main_menu, menu)
            CastButtonFactory.setUpMediaRouteButton(this, menu, R.id.media_route_menu_item)
        }
        return true
    }

    override fun onActivityPaused() {
        super.onActivityPaused()
        ChromeCastPlayerService.onActivityPaused()
    }

    override fun onActivityResumed() {
        super.onActivityResumed()
        ChromeCastPlayerService.onActivityResumed()
    }
    override fun onActivityDestroyed() {
        super.onActivityDestroyed()
        if (!ignoreStopOnDestroy) {
            // The tag is set on Stop before it is fired, so the action carries this caller's name.
            PlayerAction.Stop.tag = "MainActivity"
            fireContentAgnosticAction(PlayerAction.Stop)
        }
    }
}
