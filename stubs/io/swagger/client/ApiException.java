// Stand-in for the Storeforge API client's ApiException: a failed call with its HTTP status and body.
package io.swagger.client;

public class ApiException extends Exception {
    public final int code;
    public final String responseBody;

    public ApiException(int code, String message, String responseBody) {
        super(message);
        this.code = code;
        this.responseBody = responseBody;
    }

    public int getCode() {
        return code;
    }

    public String getResponseBody() {
        return responseBody;
    }
}
