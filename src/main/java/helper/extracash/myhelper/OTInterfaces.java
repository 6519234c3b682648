/*
 * Holds two public listener slots. onEU carries the country result and onCheckConsent the consent
 * decision. OTCountry and OTConsent each create their own holder and call whatever listener is set
 * there when the result arrives.
 */
package helper.extracash.myhelper;

public class OTInterfaces  {

    private OTInterfaces instance;

    public interface OnEU  {
        public void isEU();

        public void noneEU();
    }

    public OnEU onEU;

    public OTInterfaces getInstance() {
        if (instance==null){
            instance=new OTInterfaces();
        }
        return  instance;
    }

    public void setOnEU(OnEU onEU) {
        this.onEU = onEU;
    }

    public interface OnCheckConsent  {
        public void required();

        public void noConsentRequired();
    }

    public OnCheckConsent onCheckConsent;

    public void setOnCheckConsent(OnCheckConsent onCheckConsent) {
        this.onCheckConsent = onCheckConsent;
    }
}
