/*
 * A ten-minute countdown that ticks once per second. On each tick it looks up the fragment's
 * current download id in the music table. For each matching row, it passes the process column and
 * the fragment's download position to the fragment. It keeps no state besides the host fragment,
 * and onFinish does nothing.
 */
package com.ralterix.sdos;

import android.database.Cursor;
import android.os.CountDownTimer;

import util.CursorUtils;
import music.storage.MusicDatabaseHelper;

public final class PlayProgressTimer extends CountDownTimer {
    public final SdosMusicFragment fragment;

    public PlayProgressTimer(SdosMusicFragment host) {
        super(600000L, 1000L);
        this.fragment = host;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // The returned helper is discarded; the query below goes through the static database field
        // instead.
        MusicDatabaseHelper.getInstance(SdosMusicFragment.getActivityOf(fragment));
        Cursor cursor = MusicDatabaseHelper.database.rawQuery(" select * from music where musicid = ? ", new String[]{SdosMusicFragment.getDownidOf(fragment)});
        if (cursor != null) {
            try {
                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        String processstr = CursorUtils.getString(cursor, "process");
                        SdosMusicFragment.applyProgressPartly(fragment, processstr, SdosMusicFragment.getDownposOf(fragment));
                    }
                }
            } catch (Throwable th) {
                try {
                    cursor.close();
                } catch (Throwable th2) {
                    th.addSuppressed(th2);
                }
                throw th;
            }
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    @Override
    public final void onFinish() {
    }
}
