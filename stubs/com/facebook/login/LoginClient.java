// Stand-in for the Facebook SDK's LoginClient: keeps the pending request and its result.
package com.facebook.login;

public final class LoginClient {
    public Request pendingRequest;
    public Result result;

    /**
     * Only stores the outcome; the SDK's LoginClient also hands it to its completion listener.
     */
    public void complete(Result outcome) {
        result = outcome;
        pendingRequest = null;
    }

    public static final class Request {
        public final String applicationId;

        public Request(String applicationId) {
            this.applicationId = applicationId;
        }
    }

    public static final class Result {
        public final Request request;
        public final String code;
        public final String token;
        public final String errorMessage;
        public final String errorCode;

        Result(Request request, String code, String token, String errorMessage, String errorCode) {
            this.request = request;
            this.code = code;
            this.token = token;
            this.errorMessage = errorMessage;
            this.errorCode = errorCode;
        }
    }
}
