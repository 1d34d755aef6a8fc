/*
 * One station's name, stream, feed and selector-image URLs, readable only through getters, and its
 * index stationInd, the one field that can also be set after construction.
 */
package com.norlazo.models;

public class Station {
    private String stationName;
    private String streamURL;
    private String feedURL;
    private String stationSelectorImageURL;
    /**
     * Zero until setStationInd is called.
     */
    private int stationInd;

    public String getStationName() {
        return stationName;
    }

    public String getStreamURL() {
        return streamURL;
    }

    public String getFeedURL() {
        return feedURL;
    }

    public String getStationSelectorImageURL() {
        return stationSelectorImageURL;
    }

    public int getStationInd() {
        return stationInd;
    }

    public void setStationInd(int stationInd) {
        this.stationInd = stationInd;
    }
}
