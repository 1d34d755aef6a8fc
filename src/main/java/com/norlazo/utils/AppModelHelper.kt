/*
 * Reads settings from the shared FeedManager.appModel, whose menuItems holds one list of menu
 * items per station, so each station index selects one of those lists. Most lookups take the first
 * menu item of a given page type in that list, cast it to its concrete model and read one field.
 * Nothing is cached: every call reads appModel again, so results follow whichever model
 * FeedManager holds at that moment.
 */
package com.norlazo.utils

import android.text.TextUtils

import com.norlazo.FeedManager
import com.norlazo.models.ChromeCastModel
import com.norlazo.models.SocialItem
import com.norlazo.models.Station
import com.norlazo.models.menuItems.BibleVerseMenuItemModel
import com.norlazo.models.menuItems.MenuItemModel
import com.norlazo.models.menuItems.OnDemandMenuItemModel
import com.norlazo.models.menuItems.PageType
import com.norlazo.models.menuItems.PlayerMenuItemModel
import com.norlazo.models.menuItems.SocialMenuItemModel

object AppModelHelper {
    /**
     * Falls back to 1 when no model or menu list is loaded, so callers that loop over stations
     * still see one station.
     */
    val stationCount: Int
        get() = FeedManager.appModel?.menuItems?.size ?: 1

    val chromeCastModel: ChromeCastModel?
        get() = FeedManager.appModel?.chromecast

    /**
     * The station must have a PLAYER menu item, because the non-null cast fails rather than
     * returning null when none is found.
     */
    @JvmStatic
    fun getStationName(stationInd: Int): String? {
        val playerMenuItemModel =
            getMenuItemModelByType(stationInd, PageType.PLAYER) as PlayerMenuItemModel
        return playerMenuItemModel.station.stationName
    }

    fun getRecentSongsFeedUrl(stationInd: Int = 0): String? {
        val playerMenuItemModel =
            getMenuItemModelByType(stationInd, PageType.PLAYER) as PlayerMenuItemModel
        return playerMenuItemModel.station.feedURL
    }

    fun getPodCastFeedUrl(stationInd: Int, sectionInd: Int = 0): String {
        // Sections from every ONDEMAND item of the station are flattened in order, and those
        // without a feed URL are skipped, so sectionInd counts only sections that have one: for
        // sections a, (no URL), b, index 1 gives b.
        val podcastFeeds: MutableList<String?> = ArrayList()
        val onDemandMenuItems =
            getMenuItemsByStation(stationInd)?.filter { it.pageType == PageType.ONDEMAND }
        if (onDemandMenuItems != null) {
            for (onDemandMenuItem in onDemandMenuItems) {
                if (onDemandMenuItem is OnDemandMenuItemModel) {
                    for (section in onDemandMenuItem.sections) {
                        if (section.feedURL != null) {
                            podcastFeeds.add(section.feedURL)
                        }
                    }
                }
            }
        }
        return podcastFeeds[sectionInd]!!
    }

    /**
     * Counts every section, including those without a feed URL that getPodCastFeedUrl skips, and
     * gives 0 when the station or model is absent.
     */
    fun countOnDemandSections(stationInd: Int): Int {
        return getMenuItemsByStation(stationInd)?.filter { it.pageType == PageType.ONDEMAND }?.map {
            (it as OnDemandMenuItemModel).sections?.size ?: 0
        }?.sum() ?: 0
    }

    fun getMenuItemsByStation(stationInd: Int = 0): List<MenuItemModel>? {
        return FeedManager.appModel?.menuItems?.get(stationInd)
    }

    fun getMenuItemModelByType(stationInd: Int = 0, type: PageType): MenuItemModel? {
        // Only the first item of the given type counts, so later duplicates are ignored; null
        // means no match or no loaded model.
        return getMenuItemsByStation(stationInd)?.firstOrNull { it.pageType == type }
    }

    fun getPreRollAudioUrl(): String? {
        return FeedManager.appModel?.preroll?.audio
    }

    fun getPreRollVideoUrl(): String? {
        return FeedManager.appModel?.preroll?.video
    }

    /**
     * Requires an appId that is non-empty and is not the literal NOT_REGISTERED marker.
     */
    fun hasChromeCast(): Boolean {
        return chromeCastModel != null &&
                !TextUtils.isEmpty(chromeCastModel?.appId) &&
                !TextUtils.equals("NOT_REGISTERED", chromeCastModel?.appId)
    }

    fun getAdvertContent(stationInd: Int): String? {
        return FeedManager.appModel?.advertising?.get(stationInd)?.adCode
    }

    fun hasAdverts(stationInd: Int): Boolean {
        return getAdvertContent(stationInd) != null
    }

    /**
     * The nullable cast lets a station without a BIBLE_VERSE item yield null instead of failing.
     */
    fun getBibleVersesUrl(stationInd: Int): String? {
        val bibleVerseModel =
            getMenuItemModelByType(stationInd, PageType.BIBLE_VERSE) as BibleVerseMenuItemModel?
        return bibleVerseModel?.feedURL
    }

    fun getSocialItems(stationInd: Int, onlyFeatured: Boolean = false): List<SocialItem> {
        val socialModel =
            getMenuItemModelByType(stationInd, PageType.SOCIAL) as SocialMenuItemModel
        return if (onlyFeatured) {
            socialModel.socialButtons.filter { it.featuredSocialItem }
        } else {
            socialModel.socialButtons
        }
    }

    fun hasOnlyFeaturedSocialItems(stationInd: Int): Boolean {
        // True when no button is unfeatured, which also holds when the station has no social
        // buttons.
        val unfeaturedItems =
            getSocialItems(stationInd, false)?.filter { !it.featuredSocialItem }
        return unfeaturedItems == null || unfeaturedItems.isEmpty()
    }

    fun getRadioStreamUrl(stationInd: Int = 0): String? {
        val playerMenuItemModel =
            getMenuItemModelByType(stationInd, PageType.PLAYER) as PlayerMenuItemModel
        return playerMenuItemModel.station.streamURL
    }

    fun getStation(stationInd: Int): Station {
        val playerMenuItemModel =
            getMenuItemModelByType(stationInd, PageType.PLAYER) as PlayerMenuItemModel
        return playerMenuItemModel.station
    }

    /**
     * Builds one Station per index from 0 up to stationCount, so every station needs a PLAYER
     * item.
     */
    fun getStations(): List<Station> {
        val stations: MutableList<Station> = ArrayList()
        for (i in 0 until stationCount) {
            stations.add(getStation(i))
        }
        return stations
    }
}
