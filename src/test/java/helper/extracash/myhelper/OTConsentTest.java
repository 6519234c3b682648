/*
 * Runs OTConsent's check against a local lookup server and waits for its listener's verdict.
 * Before each test the server starts and the JVM's HTTP proxy properties point at it. After each
 * test the properties are cleared and the server is stopped, so later tests connect directly.
 * check resets result before each run, so the wait that follows sees only the new answer.
 */
package helper.extracash.myhelper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import ralnerio.earnmoneyonline.AppTest;

/** OTCountry's lookup address stays; the JVM's proxy setting sends it to a server on this machine. */
public class OTConsentTest extends AppTest {

    LocalServer lookup;
    /**
     * This is volatile because the listener may set it on another thread while the test thread
     * reads it.
     */
    volatile String result;

    @Before
    public void startLookup() throws Exception {
        lookup = new LocalServer();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(lookup.port()));
    }

    @After
    public void stopLookup() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        lookup.http.stop(0);
    }

    private void check(String lookupAnswer) {
        lookup.answer = lookupAnswer;
        result = null;
        OTConsent consent = new OTConsent(Robolectric.buildActivity(Activity.class).setup().get());
        consent.paInterfaces.setOnCheckConsent(new OTInterfaces.OnCheckConsent() {
            @Override
            public void required() {
                result = "required";
            }

            @Override
            public void noConsentRequired() {
                result = "not required";
            }
        });
        consent.check();
    }

    @Test
    public void countryOfTheLookupDecides() throws Exception {
        // The test expects lowercase "germany" to need consent, although the EU list spells it
        // "Germany", and expects Canada not to.
        check("{\"country\":\"germany\"}");
        waitUntil(() -> result != null);
        assertEquals("required", result);
        check("{\"country\":\"Canada\"}");
        waitUntil(() -> result != null);
        assertEquals("not required", result);
    }

    @Test
    public void unreadableLookupAsksTheUser() throws Exception {
        check("{\"status\":\"fail\"}");
        // An answer without a country makes OTConsent ask the user, and pressing the negative
        // button must then report consent as required.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Where are you located?", shadowOf(dialog).getMessage().toString());

        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitUntil(() -> result != null);
        assertEquals("required", result);
    }
}
