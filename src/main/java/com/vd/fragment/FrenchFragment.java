/*
 * Shows the French thesaurus entry of the word held in LiveObjects.currWordData, inside a host
 * that must be WordDetailsActivity, since the code casts getActivity() to it for the database,
 * tracker, toolbar and bookmark refresh. onCreateView binds the views, picks a first house-ad link
 * from bigAds and renders the current word. next and prev ask the host's database for the
 * neighbouring word, replace the shared current word and render again. update lets the host
 * trigger the same render from outside. The meaning is stored as JSON text and is parsed into an
 * array both for display and for the share text.
 */
package com.vd.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.vd.constants.AppConstants;
import com.vd.dto.LinkObj;
import com.vd.dto.LiveObjects;
import com.vd.dto.WordData;
import com.vd.offlinethesaurus.R;
import com.vd.offlinethesaurusfree.GetProActivity;
import com.vd.offlinethesaurusfree.OtherDictionariesActivity;
import com.vd.offlinethesaurusfree.WordDetailsActivity;
import com.vd.util.AppUtils;
import com.vd.util.Utils;

public class FrenchFragment extends Fragment implements Updateable {

    public TextView txt;
    public ImageButton nextBtn;
    public ImageButton prevBtn;
    public Button getPro;
    public ImageView share;
    /**
     * Null until onActivityCreated finds an attached activity; the click listeners that read it
     * only run after that.
     */
    private FirebaseAnalytics mTracker;
    public TextView otherDict;
    public TextView houseAdLink;
    /**
     * Read by the houseAdLink listener at click time, so once next or prev replace it, a tap opens
     * the new link's URL rather than the one shown first.
     */
    private LinkObj houseAd;
    /**
     * French section labels passed to the Utils text builders for both the on-screen text and the
     * shared text.
     */
    public final String ANT = "antonymes";
    public final String SYN = "synonymes";

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() != null) {
            mTracker = FirebaseAnalytics.getInstance(getActivity());
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_french, container, false);
        nextBtn = view.findViewById(R.id.nextBtn);
        prevBtn = view.findViewById(R.id.prevBtn);
        txt = view.findViewById(R.id.meaning_french);
        share = view.findViewById(R.id.share);
        getPro = view.findViewById(R.id.getPro);
        otherDict = view.findViewById(R.id.otherDict);
        houseAdLink = view.findViewById(R.id.houseads);
        // Only the first link comes from bigAds; next and prev later draw from house1Ads.
        houseAd = Utils.getRandomHouseAd(Utils.bigAds);

        // Rendering needs txt, share and getPro bound above, and a WordDetailsActivity host
        // because of the bookmark call inside.
        populateData();
        otherDict.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                AppUtils.track_GA_EVENT(mTracker, "toplinkdtls", "otherdict");
                Intent i = new Intent(getActivity(), OtherDictionariesActivity.class);
                startActivity(i);
            }
        });

        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                next(v);
            }
        });


        prevBtn.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                prev(v);
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                // The JSON is parsed again at click time, so the shared text follows whatever word
                // next or prev loaded last; getAsJsonArray throws if the stored text is not a JSON
                // array.
                JsonArray rootArray = new JsonParser().parse(LiveObjects.currWordData.getMeaning_french()).getAsJsonArray();
                String str = Utils.getShareStr(LiveObjects.currWordData.getWord(), rootArray, ANT, SYN);
                Utils.shareIt(getActivity(), ((WordDetailsActivity) getActivity()).mTracker, "sharemeaning", LiveObjects.currWordData.getWord(),
                        LiveObjects.currWordData.getWord(), str, "Share Meanings Via");
            }
        });


        getPro.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                AppUtils.track_GA_EVENT(((WordDetailsActivity) getActivity()).mTracker, "noword", "getpro");
                Intent i = new Intent(getActivity(), GetProActivity.class);
                startActivity(i);
            }
        });
        // The label is AD_STRING followed by the link name; next and prev rebuild it the same way.
        houseAdLink.setText(AppConstants.AD_STRING + houseAd.getLinkName());
        houseAdLink.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                AppUtils.track_GA_EVENT(mTracker, "houseads", houseAd.getLinkName());
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(houseAd.getLinkUrl()));
                startActivity(browserIntent);
            }
        });
        return view;
    }

    public void prev(View v) {
        // The ad step runs before the lookup, so it also runs when there turns out to be no
        // previous word.
        Utils.showAdOnNextPrev(getActivity());

        // A new link is drawn even when navigation fails below.
        houseAd = Utils.getRandomHouseAd(Utils.house1Ads);
        houseAdLink.setText(AppConstants.AD_STRING + houseAd.getLinkName());
        // Direction -1 asks for the previous word; next passes 1.
        WordData wo = ((WordDetailsActivity) getActivity()).myDatabase.fetchNextPrevWord(LiveObjects.currWordData.getWord(), -1);
        // "Not found" is signalled by a WordData whose word is null, so the returned object itself
        // must never be null.
        if (wo.getWord() != null) {
            // The current word is stored in shared static state, so populateData and the share
            // listener read the new word from there.
            LiveObjects.currWordData = wo;
            populateData();
            // Both buttons are shown again because an earlier dead end may have hidden one of
            // them.
            prevBtn.setVisibility(View.VISIBLE);
            nextBtn.setVisibility(View.VISIBLE);
            ((WordDetailsActivity) getActivity()).toolbar.setTitle(LiveObjects.currWordData.getWord());
        } else {
            Utils.showShortToast(getActivity(), "No Previous Word to " + LiveObjects.currWordData.getWord());
            // Only prev is hidden; a later successful next makes it visible again.
            prevBtn.setVisibility(View.INVISIBLE);
        }
    }

    public void populateData() {
        // The French meaning text must parse as a JSON array, or this throws before anything is
        // rendered.
        JsonArray rootArray = new JsonParser().parse(LiveObjects.currWordData.getMeaning_french()).getAsJsonArray();
        txt.setTextSize(20);
        txt.setText(Utils.getTextStr(rootArray, SYN, ANT));

        ((WordDetailsActivity) getActivity()).populateBookMark();
        // With no entries there is nothing to share, so the share icon is hidden and the get-pro
        // button takes its place.
        if (rootArray == null || rootArray.size() == 0) {
            share.setVisibility(View.INVISIBLE);
            getPro.setVisibility(View.VISIBLE);
        } else {
            share.setVisibility(View.VISIBLE);
            getPro.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void update() {
        // Redraws entirely from LiveObjects.currWordData; no state of its own is needed.
        populateData();
    }

    public void next(View v) {
        Utils.showAdOnNextPrev(getActivity());

        houseAd = Utils.getRandomHouseAd(Utils.house1Ads);
        houseAdLink.setText(AppConstants.AD_STRING + houseAd.getLinkName());
        WordData wo = ((WordDetailsActivity) getActivity()).myDatabase.fetchNextPrevWord(LiveObjects.currWordData.getWord(), 1);
        if (wo.getWord() != null) {
            LiveObjects.currWordData = wo;
            populateData();
            prevBtn.setVisibility(View.VISIBLE);
            nextBtn.setVisibility(View.VISIBLE);

            ((WordDetailsActivity) getActivity()).toolbar.setTitle(LiveObjects.currWordData.getWord());
        } else {
            Utils.showShortToast(getActivity(), "No Next Word to " + LiveObjects.currWordData.getWord());
            nextBtn.setVisibility(View.INVISIBLE);
        }
    }
}
