/*
 * An ArrayAdapter over a fixed array of records that fills two text views per row: the word goes
 * into a view whose id the constructor chooses, and the meaning goes into item_meaning. The public
 * constructor picks the bookmarks word id, and the package-private one lets the history adapter
 * reuse the same row logic with its own id.
 */
package com.dortenex.digitalvalley.arabicDictionary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.example.databasemodule.OneRecord;

/**
 * Shows each bookmark's word in PlayerName_Singlebookmarks, where BookmarksFragment reads it back,
 * and its meaning below.
 */
public class MyListAdapterBookmarks extends ArrayAdapter<OneRecord> {
    private final int layout;
    private final int wordId;

    public MyListAdapterBookmarks(Context context, int layout, OneRecord[] records) {
        this(context, layout, records, R.id.PlayerName_Singlebookmarks);
    }

    MyListAdapterBookmarks(Context context, int layout, OneRecord[] records, int wordId) {
        super(context, layout, records);
        this.layout = layout;
        this.wordId = wordId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when the list offers one; a new row is inflated without attaching
        // it, because ListView attaches rows itself.
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(layout, parent, false);
        OneRecord record = getItem(position);
        ((TextView) row.findViewById(wordId)).setText(record.getWord());
        ((TextView) row.findViewById(R.id.item_meaning)).setText(record.getMeaning());
        return row;
    }
}
