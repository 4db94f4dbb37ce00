// Stands in for the share SDK's mini-program share data: the image and the fields the mini-program card
// templates draw for a deal, a store, a hotel or a film.
package com.sankuai.android.share.bean;

public class MiniProgramBaseBean {
    public String imageUrl;
    public String addressName;
    public String landMarkName;
    // a deal
    public String dealPoiName;
    public String dealGroupName;
    public String dealGroupPrice;
    public String dealMarketPrice;
    // a store: its rating out of 5
    public float poiStar;
    public String poiPerPrice;
    public String poiCategory;
    public String poiPhone;
    // a hotel
    public String hotelScore;
    public String hotelDescription;
    public String hotelLevel;
    public String hotelArea;
    // a film and its showing
    public String filmName;
    public String filmType;
    public String movieScoreOrHeat;
    public String moviePlayer;
    public String movieDuration;
    public String movieName;
    public String moviePlayTime;
    public String movieLanguageType;
}
