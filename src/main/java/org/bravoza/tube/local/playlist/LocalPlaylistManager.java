/*
 * Writes a named playlist to NewPipeDatabase: one playlists row, a new streams row per entry, and
 * a join row holding that entry's index. The work is deferred until the returned Single is
 * subscribed and then runs on the io scheduler.
 */
package org.bravoza.tube.local.playlist;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.bravoza.tube.NewPipeDatabase;
import org.bravoza.tube.database.stream.model.StreamEntity;

/** Stores local playlists. */
public class LocalPlaylistManager {
    private final NewPipeDatabase database;

    public LocalPlaylistManager(NewPipeDatabase database) {
        this.database = database;
    }

    /** Stores a playlist of the streams, in their order, in one transaction; emits the new entries' ids. */
    public Single<List<Long>> createPlaylist(String name, List<StreamEntity> streams) {
        return Single.fromCallable(() -> {
            SQLiteDatabase db = database.getWritableDatabase();
            List<Long> ids = new ArrayList<>();
            // All inserts share one transaction: if any insertOrThrow throws,
            // setTransactionSuccessful is skipped, endTransaction rolls back, and the Single
            // reports the error.
            db.beginTransaction();
            try {
                ContentValues playlist = new ContentValues();
                playlist.put("name", name);
                long playlistId = db.insertOrThrow(NewPipeDatabase.PLAYLISTS, null, playlist);
                // An empty list still stores the playlist row and emits an empty id list.
                for (int index = 0; index < streams.size(); index++) {
                    ContentValues stream = new ContentValues();
                    stream.put("url", streams.get(index).getUrl());
                    stream.put("title", streams.get(index).getTitle());
                    ContentValues join = new ContentValues();
                    join.put("playlist_id", playlistId);
                    join.put("stream_id", db.insertOrThrow(NewPipeDatabase.STREAMS, null, stream));
                    // Indexes follow list order: two streams get join_index 0 and 1.
                    join.put("join_index", index);
                    // The emitted ids are join-row ids, not stream or playlist ids.
                    ids.add(db.insertOrThrow(NewPipeDatabase.PLAYLIST_STREAM_JOIN, null, join));
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            return ids;
        }).subscribeOn(Schedulers.io());
    }
}
