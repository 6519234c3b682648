/*
 * Drives AdInfoActivity for the first ad of each type under a logged-in tester account. The ad is
 * passed as the "AD" extra, taken from the list that AdsActivityTest.adList loads. App and Web ads
 * open their link and are credited once per ad. Other ads require all three fields before they
 * send them and return home. Credits are read from the server with getCredits, and each balance is
 * polled because crediting finishes on another thread.
 */
package ralnerio.earnmoneyonline.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import ralnerio.earnmoneyonline.AppTest;

public class AdInfoActivityTest extends AppTest {

    /**
     * The tester's token, which credits() sends to read the balance.
     */
    String token;

    @Before
    public void login() throws Exception {
        token = loginAs("tester@mail.example");
    }

    /** Opens the details of the first ad of a type, as a row of its list does. */
    private static AdInfoActivity details(String type) throws Exception {
        // Takes index 0 of the loaded adArray, so it depends on adList having waited for the
        // list's adapter.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdInfoActivity.class)
                .putExtra("AD", AdsActivityTest.adList(type).adArray.get(0));
        return Robolectric.buildActivity(AdInfoActivity.class, intent).setup().get();
    }

    private int credits() throws Exception {
        return call("getCredits", "token", token).getInt("credits");
    }

    @Test
    public void appAndWebAdsOpenTheirLinkAndAreCreditedOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdInfoActivity appAd = details("App");
        assertEquals("DOWNLOAD", appAd.btnAction.getText().toString());
        assertEquals(View.VISIBLE, appAd.btnAction.getVisibility());
        // App ads show only the action button and hide the first text field.
        assertEquals(View.GONE, appAd.editTextView1.getVisibility());

        appAd.btnAction.performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse("https://apps.example/word-puzzle"), opened.getData());
        // The balance is expected to reach 650, which is 50 above the 600 credits the tester has
        // in FinanceActivityTest.
        waitUntil(() -> credits() == 650);

        // A second tap still opens the link, but it must not credit the same ad again.
        appAd.btnAction.performClick();
        assertEquals(Uri.parse("https://apps.example/word-puzzle"), shadowOf(app).getNextStartedActivity().getData());
        details("Web").btnAction.performClick();
        assertEquals(Uri.parse("https://recipes.example"), shadowOf(app).getNextStartedActivity().getData());
        // 670 is 20 more for the Web ad, so the second App tap added nothing.
        waitUntil(() -> credits() == 670);
        // Gives a late duplicate credit time to arrive before the balance is checked once more.
        Thread.sleep(300);
        assertEquals(670, credits());
    }

    @Test
    public void otherAdNeedsItsFieldsThenSendsThemAndGoesHome() throws Exception {
        AdInfoActivity activity = details("Other");
        assertEquals("Favourite game", activity.editTextView2.getHint().toString());
        activity.editTextView1.setText("Tess");
        activity.editTextView3.setText("Paris");

        activity.btnAction.performClick();
        // Runs the posted validation alert so that its message can be read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("You must complete all fields.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        activity.editTextView2.setText("Chess");
        activity.btnAction.performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // 630 is 30 above the starting 600, credited for the Other ad.
        waitUntil(() -> credits() == 630);
        // The submitted ad is expected as the second task in the account's task list.
        assertEquals("Answer a short survey", call("queryTask", "token", token).getJSONArray("tasks").getJSONObject(1).getString("name"));
    }
}
