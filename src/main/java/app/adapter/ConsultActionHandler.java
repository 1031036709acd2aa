/*
 * Handles the clicks on one consultation row and the server calls they start. The adapter makes
 * one instance per button and gives each an action type: type 1 toggles the question and answer
 * between two lines and full length, type 2 opens a confirmation dialog, and type 3 starts a fetch
 * of the row's order. Fetch results come back through getData and onSuccess, keyed by fetch type:
 * 1 deletes the consultation and removes it from the adapter's list, and 2 loads its order and
 * opens the payment screen. Each instance works on the item at its stored position in the
 * adapter's items list.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ralterix.sdos.base.BaseActivity;
import com.ralterix.sdos.bean.DdInfo;
import com.ralterix.sdos.bean.JsonVOM;
import com.ralterix.sdos.bean.ZxInfo;
import com.ralterix.sdos.buy.SdosPayActivity;
import com.ralterix.sdos.weblogic.DataLogic;
import com.ralterix.sdos.weblogic.QueryData;

import dialog.DialogDismissListener;
import push.core.PlayerEventDispatcher;
import util.ToastUtil;
import dialog.ConfirmDialog;
import com.ralterix.sdos.R;

public final class ConsultActionHandler implements View.OnClickListener, callback.DataCallback {
    /**
     * Chooses what onClick does. Only 1, 2 and 3 have an effect, so any other value makes a click
     * do nothing.
     */
    public final int actionType;
    public final TextView answerView;
    public final ConsultAdapter adapter;
    public final TextView expandView;
    /**
     * Index into adapter.items, taken when the row was bound. getData reads the item at this index
     * and onSuccess removes it after a delete.
     */
    public final int position;
    public final TextView questionView;

    // 1: delete the consultation, 2: load its order
    @Override
    public final Object getData(int fetchType) {
        if (fetchType == 1) {
            return DataLogic.getInstance().delMyConsulting(BaseActivity.token, ((ZxInfo) this.adapter.items.get(this.position)).getId());
        }
        if (fetchType != 2) {
            return null;
        }
        String token = BaseActivity.token;
        return DataLogic.getInstance().getOrderInfo(token,
                ((ZxInfo) this.adapter.items.get(this.position)).getOrder().getId());
    }

    // 1: expand or collapse the texts, 2: confirm deletion, 3: load the order for payment
    @Override
    public final void onClick(View view) {
        int actionType = this.actionType;
        int i = 10;
        int maxLines;
        if (actionType != 1) {
            if (actionType != 2) {
                if (actionType == 3) {
                    // Fetch type 2 selects the order branch of both getData and onSuccess.
                    new QueryData(2, this).getData();
                }
            } else {
                ConfirmDialog dialog = new ConfirmDialog(adapter.context, R.style.ConfirmDialogTheme);
                dialog.message = "确定删除该咨询信息吗？";
                dialog.setNegativeButton("取消", new DialogDismissListener(dialog, i));
                // The positive button's listener is given this handler and the dialog.
                dialog.setPositiveButton("确定", new PlayerEventDispatcher(this, i, dialog));
                dialog.show();
            }
        } else {
            // The question's current line limit decides the direction. Exactly 2 means collapsed,
            // so both texts grow to 100 lines. Any other value, such as 100 after expanding,
            // collapses both back to 2.
            maxLines = questionView.getMaxLines();
            i = 100;
            if (maxLines == 2) {
                expandView.setText("折叠");
                expandView.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0, 2131231139, 0);
                questionView.setMaxLines(i);
                answerView.setMaxLines(i);
            } else {
                expandView.setText("展开");
                expandView.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0, 2131231138, 0);
                questionView.setMaxLines(2);
                answerView.setMaxLines(2);
            }
        }
    }


    @Override
    public final void onSuccess(int fetchType, Object result) {
        ConsultAdapter adapter = this.adapter;
        if (fetchType != 1) {
            if (fetchType == 2) {
                // The order's id, name and price, plus a fixed type of "3", go into the Intent
                // extras, and the payment activity is started from the adapter's context.
                DdInfo orderInfo = (DdInfo) result;
                Intent intent = new Intent();
                intent.putExtra("orderid", orderInfo.getId());
                intent.putExtra("ordername", orderInfo.getName());
                intent.putExtra("price", orderInfo.getPrice());
                intent.putExtra("type", "3");
                intent.setClass(adapter.context, SdosPayActivity.class);
                adapter.context.startActivity(intent);
            }
        } else {
            JsonVOM response = (JsonVOM) result;
            // The server message is toasted whether or not the delete succeeded. Only on success
            // is the item at the stored position removed and the list redrawn, which rebinds the
            // visible rows with new handlers.
            if (response.getResult()) {
                ToastUtil.show(response.getMsg());
                adapter.items.remove(this.position);
                adapter.notifyDataSetChanged();
            } else {
                ToastUtil.show(response.getMsg());
            }
        }

    }


    public ConsultActionHandler(ConsultAdapter adapter, int position, TextView questionView, TextView answerView, TextView expandView, int actionType) {
        this.adapter = adapter;

        this.questionView = questionView;
        this.answerView = answerView;
        this.expandView = expandView;
        this.actionType = actionType;
        this.position = position;
    }
}
