/*
 * Handles confirmation dialogs for the music fragment. When confirmed, actionType 0 deletes a
 * downloaded track outright, while any other value removes a track from the play list. Both paths
 * act on the entry at the fragment's temp position: they update the database, remove that entry
 * from the in-memory list and refresh the matching adapter.
 */
package com.ralterix.sdos;

import android.content.ContentValues;

import com.ralterix.sdos.common.Const;

import java.io.File;

import dialog.ConfirmDialogListener;
import dialog.DialogCancelListener;
import music.storage.MusicDatabaseHelper;

public final class SdosMusicDialogAction implements DialogCancelListener, ConfirmDialogListener {
    public final int actionType;
    public final SdosMusicFragment fragment;

    public SdosMusicDialogAction(SdosMusicFragment host, int type) {
        this.actionType = type;
        this.fragment = host;
    }

    @Override
    public void onCancel() {
        switch (actionType) {
            case 2:
                SdosMusicFragment.getDeleteMusicDialogOf(fragment).dismiss();
                break;
            default:
                SdosMusicFragment.getDeleteMusicFromPlayListDialogOf(fragment).dismiss();
                break;
        }
    }

    @Override
    public void onConfirm() {
        switch (actionType) {
            case 0:
                // Delete music file
                SdosMusicFragment.getDeleteMusicDialogOf(fragment).dismiss();
                // The cache file path is Const.MUSICCACHE followed directly by the music id.
                File file = new File(Const.MUSICCACHE + this.fragment.dlist.get(SdosMusicFragment.getTempPositionOf(fragment)).getMusicid());
                // The boolean result of delete is ignored, so a missing file does not stop the
                // database and list cleanup below.
                file.delete();
                MusicDatabaseHelper musicDatabaseHelper = MusicDatabaseHelper.getInstance(SdosMusicFragment.getActivityOf(fragment));
                String[] deleteArgs = new String[1];
                deleteArgs[0] = this.fragment.dlist.get(SdosMusicFragment.getTempPositionOf(fragment)).getMusicid();
                musicDatabaseHelper.database.delete("music", " musicid = ? ", deleteArgs);
                // The removal by index comes after both lookups above, because removing shifts the
                // later entries and the temp position would then point elsewhere.
                this.fragment.dlist.remove(SdosMusicFragment.getTempPositionOf(fragment));
                this.fragment.downAdapter.notifyDataSetChanged();
                break;
            default:
                // Delete from playlist
                SdosMusicFragment.getDeleteMusicFromPlayListDialogOf(fragment).dismiss();
                MusicDatabaseHelper playlistDatabaseHelper = MusicDatabaseHelper.getInstance(SdosMusicFragment.getActivityOf(fragment));
                ContentValues values = new ContentValues();
                // Instead of deleting the row, the playlist path passes flag 0 with the track's id
                // to updateMusic, and the cached file stays on disk.
                values.put("flag", 0);
                String[] updateArgs = new String[1];
                updateArgs[0] = this.fragment.plist.get(SdosMusicFragment.getTempPositionOf(fragment)).getMusicid();
                playlistDatabaseHelper.updateMusic(values, updateArgs);
                // As in the delete path, the list entry is removed only after its id has been
                // read.
                this.fragment.plist.remove(SdosMusicFragment.getTempPositionOf(fragment));
                this.fragment.playAdapter.notifyDataSetChanged();
                break;
        }
    }
}
