/*
 * Behaves the same as RegistResponseCallback: it casts the result to String and hands it to
 * SdosRegistActivity.handleResponse with the stored activity.
 */
package com.ralterix.sdos;

import com.ralterix.sdos.weblogic.OkHttpAuth;

public final class RegistResponseCallbackAlt implements OkHttpAuth.SimpleCallback {
    public final SdosRegistActivity activity;

    public RegistResponseCallbackAlt(SdosRegistActivity host) {
        this.activity = host;
    }

    @Override
    public final void onResponse(Object result) {
        String response = (String) result;
        SdosRegistActivity.handleResponse(activity, response);
    }
}
