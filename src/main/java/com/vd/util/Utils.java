/*
 * Toasts, text sharing, sense formatting and house-ad link handling. Four static LinkObj lists are
 * filled with defaults in the static block, and initializeAdsObjects may later replace them from a
 * JSON config. Repeated entries in a list act as weights, because getRandomHouseAd picks a uniform
 * index and so returns a repeated link more often. getShareStr and getTextStr render the same
 * array of sense objects as plain text and as HTML. showAdOnNextPrev counts navigation clicks in
 * LiveObjects and shows the interstitial held by SearchByWord once the count passes a threshold.
 */
package com.vd.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Html;
import android.text.Spanned;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vd.constants.AppConstants;
import com.vd.dto.LinkObj;
import com.vd.dto.LiveObjects;
import com.vd.offlinethesaurusfree.SearchByWord;

import java.io.File;
import java.util.ArrayList;

public class Utils {

    /**
     * These four lists are public, and initializeAdsObjects replaces them with new objects rather
     * than refilling them. Callers should read the field each time; a reference held earlier keeps
     * the old contents.
     */
    public static ArrayList<LinkObj> bigAds = new ArrayList<>();
    public static ArrayList<LinkObj> shortAds = new ArrayList<>();
    public static ArrayList<LinkObj> house1Ads = new ArrayList<>();
    public static ArrayList<LinkObj> house2Ads = new ArrayList<>();

    public static boolean isNetworkAvailable(Context mContext) {

        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // no active network means no connection
        return networkInfo != null;

    }

    public static void showShortToast(Context mContext, String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();

    }

    public static void showLongToast(Context mContext, String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();

    }

    /**
     * The analytics event is logged before the intent is built. The text/plain ACTION_SEND intent
     * is wrapped in a chooser, so the user picks a target app on every share.
     */
    public static void shareIt(Activity act, FirebaseAnalytics mFirebaseAnalytics, String actionVal, String labelVal, String subjectVal, String textValue, String chooserTitle) {
        AppUtils.track_GA_EVENT(mFirebaseAnalytics, actionVal, labelVal);

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");

        sendIntent.putExtra(Intent.EXTRA_SUBJECT, subjectVal);
        sendIntent.putExtra(Intent.EXTRA_TEXT, textValue);
        act.startActivity(Intent.createChooser(sendIntent, chooserTitle));
    }

    /**
     * whichData is the heading; each sense object must have the keys "stype", "sdsc", "swds" and
     * "anwds". An empty array returns only the Pro-version notice, with no heading or footer.
     */
    public static String getShareStr(String whichData, JsonArray ar, String lblAnd, String lblWds) {
        StringBuilder sb = new StringBuilder();

        if (ar != null && ar.size() == 0) {
            return "* Available in Pro Version *";
        } else {
            sb.append(whichData + "\n\n");
        }

        for (int i = 0; i < ar.size(); i++) {
            JsonObject sense = ar.get(i).getAsJsonObject();

            // Numbers appear only with two or more senses: a single sense is printed without "1.
            // ", while three senses are printed as "1. ", "2. ", "3. ".
            if (ar.size() != 1) {
                sb.append(i + 1);
                sb.append(". ");
            }
            sb.append(sense.get("stype").getAsString());
            sb.append("\n");

            sb.append(sense.get("sdsc").getAsString());
            sb.append("\n\n");

            sb.append(lblWds);
            sb.append("\n\n");

            sb.append(sense.get("swds").getAsString());
            sb.append("\n\n\n");

            // The antonym block, with its lblAnd heading, is left out when "anwds" is blank after
            // trimming.
            if (!sense.get("anwds").getAsString().trim().isEmpty()) {

                sb.append(lblAnd);
                sb.append("\n\n");

                sb.append(sense.get("anwds").getAsString());
                sb.append("\n\n");

            }

            // The dashed separator goes only between senses, so the last sense is followed
            // directly by the footer.
            if (i != ar.size() - 1) {
                sb.append("--------------------------------------------------------\n\n");
            }
        }

        sb.append("======\nShared via Offline Thesaurus Dictionary 3 in 1\nhttps://play.google.com/store/apps/details?id=com.vd.offlinethesaurus");

        return sb.toString();
    }

