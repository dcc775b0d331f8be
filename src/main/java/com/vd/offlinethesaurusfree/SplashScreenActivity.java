/*
 * Start-up screen that initializes the ads SDK, loads saved words into LiveObjects, prepares the
 * local database and downloads house-ads text on a background task. Routing waits for that
 * download to finish, succeed or fail. It then opens AnotherActivity if the launch extras carry
 * the String "AnotherActivity" set to "True", otherwise SearchByWord. After routing it finishes
 * itself, subscribes to the push topic and hands any non-empty download to
 * Utils.initializeAdsObjects.
 */
package com.vd.offlinethesaurusfree;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.vd.constants.AppConstants;
import com.vd.db.MyDatabase;
import com.vd.dto.LiveObjects;
import com.vd.util.AppUtils;
import com.vd.util.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class SplashScreenActivity extends Activity {

    private MyDatabase myDatabase;
    private FirebaseAnalytics mTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        /** Initialize the Mobile Ads SDK. */
        MobileAds.initialize(this);
        mTracker = FirebaseAnalytics.getInstance(this);

        /* Loading the saved words list */
        // Saved words must be in LiveObjects before WordDetailsActivity reads them for the
        // bookmark icon.
        LiveObjects.savedWords = AppUtils.getSavedWordsList(this);
        //Copying already existing data
        myDatabase = new MyDatabase(this);
        // Called directly on the UI thread, before the download task is started.
        myDatabase.loadDataBaseInitially();

        try {

            // params[0] inside the task is this single HOUSE_ADS address.
            new MyHouseAdsTask().execute(AppConstants.HOUSE_ADS);
        } catch (Exception e) {

        }
    }

    private class MyHouseAdsTask extends AsyncTask<String, Void, String>{


        @Override
        protected String doInBackground(String... params) {
            // Makes up to 10 attempts with no pause between them. If the fourth succeeds, s holds
            // that response. If all 10 fail, the empty string is returned and the ad setup is
            // skipped.
            boolean loaded = false;
            String s = "";
            int attempts = 0;
            // Retry the download up to 10 times
            while (!loaded && attempts < 10) {
                try {
                    URL url = new URL(params[0]);
                    URLConnection conn = url.openConnection();
                    try (BufferedReader reader = new BufferedReader
                            (new InputStreamReader(conn.getInputStream()))) {
                        String line;
                        while ((line = reader.readLine()) != null) {
                            // Lines are joined without separators, so a body of "a" and "b" on two
                            // lines becomes "ab".
                            s += line;
                        }
                    }
                    loaded = true;
                } catch (MalformedURLException e) {
                    // Any text read before the failure is dropped, so a retry never appends to a
                    // partial body.
                    s = "";
                    loaded = false;
                    attempts++;
                    e.printStackTrace();
                } catch (IOException e) {
                    s = "";
                    loaded = false;
                    attempts++;
                    e.printStackTrace();
                } catch (Exception e) {
                    s = "";
                    loaded = false;
                    attempts++;
                    e.printStackTrace();
                }
            }

            return s;
        }

        @Override
        protected void onPostExecute(String s) {
            // Runs on the UI thread after the download, so the splash screen stays up for the
            // whole retry loop.
            if (getIntent().getExtras() != null) {
                boolean openedFromNotification = false;
                for (String key : getIntent().getExtras().keySet()) {
                    Object value = getIntent().getExtras().get(key);
                    if (value instanceof String) {
                        String val = getIntent().getExtras().getString(key);
                        // Only String extras count, and both the key and the value "True" must
                        // match exactly, case included.
                        if (key.equals("AnotherActivity") && val.equals("True")) {
                            AppUtils.track_GA_EVENT(mTracker, "notification_click_via_api", "background");
                            Intent notificationIntent = new Intent(SplashScreenActivity.this, AnotherActivity.class);
                            notificationIntent.putExtra("value", val);
                            startActivity(notificationIntent);
                            // Bundle keys are unique, so this branch can run at most once per
                            // launch.
                            finish();
                            openedFromNotification = true;
                        }
                    }
                }

                // No matching extra, or only non-String values, falls back to the main search
                // screen.
                if (!openedFromNotification) {
                    Intent mainIntent = new Intent(SplashScreenActivity.this, SearchByWord.class);
                    startActivity(mainIntent);
                    finish();
                }
            } else {
                Intent mainIntent = new Intent(SplashScreenActivity.this, SearchByWord.class);
                startActivity(mainIntent);
                finish();
            }

            /* Subscribe to the push topic */
            subscribeToPushService();
            // Empty means every attempt failed or the server returned no body.
            if ( s == null || s.isEmpty()) {
                return;
            }
            try {
                Utils.initializeAdsObjects(s);
            } catch (Exception e) {

            }
        }
    }

    private void subscribeToPushService() {
        FirebaseMessaging.getInstance().subscribeToTopic("thesaurus_eng");
    }

}
