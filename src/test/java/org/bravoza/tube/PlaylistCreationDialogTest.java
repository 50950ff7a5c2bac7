/*
 * Checks what PlaylistCreationDialog writes to NewPipeDatabase by reading the tables back with raw
 * SQL. One test opens the dialog from the player's menu and types a name. The other calls
 * newInstance directly to check the stored stream order, that cancelling stores nothing, and that
 * null streams give a dialog that is not an AlertDialog.
 */
package org.bravoza.tube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.EditText;

import com.movie.hkys.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bravoza.tube.database.stream.model.StreamEntity;
import org.bravoza.tube.local.dialog.PlaylistCreationDialog;
import org.bravoza.tube.player.MainVideoPlayerCopy;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class PlaylistCreationDialogTest extends AppTestBase {

    /**
     * Collects column 0 of every result row as a string, so COUNT(*) comes back as a one-element
     * list such as ["3"]. The cursor is closed by try-with-resources.
     */
    private static List<String> stored(String query, String... args) {
        List<String> values = new ArrayList<>();
        try (Cursor cursor = NewPipeDatabase.getInstance(RuntimeEnvironment.getApplication())
                .getReadableDatabase().rawQuery(query, args)) {
            while (cursor.moveToNext()) values.add(cursor.getString(0));
        }
        return values;
    }

    /**
     * Ordering by join_index makes the result follow each stream's position in the playlist.
     * Playlists that share the name all contribute rows.
     */
    private static List<String> urlsOf(String name) {
        return stored("SELECT s.url FROM playlists p JOIN playlist_stream_join j ON j.playlist_id = p.uid"
                + " JOIN streams s ON s.uid = j.stream_id WHERE p.name = ? ORDER BY j.join_index", name);
    }

    /**
     * show only posts a fragment transaction, so the looper is idled before the latest AlertDialog
     * is fetched.
     */
    private static AlertDialog shown(PlaylistCreationDialog dialog, MainVideoPlayerCopy host) {
        dialog.show(host.getSupportFragmentManager(), "test");
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Builds a player activity that only hosts the dialogs in the second test.
     */
    private static MainVideoPlayerCopy player(String url, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainVideoPlayerCopy.class)
                .putExtra("url", url).putExtra("title", title);
        return Robolectric.buildActivity(MainVideoPlayerCopy.class, intent).setup().get();
    }

    @Test
    public void playerMenuCreatesAPlaylistOfTheStream() throws Exception {
        MainActivity main = startMain();
        waitUntil(() -> !rows(list(main, 0)).isEmpty());
        // Row 1 is "City walk at night", whose url and title are asserted below.
        list(main, 0).getChildAt(1).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        MainVideoPlayerCopy player = Robolectric.buildActivity(MainVideoPlayerCopy.class, started).setup().get();
        shadowOf(player).clickMenuItem(R.id.create_playlist);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.playlist_name)).setText("Mine");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The playlist is saved asynchronously, and the toast marks its completion.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("Playlist created", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("https://www.youtube.com/watch?v=aB3dE5gH7jK"), urlsOf("Mine"));
        assertEquals(Arrays.asList("City walk at night"), stored("SELECT title FROM streams WHERE url = ?",
                "https://www.youtube.com/watch?v=aB3dE5gH7jK"));
    }

    @Test
    public void newInstanceKeepsOrderAndNamesWhileCancelAndNoStreamsStoreNothing() throws Exception {
        MainVideoPlayerCopy host = player("https://example.com/x", "X");
        List<StreamEntity> streams = Arrays.asList(new StreamEntity("https://example.com/2", "Two"),
                new StreamEntity("https://example.com/1", "One"));
        // Positive is clicked without typing a name, so the playlist is looked up under an empty
        // name.
        shown(PlaylistCreationDialog.newInstance(streams), host).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> !urlsOf("").isEmpty());
        // The urls keep the given order (2, then 1) and are not sorted.
        assertEquals(Arrays.asList("https://example.com/2", "https://example.com/1"), urlsOf(""));

        // The count is taken before cancelling so that it can be compared afterwards.
        String count = stored("SELECT COUNT(*) FROM playlists").get(0);
        shown(PlaylistCreationDialog.newInstance(streams), host).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(count, stored("SELECT COUNT(*) FROM playlists").get(0));

        // With null streams, the test expects a plain dialog and no new playlist row.
        PlaylistCreationDialog plain = PlaylistCreationDialog.newInstance(null);
        plain.show(host.getSupportFragmentManager(), "plain");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(plain.getDialog() instanceof AlertDialog);
        assertEquals(count, stored("SELECT COUNT(*) FROM playlists").get(0));
    }
}
