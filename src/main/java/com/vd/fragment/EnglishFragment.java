/*
 * Shows the English synonyms and antonyms of the shared current word, LiveObjects.currWordData. It
 * parses that word's meaning text as a JSON array and formats it through Utils. onCreateView wires
 * the views, picks a random house ad and fills in the text. next and prev ask the host activity's
 * database for the alphabetically adjacent word, replace the shared current word, and refresh this
 * view and the toolbar title. The host must be a WordDetailsActivity, and currWordData must be set
 * before the view is built, because several steps cast the activity and read the current word.
 */
package com.vd.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.vd.constants.AppConstants;
import com.vd.dto.LinkObj;
import com.vd.dto.LiveObjects;
import com.vd.dto.WordData;
import com.vd.offlinethesaurus.R;
import com.vd.offlinethesaurusfree.OtherDictionariesActivity;
import com.vd.offlinethesaurusfree.WordDetailsActivity;
import com.vd.util.AppUtils;
import com.vd.util.Utils;

public class EnglishFragment extends Fragment implements Updateable
{
    public ImageButton  nextBtn, prevBtn;

    public ImageView  share ;

    public TextView txt, otherDict,houseAdLink;
    /**
     * The ad that houseAdLink currently shows; each change to it also resets the label, so the
     * label and the click target stay matched.
     */
    private LinkObj houseAd;
    /**
     * Assigned in onActivityCreated, which runs after onCreateView; the click listeners fire later
     * still, so they use the assigned instance.
     */
    private FirebaseAnalytics mTracker;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mTracker == null) {

            mTracker = FirebaseAnalytics.getInstance(getActivity());

        }
    }
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             final Bundle bundle)
    {

        View rootView =  inflater.inflate(R.layout.fragment_english, container, false);

        nextBtn = rootView.findViewById(R.id.nextBtn);
        prevBtn = rootView.findViewById(R.id.prevBtn);
        txt = rootView.findViewById(R.id.meaning_eng);
        share = rootView.findViewById(R.id.share);
        otherDict = rootView.findViewById(R.id.otherDict);
        houseAdLink = rootView.findViewById(R.id.houseads);
        // A new random ad is picked each time the view is built.
        houseAd = Utils.getRandomHouseAd(Utils.bigAds);
        populateData();

        otherDict.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AppUtils.track_GA_EVENT(mTracker, "toplinkdtls", "otherdict");
                Intent i = new Intent(getActivity(), OtherDictionariesActivity.class);
                startActivity(i);

            }
        });
        nextBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                    next(view);
            }
        });
        prevBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                    prev(view);
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                JsonParser parser = new JsonParser();
                // The meanings are parsed again at click time, so sharing uses whichever word is
                // current after any next or prev.
                JsonArray j_array= parser.parse(LiveObjects.currWordData.getMeaning_eng()).getAsJsonArray();
                String str =  Utils.getShareStr(LiveObjects.currWordData.getWord(), j_array, "Antonyms", "Synonyms");
                // Uses the activity's tracker rather than this fragment's mTracker.
                Utils.shareIt(getActivity(), ((WordDetailsActivity)getActivity()).mTracker, "sharemeaning", LiveObjects.currWordData.getWord(), LiveObjects.currWordData.getWord(), str, "Share Meanings Via");

            }
        });
        houseAdLink.setText(AppConstants.AD_STRING + houseAd.getLinkName());
        houseAdLink.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AppUtils.track_GA_EVENT(mTracker, "houseads", houseAd.getLinkName());
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(houseAd.getLinkUrl()));
                startActivity(intent);
            }
        });
        return rootView;
    }

    /**
     * Moves to the alphabetically preceding word. It first may show an ad through Utils and
     * rotates the house ad. On success both buttons become visible again, so a next button hidden
     * at the end of the list comes back after stepping backward. At the start of the list the
     * current word is kept and only the prev button is hidden.
     */
    public void prev(View v)
    {
        Utils.showAdOnNextPrev(getActivity());
        houseAd = Utils.getRandomHouseAd(Utils.bigAds);
        houseAdLink.setText(AppConstants.AD_STRING + houseAd.getLinkName());
        // -1 takes the "word <" branch of fetchNextPrevWord; any value other than 1 does the same.
        WordData wP = ((WordDetailsActivity) getActivity()).myDatabase.fetchNextPrevWord(LiveObjects.currWordData.getWord(), -1);

        if(wP.getWord() != null) {
            LiveObjects.currWordData = wP;



            populateData();
            prevBtn.setVisibility(View.VISIBLE);
            nextBtn.setVisibility(View.VISIBLE);
            ((WordDetailsActivity)getActivity()).toolbar.setTitle(LiveObjects.currWordData.getWord());
        }
        else
        {
            Utils.showShortToast(getActivity(), "No Previous Word to " + LiveObjects.currWordData.getWord());
            prevBtn.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Renders the current word's English meanings and asks the activity to refresh its bookmark
     * state. The meaning text must be a JSON array, or getAsJsonArray throws. The share button is
     * hidden when the array is empty.
     */
    public void populateData()
    {
        JsonParser parser = new JsonParser();
        JsonArray j_array= parser.parse(LiveObjects.currWordData.getMeaning_eng()).getAsJsonArray();
        txt.setTextSize(20.0F);

        txt.setText(Utils.getTextStr(j_array, "Synonyms", "Antonyms"));
        ((WordDetailsActivity)getActivity()).populateBookMark();
        if(j_array == null || j_array.size() == 0 )
        {
            share.setVisibility(View.INVISIBLE);
        }
        else
        {
            share.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Re-renders from LiveObjects.currWordData, so it shows whatever word is current when it is
     * called.
     */
    @Override
    public void update() {
        populateData();
    }


    /**
     * Mirror of prev for the following word; it differs in passing 1 and in which button it hides.
     */
    public void next(View v)

    {
        Utils.showAdOnNextPrev(getActivity());
        houseAd = Utils.getRandomHouseAd(Utils.bigAds);
        houseAdLink.setText(AppConstants.AD_STRING + houseAd.getLinkName());
        // 1 selects the "word >" branch, ordered ascending.
        WordData wN = ((WordDetailsActivity) getActivity()).myDatabase.fetchNextPrevWord(LiveObjects.currWordData.getWord(), 1);
        if(wN.getWord() != null) {
            LiveObjects.currWordData = wN;
            populateData();
            nextBtn.setVisibility(View.VISIBLE);
            prevBtn.setVisibility(View.VISIBLE);
            ((WordDetailsActivity)getActivity()).toolbar.setTitle(LiveObjects.currWordData.getWord());
        }
        else
        {
            // At the end of the table only next is hidden; prev keeps its current visibility.
            Utils.showShortToast(getActivity(), "No Next Word to " + LiveObjects.currWordData.getWord());
            nextBtn.setVisibility(View.INVISIBLE);
        }

    }
}
