/*
 * Shows one word's entries in three tabs (English, French, Spanish), backed by MyDatabase and the
 * static LiveObjects state. The word is LiveObjects.currWordData, replaced by
 * LiveObjects.notificationObj when launched with notify=true. If neither is set, the word is
 * fetched from the database by a saved notification word id. On create it loads a banner chosen by
 * remote config and may show the interstitial held by SearchByWord, depending on
 * LiveObjects.noMeaningsSeen and remote config. With notify=true, back and Up return to the search
 * screen instead of just closing.
 */
package com.vd.offlinethesaurusfree;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.vd.adapter.PagerAdapter;
import com.vd.constants.AppConstants;
import com.vd.db.MyDatabase;
import com.vd.dto.LiveObjects;
import com.vd.fragment.Updateable;
import com.vd.util.AppUtils;

public class WordDetailsActivity extends AppCompatActivity {

    /**
     * Public and passed to PagerAdapter, so the tab pages read word data through this same
     * instance.
     */
    public MyDatabase myDatabase;
    public FloatingActionButton fab;
    public Toolbar toolbar;
    private AdView adView;

    public FirebaseAnalytics mTracker;
    private String SCREEN_NAME = "OfflineThesaurus-WordDetailsActivity";
    private FrameLayout adContainerView;
    private FirebaseRemoteConfig firebaseRemoteConfig;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_details);
        toolbar = findViewById(R.id.toolbar);
        mTracker = FirebaseAnalytics.getInstance(this);
        adContainerView = findViewById(R.id.adView_container);
        myDatabase = new MyDatabase(this);
        boolean notification = false;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // getBoolean gives false when "notify" is absent. The click event is logged whenever
            // any extras exist, even without notify.
            notification = extras.getBoolean("notify");
            AppUtils.track_GA_EVENT(mTracker, "notification", "click");
        }
        if (notification) {
            // A notification launch replaces whatever word was current with the one held for the
            // notification.
            LiveObjects.currWordData = LiveObjects.notificationObj;
        }

        /* Mostly Notification has come * LiveObjects.currWordData will be null */
        if (LiveObjects.currWordData == null) {
            // Fallback when no word was set: the id saved under "thes_not_word_id" is looked up in
            // the database, then the "thes_not_avail" flag is cleared.
            int wordId = AppUtils.getSavedNotificationWordId(this, "thes_not_word_id");
            LiveObjects.currWordData = myDatabase.fetchWordDataFromId(wordId);
            /* Stop the Notification count -- resetting it -- as its displayed */
            AppUtils.setNotificationAvailable(this, "thes_not_avail", false);
        }

        // currWordData must be non-null by here, because its word is used as the toolbar title.
        toolbar.setTitle(LiveObjects.currWordData.getWord());
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        firebaseRemoteConfig = ((AnalyticsApplication)getApplication()).provideRemoteConfig();
        loadBannerAdsAsPerRemoteConfig();

        long ad_after_screen = firebaseRemoteConfig.getLong("ad_after_screen");
        double probAd = firebaseRemoteConfig.getDouble("prob_ad");

        // probAd is the chance of skipping, not showing. With ad_after_screen=5 and probAd=0.3,
        // the ad shows at a count of 4 with a chance of 0.7, and at a count of 5 or more whenever
        // it is loaded. The count is reset only when an ad is actually shown.
        if (LiveObjects.noMeaningsSeen == (ad_after_screen-1)) {
            if (Math.random() >= probAd) {
                if (SearchByWord.mInterstitialAd != null) {
                    SearchByWord.mInterstitialAd.show(this);
                    LiveObjects.noMeaningsSeen = 0;
                }
            }
        } else if(LiveObjects.noMeaningsSeen >= ad_after_screen) {
            // With no ad loaded the count is left as is, so the next details screen tries again.
            if (SearchByWord.mInterstitialAd != null) {
                SearchByWord.mInterstitialAd.show(this);
                LiveObjects.noMeaningsSeen = 0;
            }
        }

        fab = findViewById(R.id.savedWords);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The word is read at click time, so it follows any later change to currWordData.
                String word = LiveObjects.currWordData.getWord();
                AppUtils.addWordToSavedLst(word,WordDetailsActivity.this,fab,mTracker);
            }
        });
        // Must run after fab is looked up, since it sets the icon on that button.
        populateBookMark();

        // Define Tabs components
        final TabLayout tabLayout = findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText("English"));
        tabLayout.addTab(tabLayout.newTab().setText("French"));
        tabLayout.addTab(tabLayout.newTab().setText("Spanish"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        final ViewPager viewPager = findViewById(R.id.pager);
        // The tab count, 3 here, tells the adapter how many pages to create.
        final PagerAdapter adapter = new PagerAdapter
                (getSupportFragmentManager(), tabLayout.getTabCount(),myDatabase);
        viewPager.setAdapter(adapter);
        // Keeps both sides in sync: swiping the pager moves the tab indicator, and the listener
        // below moves the pager when a tab is tapped.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                //do fragment stuff
                int pos = tab.getPosition();
                // Every page the adapter returns must implement Updateable or this cast throws
                // ClassCastException. update() refreshes the tab just selected.
                Updateable page = (Updateable) adapter.instantiateItem(viewPager, pos);
                page.update();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Chooses the filled or outline icon by whether the current word is in LiveObjects.savedWords,
     * which the splash screen loads at start-up. It needs both fab and currWordData set.
     */
    public void populateBookMark(){
        if(LiveObjects.savedWords.contains(LiveObjects.currWordData.getWord())){
            fab.setImageResource(R.drawable.ic_action_important);
        }else{
            fab.setImageResource(R.drawable.ic_action_not_important);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        boolean notification = false;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            notification = extras.getBoolean("notify");
        }

        if (notification) {
            // Reuses the back logic so Up from a notification lands on the search screen.
            onBackPressed();
        } else {
            finish();
            // The slide animation replaces the default transition only on this plain finish path.
            overridePendingTransition(R.anim.slide_enter, R.anim.slide_exit);
        }
        return true;
    }

    /**
     * Same banner choice as the search screen: adaptive_ad_enabled picks the adaptive or the smart
     * banner.
     */
    private void loadBannerAdsAsPerRemoteConfig(){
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

    private void loadSmartBannerAd() {
        /** Creating an Ad Request **/
        adView = new AdView(this);
        /** Important : Make sure the used de correct ad id AdMob **/
        adView.setAdUnitId(getString(R.string.ad_banner));
        adContainerView.addView(adView);
        AdRequest adRequest  = new AdRequest.Builder().build();
        /** MobileAds BannerAd **/
        adView.setAdSize(AdSize.SMART_BANNER);
        //Assigns the ad to be loaded
        adView.loadAd(adRequest);
    }

    private void loadAdaptiveBannerAd(){
        /** Creating an Ad Request **/
        adView = new AdView(this);
        /** Important : Make sure the used de correct ad id AdMob **/
        adView.setAdUnitId(getString(R.string.adaptive_banner));
        adContainerView.addView(adView);
        AdRequest adRequest  = new AdRequest.Builder().build();
        /** MobileAds BannerAd **/
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        //Assigns the ad to be loaded
        adView.loadAd(adRequest);
    }

    private AdSize getAdSize(){
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Width in dp, truncated. For example, 720 px at density 2.0 gives 360.
        int adWidth = (int)(widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        if (mTracker != null) {
            // Reported on every resume as APP_NAME_ANALYTICS plus
            // "-OfflineThesaurus-WordDetailsActivity".
            mTracker.setCurrentScreen(this,AppConstants.APP_NAME_ANALYTICS
                    + "-"+SCREEN_NAME, AppConstants.APP_NAME_ANALYTICS
                    + "-"+SCREEN_NAME );
        }
    }

    @Override
    public void onBackPressed() {
        boolean notification = false;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            notification = extras.getBoolean("notify");
        }
        if (notification) {
            Intent mainIntent = new Intent(WordDetailsActivity.this, SearchByWord.class);
            mainIntent.putExtra("exit", true);
            // CLEAR_TOP reuses a SearchByWord already in the task and closes the activities above
            // it, this one included. Without one, a new search screen is started.
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(mainIntent);
        } else {
            super.onBackPressed();
        }
    }
}
