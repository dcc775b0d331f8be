/*
 * Backs a ListView with a list of strings, one platform single-line row per word. The list is held
 * by reference, so a caller that swaps or edits it must call notifyDataSetChanged to redraw.
 */
package com.vd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows each word of the list in a row.
 */
public class WordsAdapter extends BaseAdapter {

    private ArrayList<String> itemList;
    private Context context;

    public WordsAdapter(ArrayList<String> itemList, Context context) {
        this.itemList = itemList;
        this.context = context;
    }

    /**
     * Only replaces the reference; nothing is redrawn until notifyDataSetChanged is called.
     */
    public void setItemList(ArrayList<String> itemList) {
        this.itemList = itemList;
    }

    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public Object getItem(int position) {
        return itemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A null convertView means there is no row to recycle. The root of the platform row
            // layout is a TextView, which the cast below relies on.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(itemList.get(position));
        return convertView;
    }
}
