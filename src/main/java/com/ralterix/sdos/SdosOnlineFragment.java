/*
 * Each time the tab resumes, it reads the token and runs query 1 to list the unfinished orders.
 * Tapping an order stores its id and runs query 2. When query 2 answers TRUE, a dialog offers to
 * carry the earlier assessment over; any other answer, and the result of query 3, opens the
 * assessment directly. getData routes every query type through the static query, so the screen
 * twin can share it. The static getters expose the dialog, the order id and the activity to
 * OnlineOrderCallback. orderId must be set before queries 2 and 3 run, because getData reads the
 * field.
 */
package com.ralterix.sdos;

import android.app.Activity;
import android.content.Context;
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
import dialog.ConfirmDialogListener;
import dialog.DialogCancelListener;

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
    /**
     * Query 1 replaces this list. The adapter is built from the same list, so row positions and
     * list indexes line up in onItemClick.
     */
    private List<DdInfo> orders = new ArrayList<DdInfo>();
    /**
     * Set in onItemClick before query 2. getData reads it for queries 2 and 3, and onSuccess reads
     * it to open the assessment.
     */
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
        // The empty view shows while the adapter has no rows, including before the first load sets
        // any adapter.
        listView.setEmptyView(view.findViewById(R.id.online_empty));
        listView.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The activity and token are read again on each resume, so a login made on another screen
        // is used on return.
        activity = getActivity();
        token = activity.getSharedPreferences("sdosCache", Activity.MODE_PRIVATE).getString("token", "");
        // Reloading on every resume drops orders that were finished on other screens.
        new QueryData(1, this).getData();
    }

    // 1: unfinished orders; 2: does an earlier assessment exist; 3: copy it into the chosen order
    @Override
    public Object getData(int type) {
        // Runs on the background thread; token and orderId were set earlier on the main thread.
        return query(type, token, orderId);
    }

    /** The queries of this tab, shared with its screen twin TinitusTestOnlineActivity. */
    public static Object query(int type, String token, String orderId) {
        // Any type other than 1 or 2 falls through to the copy request.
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
        // The answer may arrive after the fragment is detached; without this check, setAdapter and
        // startActivity would run on a fragment with no host.
        if (!isAdded()) {
            return;
        }
        if (type == 1) {
            // The same list drives both the adapter and onItemClick.
            orders = (List<DdInfo>) data;
            listView.setAdapter(orderListAdapter(activity, orders));
        } else if (type == 2 && Boolean.TRUE.equals(data)) {
            // One OnlineOrderCallback serves as the confirm listener and another as the cancel
            // listener. The dialog is kept so getDialogOf can hand it out.
            dialog = showCarryOverDialog(activity, new OnlineOrderCallback(this), new OnlineOrderCallback(this));
        } else {
            startActivity(zhenDuanIntent(activity, orderId));
        }
    }

    /** One row per order: its name and number. */
    public static ArrayAdapter<String> orderListAdapter(Context context, List<DdInfo> orders) {
        List<String> names = new ArrayList<String>();
        for (DdInfo order : orders) {
            // Row text is the name, a line break, the order-number label and the id; name "A" with
            // id "9" gives two lines, "A" and the label followed by "9".
            names.add(order.getName() + "\n订单号：" + order.getId());
        }
        // android.R.layout.simple_list_item_1 is the platform's single-TextView row, which fits
        // one string per order.
        return new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, names);
    }

    /** Offers to carry the earlier assessment over into the chosen order. */
    public static ConfirmDialog showCarryOverDialog(Context context, ConfirmDialogListener carryOver,
        DialogCancelListener startAfresh) {
        ConfirmDialog dialog = new ConfirmDialog(context, R.style.sdos_theme_common_dialog);
        dialog.title = "提示";
        dialog.message = "您已有耳鸣测评记录，是否沿用到本次测评？";
        dialog.setPositiveButton("沿用", carryOver);
        dialog.setNegativeButton("重新测评", startAfresh);
        // The dialog is shown here and also returned, so the caller can dismiss it later.
        dialog.show();
        return dialog;
    }

    /** The intent that opens the four-step assessment for the order. */
    public static Intent zhenDuanIntent(Context context, String orderId) {
        Intent intent = new Intent();
        intent.putExtra("orderid", orderId);
        // The "type" extra is always the empty string from this screen.
        intent.putExtra("type", "");
        intent.setClass(context, SdosZhenDuanMain.class);
        return intent;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The id is stored before the query starts, because getData reads the field on the
        // background thread.
        orderId = orders.get(position).getId();
        new QueryData(2, this).getData();
    }
}
