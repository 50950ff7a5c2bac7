/*
 * Shows the page at the intent's url extra in a WebView built in code and titled by the title
 * extra. A menu action opens a playlist-creation dialog for that one stream.
 */
package org.bravoza.tube.player;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;

import com.movie.hkys.R;

import java.util.Collections;

import org.bravoza.tube.database.stream.model.StreamEntity;
import org.bravoza.tube.local.dialog.PlaylistCreationDialog;

/** Plays the intent's url in a web view, under its title. */
public class MainVideoPlayerCopy extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        setTitle(getIntent().getStringExtra("title"));
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_player, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.create_playlist) return super.onOptionsItemSelected(item);
        // The stream is rebuilt from the same two extras the page was loaded from.
        StreamEntity stream = new StreamEntity(getIntent().getStringExtra("url"), getIntent().getStringExtra("title"));
        // singletonList gives an immutable one-element list; the dialog is shown under the
        // fragment tag create_playlist.
        PlaylistCreationDialog.newInstance(Collections.singletonList(stream)).show(getSupportFragmentManager(), "create_playlist");
        return true;
    }
}
