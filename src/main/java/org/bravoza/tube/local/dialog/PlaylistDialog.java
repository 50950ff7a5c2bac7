/*
 * Base for dialogs that act on a list of streams; subclasses pass it in with setInfo, and
 * getStreams returns that same reference, or null before setInfo runs.
 */
package org.bravoza.tube.local.dialog;

import android.support.v4.app.DialogFragment;

import java.util.List;

import org.bravoza.tube.database.stream.model.StreamEntity;

/** A dialog about a list of streams. */
public abstract class PlaylistDialog extends DialogFragment {
    private List<StreamEntity> streams;

    protected void setInfo(List<StreamEntity> streams) {
        this.streams = streams;
    }

    protected List<StreamEntity> getStreams() {
        return streams;
    }
}
