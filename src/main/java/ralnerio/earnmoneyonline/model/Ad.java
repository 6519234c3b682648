/*
 * Holds one serializable ad record and turns its optional nested parts into plain values a view
 * can bind directly. Setters fill every field; the label, download, website, form and confirmation
 * parts each sit in their own nested object behind a private getter, so callers use the derived
 * accessors instead. Each derived accessor checks for a missing part and returns an empty string
 * or false rather than null. Type strings and the reward pass through unchanged, except that the
 * ad type is lowercased on read.
 */
package ralnerio.earnmoneyonline.model;

import java.io.Serializable;

public class Ad implements Serializable {

    private String id;

    private String imageSmall;

    private String imageBig;

    private String impressionsReportUrl;

    private String requestType;

    private String adType;

    /**
     * Text from this label is shown only while its active flag is set; see getTitle.
     */
    private RMTextView labelTitle;

    private RMTextView labelDescription;

    private String buttonTitle;

    private int reward;

    /**
     * Source for getDownloadLink; left null for ads without a download part, which gives an empty
     * link.
     */
    private AppDownloadAd appDownloadAd;

    private WebsiteVisitAd websiteVisitAd;

    private OtherAd otherAd;

    private ConfirmationCode confirmationCode;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Private, so outside code reads the link through getDownloadLink, which handles a null part.
     */
    private AppDownloadAd getAppDownloadAd() {
        return appDownloadAd;
    }

    public void setAppDownloadAd(AppDownloadAd appDownloadAd) {
        this.appDownloadAd = appDownloadAd;
    }

    private WebsiteVisitAd getWebsiteVisitAd() {
        return websiteVisitAd;
    }

    public void setWebsiteVisitAd(WebsiteVisitAd websiteVisitAd) {
        this.websiteVisitAd = websiteVisitAd;
    }

    private OtherAd getOtherAd() {
        return otherAd;
    }

    public void setOtherAd(OtherAd otherAd) {
        this.otherAd = otherAd;
    }

    public String getButtonTitle() {
        return buttonTitle;
    }

    public void setButtonTitle(String buttonTitle) {
        this.buttonTitle = buttonTitle;
    }

    /**
     * Lowercases on every read, so a stored "Video" comes back as "video". toLowerCase is called
     * on the raw field, so this throws NullPointerException if no ad type was ever set.
     */
    public String getAdType() {
        return adType.toLowerCase();

    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getRequestType() {
        return requestType;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public String getImpressionsReportUrl() {
        return impressionsReportUrl;
    }

    public void setImpressionsReportUrl(String impressionsReportUrl) {
        this.impressionsReportUrl = impressionsReportUrl;
    }

    private ConfirmationCode getConfirmationCode() {
        return confirmationCode;
    }

    public void setConfirmationCode(ConfirmationCode confirmationCode) {
        this.confirmationCode = confirmationCode;
    }

    private RMTextView getLabelTitle() {
        return labelTitle;
    }

    public void setLabelTitle(RMTextView labelTitle) {
        this.labelTitle = labelTitle;
    }

    private RMTextView getLabelDescription() {
        return labelDescription;
    }

    public void setLabelDescription(RMTextView labelDescription) {
        this.labelDescription = labelDescription;
    }

    public int getReward() {
        return reward;
    }

    public void setReward(int reward) {
        this.reward = reward;
    }

    public String getImageSmall() {
        return imageSmall;
    }

    public void setImageSmall(String imageSmall) {
        this.imageSmall = imageSmall;
    }

    public String getImageBig() {
        return imageBig;
    }

    public void setImageBig(String imageBig) {
        this.imageBig = imageBig;
    }

    /**
     * Returns the label text only when a label exists and is active. A missing label and an
     * inactive one both give "", so callers cannot tell the two apart.
     */
    public String getTitle(){
        if (getLabelTitle() != null) {
            if (getLabelTitle().getActive()) {
                return getLabelTitle().getText();
            }
        }

        return "";
    }

    /**
     * Same rule as getTitle, applied to the description label.
     */
    public String getDescription(){
        if (getLabelDescription() != null) {
            if (getLabelDescription().getActive()) {
                return getLabelDescription().getText();
            }
        }

        return "";
    }

    /**
     * Gives "" when the ad has no download part; otherwise the part's link is returned without a
     * null check.
     */
    public String getDownloadLink(){
        if (getAppDownloadAd() != null) {
            return getAppDownloadAd().getDownloadLink();
        }

        return "";
    }

    public String getWebsiteUrl(){
        if (getWebsiteVisitAd() != null) {
            return websiteVisitAd.getUrl();
        }

        return "";
    }

    /**
     * False when the ad has no form part; otherwise defers to OtherAd, which is also false for a
     * missing field.
     */
    public boolean isTextField1Active() {
        if (getOtherAd() != null) {
            return getOtherAd().isTextField1Active();
        }
        return false;
    }

    public boolean isTextField2Active() {
        if (getOtherAd() != null) {
            return getOtherAd().isTextField2Active();
        }
        return false;
    }

    public boolean isTextField3Active() {
        if (getOtherAd() != null) {
            return getOtherAd().isTextField3Active();
        }
        return false;
    }

    /**
     * Also checks the hint itself for null, because OtherAd returns a set field's placeholder
     * unchecked. A field whose placeholder is null therefore still gives "" here.
     */
    public String getTextField1Hint() {
        if (getOtherAd() != null && getOtherAd().getTextField1Hint() != null) {
            return getOtherAd().getTextField1Hint();
        }
        return "";
    }

    /**
     * Same null-safe rule as getTextField1Hint, for the second field.
     */
    public String getTextField2Hint() {
        if (getOtherAd() != null && getOtherAd().getTextField2Hint() != null) {
            return getOtherAd().getTextField2Hint();
        }
        return "";
    }

    /**
     * Same null-safe rule as getTextField1Hint, for the third field.
     */
    public String getTextField3Hint() {
        if (getOtherAd() != null && getOtherAd().getTextField3Hint() != null) {
            return getOtherAd().getTextField3Hint();
        }
        return "";
    }

}
