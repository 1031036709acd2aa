/*
 * Checks for an active network and, only when one is available, starts a PageLoadClient carrying
 * this object's id and DataCallback; otherwise it posts a toast through a Handler instead.
 * checkNet reads the context held in ToastUtil, so that context must be set before getData is
 * called.
 */
package com.ralterix.sdos.weblogic;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;

import callback.DataCallback;
import callback.PageLoadClient;

import util.ToastUtil;

public class QueryData {
    private int id;
    private DataCallback listener;

    public QueryData(int id, DataCallback listener) {
        this.id = id;
        this.listener = listener;
    }

    /**
     * No looper is passed, so this Handler delivers to the looper of the thread that constructs
     * this QueryData.
     */
    private Handler netHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ToastUtil.showToast("");
        }
    };

    public boolean checkNet() {
        ConnectivityManager manager =
                (ConnectivityManager) ToastUtil.context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        boolean available = false;
        // getActiveNetworkInfo returns null when no network is active, which leaves available
        // false and falls through to the toast.
        if (networkInfo != null) {
            available = networkInfo.isAvailable();
        }
        // 如果存在，则查看当前活动网络是否可用
        if (available) {
            return true;
        }
        Message msg = new Message();
        netHandler.sendMessage(msg);
        return false;
    }

    public synchronized void getData() {
        if (checkNet()) {
            int id = this.id;
            DataCallback listener = this.listener;
            PageLoadClient client = new PageLoadClient();
            client.id = id;
            client.listener = listener;
            client.execute();
        }
    }

}
