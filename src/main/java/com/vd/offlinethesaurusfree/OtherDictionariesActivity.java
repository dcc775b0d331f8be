/*
 * Turns Utils.bigAds into a list of app names and opens the matching link when a row is tapped.
 */
package com.vd.offlinethesaurusfree;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.vd.dto.LinkObj;
import com.vd.util.Utils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Lists the maker's other apps, each once; a tap opens its link.
 */
public class OtherDictionariesActivity extends AppCompatActivity {

    public ListView dictList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_dictionaries);
        // bigAds repeats an app to weight it; each is listed once here.
        final LinkedHashMap<String, LinkObj> apps = new LinkedHashMap<>();
        for (LinkObj linkObj : Utils.bigAds) {
            if (!apps.containsKey(linkObj.getLinkName())) {
                apps.put(linkObj.getLinkName(), linkObj);
            }
        }
        // names holds the keys in map order, so row position i maps back through names to its
        // link. With bigAds [A, A, B], the rows are A then B, and a tap on row 1 opens B's URL.
        final ArrayList<String> names = new ArrayList<>(apps.keySet());
        dictList = findViewById(R.id.dictList);
        dictList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        dictList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apps.get(names.get(position)).getLinkUrl())));
            }
        });
    }
}
