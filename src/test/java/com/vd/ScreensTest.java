/*
 * Runs four Robolectric screen tests that drive each activity by clicks and read what it started
 * from the application's queue through TestSupport.next(). The app keeps its saved words and
 * current word in static LiveObjects fields, so setUp clears them before every test. The
 * other-dictionaries test swaps the static Utils.bigAds list and puts it back in a finally block,
 * so later tests still see the original list.
 */
package com.vd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.vd.db.MyDatabase;
import com.vd.dto.LinkObj;
import com.vd.dto.LiveObjects;
import com.vd.offlinethesaurus.R;
import com.vd.offlinethesaurusfree.AnotherActivity;
import com.vd.offlinethesaurusfree.GetProActivity;
import com.vd.offlinethesaurusfree.OtherDictionariesActivity;
import com.vd.offlinethesaurusfree.SavedWordsActivity;
import com.vd.offlinethesaurusfree.SearchByWord;
import com.vd.offlinethesaurusfree.WordDetailsActivity;
import com.vd.util.AppUtils;
import com.vd.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Saved Words, Word of the Day, Get Pro and Other Dictionaries.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Before
    public void setUp() {
        // Static fields outlive a single test in the same JVM, so without this reset a word saved
        // by one test would show up in another test's list.
        TestSupport.reset();
    }

    @Test
    public void savedWordsListsOpensAndFollowsChanges() {
        // The list is filled before setup(), so both words must already be in the adapter when
        // setup() returns, which gives the expected count of 2.
        LiveObjects.savedWords.addAll(Arrays.asList("happy", "calm"));
        ActivityController<SavedWordsActivity> controller = Robolectric.buildActivity(SavedWordsActivity.class).setup();
        SavedWordsActivity saved = controller.get();
        assertEquals(2, saved.savedList.getAdapter().getCount());
        // Position 1 is the second entry, "calm". A null view is enough here, since the test only
        // checks currWordData and the intent that was started.
        saved.savedList.performItemClick(null, 1, 1);
        assertEquals("calm", LiveObjects.currWordData.getWord());
        // Each call to TestSupport.next() removes one started intent from the queue, so the calls
        // must follow the order in which the screens start activities.
        assertEquals(WordDetailsActivity.class.getName(), TestSupport.next().getComponent().getClassName());

        // Clearing the list and then cycling pause and resume checks that the screen reads the
        // list again on resume. An empty list must show the noSavedWords view.
        LiveObjects.savedWords.clear();
        controller.pause().resume();
        assertEquals(View.VISIBLE, saved.findViewById(R.id.noSavedWords).getVisibility());
    }

    @Test
    public void wordOfTheDayOpensDetailsWhoseBackLeadsHome() {
        AnotherActivity day = Robolectric.buildActivity(AnotherActivity.class).setup().get();
        // The expected word comes from the database row whose id AppUtils returns for this key,
        // and the screen must show that same word.
        int id = AppUtils.getSavedNotificationWordId(day, "thes_not_word_id");
        String word = new MyDatabase(day).fetchWordDataFromId(id).getWord();
        assertEquals(word, day.wordTxt.getText().toString());
        assertTrue(day.meaningTxt.getText().toString().contains("Synonyms"));

        day.findViewById(R.id.wordOfDay).performClick();
        Intent details = TestSupport.next();
        assertTrue(details.getBooleanExtra("notify", false));
        // Clearing the static word means the title check below cannot pass on a word left over
        // from earlier code; the title has to come from the intent that was started.
        LiveObjects.currWordData = null;
        WordDetailsActivity shown = Robolectric.buildActivity(WordDetailsActivity.class, details).setup().get();
        // Idling the main looper runs work posted during setup before the toolbar title is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(word, shown.toolbar.getTitle().toString());
        shown.onBackPressed();
        Intent home = TestSupport.next();
        assertEquals(SearchByWord.class.getName(), home.getComponent().getClassName());
        // The AND tests only the CLEAR_TOP bit, so other flags on the home intent do not affect
        // the result.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void getProOpensTheProStorePage() {
        GetProActivity pro = Robolectric.buildActivity(GetProActivity.class).setup().get();
        pro.findViewById(R.id.getProBtn).performClick();
        Intent store = TestSupport.next();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The button must fire ACTION_VIEW with a market URI for the pro package.
        assertEquals("market://details?id=com.vd.offlinethesauruspro", store.getDataString());
    }

    @Test
    public void otherDictionariesListEachAppOnceAndOpenIt() {
        // The original static list is kept here so the finally block can restore it even when an
        // assertion fails.
        ArrayList<LinkObj> bigAds = Utils.bigAds;
        // "One" appears twice among three entries, yet the expected count is 2. So the screen
        // drops the duplicate, and "Two" ends up at position 1.
        Utils.bigAds = new ArrayList<>(Arrays.asList(new LinkObj("One", "https://play.google.com/one"),
                new LinkObj("One", "https://play.google.com/one"), new LinkObj("Two", "https://play.google.com/two")));
        try {
            ListView list = Robolectric.buildActivity(OtherDictionariesActivity.class).setup().get().dictList;
            assertEquals(2, list.getAdapter().getCount());
            assertEquals("Two", list.getAdapter().getItem(1));
            list.performItemClick(null, 1, 1);
            assertEquals("https://play.google.com/two", TestSupport.next().getDataString());
        } finally {
            Utils.bigAds = bigAds;
        }
    }
}
