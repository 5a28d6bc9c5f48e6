// Stand-in for the Storeforge API's PreviewApplicationPropertiesDTO: the app a scanned preview code opens.
package io.swagger.client.model;

public class PreviewApplicationPropertiesDTO {
    public String applicationId;
    public String storeDomain;
}
