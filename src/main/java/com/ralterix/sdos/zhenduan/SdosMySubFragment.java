/*
 * Shows the personal-info title and a submit button whose click asks the host SdosZhenDuanMain to
 * run changeMysub. The listener is wired in onActivityCreated through the activity, after
 * onCreateView has inflated sdos_mysub_layout.
 */
package com.ralterix.sdos.zhenduan;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ralterix.sdos.R;

public class SdosMySubFragment extends Fragment implements OnClickListener {

    private Activity activity;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        TextView tv_title = (TextView) activity.findViewById(R.id.tv_title);
        tv_title.setText("个人信息完善");
        activity.findViewById(R.id.tv_submit).setOnClickListener(this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sdos_mysub_layout, container, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_submit:
                ((SdosZhenDuanMain)getActivity()).changeMysub();
                break;
        }
    }

}
