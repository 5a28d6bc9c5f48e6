/*
 * Serializable value for a size chart; title and image are fixed after construction, and none of
 * the three values is checked for null.
 */
package sizechart;

import java.io.Serializable;

/** A product's size chart: a title, an image and/or a page URL (the Kiwi sizing page when Kiwi is on). */
public final class SizeChart implements Serializable {
    private final String title;
    private final String imageUrl;
    private String url;

    public SizeChart(String title, String imageUrl, String url) {
        this.title = title;
        this.imageUrl = imageUrl;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUrl() {
        return url;
    }

    /**
     * url is the only field that can change, so a built chart can be pointed at another page.
     */
    public void setUrl(String url) {
        this.url = url;
    }
}
