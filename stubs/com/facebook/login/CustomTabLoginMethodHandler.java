// Stand-in for the Facebook SDK's CustomTabLoginMethodHandler: finishes a browser login with its values or error.
package com.facebook.login;

import android.os.Bundle;

import com.facebook.FacebookException;

public final class CustomTabLoginMethodHandler extends LoginMethodHandler {
    public CustomTabLoginMethodHandler(LoginClient loginClient) {
        super(loginClient);
    }

    public void n(LoginClient.Request request, Bundle values, FacebookException error) {
        if (values != null) {
            succeed(request, values);
        } else {
            fail(request, "ERROR", error == null ? null : error.getMessage(), null);
        }
    }
}
