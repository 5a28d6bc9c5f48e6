// Stand-in for the Storeforge API's config endpoints: the app's initial data and a preview code's app from the store file's "app" section.
package io.swagger.client.api;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.JSON;
import io.swagger.client.model.InitialDataDTO;
import io.swagger.client.model.PreviewApplicationPropertiesDTO;

public class ConfigEndpointsApi {
    public final ApiClient apiClient;

    public ConfigEndpointsApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /** GET /api/config/initial-data. */
    public void getInitialData(ApiCallback<InitialDataDTO> callback) {
        apiClient.call("/api/config/initial-data", store -> {
            JSONObject app = store.optJSONObject("app");
            if (app == null) {
                throw new ApiException(404, "The store has no app configuration", store.toString());
            }
            return JSON.into(app, InitialDataDTO.class);
        }, callback);
    }

    /** GET /api/config/preview/{code}: the store file's app when the code is its id. */
    public void getPreviewApplicationProperties(String code, ApiCallback<? super PreviewApplicationPropertiesDTO> callback) {
        apiClient.call("/api/config/preview/" + code, store -> {
            JSONObject app = store.getJSONObject("app");
            if (!code.equals(app.optString("id"))) {
                throw new ApiException(404, "No preview app " + code, null);
            }
            PreviewApplicationPropertiesDTO properties = new PreviewApplicationPropertiesDTO();
            properties.applicationId = code;
            properties.storeDomain = app.getJSONObject("store").getString("domain");
            return properties;
        }, callback);
    }

    /** GET /api/config/stores: the shop's stores, from the store file's "stores" list (none when missing). */
    public void getStores(ApiCallback<List<String>> callback) {
        apiClient.call("/api/config/stores", store -> {
            JSONArray stores = store.optJSONArray("stores");
            List<String> names = new ArrayList<>();
            for (int i = 0; stores != null && i < stores.length(); i++) {
                names.add(stores.getString(i));
            }
            return names;
        }, callback);
    }
}
