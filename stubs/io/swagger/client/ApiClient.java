// Stand-in for the Storeforge API client's ApiClient: headers and login of the calls, which are answered from the store file.
package io.swagger.client;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import o0.StoreFile;

public class ApiClient {
    /** Computes one endpoint's answer from the store file. */
    public interface Endpoint<T> {
        T answer(JSONObject store) throws JSONException, ApiException, IOException;
    }

    public final Map<String, String> defaultHeaders = new HashMap<>();
    public String accessToken;

    /** Sets the customer's access token sent with each call. */
    public void setAccessToken(String token) {
        this.accessToken = token;
    }

    public ApiClient addDefaultHeader(String name, String value) {
        defaultHeaders.put(name, value);
        return this;
    }

    /** Runs a call at once: the answer goes to i (200), a missing or broken store file or a refusal to C. */
    public <T> void call(String path, Endpoint<T> endpoint, ApiCallback<T> callback) {
        T result;
        try {
            // The call is answered on the calling thread from the store file, unlike the generated
            // client, which sends an HTTP request and calls back from a worker thread.
            result = endpoint.answer(StoreFile.load());
        } catch (ApiException e) {
            callback.onFailure(e, e.code);
            return;
        } catch (FileNotFoundException e) {
            callback.onFailure(new ApiException(0, "Store unreachable: " + e.getMessage(), null), 0);
            return;
        } catch (Exception e) {
            callback.onFailure(new ApiException(500, path + ": " + e.getMessage(), null), 500);
            return;
        }
        callback.onSuccess(200, result);
    }
}
