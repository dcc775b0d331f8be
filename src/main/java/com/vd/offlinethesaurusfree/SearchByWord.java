/*
 * Main search screen. On create it may request the notification permission, sets up the toolbar
 * and navigation drawer, picks a banner ad style from remote config, starts loading an
 * interstitial and shows the search fragment in the content frame. The loaded interstitial is kept
 * in a static field, so other screens such as the word details screen can show it. A new ad is
 * requested after each dismissal, and a failed load is retried every five seconds. Drawer picks
 * either open another activity or fall through to open a link with ACTION_VIEW, and most of them
 * log an analytics event. Back press shows a rate-or-exit dialog instead of leaving directly.
 */
package com.vd.offlinethesaurusfree;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.vd.constants.AppConstants;
import com.vd.dto.NavDrawerItem;
import com.vd.fragment.SearchFragment;
import com.vd.util.AppUtils;
import com.vd.util.Utils;

@SuppressLint("NewApi")
public class SearchByWord extends AppCompatActivity implements FragmentDrawer.FragmentDrawerListener{
    /**
     * Null until the first load succeeds and replaced on every later successful load, so every
     * reader, here or in other activities, has to null-check it before calling show.
     */
    public static InterstitialAd mInterstitialAd;
    public  static AdRequest wordDtlsAdRequest;
    private FrameLayout adContainerView;
    /**
     * Created fresh by whichever banner loader runs, and added to adContainerView before its size
     * and request are set.
     */
    public AdView mAdView;
    private Toolbar mToolbar;
    FragmentDrawer drawerFragment;
    public FirebaseAnalytics mTracker;
    private FirebaseRemoteConfig firebaseRemoteConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_by_word);
        // The notification permission prompt only exists on API 33 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !NotificationApiHelper.shouldShowPermissionRationale(this, android.Manifest.permission.POST_NOTIFICATIONS)) {
            getNotificationPermission();
        }

        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        adContainerView = findViewById(R.id.adView_container);
        // The cast from getFragmentManager() means FragmentDrawer lives in the platform fragment
        // manager, while the search fragment below uses the support manager.
        drawerFragment = (FragmentDrawer)
                getFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        drawerFragment.setUp(R.id.fragment_navigation_drawer, findViewById(R.id.drawer_layout), mToolbar);
        drawerFragment.setDrawerListener(this);
        // Remote config must be in hand before the next call, which reads its flags to choose the
        // banner type.
        firebaseRemoteConfig = ((AnalyticsApplication)getApplication()).provideRemoteConfig();
        // Needs adContainerView from above, because both banner loaders add their AdView to it.
        loadBannerAdsAsPerRemoteConfig();
        wordDtlsAdRequest = new AdRequest.Builder().build();
        // Starts the interstitial load and retry loop as soon as the screen is created, so an ad
        // may be ready when the word details screen opens.
        requestNewInterstitial();
        // The tracker is assigned only here. The drawer, menu and dialog handlers pass it to
        // analytics helpers after this point.
        mTracker =FirebaseAnalytics.getInstance(this);
        SearchFragment searchFragment = new SearchFragment();
        // replace, not add, so a recreated activity swaps any restored fragment in content_frame
        // for a fresh one under the tag "contentFrag".
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame,
                searchFragment, "contentFrag").commit();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main_screen, menu);
        return true;
    }

    /**
     * Matched in onRequestPermissionsResult to pick out the reply to this activity's notification
     * request from any other permission request.
     */
    final int PERMISSION_REQUEST_CODE = 112;
    public void getNotificationPermission() {
        try {
            // Repeats the API 33 check so the method can be called on its own, since
            // POST_NOTIFICATIONS does not exist below that level.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.POST_NOTIFICATIONS}, PERMISSION_REQUEST_CODE);
            }
        } catch (Exception e) {

        }
    }
    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        // PERMISSION_REQUEST_CODE is defined above
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQUEST_CODE) {
            return;
        }
        // grantResults is empty when the request was interrupted, so there is no grant or denial
        // to read.
        if (grantResults.length <= 0) {
            return;
        }

    }

    private String SCREEN_NAME = "SearchByWord";
    /**
     * Loads one interstitial for the ad unit id in resources. The load callback, dismiss callback
     * and failure retry together form a loop that tries to keep one ad ready in mInterstitialAd.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this,(getResources().getString(R.string.ad_interstetial)), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        // An interstitial can be shown only once, so a new one is loaded as soon
                        // as the shown ad is dismissed.
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                requestNewInterstitial();

                            }
                        });
                    }

                    // Retries every 5 seconds for as long as loads keep failing, until the
                    // screen is destroyed.
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Retry loading after a delay
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                if (!isDestroyed()) requestNewInterstitial();
                            }
                        }, 5000);
                    }
                });

    }

    /**
     * Fixed SMART_BANNER size with the ad_banner unit. This is the branch taken when remote config
     * turns adaptive banners off.
     */
    private void loadSmartBannerAd() {
        /** Creating an Ad Request **/
        mAdView = new AdView(this);
        /** Important : Make sure the used de correct ad id AdMob **/
        mAdView.setAdUnitId(getString(R.string.ad_banner));
        adContainerView.addView(mAdView);
        // The size must be set before loadAd, and an AdView accepts its size only once, which is
        // why each load builds a new AdView.
        AdRequest adRequest  = new AdRequest.Builder().build();
        /** MobileAds BannerAd **/
        mAdView.setAdSize(AdSize.SMART_BANNER);
        //Assigns the ad to be loaded
        mAdView.loadAd(adRequest);
    }

    /**
     * Uses its own ad_banner unit id, adaptive_banner, and a width computed from the screen by
     * getAdSize.
     */
    private void loadAdaptiveBannerAd(){
        /** Creating an Ad Request **/
        mAdView = new AdView(this);
        /** Important : Make sure the used de correct ad id AdMob **/
        mAdView.setAdUnitId(getString(R.string.adaptive_banner));
        adContainerView.addView(mAdView);
        AdRequest adRequest  = new AdRequest.Builder().build();
        /** MobileAds BannerAd **/
        AdSize adSize = getAdSize();
        mAdView.setAdSize(adSize);
        //Assigns the ad to be loaded
        mAdView.loadAd(adRequest);
    }

    /**
     * Converts the screen width from pixels to dp, which the adaptive banner API expects, and lets
     * the SDK choose the matching height.
     */
    private AdSize getAdSize(){
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // The cast truncates toward zero. For example, 1080 px at density 2.625 gives 411.43, so
        // the ad is 411 dp wide.
        int adWidth = (int)(widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private void loadBannerAdsAsPerRemoteConfig(){
        // A true value gives an adaptive banner, false or an unset key the smart banner.
        // ad_after_screen is read here only for the log line.
        boolean isAdaptive = firebaseRemoteConfig.getBoolean("adaptive_ad_enabled");
        long ad_after_screen = firebaseRemoteConfig.getLong("ad_after_screen");
        if(isAdaptive){
            Log.d("RemoteConfigData","Ad Type : Adaptive " +isAdaptive+" "+ad_after_screen);
            loadAdaptiveBannerAd();
        }else{
            Log.d("RemoteConfigData","Ad Type : Smart Banner "+isAdaptive+" "+ad_after_screen);
            loadSmartBannerAd();
        }
    }

    @SuppressLint("NewApi")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == R.id.menu_item_share) {
            // The shared text and store link go to Utils.shareIt together with the tracker and the
            // "share" and "en" labels.
            Utils.shareIt(this,mTracker,"share","en",
                    "Offline Thesaurus in English , French , Spanish \n",
                    "https://play.google.com/store/apps/details?id=com.vd.offlinethesaurus", "Share Via");
            return true;
        }
        // Unlike share, this branch does not return, so after starting AnotherActivity the item is
        // also passed to the superclass handler.
        if(id == R.id.action_notifications){
            startActivity(new Intent(this,AnotherActivity.class));
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Routes by the item's title, not by position. The first matching test in the chain wins, so a
     * title holding both "Apps" and "Share" goes to the Apps link. Items that open activities
     * return early, while link items set url and fall through to the shared tail.
     */
    @Override
    public void onDrawerItemSelected(View view, int position) {
        // position indexes the static list FragmentDrawer.getData(), so it must be within that
        // list's bounds.
        NavDrawerItem navDrawerItem = FragmentDrawer.getData().get(position);
        String url = "";
        // Only "Saved Words" and "Rate Us" compare the whole title ignoring case. Every other test
        // is a case-sensitive substring check, so "Word of the Day" matches "Day".
        if(navDrawerItem.getTitle().equalsIgnoreCase("Saved Words")){
            AppUtils.track_GA_EVENT(mTracker, "sidebarlinks", "savedwords");
            startActivity(new Intent(this, SavedWordsActivity.class));
            return;
        } else if(navDrawerItem.getTitle().contains("Day")){
            AppUtils.track_GA_EVENT(mTracker, "sidebarlinks", "wordofday");
            startActivity(new Intent(this, AnotherActivity.class));
            return;
        } else if(navDrawerItem.getTitle().equalsIgnoreCase("Rate Us")) {
            // Link branches only set url. Tracking and opening happen after the chain, with the
            // url itself as the event label.
            url = "market://details?id=com.vd.offlinethesaurus";
        }else if(navDrawerItem.getTitle().contains("Mail")){
            url = "mailto:feedback@maker.example?subject=Offline Thesaurus Free(Native) - I would like to give a suggestion&body=My Suggestion is \n";
        }else if(navDrawerItem.getTitle().contains("Apps")){
            url = "https://play.google.com/store/apps/developer?id=VD";
        }else if(navDrawerItem.getTitle().contains("Website")){
            url = "http://www.maker.example";
        }else if(navDrawerItem.getTitle().contains("Share")){
            Utils.shareIt(this,mTracker,"share","en",
                    "Offline Thesaurus in English , French , Spanish \n",
                    "Offline Thesaurus in English , French , Spanish \n\n https://play.google.com/store/apps/details?id=com.vd.offlinethesaurus", "Share Via");
            return;
        }else if(navDrawerItem.getTitle().contains("Pro")){
            AppUtils.track_GA_EVENT(mTracker, "sidebarlinks", "getpro");
            startActivity(new Intent(this, GetProActivity.class));
            return;
        }else if(navDrawerItem.getTitle().contains("Dictionaries")){
            AppUtils.track_GA_EVENT(mTracker, "sidebarlinks", "otherdict");
            startActivity(new Intent(this, OtherDictionariesActivity.class));
            return;
        }else if(navDrawerItem.getTitle().contains("Privacy")){
            url = AppConstants.PRIVACY_URL;
        }
        // Only the link items reach this point. An unmatched title leaves url empty, and an
        // empty Uri is then passed to ACTION_VIEW.
        AppUtils.track_GA_EVENT(mTracker, "sidebarlinks", url);
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));

    }

    /**
     * super.onBackPressed is never called, so back alone does not close the screen. Only "Exit
     * App" finishes it, "Continue" just dismisses the dialog, and "OK" opens the store listing
     * while leaving this screen in place.
     */
    @Override
    public void onBackPressed() {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("Please rate the app ...");
        alertDialog.setMessage("If you like the app , please rate it ");
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        String dictLang = "en-es-fr";
                        // The fixed label "en-es-fr" marks the rating event with the app's three
                        // languages.
                        AppUtils.track_GA_EVENT(mTracker, "rateUs", dictLang);
                        startActivity(new Intent(android.content.Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=com.vd.offlinethesaurus")));
                    } });

        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Continue",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    } });

        alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Exit App",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Finishes only this activity. Any other activities left in the task are
                        // not closed here.
                        SearchByWord.this.finish();
                    } });

        alertDialog.show();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        if (mTracker != null) {
            // Reports this screen on every resume, including returns from launched activities,
            // with APP_NAME_ANALYTICS plus "-MainScreenActivity" as both the screen name and the
            // class override.
            mTracker.setCurrentScreen(this,AppConstants.APP_NAME_ANALYTICS
                            + "-MainScreenActivity", AppConstants.APP_NAME_ANALYTICS
                            + "-MainScreenActivity" );
        }
    }
}
