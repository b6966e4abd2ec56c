/*
 * Wraps one table of the records.db SQLite file. open must be called before any other method,
 * because the db field is set only there, and close releases the helper's connection. The table
 * name is fixed per instance, so the same add, delete, list and lookup methods serve the bookmarks
 * table (public constructor) and the history table (the subclass).
 */
package com.example.databasemodule;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Bookmarks, kept in the app's own database file beside the history table. Each table holds an
 * id, a word and its meaning.
 */
public class DbAdapter {
    private static final String DATABASE_NAME = "records.db";
    private static final int DATABASE_VERSION = 1;

    private final DatabaseHelper helper;
    private final String table;
    /**
     * Package-private so DbAdapterHistory can run raw SQL on it; null until open is called.
     */
    SQLiteDatabase db;

    public DbAdapter(Context context) {
        this(context, "bookmarks");
    }

    DbAdapter(Context context, String table) {
        helper = new DatabaseHelper(context);
        this.table = table;
    }

    public DbAdapter open() {
        // On first use this creates the file and both tables through DatabaseHelper.onCreate.
        db = helper.getWritableDatabase();
        return this;
    }

    public void close() {
        helper.close();
    }

    public long addTask(OneRecord record) {
        ContentValues values = new ContentValues();
        values.put("word", record.getWord());
        values.put("meaning", record.getMeaning());
        // Returns the new row id, or -1 if SQLite rejects the row, e.g. a null word or meaning
        // against NOT NULL.
        return db.insert(table, null, values);
    }

    /**
     * Removes every entry with this word.
     */
    public int deleteTask(String word) {
        // Returns how many rows went; 0 when the word is not stored.
        return db.delete(table, "word=?", new String[]{word});
    }

    /**
     * Every entry, in the order added.
     */
    public List<OneRecord> fetchAllTasks() {
        // Ordering by the autoincrement _id gives insertion order; the column indexes 0 to 2 read
        // below follow this projection.
        Cursor cursor = db.query(table, new String[]{"_id", "word", "meaning"}, null, null, null, null, "_id");
        List<OneRecord> records = new ArrayList<OneRecord>();
        while (cursor.moveToNext()) {
            OneRecord record = new OneRecord(cursor.getString(1), cursor.getString(2));
            record.setId(cursor.getInt(0));
            records.add(record);
        }
        cursor.close();
        return records;
    }

    /**
     * True if the word is stored. Callers double single quotes for SQL text, e.g. o''clock; the
     * value is bound as a parameter, so they are undone first.
     */
    public boolean valueExists(String word) {
        // Only pairs of quotes collapse: o''''x is looked up as o''x, and a word without doubled
        // quotes passes unchanged.
        Cursor cursor = db.query(table, new String[]{"_id"}, "word=?",
                new String[]{word.replace("''", "'")}, null, null, null);
        boolean exists = cursor.getCount() > 0;
        cursor.close();
        return exists;
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Both tables are created together in one file, so whichever adapter opens it first,
            // the other adapter's table already exists.
            for (String table : new String[]{"bookmarks", "history"}) {
                db.execSQL("CREATE TABLE " + table
                        + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, word TEXT NOT NULL, meaning TEXT NOT NULL)");
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
