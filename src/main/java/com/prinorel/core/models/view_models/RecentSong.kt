/*
 * One recent song for display; only its thumbnailUrl can change after creation.
 */
package com.prinorel.core.models.view_models

data class RecentSong(val title: String?, val artist: String?, var thumbnailUrl: String?)
