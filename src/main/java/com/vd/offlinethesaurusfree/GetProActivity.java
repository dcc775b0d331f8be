/*
 * Shows the Pro version screen. Its button opens the Pro package's store page through a market:
 * link, handled by whichever app claims that scheme.
 */
package com.vd.offlinethesaurusfree;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Tells what the Pro version adds and links to its store page.
 */
public class GetProActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_pro);
        findViewById(R.id.getProBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=com.vd.offlinethesauruspro")));
            }
        });
    }
}
