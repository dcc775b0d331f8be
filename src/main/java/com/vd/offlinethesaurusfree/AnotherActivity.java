/*
 * Picks a random word for the Word of the Day screen. It counts the rows, draws an id from 1 to
 * that count, loads the word, keeps its id in preferences and shows its meanings; a tap opens the
 * details screen.
 */
package com.vd.offlinethesaurusfree;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonParser;
import com.vd.db.DataBaseHelper1;
import com.vd.db.MyDatabase;
import com.vd.dto.LiveObjects;
import com.vd.util.AppUtils;
import com.vd.util.Utils;

/**
 * Word of the Day: a word picked at random; a tap opens its details.
 */
public class AnotherActivity extends AppCompatActivity {

    public TextView wordTxt, meaningTxt;
    public MyDatabase myDatabase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_another);
        wordTxt = findViewById(R.id.word);
        meaningTxt = findViewById(R.id.meaning);
        myDatabase = new MyDatabase(this);

        // The row count bounds the random id. When an id is missing, fetchWordDataFromId moves on
        // to the next present id, as RulesTest shows.
        int count = (int) DatabaseUtils.queryNumEntries(myDatabase.getReadableDatabase(), DataBaseHelper1.TABLE_MEMBER);
        int id = Utils.getRandomNoBetweenBothInclusive(1, count);
        LiveObjects.notificationObj = myDatabase.fetchWordDataFromId(id);
        AppUtils.updateSavedNotificationWordId(this, "thes_not_word_id", id);

        wordTxt.setText(LiveObjects.notificationObj.getWord());
        // meaning_eng holds a JSON array of entries; getTextStr numbers them only when there are
        // several and drops blank antonym blocks.
        meaningTxt.setText(Utils.getTextStr(new JsonParser().parse(LiveObjects.notificationObj.getMeaning_eng()).getAsJsonArray(), "Synonyms", "Antonyms"));
        findViewById(R.id.wordOfDay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AnotherActivity.this, WordDetailsActivity.class);
                // The word is not put in the intent; it travels in LiveObjects.notificationObj,
                // which is set above.
                intent.putExtra("notify", true);
                startActivity(intent);
            }
        });
    }
}
