/*
 * Static helpers for analytics logging, spinner selection, keyboard hiding and storage in the
 * "thes_free" preferences file. The saved-word list lives in memory in LiveObjects.savedWords.
 * addWordToSavedLst toggles a word in that list, and updateSavedWords then writes the whole list
 * as a JSON string array under "saved_words". getSavedWordsList parses that string back, and the
 * two conversion methods move data between ArrayList<String> and a Gson JsonArray. The
 * notification methods keep ints and booleans in the same file under keys the caller chooses.
 */
package com.vd.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.vd.constants.AppConstants;
import com.vd.dto.LiveObjects;
import com.vd.offlinethesaurus.R;

import java.util.ArrayList;

public class AppUtils {

    /**
     * Each event carries one "label" parameter. A null analytics instance makes this a no-op, so
     * callers may pass null instead of checking.
     */
    public static void track_GA_EVENT(FirebaseAnalytics mFirebaseAnalytics, String actionVal, String labelVal) {

        Bundle bundle = new Bundle();
        bundle.putString("label", labelVal);
        if (mFirebaseAnalytics != null) {
            mFirebaseAnalytics.logEvent(actionVal, bundle);
        }
    }

    /**
     * The spinner's adapter must be an ArrayAdapter or the cast throws. If strVal is not among its
     * items, getPosition gives -1 and that value is passed to setSelection unchanged.
     */
    public static void setSpinner(Spinner sp, String strVal) {

        ArrayAdapter myAdap = (ArrayAdapter) sp.getAdapter();
        int spinnerPosition = myAdap.getPosition(strVal);
        sp.setSelection(spinnerPosition);
    }

    /**
     * Keeps element order and reads each element with getAsString; an element that cannot be read
     * as a string makes Gson throw.
     */
    public static ArrayList<String> getArrayListFromJsonArray(JsonArray jsonArray) {

        ArrayList<String> lst = new ArrayList<>();
        String wd;

        for (int i = 0; i < jsonArray.size(); i++) {
            wd = jsonArray.get(i).getAsString();
            lst.add(wd);
        }
        return lst;
    }

    /**
     * Inverse of getArrayListFromJsonArray: each string becomes a JsonPrimitive in the same order.
     */
    public static JsonArray getJsonArrayFromArrayList(ArrayList<String> lst) {

        JsonArray jAr = new JsonArray();

        for (int i = 0; i < lst.size(); i++) {
            JsonPrimitive jw = new JsonPrimitive(lst.get(i));
            jAr.add(jw);
        }

        return jAr;
    }

    /**
     * Serialises the entire in-memory list on every call rather than applying a change; apply()
     * writes in the background, so a read right after may briefly see the old value.
     */
    private static void updateSavedWords(Context mContext) {
        JsonArray savedWords = getJsonArrayFromArrayList(LiveObjects.savedWords);
        SharedPreferences sp = mContext.getSharedPreferences("thes_free", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("saved_words", savedWords.toString());
        editor.apply();
    }

    /**
     * Three outcomes: an absent word below the limit is added, the icon is filled and true is
     * returned; a present word is removed and false is returned; an absent word at the limit is
     * refused with a toast. For example, with a limit of 10 and 10 saved words, a new word is
     * refused.
     */
    public static boolean addWordToSavedLst(String word, Context mContext, FloatingActionButton imgSaveWord, FirebaseAnalytics mFirebaseAnalytics) {

        boolean savedValue = false;

        // removing an already saved word is always allowed, even at the limit
        if (LiveObjects.savedWords.size() < AppConstants.SAVED_RECS_LIMIT || LiveObjects.savedWords.contains(word)) {

            if (!LiveObjects.savedWords.contains(word)) {
                LiveObjects.savedWords.add(word);
                imgSaveWord.setImageResource(R.drawable.ic_action_important);
                Utils.showShortToast(mContext, "Word Added to saved words");
                savedValue = true;
                track_GA_EVENT(mFirebaseAnalytics, "savedwordsadded",word);

            } else {
                LiveObjects.savedWords.remove(word);
                imgSaveWord.setImageResource(R.drawable.ic_action_not_important);
                Utils.showShortToast(mContext, "Word removed from saved words");
            }
        } else {

            Utils.showShortToast(mContext, "Max Words Limit for Free Version is " + AppConstants.SAVED_RECS_LIMIT);
            track_GA_EVENT(mFirebaseAnalytics,"savedwordslimit","");

        }

        // Runs in every branch, the refusal included, so stored preferences always match
        // LiveObjects.savedWords after a call.
        updateSavedWords(mContext);

        return savedValue;
    }

    /**
     * The "[]" default gives an empty list before anything is saved. A stored value that is not a
     * JSON array makes getAsJsonArray throw. LiveObjects is not updated here; the caller decides
     * where the list goes.
     */
    public static ArrayList<String> getSavedWordsList(Context mContext) {
        SharedPreferences sp = mContext.getSharedPreferences(
                "thes_free", Context.MODE_PRIVATE);
        String savedstr = sp.getString("saved_words", "[]");

        JsonParser parser = new JsonParser();
        JsonArray ar = parser.parse(savedstr).getAsJsonArray();

        return getArrayListFromJsonArray(ar);
    }

    public static void hideSoftKeyboard(Activity act) {
        InputMethodManager inputManager = (InputMethodManager) act.getSystemService(
                Context.INPUT_METHOD_SERVICE);

        // check if no view has focus:
        View v = act.getCurrentFocus();
        if (v == null)
            return;

        inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    public static int getSavedNotificationWordId(Context mContext, String prefName) {
        SharedPreferences sp = mContext.getSharedPreferences(
                "thes_free", Context.MODE_PRIVATE);
        // -1 means no id has been stored under prefName yet.
        return sp.getInt(prefName, -1);
    }

    public static void updateSavedNotificationWordId(Context mContext, String prefName, int prefvalue) {

        SharedPreferences sp = mContext.getSharedPreferences("thes_free", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(prefName, prefvalue);
        editor.apply();

    }

    public static boolean getNotificationAvailable(Context mContext, String prefName){
        SharedPreferences sp = mContext.getSharedPreferences(
                "thes_free", Context.MODE_PRIVATE);
        // Reads false until setNotificationAvailable has written the key.
        return sp.getBoolean(prefName,false);
    }

    public static void setNotificationAvailable(Context mContext, String prefName, boolean prefvalue) {

        SharedPreferences sp = mContext.getSharedPreferences("thes_free", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(prefName, prefvalue);
        editor.apply();

    }

}