    /**
     * HTML twin of getShareStr: type and labels are wrapped in strong tags and breaks are <br/>.
     * Html.fromHtml converts the result into a styled Spanned for a TextView. Unlike getShareStr,
     * there is no heading and no footer.
     */
    public static Spanned getTextStr(JsonArray ar, String lblWd, String lblAn) {

        StringBuilder sb = new StringBuilder();

        if (ar != null && ar.size() == 0) {
            return Html.fromHtml(" * Available in Pro Version *");
        }

        for (int i = 0; i < ar.size(); i++) {
            JsonObject sense = ar.get(i).getAsJsonObject();

            sb.append("<strong>");
            if (ar.size() != 1) {
                sb.append(i + 1);
                sb.append(". ");
            }
            sb.append(sense.get("stype").getAsString());
            sb.append("</strong><br/>");

            sb.append(sense.get("sdsc").getAsString());
            sb.append("<br/><br/>");

            sb.append("<strong>");
            sb.append(lblWd);
            sb.append("</strong><br/>");

            sb.append(sense.get("swds").getAsString());
            sb.append("<br/><br/>");

            // The antonym section is skipped for blank "anwds", as in getShareStr.
            if (!sense.get("anwds").getAsString().trim().isEmpty()) {
                sb.append("<strong>");
                sb.append(lblAn);
                sb.append("</strong><br/>");

                sb.append(sense.get("anwds").getAsString());
                sb.append("<br/>");
            }

            // The underlined small run of non-breaking spaces draws a divider between senses,
            // never after the last one.
            if (i != ar.size() - 1) {
                sb.append("<u><small>.&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp;&nbsp;&nbsp&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;.</small></u><br/><br/>");
            }

        }
        return Html.fromHtml(sb.toString());
    }

    /**
     * The counter rises on every call and is reset only after an ad is shown. With a threshold of
     * 3, the fourth call shows the ad if one is loaded. If mInterstitialAd is null, the counter
     * keeps growing, so the first later call made with a loaded ad shows it at once.
     */
    public static void showAdOnNextPrev(Activity act) {

        LiveObjects.nextPrevClick++;
        if (LiveObjects.nextPrevClick > AppConstants.min_click_before_ad_show) {

            if (SearchByWord.mInterstitialAd != null) {
                SearchByWord.mInterstitialAd.show(act);
                LiveObjects.nextPrevClick = 0;
            }
        }
    }

    public static File fileDbPath = null;

