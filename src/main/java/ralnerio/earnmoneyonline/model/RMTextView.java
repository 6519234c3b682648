/*
 * Pairs a label's text with an active flag; WebApi's getAds builds one for each ad's title and
 * description, always active.
 */
package ralnerio.earnmoneyonline.model;

import java.io.Serializable;

public class RMTextView implements Serializable {

    private String text;

    private boolean active;

    public RMTextView(String text, boolean active) {
        this.text = text;
        this.active = active;
    }

    public String getText() {
        return text;
    }

    public boolean getActive() {
        return active;
    }
}
