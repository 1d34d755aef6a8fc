/*
 * Turns each JSON menu item into the concrete MenuItemModel subclass named by its pageType string.
 * Each branch parses with a new plain Gson, so the object maps straight onto the chosen class
 * without passing back through this deserializer. Player items also receive a station index from a
 * counter held by the instance. Those indices therefore follow the order in which players are
 * parsed and keep counting across calls on the same instance.
 */
package com.norlazo.utils

import android.util.Log

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.norlazo.models.menuItems.AlarmMenuItemModel
import com.norlazo.models.menuItems.BibleVerseMenuItemModel
import com.norlazo.models.menuItems.CassetteMenuItemModel
import com.norlazo.models.menuItems.ContactMenuItemModel
import com.norlazo.models.menuItems.ExternalWebMenuItemModel
import com.norlazo.models.menuItems.FeaturedWebMenuItemModel
import com.norlazo.models.menuItems.InternalWebMenuItemModel
import com.norlazo.models.menuItems.MenuItemModel
import com.norlazo.models.menuItems.NoticesMenuItemModel
import com.norlazo.models.menuItems.OnDemandMenuItemModel
import com.norlazo.models.menuItems.PageType
import com.norlazo.models.menuItems.PlayerMenuItemModel
import com.norlazo.models.menuItems.RecentSongsMenuItemModel
import com.norlazo.models.menuItems.ShoutOutMenuItemModel
import com.norlazo.models.menuItems.SleepTimerMenuItemModel
import com.norlazo.models.menuItems.SocialMenuItemModel
import com.norlazo.models.menuItems.StationsMenuItemModel

import java.lang.reflect.Type

class MenuItemDeserialiser : JsonDeserializer<MenuItemModel> {
    /**
     * Next index given to a parsed player item; it is never reset, so it keeps counting for the
     * life of this instance.
     */
    private var stationCount = 0

    override fun deserialize(json: JsonElement?, typeOfT: Type, context: JsonDeserializationContext): MenuItemModel? {

        // Logs the raw JSON of every item before parsing.
        Log.d("MenuItemDeserialiser", json?.toString())

        try {
            // A non-object element makes asJsonObject throw, and the catch below turns that into a
            // null result.
            val jsonObject = json?.asJsonObject
            val type = jsonObject?.get("pageType")?.asString

            // A missing pageType, or one that matches no branch, falls through to the placeholder
            // item at the end.
            if(type != null) {
                when (type) {
                    "ALARM" -> return Gson().fromJson(jsonObject, AlarmMenuItemModel::class.java)
                    "BIBLE_VERSE" -> return Gson().fromJson(jsonObject, BibleVerseMenuItemModel::class.java)
                    "CASSETTE_PAGE" -> return Gson().fromJson(jsonObject, CassetteMenuItemModel::class.java)
                    "CONTACT" -> return Gson().fromJson(jsonObject, ContactMenuItemModel::class.java)
                    "EXTERNAL_WEB_PAGE" -> return Gson().fromJson(jsonObject, ExternalWebMenuItemModel::class.java)
                    "FEATURED_WEB_PAGE" -> return Gson().fromJson(jsonObject, FeaturedWebMenuItemModel::class.java)
                    "NOTICES" -> return Gson().fromJson(jsonObject, NoticesMenuItemModel::class.java)
                    "ONDEMAND" -> return Gson().fromJson(jsonObject, OnDemandMenuItemModel::class.java)
                    "PLAYER" -> {
                        val playerMenuItemModel = Gson().fromJson(jsonObject, PlayerMenuItemModel::class.java)
                        // Post-increment means the first player parsed gets index 0, the second
                        // gets 1, and so on.
                        playerMenuItemModel?.station?.stationInd = stationCount++
                        return playerMenuItemModel
                    }
                    "RECENT_SONGS" -> return Gson().fromJson(jsonObject, RecentSongsMenuItemModel::class.java)
                    "SHOUTOUT" -> return Gson().fromJson(jsonObject, ShoutOutMenuItemModel::class.java)
                    "SLEEP_TIMER" -> return Gson().fromJson(jsonObject, SleepTimerMenuItemModel::class.java)
                    "SOCIAL" -> return Gson().fromJson(jsonObject, SocialMenuItemModel::class.java)
                    "STATIONS" -> return Gson().fromJson(jsonObject, StationsMenuItemModel::class.java)
                    "WEB_PAGE" -> return Gson().fromJson(jsonObject, InternalWebMenuItemModel::class.java)
                }
            }
        } catch(e: Exception) {
            e.printStackTrace()
            // Any parse failure is logged with its stack trace and yields null instead of a menu
            // item.
            return null
        }

        //fail safe, if the pageType is missing, just return a no web page menu item
        return InternalWebMenuItemModel("WEB_PAGE", PageType.WEB_PAGE, "No pageType", "icon_padlock")
    }
}
