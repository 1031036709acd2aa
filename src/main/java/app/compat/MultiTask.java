/*
 * Runs one of four fixed actions chosen by the integer kind: loading a JavaScript URL into a
 * WebView, running a payment and posting its result to an activity's handler, dismissing a
 * progress dialog, or showing the soft keyboard. Owner and target are cast according to the kind
 * inside run, so objects that don't match the kind throw ClassCastException.
 */
package app.compat;

import android.app.Activity;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;

import com.alipay.sdk.app.PayTask;
import com.ralterix.sdos.buy.SdosPayActivity;
import com.ralterix.sdos.newstyleview.activity.BaseFragmentActivity;

import java.util.Map;

/**
 * Runnable that performs one of several small tasks, chosen by {@code kind}.
 */
public final class MultiTask implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object target;

    public MultiTask(Object target, int kind, Object owner) {
        this.target = target;
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * Stores the same three fields as the other constructor but takes owner first.
     */
    public MultiTask(Object owner, Object target, int kind, boolean dummy) {
        this.kind = kind;
        this.target = target;
        this.owner = owner;
    }

    @Override
    public void run() {
        Object ownerObj = owner;
        // Kinds other than 5, 18, 19 and 27 match no case, so run does nothing for them.
        switch (this.kind) {
            case 5:
                String js = (String) target;
                try {
                    Log.d("WebUtils", "call js:" + js);
                    ((WebView) ownerObj).loadUrl(js);
                    return;
                } catch (Throwable t2) {
                    t2.printStackTrace();
                    return;
                }
            case 18:
                SdosPayActivity payActivity = (SdosPayActivity) ownerObj;
                String orderInfo = (String) target;
                Map<String, String> result = new PayTask(payActivity).payV2(orderInfo, true);
                Log.i("msp", result.toString());
                // The payment result map is sent to the activity's handler as obj, with what set
                // to 1.
                Message msg2 = new Message();
                msg2.what = 1;
                msg2.obj = result;
                SdosPayActivity.getHandler(payActivity).sendMessage(msg2);
                return;
            case 19:
                ((BaseFragmentActivity) ownerObj).dismissProgressDialog((Activity) target);
                return;
            case 27:
                // In this case owner is the view and target is the input method manager, the
                // reverse of the other kinds.
                View target2 = (View) ownerObj;
                ((InputMethodManager) target).showSoftInput(target2, 2);
                return;
        }
    }
}
