// Stand-in for the Facebook SDK's LoginMethodHandler: checks the returned values and reports the outcome to its LoginClient.
package com.facebook.login;

import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.FacebookException;

public abstract class LoginMethodHandler {
    public final LoginClient loginClient;

    protected LoginMethodHandler(LoginClient loginClient) {
        this.loginClient = loginClient;
    }

    /**
     * Throws whenever access_token is empty; the real SDK exchanges a returned code for a token
     * instead.
     */
    public void i(LoginClient.Request request, Bundle values) {
        if (TextUtils.isEmpty(values.getString("access_token"))) {
            throw new FacebookException(TextUtils.isEmpty(values.getString("code"))
                    ? "Authorization response has no access token" : "Code exchange is not available offline");
        }
    }

    void succeed(LoginClient.Request request, Bundle values) {
        loginClient.complete(new LoginClient.Result(request, "SUCCESS", values.getString("access_token"), null, null));
    }

    void fail(LoginClient.Request request, String code, String message, String errorCode) {
        loginClient.complete(new LoginClient.Result(request, code, null, message, errorCode));
    }
}
