/*
 * Lists dictionary words matching the text in the keyword field and opens a chosen one in
 * WordDetailsActivity. Typing is handled by CustomAutoCompleteTxtChangesListener, which receives
 * this fragment. The loadMore button appends the next page from MyDatabase, using the current list
 * length as the offset, and onActivityCreated clicks it once after the database exists, so the
 * first page loads. Tapping a row stores that word's data in LiveObjects.currWordData before the
 * details screen starts. A house-ad link from shortAds is picked on create and picked again on
 * every resume.
 */
package com.vd.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.vd.adapter.WordsAdapter;
import com.vd.autocomplete.CustomAutoCompleteTxtChangesListener;
import com.vd.constants.AppConstants;
import com.vd.db.MyDatabase;
import com.vd.dto.LinkObj;
import com.vd.dto.LiveObjects;
import com.vd.offlinethesaurus.R;
import com.vd.offlinethesaurusfree.GetProActivity;
import com.vd.offlinethesaurusfree.WordDetailsActivity;
import com.vd.util.AppUtils;
import com.vd.util.Utils;

import java.util.ArrayList;

public class SearchFragment extends Fragment implements AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {

    public EditText keyword;
    public TextView wordsTxt;
    public TextView getPro;
    public ListView wordsLstView;
    public Button loadMore;
    /**
     * Grows across pages and is also the list handed to the adapter; its size is the offset for
     * the next page query.
     */
    public ArrayList<String> wordLst = new ArrayList<>();
    public WordsAdapter wordsAdapter;
    /**
     * Created in onActivityCreated, which runs after onCreateView, so the loadMore listener and
     * fetchData work only from then on.
     */
    public MyDatabase myDatabase;
    private FirebaseAnalytics mTracker;
public TextView clear;
    public TextView moreApps;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() != null) {
            mTracker = FirebaseAnalytics.getInstance(getActivity());
        }


        // The database must exist before the programmatic click below, because that click queries
        // it.
        myDatabase = new MyDatabase(getActivity());

        // performClick runs the listener at once, loading the first page with offset
        // wordLst.size(), which is 0 on a fresh list.
        if (loadMore != null) {
            loadMore.performClick();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout parameters are not resolved against
        // any container.
        final View v = inflater.inflate(R.layout.content_search_by_word, null);

        keyword = v.findViewById(R.id.keyword);
        wordsTxt = v.findViewById(R.id.wordsDtls);
        getPro = v.findViewById(R.id.getPro);
        moreApps = v.findViewById(R.id.moreapps);

        keyword.addTextChangedListener(new CustomAutoCompleteTxtChangesListener(this));
        wordsAdapter = new WordsAdapter(wordLst, getActivity());
        wordsLstView = v.findViewById(R.id.wordList);
        wordsLstView.setOnItemClickListener(this);

        // Footers are added before setAdapter, which ListView requires on older platform versions.
        View footer = getActivity().getLayoutInflater().inflate(R.layout.footer_loadmore, null);
        wordsLstView.addFooterView(footer);

        wordsLstView.setAdapter(wordsAdapter);

        loadMore = v.findViewById(R.id.loadMore);
        loadMore.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                // Fetch the next page of matches, starting after the words already listed
                ArrayList<String> wordList = myDatabase.fetchWordListAccToPattern(keyword.getText().toString(), wordLst.size());
                // Appends rather than replaces, so earlier pages stay listed; the query result
                // must be non-null.
                for (int i = 0; i < wordList.size(); i++) {
                    wordLst.add(wordList.get(i));
                }
                // A full page means more rows may follow; a shorter one ends paging. If the final
                // page holds exactly MAX_RECS rows, the button stays visible, and the next click
                // adds nothing and then hides it.
                if (wordList.size() == AppConstants.MAX_RECS) {
                    loadMore.setVisibility(View.VISIBLE);
                } else {
                    loadMore.setVisibility(View.INVISIBLE);
                }
                // Shows the count loaded so far, not the total number of matches.
                wordsTxt.setText(wordLst.size() + "");
                wordsAdapter.setItemList(wordLst);
                wordsAdapter.notifyDataSetChanged();
                // wordLst is never null here, so this fires only when the list is still empty
                // after appending, for example on the first load for a pattern with no matches.
                if (wordLst == null || wordLst.size() == 0) {
                    Utils.showShortToast(getActivity(), "No Words Found");
                    AppUtils.track_GA_EVENT(mTracker, "word_not_found", keyword.getText().toString());
                }


            }
        });
        getPro.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                AppUtils.track_GA_EVENT(mTracker, "toplink", "getpro");
                Intent i = new Intent(getActivity(), GetProActivity.class);
                startActivity(i);
            }
        });

        // This pick is replaced in onResume, which runs right after creation.
        final LinkObj linkObj = Utils.getRandomHouseAdMainScreen(Utils.shortAds);
        moreApps.setText(AppConstants.AD_STRING + linkObj.getLinkName());
        moreApps.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                AppUtils.track_GA_EVENT(mTracker, "toplink", linkObj.getLinkName());
                openUrl(v, linkObj.getLinkUrl());

            }
        });

        clear = v.findViewById(R.id.clear);
        clear.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                // Clearing the text counts as a text change, so the attached change listener
                // reacts to it like typing.
                keyword.setText("");
            }
        });
        return v;
    }


    public void openUrl(View v, String url) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(browserIntent);
    }


    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The footer row sits at index wordLst.size(), so taps on it fall outside this range and
        // are ignored.
        if (position < wordLst.size()) {
            fetchData(wordLst.get(position));
        }
    }

    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // A selection is treated like a tap and opens the word.
        onItemClick(parent, view, position, id);
    }

    public void onNothingSelected(AdapterView<?> parent) {
    }

    public void fetchData(String word) {
        // Counts the words opened, bumped before the lookup.
        LiveObjects.noMeaningsSeen++;
        // Must be set before the activity starts, because the details screen reads the current
        // word from this shared field.
        LiveObjects.currWordData = myDatabase.fetchWordData(word);
        startActivity(new Intent(getActivity(), WordDetailsActivity.class));
        // The custom transition is applied after startActivity so that it affects this launch.
        getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Each resume draws a fresh link, and the new listener captures that link, so the text and
        // URL always match.
        final LinkObj linkObj = Utils.getRandomHouseAdMainScreen(Utils.shortAds);
        moreApps.setText(AppConstants.AD_STRING + linkObj.getLinkName());
        moreApps.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                AppUtils.track_GA_EVENT(mTracker, "toplink", linkObj.getLinkName());
                openUrl(v, linkObj.getLinkUrl());

            }
        });
    }

}
