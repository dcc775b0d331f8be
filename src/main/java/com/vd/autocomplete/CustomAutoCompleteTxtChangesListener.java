/*
 * Refreshes the search screen's word list on every keystroke. onTextChanged casts the held
 * fragment to SearchFragment and asks its database for the first page of words that start with the
 * typed text. It then passes that list to the fragment's adapter, word-count label and load-more
 * button. The other two TextWatcher callbacks are empty, so only onTextChanged does any work.
 */
package com.vd.autocomplete;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.vd.constants.AppConstants;
import com.vd.fragment.SearchFragment;
import com.vd.offlinethesaurusfree.SearchByWord;
import com.vd.util.AppUtils;
import com.vd.util.Utils;

import java.util.ArrayList;

public class CustomAutoCompleteTxtChangesListener implements TextWatcher {

	public static final String TAG = "CustomAutoCompleteTextChangedListener.java";
	Fragment fragment;
	Context context;

	public CustomAutoCompleteTxtChangesListener(Fragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
								  int after) {

	}

	@Override
	public void onTextChanged(CharSequence userInput, int start, int before,
							  int count) {

		// The fragment given to the constructor must be a SearchFragment, or this cast throws
		// ClassCastException on the first keystroke.
		SearchFragment sF = (SearchFragment) fragment;
		ArrayList lst = sF.myDatabase.fetchWordListAccToPattern(userInput.toString(), 0);
		sF.wordLst = lst;
		// A page holding exactly MAX_RECS rows means more matches may exist, so load-more is
		// shown; a shorter page means the list is complete.
		if(lst.size() == AppConstants.MAX_RECS)
		{
			sF.loadMore.setVisibility(View.VISIBLE);
		}
		else
		{
			sF.loadMore.setVisibility(View.INVISIBLE);
		}
		sF.wordsTxt.setText(lst.size() + "" );
		sF.wordsAdapter.setItemList(lst);
		sF.wordsAdapter.notifyDataSetChanged();
		if(lst == null || lst.size() == 0 )
		{
			Utils.showShortToast(fragment.getActivity(), "No Words Found");
			// The hosting activity must be a SearchByWord for this cast to succeed.
			AppUtils.track_GA_EVENT(((SearchByWord)fragment.getActivity()).mTracker, "no_word_found", userInput.toString());
		}

	}
}
