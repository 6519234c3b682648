/*
 * Holds the address an ad points to; WebApi creates one only for a non-empty url.
 */
package ralnerio.earnmoneyonline.model;

import java.io.Serializable;

public class WebsiteVisitAd implements Serializable {

    private String url;

    public WebsiteVisitAd(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
