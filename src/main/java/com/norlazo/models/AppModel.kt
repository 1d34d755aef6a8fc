/*
 * Holders Gson fills from the app model JSON: nested menu item lists plus cast, pre-roll, advert
 * and social settings; absent keys leave nullable fields null.
 */
package com.norlazo.models

import com.norlazo.models.menuItems.MenuItemModel

class AppModel(
        val menuItems: List<List<MenuItemModel>>?,
        val chromecast: ChromeCastModel?,
        val preroll: PreRollModel?,
        val advertising: List<AdvertModel>?)

class ChromeCastModel(val appId: String?)

class PreRollModel(val audio: String?, val video: String?)

class AdvertModel(val adCode: String?)

class SocialItem(val type: String?, val url: String?, val featuredSocialItem: Boolean)
