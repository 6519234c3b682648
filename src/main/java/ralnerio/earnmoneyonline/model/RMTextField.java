/*
 * Pairs a text field's placeholder with an active flag; WebApi's getAds builds these from the
 * comma-separated textFields value, always with active set to true.
 */
package ralnerio.earnmoneyonline.model;

import java.io.Serializable;

public class RMTextField implements Serializable {

    private String placeholder;

    private boolean active;

    public RMTextField(String placeholder, boolean active) {
        this.placeholder = placeholder;
        this.active = active;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public boolean getActive() {
        return active;
    }
}
