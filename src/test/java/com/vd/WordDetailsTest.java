/*
 * Tests the word details screen through two helpers. open() loads a word from the database into
 * the static LiveObjects.currWordData and builds the activity. tab() selects a tab and returns the
 * fragment it shows. setUp resets static state and keeps the three Utils ad lists, and tearDown
 * restores those lists, because some tests replace them. The results are read from toolbar titles,
 * fragment views, ShadowToast, the InterstitialAd counters and intents taken from
 * TestSupport.next().
 */
package com.vd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.tabs.TabLayout;
import com.vd.constants.AppConstants;
import com.vd.db.MyDatabase;
import com.vd.dto.LinkObj;
import com.vd.dto.LiveObjects;
import com.vd.fragment.EnglishFragment;
import com.vd.fragment.FrenchFragment;
import com.vd.fragment.SearchFragment;
import com.vd.fragment.SpanishFragment;
import com.vd.offlinethesaurus.R;
import com.vd.offlinethesaurusfree.AnalyticsApplication;
import com.vd.offlinethesaurusfree.SearchByWord;
import com.vd.offlinethesaurusfree.WordDetailsActivity;
import com.vd.util.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * The word details screen: its tabs, next and previous, saving, sharing, links and ads.
 */
@RunWith(RobolectricTestRunner.class)
public class WordDetailsTest {

    /**
     * These hold the static ad lists captured in setUp, so tearDown can undo whatever a test
     * assigned to Utils.
     */
    private ArrayList<LinkObj> bigAds, shortAds, house2Ads;

    @Before
    public void setUp() {
        TestSupport.reset();
        bigAds = Utils.bigAds;
        shortAds = Utils.shortAds;
        house2Ads = Utils.house2Ads;
    }

    @After
    public void tearDown() {
        Utils.bigAds = bigAds;
        Utils.shortAds = shortAds;
        Utils.house2Ads = house2Ads;
    }

    private WordDetailsActivity open(String word) {
        // The activity shows whichever word is in currWordData, so the field must be set before
        // the activity is built.
        LiveObjects.currWordData = new MyDatabase(RuntimeEnvironment.getApplication()).fetchWordData(word);
        WordDetailsActivity details = Robolectric.buildActivity(WordDetailsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return details;
    }

    /** Selects the tab at position and returns its page. */
    private <T extends Fragment> T tab(WordDetailsActivity details, int position, Class<T> page) {
        details.<TabLayout>findViewById(R.id.tab_layout).getTabAt(position).select();
        shadowOf(Looper.getMainLooper()).idle();
        // Pages are not looked up by tag. The first fragment that is an instance of the wanted
        // class is returned.
        for (Fragment fragment : details.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                return page.cast(fragment);
            }
        }
        // If selecting the tab produced no fragment of that class, the test fails here with a
        // clear message instead of a null pointer exception later.
        throw new AssertionError(page + " not shown");
    }

    @Test
    public void tabsShowTheWordInThreeLanguages() {
        WordDetailsActivity details = open("happy");
        assertEquals("happy", details.toolbar.getTitle().toString());
        assertTrue(tab(details, 0, EnglishFragment.class).txt.getText().toString().contains("cheerful"));
        FrenchFragment french = tab(details, 1, FrenchFragment.class);
        assertTrue(french.txt.getText().toString().contains("joyeux"));
        // When the French meaning is present, the Pro button stays invisible. The next test covers
        // the opposite case.
        assertEquals(View.INVISIBLE, french.getPro.getVisibility());
        assertTrue(tab(details, 2, SpanishFragment.class).txt.getText().toString().contains("alegre"));
    }

