/*
 * Routes each message to one of several behaviours, chosen by the type fixed at construction, with
 * target holding the object that behaviour acts on: a weak reference to a dialog, a pay activity,
 * a home fragment, two list activities or an executor. Each branch casts target and message.obj to
 * the types it expects, so the sender must pair type, target, what and obj to match. Messages run
 * on the handler's looper thread, which lets branches update views and show toasts directly.
 */
package push.handler;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alipay.sdk.pay.AuthResult;
import com.alipay.sdk.pay.PayResult;
import com.ralterix.sdos.buy.SdosPayActivity;
import com.ralterix.sdos.buy.SdosZfxqActivity;
import com.ralterix.sdos.newstyleview.fragment.TiniutisHomeFragment;
import com.ralterix.sdos.vippremusic.SdosBrideLorListActivity;
import com.ralterix.sdos.vippremusic.SdosOtherBrideLorActivity;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

public final class TaskMessageHandler extends Handler {

    /**
     * Picks the branch in handleMessage; being final, one instance keeps one behaviour for its
     * whole life.
     */
    public final int type;

    /**
     * Cast differently in each branch; if it does not match type, handleMessage throws
     * ClassCastException.
     */
    public Object target;

    @Override
    public void handleMessage(Message message) {
        switch (this.type) {
            case 8: {
                int what = message.what;
                // -3, -2 and -1 are the DialogInterface button constants (neutral, negative,
                // positive). The listener gets the dialog from the weak reference, which yields
                // null once the dialog has been collected.
                if (what == -3 || what == -2 || what == -1) {
                    DialogInterface.OnClickListener onClickListener = (DialogInterface.OnClickListener) message.obj;
                    onClickListener.onClick((DialogInterface) ((WeakReference) this.target).get(), message.what);
                    return;
                } else if (what == 1) {
                    ((DialogInterface) message.obj).dismiss();
                    return;
                } else {
                    return;
                }
            }
            case 10: {
                int what = message.what;
                SdosPayActivity payActivity = (SdosPayActivity) this.target;
                if (what == 1) {
                    // A status of "9000" takes the success path: a toast, then the details
                    // activity opens carrying the type, price and order id read from the pay
                    // activity. Any other status shows only a failure toast.
                    PayResult payResult = new PayResult((Map) message.obj);
                    String result = payResult.getResult();
                    if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                        Toast.makeText(payActivity, "支付成功", 0).show();
                        Intent intent = new Intent();
                        intent.putExtra("type", SdosPayActivity.getType(payActivity));
                        intent.putExtra("price", SdosPayActivity.getPrice(payActivity));
                        intent.putExtra("orderid", SdosPayActivity.getOrderId(payActivity));
                        intent.setClass(payActivity, SdosZfxqActivity.class);
                        payActivity.startActivity(intent);
                        return;
                    }
                    Toast.makeText(payActivity, "支付失败", 0).show();
                } else if (what == 2) {
                    // Authorization counts as successful only when the status is "9000" and the
                    // result code is "200". Both toasts include the auth code.
                    AuthResult authResult = new AuthResult((Map) message.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(payActivity, "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), 0).show();
                        return;
                    }
                    Toast.makeText(payActivity, "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), 0).show();
                }

                return;
            }
            case 12:
                // Only what 8214 updates the fragment. The article list is stored even when the
                // fragment is detached, but initNewsData runs only while getActivity is non-null.
                if (message.what == 8214) {
                    List list = (List) message.obj;
                    TiniutisHomeFragment fragment = (TiniutisHomeFragment) this.target;
                    TiniutisHomeFragment.setArticlesList(fragment, list);
                    if (fragment.getActivity() != null) {
                        fragment.initNewsData();
                    }
                }

                // Every message of this type also reaches the base Handler implementation,
                // including those with other what values.
                super.handleMessage(message);
                return;
            case 14: {
                int what = message.what;
                SdosOtherBrideLorActivity gOtherBrideLorActivity = (SdosOtherBrideLorActivity) this.target;
                // Loading is dismissed before what is checked, so any message, including an
                // unknown code, ends the loading state.
                SdosOtherBrideLorActivity.dismissLoading(gOtherBrideLorActivity);
                if (what == 8217) {
                    List list2 = (List) message.obj;
                    // Clearing then adding replaces the contents in place, so the same list object
                    // is kept when the list refreshes.
                    SdosOtherBrideLorActivity.getMusicList(gOtherBrideLorActivity).clear();
                    SdosOtherBrideLorActivity.getMusicList(gOtherBrideLorActivity).addAll(list2);
                    SdosOtherBrideLorActivity.refreshList(gOtherBrideLorActivity);
                } else if (message.what == 8225) {
                    Toast.makeText(gOtherBrideLorActivity, (String) message.obj, 0).show();
                }

                return;
            }
            case 15: {
                int what = message.what;
                SdosBrideLorListActivity gMusicListActivity = (SdosBrideLorListActivity) this.target;
                if (what == 8217) {
                    List list3 = (List) message.obj;
                    // The contents are replaced in place as above, and the tabs are then rebuilt
                    // from the new data. What 8225 instead carries a String to show as a toast.
                    SdosBrideLorListActivity.getAllDataList(gMusicListActivity).clear();
                    SdosBrideLorListActivity.getAllDataList(gMusicListActivity).addAll(list3);
                    SdosBrideLorListActivity.invokeSetupTabs(gMusicListActivity);
                } else if (what == 8225) {
                    Toast.makeText(gMusicListActivity, (String) message.obj, 0).show();
                }

                return;
            }
            case 17: {
                ExecutorService executorService = (ExecutorService) this.target;
                try {
                    // The shutdown check avoids a submit that would be rejected. The catch still
                    // covers a rejection if shutdown happens after the check. The returned Future
                    // is dropped, so the Callable's result and any exception it throws are never
                    // seen here.
                    if (executorService.isShutdown()) {
                        Log.w("Step", "executor is shutdown");
                    } else {
                        executorService.submit((Callable) message.obj);
                    }
                } catch (Throwable e) {
                    Log.e("Step", "handleMessage e:" + e);
                }
                return;
            }
            default:
                super.handleMessage(message);
                return;
        }
    }

    /**
     * Binds to the calling thread's Looper, so that thread must have one.
     */
    public TaskMessageHandler(Object target, int type) {
        super();
        this.type = type;
        this.target = target;
    }

    /**
     * Uses the given looper instead, so messages run on that looper's thread.
     */
    public TaskMessageHandler(Object target, Looper looper, int type) {
        super(looper);
        this.type = type;
        this.target = target;
    }

    /**
     * Sets type 8 and leaves target null.
     */
    public TaskMessageHandler() {
        super();
        this.type = 8;
    }
}
