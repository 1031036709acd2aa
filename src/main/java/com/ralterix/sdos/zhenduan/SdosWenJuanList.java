/*
 * Lists the user's surveys for the current order and records when all of them are finished.
 * Loading goes through QueryData tag 1 with this fragment as the DataCallback. getData builds the
 * request from the cached token and SdosZhenDuanMain.orderid, and onSuccess binds the returned
 * list to the ListView. onSuccess also sets "tinnitusAssess" in the host's statusMap once every
 * survey has status "1" and then calls initStatus on the host. The first load happens in
 * onActivityCreated; each later onResume loads again.
 */
package com.ralterix.sdos.zhenduan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.adapter.MySurveyListAdapter;
import callback.DataCallback;
import util.ToastUtil;

import com.ralterix.sdos.R;
import com.ralterix.sdos.bean.JsonVOM;
import com.ralterix.sdos.bean.MySurvey;
import com.ralterix.sdos.weblogic.DataLogic;
import com.ralterix.sdos.weblogic.QueryData;

import java.util.ArrayList;

public class SdosWenJuanList extends Fragment implements View.OnClickListener, DataCallback {
    ListView listview = null;
    MySurveyListAdapter adapter = null;
    ArrayList<MySurvey> mlist = new ArrayList<MySurvey>();
    private Activity activity;
    /**
     * Skips the reload on the first onResume, since onActivityCreated has just started the initial
     * load.
     */
    private boolean isFirst = true;

    public SdosWenJuanList() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        TextView title = (TextView) activity.findViewById(R.id.tv_title_bot);
        title.setText("耳鸣影响评估测试");
        QueryData mQueryData = new QueryData(1, this);
        mQueryData.getData();
        listview = (ListView) activity.findViewById(R.id.lv_wenjun);
    }

    @Override
    public void onClick(android.view.View v) {
        Intent myintent = new Intent();
        v.getId();
    }

    @Override
    public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mz_zhen_duan_sdos_question_layout, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isFirst) {
            // Starts from a fresh list and queries again so surveys finished elsewhere show their
            // new status.
            mlist = new ArrayList<MySurvey>();
            QueryData mQueryData = new QueryData(1, this);
            mQueryData.getData();
        } else {
            isFirst = false;
        }
    }

    @Override
    public Object getData(int tag) {
        SharedPreferences data = activity.getSharedPreferences("sdosCache", Context.MODE_PRIVATE);
        // An empty string is sent when no token has been stored under "sdosCache".
        String token = data.getString("token", "");
        return DataLogic.getInstance().getMySurvey(token, SdosZhenDuanMain.orderid);
    }

    @Override
    public void onSuccess(int tag, Object result) {
        try {
            JsonVOM jvom = (JsonVOM) result;
            // On a failed result only the message is shown; adapter keeps any earlier instance, so
            // the completion check below runs on the previous list.
            if (jvom.getResult()) {
                mlist = (ArrayList<MySurvey>) jvom.getData();
                adapter = new MySurveyListAdapter();
                adapter.context = activity;
                adapter.items = mlist;
                adapter.inflater = LayoutInflater.from(activity);
                listview.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } else {
                ToastUtil.show(jvom.getMsg());
            }
            if (adapter != null) {
                // 所有问卷状态均为 "1" 时标记耳鸣评估已完成
                boolean allDone = true;
                // Stops at the first survey whose status is not "1", e.g. statuses ["1","0"] give
                // false at index 1; an empty list leaves allDone true.
                for (int i = 0; i < adapter.items.size(); i++) {
                    if (!"1".equals(((MySurvey) adapter.items.get(i)).getStatus())) {
                        allDone = false;
                        break;
                    }
                }
                if (allDone) {
                    // Only ever sets the flag to 1; nothing here clears it if a later load finds
                    // unfinished surveys.
                    SdosZhenDuanMain.statusMap.put("tinnitusAssess", 1);
                }
            }
            // This local shadows the field of the same name; initStatus runs after every result,
            // successful or not.
            SdosZhenDuanMain activity = (SdosZhenDuanMain) getActivity();
            activity.initStatus();
        } catch (Exception es) {
        }
    }

}