    @Test
    public void anEmptyLanguageShowsTheProNotice() {
        FrenchFragment french = tab(open("rich"), 1, FrenchFragment.class);
        // For "rich" the French tab has no meaning, so it shows the Pro notice instead. trim()
        // ignores any whitespace around the notice. In this case share is hidden and the Pro
        // button is shown.
        assertEquals("* Available in Pro Version *", french.txt.getText().toString().trim());
        assertEquals(View.VISIBLE, french.getPro.getVisibility());
        assertEquals(View.INVISIBLE, french.share.getVisibility());
        french.getPro.performClick();
        assertEquals("com.vd.offlinethesaurusfree.GetProActivity", TestSupport.next().getComponent().getClassName());

        SpanishFragment spanish = tab(open("wise"), 2, SpanishFragment.class);
        assertEquals(View.VISIBLE, spanish.getPro.getVisibility());
    }

    @Test
    public void nextAndPreviousStepAlphabeticallyAndStopAtTheEnds() {
        WordDetailsActivity details = open("happy");
        EnglishFragment english = tab(details, 0, EnglishFragment.class);
        // Next moves from "happy" to "kind" and previous moves back, updating both the title and
        // currWordData. So the two buttons undo each other.
        english.nextBtn.performClick();
        assertEquals("kind", details.toolbar.getTitle().toString());
        assertTrue(english.txt.getText().toString().contains("generous"));
        english.prevBtn.performClick();
        assertEquals("happy", LiveObjects.currWordData.getWord());

        FrenchFragment french = tab(open("young"), 1, FrenchFragment.class);
        french.nextBtn.performClick();
        // "young" has no following word and "able" has no preceding one. Going past either end
        // shows a toast that names the word and hides that button.
        assertEquals("No Next Word to young", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, french.nextBtn.getVisibility());

        SpanishFragment spanish = tab(open("able"), 2, SpanishFragment.class);
        spanish.prevBtn.performClick();
        assertEquals("No Previous Word to able", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, spanish.prevBtn.getVisibility());
    }

    @Test
    public void saveUnsaveTheLimitAndTheListAfterARelaunch() throws Exception {
        WordDetailsActivity details = open("happy");
        // The clicks save, then unsave, then save again, so "happy" ends up as the first saved
        // word for the relaunch check below.
        details.fab.performClick();
        assertEquals(Arrays.asList("happy"), LiveObjects.savedWords);
        assertEquals(R.drawable.ic_action_important, shadowOf(details.fab.getDrawable()).getCreatedFromResId());
        details.fab.performClick();
        assertTrue(LiveObjects.savedWords.isEmpty());
        details.fab.performClick();

        // Starting at 1 adds SAVED_RECS_LIMIT minus 1 words. Together with "happy" the list is
        // then full; with a limit of 20 that is word1 to word19 plus "happy". So saving "calm"
        // must be refused.
        for (int i = 1; i < AppConstants.SAVED_RECS_LIMIT; i++) {
            LiveObjects.savedWords.add("word" + i);
        }
        open("calm").fab.performClick();
        assertEquals("Max Words Limit for Free Version is 20", ShadowToast.getTextOfLatestToast());
        assertFalse(LiveObjects.savedWords.contains("calm"));

        // The in-memory list is emptied before relaunching. The splash must then reload the full
        // list with "happy" first, which shows that the saved words and their order were stored
        // outside memory.
        LiveObjects.savedWords = new ArrayList<>();
        TestSupport.launch(new Intent(Intent.ACTION_MAIN));
        assertEquals(AppConstants.SAVED_RECS_LIMIT, LiveObjects.savedWords.size());
        assertEquals("happy", LiveObjects.savedWords.get(0));
    }

