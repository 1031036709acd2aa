/*
 * Fetches an article list as a JSON array over HTTP on a background thread, turns each element
 * into a TinnitusArticeBean, and hands the list to the Handler given at construction.
 * getJsonFromInternet reads the response body through parseJson, which uses convertIsToByteArray,
 * and then sends a Message whose what is PARSESUCCWSS and whose obj is the list. No message is
 * sent on a non-200 status, an empty list or any exception, so the receiver cannot tell a failure
 * from an empty result.
 */
package com.ralterix.sdos.common;

import android.os.Handler;
import android.os.Message;

import com.ralterix.sdos.bean.TinnitusArticeBean;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetAndParseJson {
    public static final int PARSESUCCWSS = 0x2016;
    // The system property sdos.articleHost, when set, replaces the host (runs and tests use the
    // stand-in server).
    private String url = System.getProperty("sdos.articleHost", "https://video.example/") +
            "wechathealthcenter/articledata.json";
    /**
     * The message is handled on whatever thread this handler's Looper runs on, not on the worker
     * thread.
     */
    private Handler handler;

    public GetAndParseJson(Handler handler) {
        this.handler = handler;
    }

    public void getJsonFromInternet(){
        // Each call starts a new thread, so calling it repeatedly can deliver more than one
        // message.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL mURL = new URL(url);
                    HttpURLConnection httpURLConnection = (HttpURLConnection) mURL.openConnection();
                    try {
                    // Connecting and reading each give up after 3000 ms and throw, which the catch
                    // below only prints.
                    httpURLConnection.setConnectTimeout(3000);
                    httpURLConnection.setReadTimeout(3000);
                    httpURLConnection.setRequestMethod("GET");
                    int responCode = httpURLConnection.getResponseCode();
                    if(responCode==200){
                        InputStream in = httpURLConnection.getInputStream();
                        List<TinnitusArticeBean> jList = parseJson(in);
                        // An empty list is dropped without any message, and that includes the one
                        // parseJson returns on malformed JSON.
                        if(jList.size()>0) {
                            Message msg = new Message();
                            msg.what = PARSESUCCWSS;
                            msg.obj=jList;
                            handler.sendMessage(msg);
                        }
                    }
                    } finally {
                        // Runs whether or not reading succeeded, so the connection is released
                        // even when an exception is thrown.
                        httpURLConnection.disconnect();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private byte[] convertIsToByteArray(InputStream is) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] temp = new byte[1024];
		int length;
		try {
			// Reads in 1024-byte chunks until end of stream. On an IOException the bytes read so
			// far are returned and the stream is not closed.
			while ((length = is.read(temp)) != -1) {
				baos.write(temp, 0, length);
			}
			is.close();
			baos.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return baos.toByteArray();
	}

    public List<TinnitusArticeBean> parseJson(InputStream is) {
        ArrayList<TinnitusArticeBean> jList = new ArrayList<>();
        byte[] bytes = convertIsToByteArray(is);
        // Decodes the bytes with the platform default charset.
        String jsonstr = new String(bytes);
        try {
            JSONArray jsonArray = new JSONArray(jsonstr);
            for (int i=0;i<jsonArray.length();i++) {
                JSONObject jsonbean = jsonArray.getJSONObject(i);
                // Every key is required. A missing key or a wrong type throws JSONException, which
                // ends the loop but keeps the beans already added.
                int fileid = jsonbean.getInt("fileid");
                String title = jsonbean.getString("title");
                String thum = jsonbean.getString("thum");
                String byuser = jsonbean.getString("byuser");
                String toweburl = jsonbean.getString("toweburl");
                jList.add(new TinnitusArticeBean(fileid, title, thum, byuser, toweburl));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jList;
    }

}
