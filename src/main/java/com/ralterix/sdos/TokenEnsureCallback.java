package com.ralterix.sdos;

import com.ralterix.sdos.weblogic.OkHttpAuth;

/** Hands the token that TokenStore.ensure fetched to the login screen, which resumes its request. */
public final class TokenEnsureCallback implements OkHttpAuth.SimpleCallback<String> {
    public final SdosLoginActivity activity;

    public TokenEnsureCallback(SdosLoginActivity host) {
        this.activity = host;
    }

    @Override
    public final void onResponse(String result) {
        SdosLoginActivity.deliverTokenResult(activity, result);
    }
}
