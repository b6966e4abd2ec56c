/*
 * Reuses the bookmarks adapter's row filling unchanged and only passes the history row's word view
 * id through the package-private constructor.
 */
package com.dortenex.digitalvalley.arabicDictionary;

import android.content.Context;

import com.example.databasemodule.OneRecord;

/**
 * Shows each history entry's word in PlayerName_Single, where HistoryFragment reads it back, and
 * its meaning below.
 */
public class MyListAdapterhistory extends MyListAdapterBookmarks {

    public MyListAdapterhistory(Context context, int layout, OneRecord[] records) {
        super(context, layout, records, R.id.PlayerName_Single);
    }
}
