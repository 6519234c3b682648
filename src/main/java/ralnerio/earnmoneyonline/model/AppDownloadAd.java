/*
 * Holds an ad's download link; WebApi creates one only when the answer's link is non-empty.
 */
package ralnerio.earnmoneyonline.model;

import java.io.Serializable;

public class AppDownloadAd implements Serializable {

    private String downloadLink;

    public AppDownloadAd(String downloadLink) {
        this.downloadLink = downloadLink;
    }

    public String getDownloadLink() {
        return downloadLink;
    }
}
