/*
 * Asks the user for a name and then saves a new local playlist holding the given streams.
 * newInstance stores the stream list through setInfo before the dialog is shown. If no streams are
 * present, the dialog falls back to the parent's dialog. Otherwise a button saves the playlist
 * through LocalPlaylistManager, and a success toast is shown on the main thread after the save
 * completes.
 */
package org.bravoza.tube.local.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.movie.hkys.R;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import org.bravoza.tube.NewPipeDatabase;
import org.bravoza.tube.database.stream.model.StreamEntity;
import org.bravoza.tube.local.playlist.LocalPlaylistManager;

public final class PlaylistCreationDialog extends PlaylistDialog {

    public static PlaylistCreationDialog newInstance(final List<StreamEntity> streams) {
        final PlaylistCreationDialog dialog = new PlaylistCreationDialog();
        dialog.setInfo(streams);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Without streams there is nothing to save, so the parent class builds the dialog instead.
        if (getStreams() == null) {
            return super.onCreateDialog(savedInstanceState);
        }

        final View view = View.inflate(getContext(), R.layout.dialog_playlist_name, null);
        final EditText nameInput = view.findViewById(R.id.playlist_name);

        return new AlertDialog.Builder(getContext())
                .setTitle(R.string.create_playlist)
                .setView(view)
                .setCancelable(true)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.create, (dialogInterface, i) -> {
                    // The name is read when the button is pressed, and an empty name is passed on
                    // unchecked.
                    final String name = nameInput.getText().toString();
                    final LocalPlaylistManager manager = new LocalPlaylistManager(NewPipeDatabase.getInstance(getContext()));
                    // The toast is created now from the current activity and shown only after the
                    // asynchronous save succeeds.
                    final Toast successToast = Toast.makeText(getActivity(), R.string.playlist_creation_success, Toast.LENGTH_SHORT);

                    manager.createPlaylist(name, getStreams())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(longs -> successToast.show());
                })
                .create();
    }
}
