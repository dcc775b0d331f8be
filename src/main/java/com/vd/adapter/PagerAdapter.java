/*
 * Supplies the three language tabs of a ViewPager and makes a new fragment for each position it is
 * asked for; the tab count comes from the caller, not from the switch.
 */
package com.vd.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.vd.db.MyDatabase;
import com.vd.fragment.EnglishFragment;
import com.vd.fragment.FrenchFragment;
import com.vd.fragment.SpanishFragment;

/**
 * The English, French and Spanish tabs of the word details screen.
 */
public class PagerAdapter extends FragmentStatePagerAdapter {

    private int tabCount;

    public PagerAdapter(FragmentManager fm, int tabCount, MyDatabase myDatabase) {
        super(fm);
        this.tabCount = tabCount;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions 0 and 1 are English and French. Every other position, 2 included, falls to
        // Spanish, so a count above 3 repeats the Spanish tab.
        switch (position) {
            case 0:
                return new EnglishFragment();
            case 1:
                return new FrenchFragment();
            default:
                return new SpanishFragment();
        }
    }

    @Override
    public int getCount() {
        return tabCount;
    }
}