    static {

        // Default lists used until initializeAdsObjects runs. Repeating the same LinkObj raises
        // its chance of being drawn; for example, five copies out of twenty entries give a 5 in 20
        // chance.
        bigAds.add(new LinkObj("* Get World Gk in 25 Languages", "https://play.google.com/store/apps/details?id=com.vd.worldgeneralknowledge"));
        bigAds.add(new LinkObj("* Get World Gk in 25 Languages", "https://play.google.com/store/apps/details?id=com.vd.worldgeneralknowledge"));

        bigAds.add(new LinkObj("* Get Idioms, Phrases & Proverbs Offline Dictionary", "https://play.google.com/store/apps/details?id=com.vd.idiomphrases"));
        bigAds.add(new LinkObj("* Get Idioms, Phrases & Proverbs Offline Dictionary", "https://play.google.com/store/apps/details?id=com.vd.idiomphrases"));

        bigAds.add(new LinkObj("* Get Offline English-French-English Dictionary (4 in 1 )", "https://play.google.com/store/apps/details?id=com.vd.englishfrenchdictionary"));
        bigAds.add(new LinkObj("* Get Offline English-Spanish-English Dictionary (4 in 1 )", "https://play.google.com/store/apps/details?id=com.vd.englishspanishdictionary"));

        house1Ads.add(new LinkObj("* Get Offline English-French-English Dictionary (4 in 1 )", "https://play.google.com/store/apps/details?id=com.vd.englishfrenchdictionary"));
        house1Ads.add(new LinkObj("* Get Idioms, Phrases & Proverbs Offline Dictionary", "https://play.google.com/store/apps/details?id=com.vd.idiomphrases"));
        house1Ads.add(new LinkObj("* Get Offline English-French-English Dictionary (4 in 1 )", "https://play.google.com/store/apps/details?id=com.vd.englishfrenchdictionary"));
        house1Ads.add(new LinkObj("* Get Offline GRE-GMAT-TOEFL-SAT Wordlist(4 in 1 )", "https://play.google.com/store/apps/details?id=com.vd.gregmatwordlist"));

        house2Ads.add(new LinkObj("* Get Offline English-Spanish-English Dictionary (4 in 1 )", "https://play.google.com/store/apps/details?id=com.vd.englishspanishdictionary"));
        house2Ads.add(new LinkObj("* Get Idioms, Phrases & Proverbs Offline Dictionary", "https://play.google.com/store/apps/details?id=com.vd.idiomphrases"));
        house2Ads.add(new LinkObj("* Get Offline English-Spanish-English Dictionary (4 in 1 )", "https://play.google.com/store/apps/details?id=com.vd.englishspanishdictionary"));
        house2Ads.add(new LinkObj("* Get Offline GRE-GMAT-TOEFL-SAT Wordlist(4 in 1 )", "https://play.google.com/store/apps/details?id=com.vd.gregmatwordlist"));

        bigAds.add(new LinkObj("* Get Offline GRE-GMAT-TOEFL-SAT Wordlist(4 in 1 )", "https://play.google.com/store/apps/details?id=com.vd.gregmatwordlist"));
        bigAds.add(new LinkObj("* Get Offline GRE-GMAT-TOEFL-SAT Wordlist(4 in 1 )", "https://play.google.com/store/apps/details?id=com.vd.gregmatwordlist"));
        bigAds.add(new LinkObj("* Get Offline GRE-GMAT-TOEFL-SAT Wordlist(4 in 1 )", "https://play.google.com/store/apps/details?id=com.vd.gregmatwordlist"));

        bigAds.add(new LinkObj("* Learn and Master English Grammar (All in 1)", "https://play.google.com/store/apps/details?id=com.vd.englishgrammar"));
        bigAds.add(new LinkObj("* Learn and Master English Grammar (All in 1)", "https://play.google.com/store/apps/details?id=com.vd.englishgrammar"));
        bigAds.add(new LinkObj("* Learn and Master English Grammar (All in 1)", "https://play.google.com/store/apps/details?id=com.vd.englishgrammar"));
        bigAds.add(new LinkObj("* Learn and Master English Grammar (All in 1)", "https://play.google.com/store/apps/details?id=com.vd.englishgrammar"));

        bigAds.add(new LinkObj("*(Free) Offline English Dictionary & Thesaurus(9Mb only) ", "https://play.google.com/store/apps/details?id=com.vd.pocketenglishdictionary"));
        bigAds.add(new LinkObj("*(Free) Offline English Dictionary & Thesaurus(9Mb only) ", "https://play.google.com/store/apps/details?id=com.vd.pocketenglishdictionary"));
        bigAds.add(new LinkObj("*(Free) Offline English Dictionary & Thesaurus(9Mb only) ", "https://play.google.com/store/apps/details?id=com.vd.pocketenglishdictionary"));
        bigAds.add(new LinkObj("*(Free) Offline English Dictionary & Thesaurus(9Mb only) ", "https://play.google.com/store/apps/details?id=com.vd.pocketenglishdictionary"));

        bigAds.add(new LinkObj("* English German Dictionary", "https://play.google.com/store/apps/details?id=com.vd.english_german_dictionary"));
        bigAds.add(new LinkObj("* English German Dictionary", "https://play.google.com/store/apps/details?id=com.vd.english_german_dictionary"));
        bigAds.add(new LinkObj("* English German Dictionary", "https://play.google.com/store/apps/details?id=com.vd.english_german_dictionary"));
        bigAds.add(new LinkObj("* English German Dictionary", "https://play.google.com/store/apps/details?id=com.vd.english_german_dictionary"));

        bigAds.add(new LinkObj("* हिंदी व्याकरण", "https://play.google.com/store/apps/details?id=com.vd.hindigrammar"));
        bigAds.add(new LinkObj("* हिंदी व्याकरण", "https://play.google.com/store/apps/details?id=com.vd.hindigrammar"));
        bigAds.add(new LinkObj("* हिंदी व्याकरण", "https://play.google.com/store/apps/details?id=com.vd.hindigrammar"));
        bigAds.add(new LinkObj("* हिंदी व्याकरण", "https://play.google.com/store/apps/details?id=com.vd.hindigrammar"));
        bigAds.add(new LinkObj("* हिंदी व्याकरण", "https://play.google.com/store/apps/details?id=com.vd.hindigrammar"));

        shortAds.add(new LinkObj("Master Eng. Grammar", "https://play.google.com/store/apps/details?id=com.vd.englishgrammar"));
        shortAds.add(new LinkObj("Master Eng. Grammar", "https://play.google.com/store/apps/details?id=com.vd.englishgrammar"));
        shortAds.add(new LinkObj("Master Eng. Grammar", "https://play.google.com/store/apps/details?id=com.vd.englishgrammar"));
        shortAds.add(new LinkObj("Master Eng. Grammar", "https://play.google.com/store/apps/details?id=com.vd.englishgrammar"));
        shortAds.add(new LinkObj("Master Eng. Grammar", "https://play.google.com/store/apps/details?id=com.vd.englishgrammar"));

        shortAds.add(new LinkObj("Other Hit Apps", "https://play.google.com/store/apps/developer?id=VD"));
        shortAds.add(new LinkObj("Other Hit Apps", "https://play.google.com/store/apps/developer?id=VD"));

        shortAds.add(new LinkObj("Learn World Gk", "https://play.google.com/store/apps/details?id=com.vd.worldgeneralknowledge"));

        shortAds.add(new LinkObj("Idioms Dictionary","https://play.google.com/store/apps/details?id=com.vd.idiomphrases"));
        shortAds.add(new LinkObj("Idioms Dictionary","https://play.google.com/store/apps/details?id=com.vd.idiomphrases"));

        shortAds.add(new LinkObj("Crack GRE,GMAT", "https://play.google.com/store/apps/details?id=com.vd.gregmatwordlist"));
        shortAds.add(new LinkObj("Crack GRE,GMAT", "https://play.google.com/store/apps/details?id=com.vd.gregmatwordlist"));

        shortAds.add(new LinkObj("Offline Eng. Dictionary", "https://play.google.com/store/apps/details?id=com.vd.pocketenglishdictionary"));
        shortAds.add(new LinkObj("Offline Eng. Dictionary", "https://play.google.com/store/apps/details?id=com.vd.pocketenglishdictionary"));
        shortAds.add(new LinkObj("Offline Eng. Dictionary", "https://play.google.com/store/apps/details?id=com.vd.pocketenglishdictionary"));
        shortAds.add(new LinkObj("Offline Eng. Dictionary", "https://play.google.com/store/apps/details?id=com.vd.pocketenglishdictionary"));
        shortAds.add(new LinkObj("Offline Eng. Dictionary", "https://play.google.com/store/apps/details?id=com.vd.pocketenglishdictionary"));

        shortAds.add(new LinkObj("* English German Dictionary","https://play.google.com/store/apps/details?id=com.vd.english_german_dictionary"));
        shortAds.add(new LinkObj("* English German Dictionary","https://play.google.com/store/apps/details?id=com.vd.english_german_dictionary"));
        shortAds.add(new LinkObj("* English German Dictionary","https://play.google.com/store/apps/details?id=com.vd.english_german_dictionary"));

        shortAds.add(new LinkObj("* हिंदी व्याकरण","https://play.google.com/store/apps/details?id=com.vd.hindigrammar"));
        shortAds.add(new LinkObj("* हिंदी व्याकरण","https://play.google.com/store/apps/details?id=com.vd.hindigrammar"));
        shortAds.add(new LinkObj("* हिंदी व्याकरण","https://play.google.com/store/apps/details?id=com.vd.hindigrammar"));
        shortAds.add(new LinkObj("* हिंदी व्याकरण","https://play.google.com/store/apps/details?id=com.vd.hindigrammar"));

    }

