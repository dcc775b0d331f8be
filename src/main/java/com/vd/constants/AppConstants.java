package com.vd.constants;

/**
 * Shared app-wide values. None is final, so a change made anywhere is seen everywhere.
 */
public class AppConstants {

    /**
     * Page size of the word list.
     */
    public static int MAX_RECS = 20;
    /**
     * Saved-words limit of the free version.
     */
    public static int SAVED_RECS_LIMIT = 20;
    public static int min_click_before_ad_show = 3;
    /**
     * Put before every house-ad link text.
     */
    public static String AD_STRING = "Ad: ";
    /**
     * This app's id as its store links give it.
     */
    public static String APP_PACKAGE = "com.vd.offlinethesaurus";
    public static String APP_NAME_ANALYTICS = "OfflineThesaurus";
    public static String PRIVACY_URL = "http://www.maker.example/privacy.html";
    /**
     * Not final, so that a run or test can point it elsewhere.
     */
    public static String HOUSE_ADS = "http://www.maker.example/houseads.json";
}
