/*
 * Keeps the videos marked as favourites in one SQLite table that is created the first time the
 * database is opened. addFavourite inserts a row that the caller builds, getFavouriteById reports
 * whether an id has a row, and removeFavouriteById deletes that row. Every call gets its database
 * from the helper instead of holding one itself.
 */
package com.example.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The local database. Its table favourite holds the videos marked as favourites, one row each,
 * keyed by the video id.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "videos.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_FAVOURITE = "favourite";

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The id is the primary key, so adding the same video a second time does not create
        // another row; insert gets a constraint error for it.
        db.execSQL("CREATE TABLE " + TABLE_FAVOURITE + " (id TEXT PRIMARY KEY, title TEXT, image TEXT, type TEXT,"
                + " time TEXT, catname TEXT, playid TEXT, url TEXT, desc TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The caller names the table and builds the values itself, so the keys of those values must
     * match the columns made in onCreate. The row id that insert returns is not read, and that row
     * id is -1 when the insert fails.
     */
    public void addFavourite(String table, ContentValues values, String nullColumnHack) {
        getWritableDatabase().insert(table, nullColumnHack, values);
    }

    public boolean getFavouriteById(String id) {
        // Only the row count matters here, so all columns are selected. The id goes in as a bound
        // argument, so quotes inside it need no escaping.
        Cursor cursor = getReadableDatabase().query(TABLE_FAVOURITE, null, "id=?", new String[]{id}, null, null, null);
        boolean found = cursor.getCount() > 0;
        cursor.close();
        return found;
    }

    public void removeFavouriteById(String id) {
        // An id that has no row deletes nothing and raises no error.
        getWritableDatabase().delete(TABLE_FAVOURITE, "id=?", new String[]{id});
    }
}
