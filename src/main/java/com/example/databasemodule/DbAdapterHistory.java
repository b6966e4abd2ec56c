/*
 * Points the shared adapter at the history table and adds one history-only delete that runs raw
 * SQL on the inherited connection, so open must come first.
 */
package com.example.databasemodule;

import android.content.Context;

/**
 * The lookup history, stored like the bookmarks in a table of its own.
 */
public class DbAdapterHistory extends DbAdapter {

    public DbAdapterHistory(Context context) {
        super(context, "history");
    }

    /**
     * Removes one entry chosen at random.
     */
    public void deleteRandomTask() {
        // The subquery picks one random _id; on an empty table it yields NULL, which matches no
        // row, so nothing is deleted.
        db.execSQL("DELETE FROM history WHERE _id = (SELECT _id FROM history ORDER BY RANDOM() LIMIT 1)");
    }
}
