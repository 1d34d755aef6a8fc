/*
 * Checks MainActivity's navigation: the bottom bar's entry titles, the screen that each entry id
 * opens, the contact rows' intents, the drawer header's social icons and, on sw600dp, the drawer
 * menu that replaces the hidden bottom bar. started() takes the next launched activity intent from
 * the Robolectric application shadow, and screen() requires exactly one fragment to be present.
 */
package com.prinorel.core.ui

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.prinorel.core.R
import com.prinorel.core.runMain
import com.prinorel.core.startMainActivity
import com.prinorel.core.ui.fragments.CassetteFragment
import com.prinorel.core.ui.fragments.ContactFragment
import com.prinorel.core.ui.fragments.StationsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    /**
     * entries and screens line up by index with the menu item ids 0, 1 and 2.
     */
    private val entries = listOf("Now Playing", "Contact", "Stations")
    private val screens = listOf(CassetteFragment::class, ContactFragment::class, StationsFragment::class)

    /**
     * Each call removes one intent from the queue and returns null when none is left.
     */
    private fun started(): Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /**
     * single() throws unless exactly one fragment is present, so it also proves the previous
     * screen was replaced.
     */
    private fun MainActivity.screen() = supportFragmentManager.fragments.single()

    @Test
    fun contactRowsShowTheirTextsAndStartTheirIntents() {
        val activity = startMainActivity()
        activity.findViewById<BottomNavigationView>(R.id.btmNavBar).selectedItemId = 1
        runMain()
        // Each triple holds a row to click, the TextView showing its value, and the URI scheme its
        // intent must use.
        val rows = listOf(Triple(R.id.email_grp_ll, R.id.email_contact_tv, "mailto"), Triple(R.id.phone_grp_ll, R.id.phone_contact_tv, "tel"),
                Triple(R.id.address_grp_ll, R.id.address_contact_tv, "geo"), Triple(R.id.website_grp_ll, R.id.website_contact_tv, "https"))
        for ((row, text, scheme) in rows) {
            activity.findViewById<View>(row).performClick()
            val uri = started().data!!
            val shown = activity.findViewById<TextView>(text).text.toString()
            assertEquals(scheme, uri.scheme)
            // The decoded URI must end with the shown text, so a "tel" row's URI ends with the
            // number on screen.
            assertTrue(shown.isNotEmpty() && Uri.decode(uri.toString()).endsWith(shown))
        }
    }

    @Test
    fun entriesOpenTheirScreensAndTheDrawerHoldsTheSocialButtons() {
        val activity = startMainActivity()
        val nav = activity.findViewById<BottomNavigationView>(R.id.btmNavBar)
        assertEquals(entries, (0 until nav.menu.size()).map { nav.menu.getItem(it).title })
        // Goes from 2 down to 0 so the loop visits every entry and finishes on entry 0.
        for (i in 2 downTo 0) {
            nav.selectedItemId = i
            runMain()
            assertTrue(screens[i].isInstance(activity.screen()))
        }

        // Header view 0 is a RecyclerView with one ImageView per social link.
        val social = activity.findViewById<NavigationView>(R.id.navView).getHeaderView(0) as RecyclerView
        // createdFromResId gives the drawable resource each icon was loaded from, which checks
        // both the icons and their order.
        val icons = (0 until social.childCount).map { shadowOf((social.getChildAt(it) as ImageView).drawable).createdFromResId }
        assertEquals(listOf(R.drawable.ic_facebook, R.drawable.ic_twitter, R.drawable.ic_youtube), icons)
        // Child 2 is the YouTube icon, so the click should launch its link.
        social.getChildAt(2).performClick()
        assertEquals("http://127.0.0.1:8765/youtube/radioone", started().data.toString())
    }

    @Test
    @Config(qualifiers = "sw600dp")
    fun withoutTheBottomBarTheDrawerGivesTheSameEntries() {
        val activity = startMainActivity()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.btmNavBar).visibility)
        val menu = activity.findViewById<NavigationView>(R.id.navView).menu
        assertEquals(entries, (0 until menu.size()).map { menu.getItem(it).title })
        // Runs the drawer item with id 1, the same id that opens Contact from the bottom bar.
        menu.performIdentifierAction(1, 0)
        runMain()
        assertTrue(activity.screen() is ContactFragment)
    }
}
