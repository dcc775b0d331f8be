/*
 * Pins down Utils, AppUtils and MyDatabase rules with fixed inputs under Robolectric: text built
 * from JSON entries, house-ad parsing and random picks, paged and neighbour lookups, and the
 * saved-words toggle. Utils' four ad lists are static and shared, so setUp saves them and tearDown
 * restores them; setUp also empties LiveObjects.savedWords.
 */
package com.vd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.view.ContextThemeWrapper;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.vd.constants.AppConstants;
import com.vd.db.MyDatabase;
import com.vd.dto.LinkObj;
import com.vd.dto.LiveObjects;
import com.vd.dto.WordData;
import com.vd.offlinethesaurus.R;
import com.vd.util.AppUtils;
import com.vd.util.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The rules and error paths under the app's jobs: share / display text, house-ad parsing and
 * picking, the database lookups and the saved-words store.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * The whole result of both text builders for an empty entry array.
     */
    private static final String PRO = "* Available in Pro Version *";
    /**
     * Closing lines of every non-empty share text.
     */
    private static final String FOOTER = "======\nShared via Offline Thesaurus Dictionary 3 in 1\n"
            + "https://play.google.com/store/apps/details?id=com.vd.offlinethesaurus";
    private static final String DEV_PAGE = "https://play.google.com/store/apps/developer?id=VD";
    private static final String DETAILS = "https://play.google.com/store/apps/details?id=";
    /**
     * Put between entries of share text, never after the last one.
     */
    private static final String SEP = "--------------------------------------------------------\n\n";

    /**
     * One entry: stype is the word type, sdsc the description, swds the synonyms and anwds the
     * antonyms, as the expected strings below place them.
     */
    private static final String HAPPY = "{\"stype\":\"adjective\",\"sdsc\":\"feeling or showing pleasure or contentment\","
            + "\"swds\":\"cheerful, joyful, glad, content, delighted, merry\",\"anwds\":\"sad, unhappy, miserable, gloomy\"}";
    /**
     * The antonyms here are only spaces, which count as blank.
     */
    private static final String RUN = "{\"stype\":\"verb\",\"sdsc\":\"move fast\",\"swds\":\"dash, sprint\",\"anwds\":\"  \"}";

    private ArrayList<LinkObj> bigAds, shortAds, house1Ads, house2Ads;

    @Before
    public void setUp() {
        bigAds = Utils.bigAds;
        shortAds = Utils.shortAds;
        house1Ads = Utils.house1Ads;
        house2Ads = Utils.house2Ads;
        LiveObjects.savedWords = new ArrayList<>();
    }

    @After
    public void tearDown() {
        Utils.bigAds = bigAds;
        Utils.shortAds = shortAds;
        Utils.house1Ads = house1Ads;
        Utils.house2Ads = house2Ads;
    }

    /**
     * Joins raw entry objects into one JSON array.
     */
    private static JsonArray arr(String... objects) {
        return JsonParser.parseString("[" + String.join(",", objects) + "]").getAsJsonArray();
    }

    @Test
    public void shareStrNumbersOnlyManyEntriesSeparatesBetweenAndDropsBlankAntonyms() {
        // Note the argument order: the antonym label comes first and the synonym label second.
        String one = Utils.getShareStr("happy", arr(HAPPY), "Antonyms", "Synonyms");
        // A single entry gets no number; the synonyms end with three newlines before the antonyms
        // block.
        assertEquals("happy\n\nadjective\nfeeling or showing pleasure or contentment\n\n"
                + "Synonyms\n\ncheerful, joyful, glad, content, delighted, merry\n\n\n"
                + "Antonyms\n\nsad, unhappy, miserable, gloomy\n\n" + FOOTER, one);

        // second entry has whitespace-only antonyms: no label, no block; one separator between
        String two = Utils.getShareStr("W", arr(HAPPY, RUN), "Antonyms", "Synonyms");
        // With two entries, each is numbered '1. ' or '2. ', SEP sits only between them, and the
        // footer follows the last.
        assertEquals("W\n\n1. adjective\nfeeling or showing pleasure or contentment\n\n"
                + "Synonyms\n\ncheerful, joyful, glad, content, delighted, merry\n\n\n"
                + "Antonyms\n\nsad, unhappy, miserable, gloomy\n\n" + SEP
                + "2. verb\nmove fast\n\nSynonyms\n\ndash, sprint\n\n\n" + FOOTER, two);

        // An empty array gives only the Pro notice, with no word heading and no footer.
        assertEquals(PRO, Utils.getShareStr("W", new JsonArray(), "Antonyms", "Synonyms"));
    }

    @Test
    public void textStrNumbersOnlyManyEntriesAndDropsBlankAntonyms() {
        // Here the synonym label comes first, the reverse of getShareStr.
        String one = Utils.getTextStr(arr(HAPPY), "SYN:", "ANT:").toString();
        assertTrue(one, one.startsWith("adjective"));
        assertTrue(one, one.contains("SYN:") && one.contains("ANT:") && one.contains("sad, unhappy"));

        String two = Utils.getTextStr(arr(RUN, HAPPY), "SYN:", "ANT:").toString();
        assertTrue(two, two.startsWith("1. verb"));
        assertTrue(two, two.contains("2. adjective"));
        // only the second entry has antonyms
        assertEquals(two, two.indexOf("ANT:"), two.lastIndexOf("ANT:"));
        assertTrue(two, two.indexOf("ANT:") > two.indexOf("2. adjective"));

        String blank = Utils.getTextStr(arr(RUN), "SYN:", "ANT:").toString();
        assertFalse(blank, blank.contains("ANT:"));

        // trim, since only the notice itself is fixed here.
        assertEquals(PRO, Utils.getTextStr(new JsonArray(), "SYN:", "ANT:").toString().trim());
    }

    @Test
    public void houseAdsWeighSkipSelfAndNullsCompleteLinksAndFailWithoutChange() throws Exception {
        // The fixture house-ad file feeds all four lists in one call.
        Utils.initializeAdsObjects(Files.readString(TestSupport.HOUSE_ADS.toPath()));
        // m = 2 adds the entry twice; the app's own package is skipped
        assertLinks(Utils.bigAds, "Big One", DETAILS + "com.vd.one", "Big One", DETAILS + "com.vd.one");
        assertLinks(Utils.shortAds, "Small", DEV_PAGE);
        assertLinks(Utils.house1Ads, "French", DETAILS + "com.vd.fr");
        assertLinks(Utils.house2Ads, "Spanish", DETAILS + "com.vd.es");

        // The upper-cased own package is still skipped, so the match ignores case. The null entry
        // is skipped, m of 0 adds nothing, and m of 1 adds K once, leaving one link.
        JsonArray own = JsonParser.parseString("[{\"h\":\"Self\",\"u\":\"" + AppConstants.APP_PACKAGE.toUpperCase()
                + "\",\"m\":3},null,{\"h\":\"None\",\"u\":\"com.vd.x\",\"m\":0},{\"h\":\"K\",\"u\":\"com.vd.k\",\"m\":1}]")
                .getAsJsonArray();
        assertLinks(Utils.getLstFromObj(own), "K", DETAILS + "com.vd.k");

        // References to the lists the good file produced, for the identity checks below.
        ArrayList<LinkObj> big = Utils.bigAds, small = Utils.shortAds, h1 = Utils.house1Ads, h2 = Utils.house2Ads;
        // noMulti lacks the multi object, noU lacks an entry's u, and the third string is not JSON
        // at all.
        String noMulti = "{\"big\":[{\"h\":\"B\",\"u\":\"b\",\"m\":1}],\"small\":[]}";
        String noU = "{\"big\":[{\"h\":\"B\",\"m\":1}],\"small\":[],\"multi\":{\"1\":[],\"2\":[],\"3\":[]}}";
        for (String bad : Arrays.asList(noMulti, noU, "<html>not json</html>")) {
            try {
                Utils.initializeAdsObjects(bad);
                fail("accepted " + bad);
            } catch (RuntimeException expected) {
                // the lists keep their previous contents
            }
            // assertSame, not assertEquals: a failing parse must leave the very same list objects
            // in place, so nothing may be assigned before parsing succeeds.
            assertSame(bad, big, Utils.bigAds);
            assertSame(bad, small, Utils.shortAds);
            assertSame(bad, h1, Utils.house1Ads);
            assertSame(bad, h2, Utils.house2Ads);
        }
    }

    /**
     * Checks the size and each pair in order; four strings mean two links, each given as name then
     * URL.
     */
    private static void assertLinks(List<LinkObj> lst, String... nameUrlPairs) {
        assertEquals(nameUrlPairs.length / 2, lst.size());
        for (int i = 0; i < lst.size(); i++) {
            assertEquals(nameUrlPairs[2 * i], lst.get(i).getLinkName());
            assertEquals(nameUrlPairs[2 * i + 1], lst.get(i).getLinkUrl());
        }
    }

    @Test
    public void randomHouseAdFallsBackOnEmptyListAndPicksTheOnlyEntry() {
        LinkObj only = new LinkObj("Only", DETAILS + "com.vd.only");
        ArrayList<LinkObj> single = new ArrayList<>(Collections.singletonList(only));

        for (LinkObj ad : Arrays.asList(Utils.getRandomHouseAd(new ArrayList<>()),
                Utils.getRandomHouseAdMainScreen(new ArrayList<>()))) {
            // An empty list gets the prefixed fallback link to the developer page from both
            // pickers.
            assertEquals(AppConstants.AD_STRING + "Other Hit Apps", ad.getLinkName());
            assertEquals(DEV_PAGE, ad.getLinkUrl());
        }
        // A one-entry list returns that very object.
        assertSame(only, Utils.getRandomHouseAd(single));
        assertSame(only, Utils.getRandomHouseAdMainScreen(single));
    }

    @Test
    public void databasePagesByPatternFindsNeighboursAndSkipsIdGaps() {
        MyDatabase db = new MyDatabase(RuntimeEnvironment.getApplication());
        // The 24 a-words in database order; 20 of them make one page.
        List<String> aWords = Arrays.asList("able", "absent", "abundant", "accurate", "active", "afraid",
                "agile", "alert", "alive", "ancient", "angry", "anxious", "apparent", "arid", "arrogant",
                "ashamed", "asleep", "attractive", "austere", "authentic", "average", "awake", "awful", "awkward");

        assertEquals(aWords.subList(0, AppConstants.MAX_RECS), db.fetchWordListAccToPattern("a", 0));
        // Offset 20 leaves the last 4.
        assertEquals(aWords.subList(20, 24), db.fetchWordListAccToPattern("a", 20));
        // Upper-case A returns the same page.
        assertEquals(aWords.subList(0, AppConstants.MAX_RECS), db.fetchWordListAccToPattern("A", 0));

        // not-found is signalled by a null word; a hit is matched in lower case
        assertNull(db.fetchWordData("zebra").getWord());
        // The case of the query does not matter: Happy finds happy.
        WordData happy = db.fetchWordData("Happy");
        assertEquals("happy", happy.getWord());
        // Compared as parsed JSON, so spacing in the stored text does not matter.
        assertEquals(arr(HAPPY), JsonParser.parseString(happy.getMeaning_eng()));

        // Stepping before the first word, or after the last word (young), yields a WordData with a
        // null word rather than null.
        assertNull(db.fetchNextPrevWord("able", -1).getWord());
        assertNull(db.fetchNextPrevWord("young", 1).getWord());
        assertEquals("kind", db.fetchNextPrevWord("happy", 1).getWord());
        assertEquals("fast", db.fetchNextPrevWord("happy", -1).getWord());

        // Makes a gap at id 5; asking for 5 then yields the next row, afraid, with id 6.
        assertEquals(1, db.getWritableDatabase().delete("tbl_thesaurus", "_id=?", new String[]{"5"}));
        WordData next = db.fetchWordDataFromId(5);
        assertEquals("afraid", next.getWord());
        assertEquals(6, next.getWordId());
        db.close();
    }

    @Test
    public void savedWordsToggleAndPersistInOrder() {
        Context app = RuntimeEnvironment.getApplication();
        // A themed context is needed to build the button outside an activity.
        FloatingActionButton fab = new FloatingActionButton(new ContextThemeWrapper(app, R.style.AppTheme));

        assertTrue(AppUtils.getSavedWordsList(app).isEmpty());
        // true means the word was added.
        assertTrue(AppUtils.addWordToSavedLst("happy", app, fab, null));
        assertTrue(AppUtils.addWordToSavedLst("sad", app, fab, null));
        assertTrue(AppUtils.addWordToSavedLst("kind", app, fab, null));
        // a second call for a saved word removes it and returns false
        assertFalse(AppUtils.addWordToSavedLst("happy", app, fab, null));

        // Removing happy keeps the rest in the order they were saved: happy, sad, kind becomes
        // sad, kind.
        assertEquals(Arrays.asList("sad", "kind"), AppUtils.getSavedWordsList(app));
    }
}
