/*
 * Builds the main screen's navigation drawer list from a fixed title array, reports the position
 * of each tap to a listener, then closes the drawer. The host must call setDrawerListener and
 * setUp before the first tap, because the click handler uses the listener and also the
 * DrawerLayout and container view that setUp stores.
 */
package com.vd.offlinethesaurusfree;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.vd.dto.NavDrawerItem;

import java.util.ArrayList;

/**
 * Navigation drawer of the main screen; a tap hands the item's position to the listener.
 */
public class FragmentDrawer extends Fragment {

    /**
     * The order fixes the positions a listener receives: 0 is Saved Words and 9 is Privacy Policy.
     * Reordering the array changes what each tap does.
     */
    private static String[] titles = {"Saved Words", "Word of the Day", "Rate Us", "Mail Us", "More Apps",
            "Website", "Share", "Get Pro", "Other Dictionaries", "Privacy Policy"};
    private DrawerLayout mDrawerLayout;
    private View containerView;
    private FragmentDrawerListener drawerListener;

    public interface FragmentDrawerListener {
        public void onDrawerItemSelected(View view, int position);
    }

    public void setDrawerListener(FragmentDrawerListener listener) {
        this.drawerListener = listener;
    }

    /**
     * Wraps the same titles, in the same order, as NavDrawerItem objects.
     */
    public static ArrayList<NavDrawerItem> getData() {
        ArrayList<NavDrawerItem> data = new ArrayList<>();
        for (String title : titles) {
            data.add(new NavDrawerItem(title));
        }
        return data;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        ListView drawerList = layout.findViewById(R.id.drawerList);
        drawerList.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, titles));
        drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                drawerListener.onDrawerItemSelected(view, position);
                // Closing by the container view shuts the drawer that holds that view.
                mDrawerLayout.closeDrawer(containerView);
            }
        });
        return layout;
    }

    public void setUp(int fragmentId, DrawerLayout drawerLayout, Toolbar toolbar) {
        containerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        // The toggle puts the open/close control on the toolbar and uses the two strings as its
        // content descriptions; MainScreenTest finds the button by the open string.
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, toolbar,
                R.string.drawer_open, R.string.drawer_close);
        mDrawerLayout.addDrawerListener(drawerToggle);
        // syncState makes the toolbar icon match whether the drawer is already open.
        drawerToggle.syncState();
    }
}
