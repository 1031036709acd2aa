/*
 * Shows a list of items fetched from DataLogic.getScios, with an empty-state view when a response
 * holds nothing. onCreate takes permission and type from the arguments set by newInstance.
 * onViewCreated reads the token from the "sdosCache" preferences, chooses the adapter flag and
 * binds a KepuVipAdapter to showTcData, and only then starts QueryData with action code 1. The
 * fragment is its own DataCallback: getData builds the request for that code, and onSuccess
 * refills showTcData and toggles the empty view.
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
import com.ralterix.sdos.base.BaseActivity;
import com.ralterix.sdos.bean.KePuBean;
import com.ralterix.sdos.bean.KePuDataBean;
import com.ralterix.sdos.newstyleview.fragment.FragmentListener;
import com.ralterix.sdos.weblogic.DataLogic;
import com.ralterix.sdos.weblogic.QueryData;

import java.util.ArrayList;
import java.util.List;

import kepu.KepuVipAdapter;

import callback.DataCallback;

import dialog.ConfirmDialog;

public class KepuVipListFragment extends Fragment implements View.OnClickListener, DataCallback {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String token;
    private int flag;
    private String type;
    private String mParam1;
    private String mParam2;
    private String permission;
    private boolean isXyVip;
    private boolean isEmVip;
    private List<KePuDataBean> freelist = new ArrayList<KePuDataBean>();
    private List<KePuDataBean> showTcData = new ArrayList<KePuDataBean>();
    private ConfirmDialog checkTipDialog, showKangFuDialog;

    private LinearLayout activity_vertigo_ll_no_text;
    private FragmentListener mListener;
    private ListView mView;
    private KepuVipAdapter mAdapter;

    public KepuVipListFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment KepuVipListFragment.
     */

    public static KepuVipListFragment newInstance(String param1, String param2) {
        KepuVipListFragment fragment = new KepuVipListFragment();
        Bundle args = new Bundle();
        // The first argument becomes permission and the second becomes type in onCreate, so
        // callers must keep this order.
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, permission and type stay null; a null type then takes the non-"0"
        // branch in onViewCreated.
        if (getArguments() != null) {
            permission = getArguments().getString(ARG_PARAM1);
            type = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_kepu_vip_list, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onClick(View v) {


    }


    @Override
    public Object getData(int actionCode) {
        switch (actionCode) {
            case 1:
                // Reads token from onViewCreated and type and permission from onCreate, so it can
                // only run after both; 60 and 1 are passed through unchanged.
                return DataLogic.getInstance().getScios(token, type, permission, 60, 1);
            default:
                break;
        }
        return null;
    }

    @Override
    public void onSuccess(int actionCode, Object result) {
        switch (actionCode) {
            case 1:
                KePuBean privilege = (KePuBean) result;
                // The list is cleared before the null checks, so a null result or empty content
                // ends with an empty list and the empty-state view shown.
                showTcData.clear();
                if (privilege != null) {
                    List<KePuDataBean> dataBeens = privilege.getContent();
                    if (dataBeens != null && dataBeens.size() > 0) {
                        showTcData.addAll(dataBeens);
                    }
                }
                // showTcData is replaced by each response rather than accumulating.
                if (showTcData.size() > 0) {
                    // mAdapter was built in onViewCreated before the query started, and its data
                    // already points at showTcData, so the same list is kept.
                    mAdapter.data = showTcData;
                    mAdapter.notifyDataSetChanged();
                    mAdapter.notifyDataSetChanged();
                    activity_vertigo_ll_no_text.setVisibility(View.GONE);

                } else {
                    mAdapter.notifyDataSetChanged();
                    activity_vertigo_ll_no_text.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mView = (ListView) view.findViewById(R.id.list);
        activity_vertigo_ll_no_text = (LinearLayout) view.findViewById(R.id.activity_vertigo_ll_no_text);
        SharedPreferences share = getActivity().getSharedPreferences("sdosCache", Context.MODE_PRIVATE);
        // A missing token yields "", which is passed to getScios unchanged.
        token = share.getString("token", "");
        isXyVip = false;
        isEmVip = BaseActivity.isHy;
        // Constant-first equals also copes with a null type. isXyVip was just set to false, so any
        // type other than "0" gives flag 3. Type "0" gives 2 when BaseActivity.isHy is true and 0
        // otherwise.
        if ("0".equals(type)) {
            if (isEmVip) {
                flag = 2;
            } else {
                flag = 0;
            }
        } else {
            if (isXyVip) {
                flag = 1;
            } else {
                flag = 3;
            }
        }

        FragmentActivity activity = getActivity();
        KepuVipAdapter adapter = new KepuVipAdapter();
        adapter.context = activity;
        // The adapter shares showTcData by reference, so onSuccess changes what it draws by
        // editing that list and notifying.
        adapter.data = showTcData;
        adapter.flag = flag;
        adapter.inflater = LayoutInflater.from(activity);
        mAdapter = adapter;
        mView.setAdapter(adapter);
        // The query is started last, after mAdapter and the empty view are set, because onSuccess
        // uses both.
        new QueryData(1, KepuVipListFragment.this).getData();
    }

    public void onButtonPressed(Uri uri) {
        return;
    }

}
