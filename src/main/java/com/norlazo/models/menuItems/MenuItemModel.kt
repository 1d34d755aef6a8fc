/*
 * Menu entries of the app model: PageType names the kind of screen, MenuItemModel holds the shared
 * id, type, title and icon, and subclasses add what some kinds need, such as a feed URL, on-demand
 * sections, a station or social buttons.
 */
package com.norlazo.models.menuItems

import com.norlazo.models.SocialItem
import com.norlazo.models.Station

enum class PageType {
    ALARM, BIBLE_VERSE, CASSETTE_PAGE, CONTACT, EXTERNAL_WEB_PAGE, FEATURED_WEB_PAGE, NOTICES, ONDEMAND,
    PLAYER, RECENT_SONGS, SHOUTOUT, SLEEP_TIMER, SOCIAL, STATIONS, WEB_PAGE
}

open class MenuItemModel(val id: String? = null, val pageType: PageType? = null, val title: String? = null, val icon: String? = null)

class AlarmMenuItemModel : MenuItemModel()

class BibleVerseMenuItemModel(val feedURL: String?) : MenuItemModel()

class CassetteMenuItemModel : MenuItemModel()

class ContactMenuItemModel : MenuItemModel()

class ExternalWebMenuItemModel : MenuItemModel()

class FeaturedWebMenuItemModel : MenuItemModel()

/**
 * The only subclass that forwards id, type, title and icon to the base constructor; the others
 * leave all four at their null defaults when built in code.
 */
class InternalWebMenuItemModel(id: String?, pageType: PageType?, title: String?, icon: String?) :
        MenuItemModel(id, pageType, title, icon)

class NoticesMenuItemModel : MenuItemModel()

class OnDemandSection(val feedURL: String?)

class OnDemandMenuItemModel(val sections: List<OnDemandSection>) : MenuItemModel()

class PlayerMenuItemModel(val station: Station) : MenuItemModel()

class RecentSongsMenuItemModel : MenuItemModel()

class ShoutOutMenuItemModel : MenuItemModel()

class SleepTimerMenuItemModel : MenuItemModel()

class SocialMenuItemModel(val socialButtons: List<SocialItem>) : MenuItemModel()

class StationsMenuItemModel : MenuItemModel()
