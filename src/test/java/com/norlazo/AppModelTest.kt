/*
 * Checks the app model read from res/raw through AppModelHelper, and that MenuItemDeserialiser
 * builds items by pageType and falls back on unknown, absent or non-object input.
 */
package com.norlazo

import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.norlazo.models.menuItems.MenuItemModel
import com.norlazo.models.menuItems.OnDemandMenuItemModel
import com.norlazo.models.menuItems.PageType
import com.norlazo.models.menuItems.PlayerMenuItemModel
import com.norlazo.utils.AppModelHelper
import com.norlazo.utils.MenuItemDeserialiser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppModelTest {

    @Test
    fun shippedModelIsLoadedAtStart() {
        // Two stations, named as listed; station 1 reports stationInd 1.
        assertEquals(2, AppModelHelper.stationCount)
        assertEquals(listOf("Radio One", "Radio Two"), AppModelHelper.getStations().map { it.stationName })
        assertEquals(1, AppModelHelper.getStation(1).stationInd)
        assertEquals("http://127.0.0.1:8765/stream2", AppModelHelper.getRadioStreamUrl(1))
        assertEquals("http://127.0.0.1:8765/station1.xml", AppModelHelper.getRecentSongsFeedUrl())
        // The section without a URL is skipped by index, counted by countOnDemandSections.
        assertEquals("http://127.0.0.1:8765/podcast2.xml", AppModelHelper.getPodCastFeedUrl(0, 1))
        assertEquals(3, AppModelHelper.countOnDemandSections(0))
        assertEquals("http://127.0.0.1:8765/preroll.mp3", AppModelHelper.getPreRollAudioUrl())
        assertEquals("station-two-ad", AppModelHelper.getAdvertContent(1))
        assertEquals("http://127.0.0.1:8765/verse2.xml", AppModelHelper.getBibleVersesUrl(1))
        assertEquals(listOf("facebook", "twitter"), AppModelHelper.getSocialItems(0, true).map { it.type })
        assertFalse(AppModelHelper.hasOnlyFeaturedSocialItems(0))
        assertTrue(AppModelHelper.hasOnlyFeaturedSocialItems(1))
        // The shipped model leaves casting off; CastTest turns it on by swapping text in the JSON.
        assertFalse(AppModelHelper.hasChromeCast())
    }

    @Test
    fun deserialiserPicksTheClassByPageType() {
        val gson = GsonBuilder().registerTypeAdapter(MenuItemModel::class.java, MenuItemDeserialiser()).create()
        val type = object : TypeToken<List<MenuItemModel?>>() {}.type
        // One object per PageType in declaration order, each titled with its name, with a station
        // and a section for subclasses that read them.
        val known = PageType.values().joinToString(",") { """{"pageType":"$it","title":"$it","station":{},"sections":[{}]}""" }
        // Then a second PLAYER item, an unknown pageType, an empty object and a bare number, at
        // indexes 15 to 18.
        val items: List<MenuItemModel?> = gson.fromJson("[$known,{\"pageType\":\"PLAYER\",\"station\":{}},{\"pageType\":\"RADIO\"},{},5]", type)

        PageType.values().forEachIndexed { i, pageType -> assertEquals(pageType.name, items[i]!!.title) }
        assertTrue(items[PageType.ONDEMAND.ordinal] is OnDemandMenuItemModel)
        // PLAYER items sit at ordinal 8 and index 15, and their stations are numbered 0 and 1 in
        // that order.
        assertEquals(listOf(0, 1), items.filterIsInstance<PlayerMenuItemModel>().map { it.station.stationInd })
        // An unknown pageType and an absent one both become a WEB_PAGE item titled No pageType.
        for (fallback in items.subList(16, 18)) {
            assertEquals(PageType.WEB_PAGE, fallback!!.pageType)
            assertEquals("No pageType", fallback.title)
        }
        // A bare number decodes to null instead of failing the whole list.
        assertNull(items[18])
    }
}