    @Test
    public void shareSendsTheTabsMeanings() {
        WordDetailsActivity details = open("happy");
        tab(details, 0, EnglishFragment.class).share.performClick();
        Intent chooser = TestSupport.next();
        assertEquals("Share Meanings Via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        String text = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        // The shared text must start with the word followed by a blank line, then include the
        // English meanings and the antonyms.
        assertTrue(text.startsWith("happy\n\n") && text.contains("cheerful") && text.contains("Antonyms"));

        tab(details, 1, FrenchFragment.class).share.performClick();
        text = TestSupport.next().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        // The French tab shares its own meanings with the French label "antonymes".
        assertTrue(text.contains("joyeux") && text.contains("antonymes"));
    }

    @Test
    public void houseAdLinksOpenTheirStorePages() {
        // Each list holds a single entry, so whichever entry a screen picks, the expected name and
        // link are known.
        Utils.bigAds = new ArrayList<>(Arrays.asList(new LinkObj("Big", "https://play.google.com/big")));
        Utils.shortAds = new ArrayList<>(Arrays.asList(new LinkObj("Short", "https://play.google.com/short")));
        Utils.house2Ads = new ArrayList<>(Arrays.asList(new LinkObj("Spanish", "https://play.google.com/es")));
        SearchByWord main = Robolectric.buildActivity(SearchByWord.class).setup().get();
        SearchFragment search = (SearchFragment) main.getSupportFragmentManager().findFragmentByTag("contentFrag");
        // The search fragment is found by its "contentFrag" tag. Its moreApps text is AD_STRING
        // followed by the short ad's name.
        assertEquals(AppConstants.AD_STRING + "Short", search.moreApps.getText().toString());
        search.moreApps.performClick();
        assertEquals("https://play.google.com/short", TestSupport.next().getDataString());
        search.getPro.performClick();
        assertEquals("com.vd.offlinethesaurusfree.GetProActivity", TestSupport.next().getComponent().getClassName());

        WordDetailsActivity details = open("happy");
        EnglishFragment english = tab(details, 0, EnglishFragment.class);
        english.houseAdLink.performClick();
        assertEquals("https://play.google.com/big", TestSupport.next().getDataString());
        english.otherDict.performClick();
        assertEquals("com.vd.offlinethesaurusfree.OtherDictionariesActivity", TestSupport.next().getComponent().getClassName());

        SpanishFragment spanish = tab(details, 2, SpanishFragment.class);
        spanish.nextBtn.performClick();
        // After a next click on the Spanish tab, the house-ad link shows the house2Ads entry.
        assertEquals(AppConstants.AD_STRING + "Spanish", spanish.houseAdLink.getText().toString());
    }

    @Test
    public void interstitialsFollowScreensSeenAndNextPrevClicks() {
        HashMap<String, Object> config = new HashMap<>();
        // ad_after_screen is set to 3 and prob_ad to 0.0. Setting them as defaults of the app's
        // remote config makes the ad logic read these values.
        config.put("ad_after_screen", 3L);
        config.put("prob_ad", 0.0);
        ((AnalyticsApplication) RuntimeEnvironment.getApplication()).provideRemoteConfig().setDefaultsAsync(config);
        // Idling after setup runs the posted load callback, so SearchByWord.mInterstitialAd holds
        // an ad. The test keeps it in first to check later that a new ad is loaded after one is
        // shown.
        Robolectric.buildActivity(SearchByWord.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        InterstitialAd first = SearchByWord.mInterstitialAd;

        LiveObjects.noMeaningsSeen = 1;
        open("happy");
        // Starting from 1, opening shows no ad. Starting from 2 or 3, an ad is shown,
        // noMeaningsSeen returns to 0 and a fresh ad replaces the one that was shown.
        assertEquals(0, InterstitialAd.shownCount);
        LiveObjects.noMeaningsSeen = 2;
        open("happy");
        assertEquals(1, InterstitialAd.shownCount);
        assertEquals(0, LiveObjects.noMeaningsSeen);
        assertNotSame(first, SearchByWord.mInterstitialAd);
        LiveObjects.noMeaningsSeen = 3;
        EnglishFragment english = tab(open("happy"), 0, EnglishFragment.class);
        assertEquals(2, InterstitialAd.shownCount);

        // With N equal to min_click_before_ad_show, clicks 1 to N show nothing. Click N+1 shows
        // the third ad and resets nextPrevClick to 0.
        for (int click = 1; click <= AppConstants.min_click_before_ad_show; click++) {
            english.nextBtn.performClick();
        }
        assertEquals(2, InterstitialAd.shownCount);
        english.nextBtn.performClick();
        assertEquals(3, InterstitialAd.shownCount);
        assertEquals(0, LiveObjects.nextPrevClick);
    }
}
