/*
 * Shows LiveObjects.savedWords in a list that falls back to an empty-state view. A tap loads that
 * word from the database into LiveObjects.currWordData before starting the details screen.
 */
package com.vd.offlinethesaurusfree;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.vd.adapter.WordsAdapter;
import com.vd.db.MyDatabase;
import com.vd.dto.LiveObjects;

/**
 * Lists the saved words; a tap opens the word's details.
 */
public class SavedWordsActivity extends AppCompatActivity {

    public ListView savedList;
    public WordsAdapter wordsAdapter;
    public MyDatabase myDatabase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_words);
        myDatabase = new MyDatabase(this);
        savedList = findViewById(R.id.savedList);
        savedList.setEmptyView(findViewById(R.id.noSavedWords));
        wordsAdapter = new WordsAdapter(LiveObjects.savedWords, this);
        savedList.setAdapter(wordsAdapter);
        savedList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Bumps the shared count of meanings opened before the word is loaded.
                LiveObjects.noMeaningsSeen++;
                // Looks the word up by its text, taken from the shared list at the tapped
                // position.
                LiveObjects.currWordData = myDatabase.fetchWordData(LiveObjects.savedWords.get(position));
                startActivity(new Intent(SavedWordsActivity.this, WordDetailsActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A word may have been un-saved on the details screen.
        wordsAdapter.setItemList(LiveObjects.savedWords);
        wordsAdapter.notifyDataSetChanged();
    }
}
