// Stand-in for the Storeforge API client's ApiCallback: C is the failure, i the success of an async call.
package io.swagger.client;

public interface ApiCallback<T> {
    void C(ApiException e, int statusCode);

    void i(int statusCode, T result);
}
