/*
 * Creates and opens the SQLite file holding playlists, streams and a join table that orders
 * streams within a playlist. LocalPlaylistManager writes all three through the table-name
 * constants, and one instance is shared per process.
 */
package org.bravoza.tube;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The app's database: playlists, streams, and which streams a playlist holds at which index. */
public final class NewPipeDatabase extends SQLiteOpenHelper {
    public static final String PLAYLISTS = "playlists";
    public static final String STREAMS = "streams";
    public static final String PLAYLIST_STREAM_JOIN = "playlist_stream_join";
    private static NewPipeDatabase instance;

    private NewPipeDatabase(Context context) {
        // Schema version 1; onUpgrade runs only when this number is raised.
        super(context, "newpipe.db", null, 1);
    }

    public static synchronized NewPipeDatabase getInstance(Context context) {
        // The application context is kept, so the shared instance does not hold on to whichever
        // activity asked first.
        if (instance == null) instance = new NewPipeDatabase(context.getApplicationContext());
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE playlists (uid INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL)");
        db.execSQL("CREATE TABLE streams (uid INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT, title TEXT)");
        // join_index records each stream's position, so a playlist's order survives being stored.
        db.execSQL("CREATE TABLE playlist_stream_join (uid INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " playlist_id INTEGER NOT NULL REFERENCES playlists(uid) ON DELETE CASCADE,"
                + " stream_id INTEGER NOT NULL REFERENCES streams(uid) ON DELETE CASCADE,"
                + " join_index INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 is the only schema so far.
    }
}
