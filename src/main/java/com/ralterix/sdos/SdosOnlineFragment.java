package com.ralterix.sdos;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.ralterix.sdos.bean.DdInfo;
import com.ralterix.sdos.weblogic.DataLogic;
import com.ralterix.sdos.weblogic.QueryData;
import com.ralterix.sdos.zhenduan.SdosZhenDuanMain;

import java.util.ArrayList;
import java.util.List;

import callback.DataCallback;
import dialog.ConfirmDialog;

/**
 * Online-test tab: the user's assessment orders that are not finished yet. Choosing one checks
 * whether an earlier assessment exists; if so the user may copy it into this order (OnlineOrderCallback)
 * before the four-step assessment opens.
 */
public class SdosOnlineFragment extends Fragment implements DataCallback,
    AdapterView.OnItemClickListener {
    private Activity activity;
    private String token;
    private ListView listView;
    private List<DdInfo> orders = new ArrayList<DdInfo>();
    private String orderId;
    private ConfirmDialog dialog;

    public static ConfirmDialog getDialogOf(SdosOnlineFragment fragment) {
        return fragment.dialog;
    }

    public static String getOrderIdOf(SdosOnlineFragment fragment) {
        return fragment.orderId;
    }

    public static Activity getActivityOf(SdosOnlineFragment fragment) {
        return fragment.activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sdos_online_fragment, container, false);
        listView = (ListView) view.findViewById(R.id.online_list);
        listView.setEmptyView(view.findViewById(R.id.online_empty));
        listView.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        activity = getActivity();
        token = activity.getSharedPreferences("sdosCache", Activity.MODE_PRIVATE).getString("token", "");
        new QueryData(1, this).getData();
    }

    // 1: unfinished orders; 2: does an earlier assessment exist; 3: copy it into the chosen order
    @Override
    public Object getData(int type) {
        if (type == 1) {
            return DataLogic.getInstance().unFinishOrderList(token);
        } else if (type == 2) {
            return DataLogic.getInstance().checkForTinnitus(token, orderId);
        } else {
            return DataLogic.getInstance().copyTinnitus(token, orderId);
        }
    }

    @Override
    public void onSuccess(int type, Object data) {
        if (!isAdded()) {
            return;
        }
        if (type == 1) {
            orders = (List<DdInfo>) data;
            List<String> names = new ArrayList<String>();
            for (DdInfo order : orders) {
                names.add(order.getName() + "\n订单号：" + order.getId());
            }
            listView.setAdapter(new ArrayAdapter<String>(activity,
                android.R.layout.simple_list_item_1, names));
        } else if (type == 2 && Boolean.TRUE.equals(data)) {
            dialog = new ConfirmDialog(activity, R.style.sdos_theme_common_dialog);
            dialog.title = "提示";
            dialog.message = "您已有耳鸣测评记录，是否沿用到本次测评？";
            dialog.setPositiveButton("沿用", new OnlineOrderCallback(this));
            dialog.setNegativeButton("重新测评", new OnlineOrderCallback(this));
            dialog.show();
        } else {
            openZhenDuan();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        orderId = orders.get(position).getId();
        new QueryData(2, this).getData();
    }

    private void openZhenDuan() {
        Intent intent = new Intent();
        intent.putExtra("orderid", orderId);
        intent.putExtra("type", "");
        intent.setClass(activity, SdosZhenDuanMain.class);
        startActivity(intent);
    }
}
