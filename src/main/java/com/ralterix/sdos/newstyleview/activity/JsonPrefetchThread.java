/*
 * Thread whose run only constructs a JSONObject and discards it.
 */
package com.ralterix.sdos.newstyleview.activity;

import org.json.JSONObject;

public final class JsonPrefetchThread extends Thread {
    @Override
    public final void run() {
        new JSONObject();
    }
}
