package handler;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.ralterix.sdos.newstyleview.activity.MusicVipListActivity;

/**
 * A click listener of a fragment; kind says which. Kind 14: SdosBuyEmFragment's member-card link,
 * which opens the membership plans.
 */
public final class FragmentClickListener implements View.OnClickListener {
    public final Fragment fragment;
    public final int kind;

    public FragmentClickListener(Fragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 14:
                fragment.startActivity(new Intent(fragment.getActivity(), MusicVipListActivity.class));
                break;
        }
    }
}
