/*
 * Wraps one target object whose meaning depends on the integer type, and each method casts the
 * target to the class that type implies. Type 12 holds a StringBuilder filled by appendParam and
 * read back by toString. Type 16 holds a HashSet of loading layouts that the ILoadingLayout
 * setters fan out to. The dialog callbacks dismiss a dialog taken from an activity target. A type
 * paired with the wrong target fails with ClassCastException when that method runs.
 */
package app.push4;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaDrm;
import android.media.UnsupportedSchemeException;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityNodeInfo;

import com.ralterix.sdos.base.BaseActivity;
import com.ralterix.sdos.buy.SdosYyxqActivity;
import com.ralterix.sdos.newstyleview.activity.MusicVipListActivity;
import com.ralterix.sdos.vippremusic.SdosBrideLorListActivity;
import com.ralterix.sdos.weblogic.QueryData;

import dialog.ConfirmDialog;
import dialog.ConfirmDialogListener;
import dialog.DialogCancelListener;
import ui.pulltorefresh.ILoadingLayout;

import java.util.HashSet;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PushHolder implements ConfirmDialogListener, DialogCancelListener, ILoadingLayout {
    /**
     * Fixed at construction; it decides which casts and branches the methods use.
     */
    public final int type;
    public Object target;

    public PushHolder(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    public PushHolder(UUID uuid) throws UnsupportedSchemeException {
        this.type = 13;
        // A null uuid throws NullPointerException before MediaDrm is built; an unsupported scheme
        // throws UnsupportedSchemeException.
        this.target = new MediaDrm(Objects.requireNonNull(uuid));
    }

    public PushHolder(int type) {
        this.type = type;
        // Only types 12, 16 and 17 get a target here; any other type leaves target null.
        if (type == 12) {
            this.target = new StringBuilder();
            return;
        }
        if (type == 16) {
            this.target = new HashSet();
        } else if (type == 17) {
            this.target = new CopyOnWriteArrayList();
        }
    }

    public static PushHolder createCollectionInfo(int rowCount, int columnCount, int selectionMode) {
        // Type 3 wraps a non-hierarchical CollectionInfo.
        return new PushHolder(AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, false, selectionMode), 3);
    }

    @Override
    public void onCancel() {
        // Type 8 closes the dialog itself; every other type, including 10 reached through
        // onConfirm, expects a BaseActivity target.
        switch (this.type) {
            case 8:
                ((ConfirmDialog) this.target).dismiss();
                return;
            default:
                BaseActivity baseActivity = (BaseActivity) this.target;
                BaseActivity.getShowExitDialog(baseActivity).dismiss();
                // Clears the stored exit time in the sdosCache preferences; commit writes
                // synchronously.
                baseActivity.getSharedPreferences("sdosCache", 0).edit().remove("exittime").commit();
                return;
        }
    }

    @Override
    public void setLastUpdatedLabel(CharSequence charSequence) {
        // Each setter assumes type 16 and forwards to every layout in the set, in HashSet order;
        // an empty set does nothing.
        for (ILoadingLayout loadingLayout : (HashSet<ILoadingLayout>) this.target) {
            loadingLayout.setLastUpdatedLabel(charSequence);
        }
    }

    @Override
    public void setLoadingDrawable(Drawable drawable) {
        for (ILoadingLayout loadingLayout : (HashSet<ILoadingLayout>) this.target) {
            loadingLayout.setLoadingDrawable(drawable);
        }
    }

    @Override
    public void setPullLabel(CharSequence charSequence) {
        for (ILoadingLayout loadingLayout : (HashSet<ILoadingLayout>) this.target) {
            loadingLayout.setPullLabel(charSequence);
        }
    }

    @Override
    public void setRefreshingLabel(CharSequence charSequence) {
        for (ILoadingLayout loadingLayout : (HashSet<ILoadingLayout>) this.target) {
            loadingLayout.setRefreshingLabel(charSequence);
        }
    }

    public void appendParam(Object obj, String str) {
        // A null or empty key adds nothing, so no stray separator appears.
        if (TextUtils.isEmpty(str)) {
            return;
        }
        StringBuilder sb = (StringBuilder) this.target;
        // The "~" goes only between pairs: appendParam(5, "a") then appendParam("x", "b") gives
        // "a:5~b:x"; a null obj appends "null".
        if (sb.length() > 0) {
            sb.append("~");
        }
        sb.append(str).append(":").append(obj);
    }

    @Override
    public void onConfirm() {
        // Type 10 reuses the cancel path; type 11 closes the prompt and starts a QueryData request
        // with code 5; any other type expects a SdosBrideLorListActivity target.
        switch (this.type) {
            case 10:
                onCancel();
                return;
            case 11:
                SdosYyxqActivity sdosYyxqActivity = (SdosYyxqActivity) this.target;
                SdosYyxqActivity.getShowPromptDialog(sdosYyxqActivity).dismiss();
                new QueryData(5, sdosYyxqActivity).getData();
                return;
            default:
                SdosBrideLorListActivity sdosBrideLorListActivity = (SdosBrideLorListActivity) this.target;
                SdosBrideLorListActivity.getVipTipDialog(sdosBrideLorListActivity).dismiss();
                Intent intent = new Intent();
                // After the tip dialog closes, this opens MusicVipListActivity from the list
                // activity.
                intent.setClass(sdosBrideLorListActivity, MusicVipListActivity.class);
                sdosBrideLorListActivity.startActivity(intent);
                return;
        }
    }

    @Override // java.lang.Object
    public String toString() {
        // Only type 12 returns the accumulated text; other types use the default Object form.
        switch (this.type) {
            case 12:
                return ((StringBuilder) this.target).toString();
            default:
                return super.toString();
        }
    }
}
