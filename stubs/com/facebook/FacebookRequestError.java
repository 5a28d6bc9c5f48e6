// Stand-in for the Facebook SDK's FacebookRequestError: error code b, error type d and the message a().
package com.facebook;

public final class FacebookRequestError {
    public final int b;
    public final String d;
    private final String message;

    public FacebookRequestError(int errorCode, String errorType, String errorMessage) {
        this.b = errorCode;
        this.d = errorType;
        this.message = errorMessage;
    }

    public String a() {
        return message;
    }
}
