/*
 * Connects the generated API client to InitDataService. A successful answer goes straight through
 * onResult to onInitialData. A failure keeps its exception and hands it to TaskRunner 23 as this
 * ServiceCallback. A false result ends start-up with code 1, using the kept exception or a generic
 * one.
 */
package com.belrito.base.service;

import app.dispatch.TaskRunner;
import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.InitialDataDTO;

/** Receives the Storeforge initial data: on success start-up goes on, a failure is reported (TaskRunner 23) and ends it. */
public final class InitialDataCallback implements ApiCallback<InitialDataDTO>, ServiceCallback {
    public final InitDataService service;
    public final String requestId;
    /**
     * Set by onFailure, so that onResult can pass the real exception to onError.
     */
    public ApiException error;

    public InitialDataCallback(InitDataService service, String requestId) {
        this.service = service;
        this.requestId = requestId;
    }

    @Override
    public void onFailure(ApiException e, int statusCode) {
        error = e;
        new TaskRunner(e, requestId, this, 23).run();
    }

    @Override
    public void onSuccess(int statusCode, InitialDataDTO result) {
        onResult(new Object[]{result}, true);
    }

    @Override
    public void onResult(Object[] results, boolean success) {
        if (success) {
            service.onInitialData((InitialDataDTO) results[0]);
        } else {
            service.onError(error != null ? error : new Exception("initial data failed"), 1);
        }
    }
}
