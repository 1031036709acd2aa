/*
 * Casts the network result to a String and forwards it, with the registration activity, to the
 * activity's static handleResponse.
 */
package com.ralterix.sdos;

import com.ralterix.sdos.weblogic.OkHttpAuth;

public final class RegistResponseCallback implements OkHttpAuth.SimpleCallback {
    public final SdosRegistActivity activity;

    public RegistResponseCallback(SdosRegistActivity host) {
        this.activity = host;
    }

    @Override
    public final void onResponse(Object result) {
        String response = (String) result;
        SdosRegistActivity.handleResponse(activity, response);
    }
}
