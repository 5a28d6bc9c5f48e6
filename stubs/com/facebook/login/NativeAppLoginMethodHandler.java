// Stand-in for the Facebook SDK's NativeAppLoginMethodHandler: finishes a Facebook-app login as success, cancel or error.
package com.facebook.login;

import android.os.Bundle;

public final class NativeAppLoginMethodHandler extends LoginMethodHandler {
    public NativeAppLoginMethodHandler(LoginClient loginClient) {
        super(loginClient);
    }

    public void o(LoginClient.Request request, Bundle extras) {
        succeed(request, extras);
    }

    public void n(LoginClient.Request request, String error, String errorMessage, String errorCode) {
        boolean cancelled = "access_denied".equals(error) || "OAuthAccessDeniedException".equals(error);
        fail(request, cancelled ? "CANCEL" : "ERROR", errorMessage, errorCode);
    }
}
