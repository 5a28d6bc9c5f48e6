// An image or video of a product.
package com.belrito.base.model;

import io.realm.RealmObject;
import java.io.Serializable;

/**
 * Implements Serializable, so an unmanaged instance can also be written with Java serialization.
 */
public class Media extends RealmObject implements Serializable {
    private String id;
    /**
     * Free-form type text; Product.prepareMedia fills it with "Image" for the fallback entry it
     * builds.
     */
    private String mediaType;
    private String url;
    /**
     * Separate from url; prepareMedia leaves it null on the entry it creates.
     */
    private String previewUrl;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getMediaType() { return mediaType; }
    public void setMediaType(String mediaType) { this.mediaType = mediaType; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getPreviewUrl() { return previewUrl; }
    public void setPreviewUrl(String previewUrl) { this.previewUrl = previewUrl; }
}
