/*
 * Renders the Spanish meaning of the shared current word (LiveObjects.currWordData) inside
 * WordDetailsActivity, which it casts its host to for the database, tracker, toolbar and bookmark
 * refresh. onCreateView binds views, takes its first ad link from bigAds and draws the word. next
 * and prev move through the host's database, swap the shared word and draw again, while update
 * redraws on demand. The stored meaning is JSON text, parsed into an array both for display and
 * for sharing.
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

/**
 * Spanish counterpart of FrenchFragment, reading getMeaning_spanish(); next and prev draw the new
 * link from house2Ads, the twin of house1Ads.
 */
public class SpanishFragment extends Fragment implements Updateable {

    public TextView txt;
    public ImageButton nextBtn;
    public ImageButton prevBtn;
    public Button getPro;
    public ImageView share;
    /**
     * Stays null unless onActivityCreated finds an attached activity.
     */
    private FirebaseAnalytics mTracker;
    public TextView otherDict;
    public TextView houseAdLink;
    /**
     * The houseAdLink listener reads this field when tapped, so after next or prev it opens the
     * newly drawn link.
     */
    private LinkObj houseAd;
    /**
     * Spanish section labels given to the Utils builders for the displayed and shared text.
     */
    public final String ANT="antónimos";
    public final String SYN="sinónimos";

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() != null) {
            mTracker= FirebaseAnalytics.getInstance(getActivity());
        }
    }
    @Override

    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false; the framework attaches the returned view to the container.
        View view=inflater.inflate(R.layout.fragment_spanish,container,false);
        nextBtn=view.findViewById(R.id.nextBtn);
        prevBtn=view.findViewById(R.id.prevBtn);
        txt=view.findViewById(R.id.meaning_spanish);
        share=view.findViewById(R.id.share);
        getPro=view.findViewById(R.id.getPro);
        otherDict=view.findViewById(R.id.otherDict);
        houseAdLink=view.findViewById(R.id.houseads);
        // Only the first link comes from bigAds; navigation replaces it.
        houseAd= Utils.getRandomHouseAd(Utils.bigAds);

        // Needs txt, share and getPro already bound, and a WordDetailsActivity host for the
        // bookmark call.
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
                // Parsed again on each tap, so the share reflects the word currently shown;
                // getAsJsonArray throws on non-array JSON.
                JsonArray rootArray=new JsonParser().parse(LiveObjects.currWordData.getMeaning_spanish()).getAsJsonArray();
                String str=Utils.getShareStr(LiveObjects.currWordData.getWord(),rootArray,ANT,SYN);
                // The host is cast to reach its tracker for the share event.
                Utils.shareIt(getActivity(),((WordDetailsActivity)getActivity()).mTracker,"sharemeaning",LiveObjects.currWordData.getWord(),
                        LiveObjects.currWordData.getWord(),str, "Share Meanings Via");
            }
        });


        getPro.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                // Uses the host's tracker rather than this fragment's mTracker.
                AppUtils.track_GA_EVENT(((WordDetailsActivity) getActivity()).mTracker, "noword", "getpro");
                Intent i=new Intent(getActivity(), GetProActivity.class);
                startActivity(i);
            }
        });
        // The label is AD_STRING plus the link name, rebuilt the same way on navigation.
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

    public void prev(View v){
        // Runs before the lookup, so it happens even when no previous word exists.
        Utils.showAdOnNextPrev(getActivity());

        // A new link is drawn whether or not navigation succeeds.
        houseAd= Utils.getRandomHouseAd(Utils.house2Ads);
        houseAdLink.setText(AppConstants.AD_STRING + houseAd.getLinkName());
        // -1 asks for the preceding word; next uses 1.
        WordData wo=((WordDetailsActivity)getActivity()).myDatabase.fetchNextPrevWord(LiveObjects.currWordData.getWord(), -1);
        // A missing neighbour comes back as a WordData with a null word, so the object itself must
        // not be null.
        if(wo.getWord()!=null){
            // Replacing the shared word is what populateData and the share listener read next.
            LiveObjects.currWordData=wo;
            populateData();
            // Both arrows return, since an earlier dead end may have hidden one.
            prevBtn.setVisibility(View.VISIBLE);
            nextBtn.setVisibility(View.VISIBLE);
            ((WordDetailsActivity)getActivity()).toolbar.setTitle(LiveObjects.currWordData.getWord());
        }else{
            Utils.showShortToast(getActivity(), "No Previous Word to "+LiveObjects.currWordData.getWord());
            // Only prev is hidden; a later successful next makes it visible again.
            prevBtn.setVisibility(View.INVISIBLE);
        }
    }
    public void populateData(){
        // The Spanish meaning text must be a JSON array, or parsing throws before anything is
        // shown.
        JsonArray rootArray=new JsonParser().parse(LiveObjects.currWordData.getMeaning_spanish()).getAsJsonArray();
        txt.setTextSize(20);
        txt.setText(Utils.getTextStr(rootArray,SYN,ANT));

        ((WordDetailsActivity)getActivity()).populateBookMark();
        // An empty array leaves nothing to share, so the share icon gives way to the get-pro
        // button.
        if(rootArray==null|| rootArray.size()==0){
            share.setVisibility(View.INVISIBLE);
            getPro.setVisibility(View.VISIBLE);
        }else{
            share.setVisibility(View.VISIBLE);
            getPro.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void update() {
        // Redraws from the shared current word only.
        populateData();
    }


    public void next(View v){
        Utils.showAdOnNextPrev(getActivity());

        houseAd= Utils.getRandomHouseAd(Utils.house2Ads);
        houseAdLink.setText(AppConstants.AD_STRING + houseAd.getLinkName());
        // Direction 1 asks for the following word.
        WordData wo=((WordDetailsActivity)getActivity()).myDatabase.fetchNextPrevWord(LiveObjects.currWordData.getWord(), 1);
        if(wo.getWord()!=null){
            LiveObjects.currWordData=wo;
            populateData();
            nextBtn.setVisibility(View.VISIBLE);
            prevBtn.setVisibility(View.VISIBLE);
            ((WordDetailsActivity)getActivity()).toolbar.setTitle(LiveObjects.currWordData.getWord());
        }else{
            Utils.showShortToast(getActivity(), "No Next Word to "+LiveObjects.currWordData.getWord());
            // Only next is hidden; prev remains usable.
            nextBtn.setVisibility(View.INVISIBLE);
        }
    }
}
