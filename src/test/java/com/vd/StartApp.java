/*
 * Starts the app the way a home-screen launcher would and reports what the first real screen
 * shows. TestSupport.launch runs the splash activity until it finishes and returns the intent it
 * started. SearchByWord is then built from that intent. The test prints the title, the word count,
 * the house-ad text and a few list entries. It then draws the laid-out window into a bitmap and
 * saves it as a PNG; the NATIVE graphics mode is what makes the drawing produce real pixels.
 */
package com.vd;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.vd.offlinethesaurus.R;
import com.vd.offlinethesaurusfree.SearchByWord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: runs the app as its launcher would under Robolectric, with the house ads from their
 * stand-in stubs/houseads.json, prints the main screen and writes it to target/main-screen.png.
 * Run alone with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // ACTION_MAIN together with CATEGORY_LAUNCHER is the intent a launcher sends when it opens
        // an app.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Intent next = TestSupport.launch(launcher);
        SearchByWord main = Robolectric.buildActivity(SearchByWord.class, next).setup().get();

        TextView count = main.findViewById(R.id.wordsDtls);
        ListView list = main.findViewById(R.id.wordList);
        TextView houseAd = main.findViewById(R.id.moreapps);
        System.out.println("Screen: " + next.getComponent().getShortClassName());
        System.out.println("Title:  " + main.getSupportActionBar().getTitle());
        System.out.println("Words:  " + count.getText());
        System.out.println("Ad:     " + houseAd.getText());
        // The bound leaves out the last adapter item and caps the output at five. For example, 3
        // items print 2 and 100 items print 5.
        for (int i = 0; i < Math.min(5, list.getAdapter().getCount() - 1); i++) {
            System.out.println("  " + list.getAdapter().getItem(i));
        }

        View decor = main.getWindow().getDecorView();
        // The bitmap takes the size the decor view got during setup(). A width or height of zero
        // would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream does not create
        // missing folders, so target must already exist.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            // PNG is lossless, so Android ignores the quality value of 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Drawn:  target/main-screen.png");
    }
}
