/*
 * Runs the unified-order request for SdosPayActivity off the main thread. doInBackground posts the
 * activity's product arguments to the WeChat Pay unifiedorder endpoint and parses the XML reply
 * with activity.decodeXml. onPostExecute then runs on the main thread and either starts payment
 * with the returned prepay_id or shows err_code_des in a toast.
 */
package com.ralterix.sdos.buy;

import android.os.AsyncTask;
import android.util.Log;

import java.util.Map;

import net.sourceforge.simcpux.Util;

import util.ToastUtil;

public final class UnifiedOrderTask extends AsyncTask<Void, Void, Object> {

  public final SdosPayActivity activity;

  public UnifiedOrderTask(SdosPayActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onPreExecute() {
  }

  @Override
  public final void onCancelled() {
    super.onCancelled();
  }

  @Override
  public final Object doInBackground(Void... params) {
    final SdosPayActivity activity = this.activity;
    String mPoductArgs = SdosPayActivity.getProductArgs(activity);
    Log.e("orion", mPoductArgs);
    String url = "https://api.mch.weixin.qq.com/pay/unifiedorder";
    byte[] buf = Util.httpPost(url, mPoductArgs);
    // The response bytes are decoded with the platform default charset.
    String content = new String(buf);
    Log.e("orion", content);
    return activity.decodeXml(content);
  }

  @Override
  public final void onPostExecute(Object result) {
    SdosPayActivity activity;
    Map params = (Map) result;
    String result_code = (String) params.get("result_code");
    String success = "SUCCESS";
    // Only a result_code of "SUCCESS" starts payment. Any other value, or a missing key, shows the
    // error description instead.
    if (success.equals(result_code)) {
      String prepayId = (String) params.get("prepay_id");
      activity = this.activity;
      SdosPayActivity.startPayFor(activity, prepayId);
    } else {
      ToastUtil.show((String) params.get("err_code_des"));
    }
  }
}
