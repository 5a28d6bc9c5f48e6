// Stand-in for the Facebook SDK's FacebookServiceException: a failure carrying the server's request error b.
package com.facebook;

public class FacebookServiceException extends FacebookException {
    public final FacebookRequestError b;

    public FacebookServiceException(FacebookRequestError error, String message) {
        super(message);
        this.b = error;
    }
}
