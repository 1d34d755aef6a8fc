/*
 * Parses a JSON app model with Gson into the shared appModel, decoding MenuItemModel values
 * through a registered MenuItemDeserialiser.
 */
package com.norlazo

import com.google.gson.GsonBuilder
import com.norlazo.models.AppModel
import com.norlazo.models.menuItems.MenuItemModel
import com.norlazo.utils.MenuItemDeserialiser

import java.io.Reader

object FeedManager {
    /**
     * Null until the first load; each successful load replaces it.
     */
    var appModel: AppModel? = null

    fun load(json: Reader) {
        appModel = GsonBuilder()
                .registerTypeAdapter(MenuItemModel::class.java, MenuItemDeserialiser())
                .create()
                .fromJson(json, AppModel::class.java)
    }
}