    /**
     * Scales Math.random() to [0, maxRange+1), then clamps. Values above maxRange become maxRange,
     * and values below minRange become minRange before truncation. With min 0 and max 4, a draw of
     * 4.7 gives 4 and 2.3 gives 2. With min 2 and max 4, a draw of 1.3 becomes 2.
     */
    public static int getRandomNoBetweenBothInclusive(int minRange, int maxRange) {
        double randval = Math.random() * (maxRange + 1);

        if (randval > maxRange) {
            randval = maxRange;
        } else if (randval < minRange) {
            randval = minRange;
        }
        return (int) randval;
    }

    /**
     * strLst must be a JSON object with arrays "big" and "small" and an object "multi" holding
     * arrays "1", "2" and "3". Every key lookup happens before the first list is replaced, so a
     * missing key throws and leaves all four lists unchanged.
     */
    public static void initializeAdsObjects(String strLst){

        JsonParser parser = new JsonParser();
        JsonObject root = (JsonObject) parser.parse(strLst);

        JsonArray big = root.get("big").getAsJsonArray();
        JsonArray small = root.get("small").getAsJsonArray();

        JsonObject linkGroups = root.get("multi").getAsJsonObject();

        // group "1" is read but not used
        linkGroups.get("1").getAsJsonArray();
        JsonArray mult2 = linkGroups.get("2").getAsJsonArray();
        JsonArray mult3 = linkGroups.get("3").getAsJsonArray();


        bigAds = getLstFromObj(big);
        shortAds = getLstFromObj(small);

        // "multi" groups "2" and "3" become house1Ads and house2Ads; group numbers and list names
        // are offset by one.
        house1Ads = getLstFromObj(mult2);
        house2Ads = getLstFromObj(mult3);

    }

