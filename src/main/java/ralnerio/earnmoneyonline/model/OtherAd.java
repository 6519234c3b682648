/*
 * Holds up to three optional form fields for an ad and reports, per field, whether it is active
 * and which hint it shows. Each accessor returns false or an empty string when its field was never
 * set. The accessors are package-private, so Ad reaches them through its own null-safe wrappers.
 */
package ralnerio.earnmoneyonline.model;

import java.io.Serializable;

public class OtherAd implements Serializable {

    private RMTextField textField1;

    private RMTextField textField2;

    private RMTextField textField3;


    public void setTextField1(RMTextField textField1) {
        this.textField1 = textField1;
    }

    public void setTextField2(RMTextField textField2) {
        this.textField2 = textField2;
    }

    public void setTextField3(RMTextField textField3) {
        this.textField3 = textField3;
    }

    /**
     * Returns a boxed Boolean, which Ad unboxes; a missing field gives false.
     */
    Boolean isTextField1Active() {
        if (textField1 != null) {
            return textField1.getActive();
        }
        return false;
    }

    Boolean isTextField2Active() {
        if (textField2 != null) {
            return textField2.getActive();
        }
        return false;
    }

    Boolean isTextField3Active() {
        if (textField3 != null) {
            return textField3.getActive();
        }
        return false;
    }

    /**
     * A set field's placeholder is returned unchecked, which is why Ad also tests the hint for
     * null.
     */
    String getTextField1Hint() {
        if (textField1 != null) {
            return textField1.getPlaceholder();
        }
        return "";
    }

    String getTextField2Hint() {
        if (textField2 != null) {
            return textField2.getPlaceholder();
        }
        return "";
    }

    String getTextField3Hint() {
        if (textField3 != null) {
            return textField3.getPlaceholder();
        }
        return "";
    }

}
