package com.ralterix.sdos.newstyleview.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ralterix.sdos.R;
import com.ralterix.sdos.SdosOnlineFragment;
import com.ralterix.sdos.base.BaseActivity;
import com.ralterix.sdos.bean.DdInfo;
import com.ralterix.sdos.weblogic.QueryData;

import java.util.ArrayList;
import java.util.List;

import callback.DataCallback;
import dialog.ConfirmDialog;

/**
 * Online test, the screen twin of the main screen's SdosOnlineFragment: the user's assessment
 * orders that are not finished yet. Choosing one checks whether an earlier assessment exists; if so
 * the user may carry it over into this order (TinnitusTestDialogListener) before the four-step
 * assessment opens.
 */
public class TinitusTestOnlineActivity extends BaseActivity implements DataCallback,
        AdapterView.OnItemClickListener {
    private ListView listView;
    private List<DdInfo> orders = new ArrayList<DdInfo>();
    private String orderId;
    private ConfirmDialog tipDialog;

    public static ConfirmDialog getTipDialog(TinitusTestOnlineActivity activity) {
        return activity.tipDialog;
    }

    public static String getOrderId(TinitusTestOnlineActivity activity) {
        return activity.orderId;
    }

    @Override
    public void initControlUI() {
        setContentView(R.layout.activity_tinitus_test_online);
        setTitle("在线测评");
        listView = (ListView) findViewById(R.id.online_list);
        listView.setEmptyView(findViewById(R.id.online_empty));
        listView.setOnItemClickListener(this);
    }

    @Override
    public void initBaseData() {
        findViewById(R.id.iv_back_sdos_1615).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_back_sdos_1615).setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        new QueryData(1, this).getData();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back_sdos_1615) {
            finish();
        }
    }

    // 1: unfinished orders; 2: does an earlier assessment exist; 3: copy it into the chosen order
    @Override
    public Object getData(int type) {
        return SdosOnlineFragment.query(type, token, orderId);
    }

    @Override
    public void onSuccess(int type, Object data) {
        if (type == 1) {
            orders = (List<DdInfo>) data;
            listView.setAdapter(SdosOnlineFragment.orderListAdapter(this, orders));
        } else if (type == 2 && Boolean.TRUE.equals(data)) {
            tipDialog = SdosOnlineFragment.showCarryOverDialog(this, new TinnitusTestDialogListener(this),
                    new TinnitusTestDialogListener(this));
        } else {
            startActivity(SdosOnlineFragment.zhenDuanIntent(this, orderId));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        orderId = orders.get(position).getId();
        new QueryData(2, this).getData();
    }
}
