// Stand-in for the Storeforge API client's ApiCallback: the failure or the success of an async call.
package io.swagger.client;

public interface ApiCallback<T> {
    void onFailure(ApiException e, int statusCode);

    void onSuccess(int statusCode, T result);
}
