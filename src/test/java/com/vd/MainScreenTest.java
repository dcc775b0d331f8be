/*
 * Drives the launch path and the search screen through Robolectric. Each test opens the activity
 * and idles the main looper so that posted work runs, then checks views, started intents, dialogs,
 * toasts and permission requests. Utils' two ad lists are saved before each test and put back
 * after it, because app start-up replaces them from the house-ad file. keepingCursors and settle
 * are helpers for cursor checks and drawer animation.
 */
package com.vd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.vd.constants.AppConstants;
import com.vd.db.MyDatabase;
import com.vd.dto.LinkObj;
import com.vd.dto.LiveObjects;
import com.vd.fragment.SearchFragment;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The launch, the search screen, its drawer, menu, ads, rate dialog and permission request.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * The lists as they stood before the test, restored in tearDown.
     */
    private ArrayList<LinkObj> bigAds, shortAds;

    @Before
    public void setUp() {
        // Runs before the ad lists are captured, so tearDown restores whatever stands after it.
        TestSupport.reset();
        bigAds = Utils.bigAds;
        shortAds = Utils.shortAds;
    }

    @After
    public void tearDown() {
        Utils.bigAds = bigAds;
        Utils.shortAds = shortAds;
    }

    private SearchByWord open() {
        // setup() takes the activity through create, start and resume until it is visible; the
        // idle after it runs the work those steps posted to the main looper.
        SearchByWord main = Robolectric.buildActivity(SearchByWord.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void launchLoadsSavedWordsAndHouseAdsThenOpensSearch() throws Exception {
        // commit writes synchronously, so the saved word is stored before the launch reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("thes_free", 0).edit()
                .putString("saved_words", "[\"calm\"]").commit();
        Intent next = TestSupport.launch(new Intent(Intent.ACTION_MAIN));

        assertEquals(SearchByWord.class.getName(), next.getComponent().getClassName());
        assertEquals("[calm]", LiveObjects.savedWords.toString());
        assertTrue(RuntimeEnvironment.getApplication().getDatabasePath("thesaurus.sqlite").exists());
        // Two entries with Big One first match the weighted list that RulesTest gets from the same
        // house-ad fixture.
        assertEquals(2, Utils.bigAds.size());
        assertEquals("Big One", Utils.bigAds.get(0).getLinkName());
        assertTrue(FirebaseMessaging.getInstance().topics.contains("thesaurus_eng"));
    }

    @Test
    public void pushNotificationLaunchOpensWordOfTheDay() throws Exception {
        // The extra marks a launch from a push notification; it routes to Word of the Day instead
        // of search and logs an analytics event.
        Intent next = TestSupport.launch(new Intent(Intent.ACTION_MAIN).putExtra("AnotherActivity", "True"));

        assertEquals("com.vd.offlinethesaurusfree.AnotherActivity", next.getComponent().getClassName());
        assertTrue(FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).eventNames
                .contains("notification_click_via_api"));
    }

    /** The app's database, opened with a cursor factory that keeps each cursor it makes. */
    private static MyDatabase keepingCursors(Context context, ArrayList<Cursor> cursors) {
        // Path of the copied database, so the override below opens the same file the app uses.
        String path = context.getDatabasePath(MyDatabase.dbname).getPath();
        return new MyDatabase(context) {
            @Override
            public SQLiteDatabase getReadableDatabase() {
                // Each call opens a fresh read-only handle. Its cursor factory builds an ordinary
                // SQLiteCursor and records it, so the test can later check that every cursor the
                // search code made was closed.
                return SQLiteDatabase.openDatabase(path, (db, driver, table, query) -> {
                    Cursor cursor = new SQLiteCursor(driver, table, query);
                    cursors.add(cursor);
                    return cursor;
                }, SQLiteDatabase.OPEN_READONLY);
            }
        };
    }

    @Test
    public void searchListsCountsPagesAndOpensWords() {
        SearchByWord main = open();
        SearchFragment search = (SearchFragment) main.getSupportFragmentManager().findFragmentByTag("contentFrag");
        // The first page is listed before the database is swapped, so its cursor is not among
        // those recorded.
        assertEquals("20", search.wordsTxt.getText().toString());
        ArrayList<Cursor> cursors = new ArrayList<>();
        search.myDatabase = keepingCursors(main, cursors);

        // Setting the text triggers a search; 'A' matches the same words as 'a', as RulesTest
        // checks.
        search.keyword.setText("A");
        assertEquals("20", search.wordsTxt.getText().toString());
        assertEquals("able", search.wordLst.get(0));
        assertEquals(View.VISIBLE, search.loadMore.getVisibility());
        // Worked count: there are 24 a-words, so the first page gives 20 at offset 0 and the
        // second gives 4 at offset 20, 24 in total. A page shorter than 20 hides the button.
        search.loadMore.performClick();
        assertEquals("24", search.wordsTxt.getText().toString());
        assertEquals("awkward", search.wordLst.get(23));
        assertEquals(View.INVISIBLE, search.loadMore.getVisibility());

        search.keyword.setText("bra");
        assertEquals("1", search.wordsTxt.getText().toString());
        assertEquals(View.INVISIBLE, search.loadMore.getVisibility());
        // each search query, typed or loaded more, closes its cursor
        assertEquals(3, cursors.size());
        for (Cursor cursor : cursors) {
            assertTrue(cursor.isClosed());
        }
        // Row 0 of the one-word bra result is brave.
        search.wordsLstView.performItemClick(null, 0, 0);
        assertEquals("brave", LiveObjects.currWordData.getWord());
        assertEquals(WordDetailsActivity.class.getName(), TestSupport.next().getComponent().getClassName());

        // No match yields a count of 0 and a toast.
        search.keyword.setText("zzz");
        assertEquals("0", search.wordsTxt.getText().toString());
        assertEquals("No Words Found", ShadowToast.getTextOfLatestToast());

        search.clear.performClick();
        assertEquals("", search.keyword.getText().toString());
    }

    /** Ends the drawer's slide: Robolectric draws no frames that would advance it. */
    private void settle(DrawerLayout drawer) {
        // Runs delayed callbacks for one second, then one scroll step lets the drawer finish; the
        // last idle flushes anything that step posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void drawerItemsTakeTheirBranches() {
        SearchByWord main = open();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        ArrayList<View> navButton = new ArrayList<>();
        // The toggle's navigation button carries the drawer-open string as its content
        // description, which is how it is found here.
        main.<Toolbar>findViewById(R.id.toolbar).findViewsWithText(navButton,
                main.getString(R.string.drawer_open), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        navButton.get(0).performClick();
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        // One expected target per drawer position, 0 to 9, in the order of FragmentDrawer's
        // titles.
        String[] expected = {"SavedWordsActivity", "AnotherActivity", "market://details?id=com.vd.offlinethesaurus",
                "mailto:", "https://play.google.com/store/apps/developer?id=VD", "http://www.maker.example",
                Intent.ACTION_CHOOSER, "GetProActivity", "OtherDictionariesActivity", AppConstants.PRIVACY_URL};
        ListView items = main.findViewById(R.id.fragment_navigation_drawer);
        for (int i = 0; i < expected.length; i++) {
            // Each tap also closes the drawer, which settle confirms after the loop.
            items.performItemClick(null, i, i);
            Intent started = TestSupport.next();
            // Reduces each intent to one string: the class name of its component, else the data of
            // a view intent, else the action. Position 5 gives the website URL and position 6 the
            // chooser action.
            String target = started.getComponent() != null ? started.getComponent().getShortClassName()
                    : Intent.ACTION_VIEW.equals(started.getAction()) ? started.getDataString() : started.getAction();
            // A prefix match covers URLs and actions; the suffix match covers a class name whether
            // or not it is shortened.
            assertTrue(i + ": " + target, target.startsWith(expected[i]) || target.endsWith("." + expected[i]));
        }
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void menuSharesTheAppAndOpensWordOfTheDay() {
        SearchByWord main = open();
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // Menu items are passed straight to onOptionsItemSelected rather than clicked.
        main.onOptionsItemSelected(toolbar.getMenu().findItem(R.id.menu_item_share));
        Intent chooser = TestSupport.next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent sits inside the chooser as its EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.vd.offlinethesaurus"));

        main.onOptionsItemSelected(toolbar.getMenu().findItem(R.id.action_notifications));
        assertEquals("com.vd.offlinethesaurusfree.AnotherActivity", TestSupport.next().getComponent().getClassName());
    }

    @Test
    public void bannerFollowsRemoteConfigAndAnInterstitialIsLoaded() {
        // With the default adaptive_ad_enabled of true, the adaptive unit and a computed width are
        // used.
        SearchByWord adaptive = open();
        AdView banner = (AdView) adaptive.<FrameLayout>findViewById(R.id.adView_container).getChildAt(0);
        assertEquals(adaptive.getString(R.string.adaptive_banner), banner.getAdUnitId());
        assertTrue(banner.getAdSize().getWidth() > 0);
        assertNotNull(SearchByWord.mInterstitialAd);

        HashMap<String, Object> config = new HashMap<>();
        config.put("adaptive_ad_enabled", false);
        ((AnalyticsApplication) RuntimeEnvironment.getApplication()).provideRemoteConfig().setDefaultsAsync(config);
        SearchByWord smart = open();
        banner = (AdView) smart.<FrameLayout>findViewById(R.id.adView_container).getChildAt(0);
        assertEquals(smart.getString(R.string.ad_banner), banner.getAdUnitId());
        assertEquals(AdSize.SMART_BANNER, banner.getAdSize());

        // offline, a failed load is retried every 5 seconds until the screen is destroyed
        InterstitialAd.offline = true;
        ActivityController<SearchByWord> offline = Robolectric.buildActivity(SearchByWord.class).setup();
        int loads = InterstitialAd.loadCount;
        // Five seconds after the first failure give exactly one more attempt.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(loads + 1, InterstitialAd.loadCount);
        offline.pause().stop().destroy();
        // Thirty seconds would allow six more retries if any were still scheduled; after destroy
        // the count stays put.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(loads + 1, InterstitialAd.loadCount);
    }

    private void answerRateDialog(SearchByWord main, int button) {
        // Back press shows the rate dialog each time; the chosen button is clicked and the looper
        // idled so its action runs.
        main.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void backShowsTheRateDialog() {
        SearchByWord main = open();
        answerRateDialog(main, DialogInterface.BUTTON_POSITIVE);
        // Positive opens the store page for rating, negative only dismisses, and neutral finishes
        // the activity.
        assertEquals("market://details?id=com.vd.offlinethesaurus", TestSupport.next().getDataString());
        answerRateDialog(main, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(main.isFinishing());
        answerRateDialog(main, DialogInterface.BUTTON_NEUTRAL);
        assertTrue(main.isFinishing());
    }

    @Test
    public void notificationPermissionIsAskedUnlessRationaleIsDue() {
        SearchByWord main = open();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS,
                shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS, true);
        assertNull(shadowOf(open()).getLastRequestedPermission());
    }
}
