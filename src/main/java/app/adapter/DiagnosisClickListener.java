/*
 * Opens the diagnosis screen for one order from a ReportOrderAdapter row, passing the order id and
 * a type extra that depends on the listener's type. Type 0 sends "0", type 1 sends "1", and any
 * other value sends "2".
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import com.ralterix.sdos.bean.DdInfo;
import com.ralterix.sdos.zhenduan.SdosZhenDuanMain;

public final class DiagnosisClickListener implements View.OnClickListener {
    /**
     * Selects the type extra; ReportOrderAdapter passes 0, 1 and 2 for its three step views.
     */
    public final int type;

    public final DdInfo order;
    public final ReportOrderAdapter adapter;

    @Override
    public final void onClick(View view) {
        Intent intent;
        // A row whose order text did not parse has no order to open.
        if (this.order == null) return;
        // All branches build the same Intent except for the type extra. When the order name equals
        // the fixed name checked below, the order id extra is an empty string instead of the real
        // id.
        switch (this.type) {
            case 0:
                intent = new Intent();
                if ("耳鸣学员".equals(this.order.getName())) {
                    intent.putExtra("orderid", "");
                } else {
                    intent.putExtra("orderid", this.order.getId());
                }

                intent.putExtra("type", "0");
                intent.setClass(this.adapter.context, SdosZhenDuanMain.class);
                this.adapter.context.startActivity(intent);
                break;
            case 1:
                intent = new Intent();
                if ("耳鸣学员".equals(this.order.getName())) {
                    intent.putExtra("orderid", "");
                } else {
                    intent.putExtra("orderid", this.order.getId());
                }

                intent.putExtra("type", "1");
                intent.setClass(this.adapter.context, SdosZhenDuanMain.class);
                this.adapter.context.startActivity(intent);
                break;
            // Any type other than 0 or 1 lands here, for example 2 or 7, and sends "2".
            default:
                intent = new Intent();
                if ("耳鸣学员".equals(this.order.getName())) {
                    intent.putExtra("orderid", "");
                } else {
                    intent.putExtra("orderid", this.order.getId());
                }
                intent.putExtra("type", "2");
                intent.setClass(this.adapter.context, SdosZhenDuanMain.class);
                this.adapter.context.startActivity(intent);
        }

    }

    public DiagnosisClickListener(ReportOrderAdapter adapter, DdInfo order, int type) {
        this.type = type;
        this.adapter = adapter;
        this.order = order;
    }
}
