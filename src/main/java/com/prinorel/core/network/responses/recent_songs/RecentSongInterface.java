package com.prinorel.core.network.responses.recent_songs;

/**
 * One played song of a recent-songs feed. Feeds that carry no thumbnail keep the defaults.
 */
public interface RecentSongInterface {
    String getTitle();

    String getArtist();

    String getTimeStamp();

    default boolean hasThumbUrl() {
        return getThumbnailUrl() != null;
    }

    default String getThumbnailUrl() {
        return null;
    }
}
