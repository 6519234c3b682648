/*
 * Decides whether consent is needed by running an OTCountry lookup and mapping its EU or non-EU
 * answer to required() or noConsentRequired() on paInterfaces.onCheckConsent. That listener must
 * be set before check() runs.
 */
package helper.extracash.myhelper;

import android.app.Activity;

public class OTConsent {


    public OTInterfaces paInterfaces = new OTInterfaces();

    private Activity activity;

    public OTConsent(Activity activity) {
        this.activity = activity;
    }

    public void check() {
        OTCountry paCountry = new OTCountry(activity);

        paCountry.paInterfaces.setOnEU(new OTInterfaces.OnEU() {
            @Override
            public void isEU() {
                paInterfaces.onCheckConsent.required();
            }

            @Override
            public void noneEU() {
                paInterfaces.onCheckConsent.noConsentRequired();
            }
        });

        paCountry.checkCountry();
    }
}
