/*
 * Shows one page of science-column articles in a list, for the access level and column type given
 * at creation. newInstance stores them as arguments, and onCreate reads them back. onViewCreated
 * binds an adapter to showTcData, reads the token and starts query task 1. getData makes the
 * server call for that task, and onSuccess refills showTcData with the returned content, switching
 * between the list and an empty-state layout. KePuListActivity uses it for its free tab with
 * permission "0".
 */
package com.ralterix.sdos.kepuview;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ralterix.sdos.R;
import com.ralterix.sdos.bean.KePuBean;
import com.ralterix.sdos.bean.KePuDataBean;
import com.ralterix.sdos.newstyleview.fragment.FragmentListener;
import com.ralterix.sdos.weblogic.DataLogic;
import com.ralterix.sdos.weblogic.QueryData;

import java.util.ArrayList;
import java.util.List;

import adapter.KePuListAdapter;

import callback.DataCallback;

import dialog.ConfirmDialog;

/**
 * 科普专栏列表
 * Use the {@link KepuListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class KepuListFragment extends Fragment implements View.OnClickListener, DataCallback {
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private ListView mView;
    private LinearLayout activity_vertigo_ll_no_text;
    private FragmentListener mListener;
    private KePuListAdapter mAdapter;
    private String token;
    private ConfirmDialog showKangFuDialog;
    private ConfirmDialog checkTipDialog;

    private List<KePuDataBean> freelist = new ArrayList<>();
    private List<KePuDataBean> showTcData = new ArrayList<>();

    public KepuListFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment KepuListFragment.
     */
    public static KepuListFragment newInstance(String param1, String param2) {
        // Arguments go through a Bundle so they survive the framework recreating the fragment with
        // its empty constructor; onCreate reads param1 as permission and param2 as type.
        KepuListFragment fragment = new KepuListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object getData(int taskId) {
        switch (taskId) {
            case 1:
                // Passes type before permission, the reverse of the argument order in newInstance,
                // followed by the fixed values 20 and 1.
                return DataLogic.getInstance().getScios(token, type, permission, 20, 1);

        }
        return null;
    }

    private String permission, type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, both fields stay null and are passed on as null to the server call.
        if (getArguments() != null) {
            permission = getArguments().getString(ARG_PARAM1);
            type = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.m_list_kepu, container, false);
    }

    public void onButtonPressed(Uri uri) {
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onSuccess(int taskId, Object o) {
        if (taskId == 1) {
            KePuBean kePuBean = (KePuBean) o;
            // A null result leaves showTcData untouched, so rows from an earlier result stay on
            // screen; non-null content with no items clears the list.
            if (kePuBean != null) {
                List<KePuDataBean> olbean = kePuBean.getContent();
                showTcData.clear();
                if (olbean != null && olbean.size() > 0) {
                    // Results replace the rows held in showTcData.
                    showTcData.addAll(olbean);
                }
            }


            // mAdapter.list already points at showTcData from onViewCreated, so the assignment
            // keeps the same list. This branch only decides between showing the list and showing
            // the no-data layout.
            if (showTcData.size() > 0) {
                mAdapter.list = showTcData;
                mAdapter.notifyDataSetChanged();
                mAdapter.notifyDataSetChanged();
                activity_vertigo_ll_no_text.setVisibility(View.GONE);
            } else {
                //没有数据的情况，图片显示
                mAdapter.notifyDataSetChanged();
                activity_vertigo_ll_no_text.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);//savedInstanceState不为空时说明activity是重建的

        mView = (ListView) view.findViewById(R.id.mylist);
        activity_vertigo_ll_no_text = (LinearLayout) view.findViewById(R.id.activity_vertigo_ll_no_text);

        // The adapter shares showTcData itself, so clearing and refilling it in onSuccess changes
        // the rows directly.
        FragmentActivity activity = getActivity();
        KePuListAdapter adapter = new KePuListAdapter();
        adapter.context = activity;
        adapter.list = showTcData;
        adapter.inflater = LayoutInflater.from(activity);
        mAdapter = adapter;
        mView.setAdapter(mAdapter);
        // The token is read before the query starts because getData sends it; an absent key yields
        // an empty string.
        SharedPreferences token_preferences = getActivity().getSharedPreferences("sdosCache", Context.MODE_PRIVATE);
        token = token_preferences.getString("token", "");
        // Task id 1 is the only case handled in both getData and onSuccess.
        new QueryData(1, KepuListFragment.this).getData();
    }


}
