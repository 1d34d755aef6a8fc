/*
 * Needs the activity's layout set first, since drawer and entries are read at construction. build
 * fills the chosen menu, wires selection to show, adds the drawer toggle and social header and
 * opens the first entry; show turns a selected id back into its entry and swaps a new fragment
 * into the container. Calling build twice adds every entry again.
 */
package com.prinorel.core.ui

import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.norlazo.models.menuItems.PageType
import com.norlazo.utils.AppModelHelper
import com.prinorel.core.R
import com.prinorel.core.services.StationManager
import com.prinorel.core.ui.adapters.DrawerSocialBtnsAdapter
import com.prinorel.core.ui.fragments.BaseMenuFragment
import com.prinorel.core.ui.fragments.CassetteFragment
import com.prinorel.core.ui.fragments.ContactFragment
import com.prinorel.core.ui.fragments.StationsFragment
import com.prinorel.core.utils.launchExternalWebPage

/**
 * One navigation entry per menu item of the current station that has a screen here: in the bottom
 * bar, or with useBottomNav false in the side drawer. The drawer also holds the social buttons.
 */
class NavDrawerConfig(private val activity: AppCompatActivity, private val bottomNavView: BottomNavigationView,
                      private val useBottomNav: Boolean) {

    /**
     * Only these pageTypes get an entry; each call of a factory makes a new fragment.
     */
    private val screens = mapOf<PageType, () -> BaseMenuFragment>(
            PageType.CASSETTE_PAGE to CassetteFragment::newInstance,
            PageType.CONTACT to ContactFragment::newInstance,
            PageType.STATIONS to ::StationsFragment)

    private val drawer: DrawerLayout = activity.findViewById(R.id.drawer)

    /**
     * Read once, from the station current at construction; null gives no entries. Items CONTACT,
     * PLAYER, STATIONS give entries CONTACT at 0 and STATIONS at 1.
     */
    private val entries = AppModelHelper.getMenuItemsByStation(StationManager.currentStation.stationInd)
            .orEmpty().filter { it.pageType in screens }

    fun build() {
        val navView = activity.findViewById<NavigationView>(R.id.navView)
        val menu = if (useBottomNav) bottomNavView.menu else navView.menu
        // Each entry's list index is its id and order, which show uses to find it again; in the
        // example, id 1 opens StationsFragment.
        entries.forEachIndexed { i, item -> menu.add(Menu.NONE, i, i, item.title) }
        if (useBottomNav) {
            bottomNavView.setOnItemSelectedListener(::show)
        } else {
            bottomNavView.visibility = View.GONE
            navView.setNavigationItemSelectedListener(::show)
        }
        ActionBarDrawerToggle(activity, drawer, activity.findViewById<Toolbar>(R.id.toolbar), R.string.app_name, R.string.app_name)
                .also { drawer.addDrawerListener(it) }.syncState()
        // The current station's social buttons as a horizontal drawer header; a tap opens a
        // button's URL outside the app, or does nothing without one.
        navView.addHeaderView(RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            adapter = DrawerSocialBtnsAdapter(AppModelHelper.getSocialItems(StationManager.currentStation.stationInd)) {
                it.url?.launchExternalWebPage()
            }
        })
        if (menu.size() > 0) show(menu.getItem(0))
    }

    private fun show(entry: MenuItem): Boolean {
        // pageType!! and getValue cannot fail, because entries only holds items whose pageType is
        // a key of screens.
        activity.supportFragmentManager.beginTransaction()
                .replace(R.id.container, screens.getValue(entries[entry.itemId].pageType!!)())
                .commit()
        drawer.closeDrawers()
        return true
    }
}
