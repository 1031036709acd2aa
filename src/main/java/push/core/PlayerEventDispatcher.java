/*
 * Multi-purpose handler whose untyped primary and secondary fields are reinterpreted per use,
 * chosen by the constructor and the type code. The ViewPager constructor sets up inset handling
 * with a Rect, the no-argument one sets up a map that getMap freezes, and the object-argument
 * constructors feed onConfirm, queryMeizuValue or initKeyStore. Each method casts the fields to
 * what it expects, so a method must only be called on an instance built for its use.
 */
package push.core;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewpager.widget.ViewPager;

import app.adapter.ConsultActionHandler;

import com.ralterix.sdos.newstyleview.activity.MusicVipListActivity;
import com.ralterix.sdos.weblogic.QueryData;

import java.security.KeyStore;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import dialog.ConfirmDialog;
import dialog.ConfirmDialogListener;

public final class PlayerEventDispatcher implements ConfirmDialogListener, OnApplyWindowInsetsListener {
    public final int type;
    public Object primary;
    public Object secondary;

    public PlayerEventDispatcher(int type) {
        this.type = type;
    }

    /**
     * Queries the content URI held as a string in secondary, using primary as the Context and str
     * as the only selection argument, and reads the "value" column of the first row. Returns ""
     * for null or empty input, and null when the cursor is null, has no rows, or any exception is
     * thrown.
     */
    public String queryMeizuValue(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        String result = null;
        try {
            Uri uri = Uri.parse((String) this.secondary);
            Cursor cursor = ((Context) this.primary).getContentResolver().query(uri, null, null, new String[]{str}, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToNext()) {
                        int columnIndex = cursor.getColumnIndex("value");
                        result = cursor.getString(columnIndex);
                    }
                } finally {
                    // Closing in finally releases the cursor even when reading the column throws.
                    cursor.close();
                }
            } else {
                Log.d("MeizuDB", "return cursor is null,return");
            }
        }
        catch (Exception e) {
            Log.w("MeizuDB", "getId error: " + e.getMessage());
        }
        return result;
    }

    public void initKeyStore() {
        try {
            // If load throws, primary already holds the unloaded key store; if getInstance throws,
            // primary is left unchanged.
            this.primary = KeyStore.getInstance("AndroidKeyStore");
            ((KeyStore) this.primary).load(null);
        }
        catch (Exception e) {
            e.printStackTrace();
            PushLog.logError("AesSecurity", "initKeyStore error" + e.getMessage());
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // The view handles the insets first, and insets it consumed are not passed on to the
        // pages.
        WindowInsetsCompat applied = ViewCompat.onApplyWindowInsets(view, insets);
        if (applied.isConsumed()) {
            return applied;
        }
        Rect rect = (Rect) this.primary;
        rect.left = applied.getSystemWindowInsetLeft();
        rect.top = applied.getSystemWindowInsetTop();
        rect.right = applied.getSystemWindowInsetRight();
        rect.bottom = applied.getSystemWindowInsetBottom();
        ViewGroup viewGroup = (ViewPager) this.secondary;
        int childCount = viewGroup.getChildCount();
        // Each page receives the full insets, and each side keeps the smallest value any page
        // leaves; for example, top 80 with one page returning 0 gives top 0.
        for (int i = 0; i < childCount; i++) {
            WindowInsetsCompat childInsets = ViewCompat.dispatchApplyWindowInsets(viewGroup.getChildAt(i), applied);
            rect.left = Math.min(childInsets.getSystemWindowInsetLeft(), rect.left);
            rect.top = Math.min(childInsets.getSystemWindowInsetTop(), rect.top);
            rect.right = Math.min(childInsets.getSystemWindowInsetRight(), rect.right);
            rect.bottom = Math.min(childInsets.getSystemWindowInsetBottom(), rect.bottom);
        }
        return applied.replaceSystemWindowInsets(rect.left, rect.top, rect.right, rect.bottom);
    }

    public synchronized Map getMap() {
        // The map is built once from a copy of primary, so changes to primary after the first call
        // are not seen.
        if (((Map) this.secondary) == null) {
            this.secondary = Collections.unmodifiableMap(new HashMap((HashMap) this.primary));
        }
        return (Map) this.secondary;
    }

    @Override
    public void onConfirm() {
        switch(this.type) {
            // Case 10 expects a ConfirmDialog in primary and a ConsultActionHandler in secondary;
            // every other type expects a Context in secondary for starting the activity.
            case 10:
                ((ConfirmDialog)this.primary).dismiss();
                new QueryData(1, (ConsultActionHandler)this.secondary).getData();
                break;
            default: 
                ((ConfirmDialog)this.primary).dismiss();
                Intent intent = new Intent();
                Context context = (Context)this.secondary;
                intent.setClass(context, MusicVipListActivity.class);
                context.startActivity(intent);
                break;
        }
    }

    public PlayerEventDispatcher(Object secondary, int type, Object primary) {
        this.type = type;
        this.secondary = secondary;
        this.primary = primary;
    }

    /**
     * flag is not read; it only selects this overload.
     */
    public PlayerEventDispatcher(Object primary, Object secondary, int type, boolean flag) {
        this.type = type;
        this.primary = primary;
        this.secondary = secondary;
    }

    public PlayerEventDispatcher() {
        this.type = 16;
        this.primary = new HashMap();
    }

    public PlayerEventDispatcher(ViewPager viewPager) {
        this.type = 13;
        this.secondary = viewPager;
        this.primary = new Rect();
    }
}