    /**
     * Skips JSON null entries, and drops any entry whose "u" equals AppConstants.APP_PACKAGE
     * ignoring case. Every other entry is expanded into weighted copies by addObjectsToList. Each
     * entry must be an object with "u", "h" and "m", or Gson throws.
     */
    public static ArrayList<LinkObj> getLstFromObj(JsonArray adArr){

        ArrayList<LinkObj> lst = new ArrayList<>();

        for(int i=0; i < adArr.size(); i++){

            if(! adArr.get(i).isJsonNull()) {
                JsonObject ad = adArr.get(i).getAsJsonObject();

                if (!ad.get("u").getAsString().equalsIgnoreCase(AppConstants.APP_PACKAGE)) {
                    addObjectsToList(lst, ad);
                }
            }
        }
        return lst;
    }

    /**
     * "m" is the weight: m = 3 adds three identical LinkObj entries, giving that ad three times
     * the draw chance of an m = 1 entry. m = 0 or a negative value adds nothing.
     */
    private static void addObjectsToList(ArrayList<LinkObj> adLst, JsonObject adObj){

        String heading = adObj.get("h").getAsString();
        String url = adObj.get("u").getAsString();
        int weight = adObj.get("m").getAsInt();

        String linkUrlString = getLinkUrlStringComplete(url);

        for(int i=0; i < weight; i++){
            adLst.add(new LinkObj(heading, linkUrlString));
        }
    }

    /**
     * Turns the config's "u" into a full link. An empty value falls back to the developer page, a
     * value containing "google" is taken as already complete, and anything else is treated as a
     * package id and appended to the store details link.
     */
    private static String getLinkUrlStringComplete(String url){

        if(url.isEmpty()){
            return "https://play.google.com/store/apps/developer?id=VD";
        }

        if(url.contains("google")){
            return url;
        }

        return "https://play.google.com/store/apps/details?id=" + url;
    }

    /**
     * Returns an AD_STRING-prefixed fallback when the list is empty; otherwise draws an index in
     * 0..size-1. With size 1 the bounds are 0..0, so the only element is returned.
     */
    public static LinkObj getRandomHouseAd(ArrayList<LinkObj> house){

        int size = house.size();

        if(size == 0){
            return new LinkObj(AppConstants.AD_STRING + "Other Hit Apps", "https://play.google.com/store/apps/developer?id=VD");
        }

        int rand = Utils.getRandomNoBetweenBothInclusive(0, size-1);

        return house.get(rand);

    }


    /**
     * Same logic as getRandomHouseAd: the same empty-list fallback and the same index range.
     */
    public static LinkObj getRandomHouseAdMainScreen(ArrayList<LinkObj> house){

        int size = house.size();

        if(size == 0){
            return new LinkObj(AppConstants.AD_STRING + "Other Hit Apps", "https://play.google.com/store/apps/developer?id=VD");
        }

        int rand = Utils.getRandomNoBetweenBothInclusive(0, size-1);

        return house.get(rand);

    }
}
