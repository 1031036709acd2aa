package com.ralterix.sdos.common;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * Asks the server on a worker thread whether the service is closed at this time, and hands the
 * parsed list of GetStatusBean to the given Handler (the twin of GetAndParseJson).
 */
public class GetTimeIsCloseJson {
    public static final int PARSESUCCWSS = 0x2017;
    private String url = Const.SERVERIP + "/portal/getTimeIsClose.shtml";
    private Handler handler;

    public GetTimeIsCloseJson(Handler handler) {
        this.handler = handler;
    }

    /**
     * A message is sent only on HTTP 200 with a JSON array of at least one entry. Errors, other
     * status codes and empty lists send nothing.
     */
    public void getJsonFromInternet() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(3000);
                    connection.setReadTimeout(3000);
                    connection.setRequestMethod("GET");
                    if (connection.getResponseCode() == 200) {
                        InputStream in = connection.getInputStream();
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        try {
                            byte[] buffer = new byte[1024];
                            int length;
                            while ((length = in.read(buffer)) != -1) {
                                out.write(buffer, 0, length);
                            }
                        } finally {
                            in.close();
                        }
                        List<GetStatusBean> list = JSON.parseArray(out.toString("UTF-8"), GetStatusBean.class);
                        if (list != null && list.size() > 0) {
                            Message msg = new Message();
                            msg.what = PARSESUCCWSS;
                            msg.obj = list;
                            handler.sendMessage(msg);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }).start();
    }
}
