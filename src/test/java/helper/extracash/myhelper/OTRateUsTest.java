/*
 * Tests OTRateUs.init's rating dialog under Robolectric. Each test starts its own LocalServer to
 * receive rating posts and builds a plain Activity to show the dialog on. The server is stopped
 * after each test. The rate helper shows the dialog and taps one star, and assertConfirmed waits
 * for the thank-you alert. The tests then check what the server last received: a low star leads to
 * a comment prompt whose text is posted with the star, and a high star opens the store link, or
 * posts an empty comment when no link is given.
 */
package helper.extracash.myhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import ralnerio.earnmoneyonline.AppTest;

public class OTRateUsTest extends AppTest {

    /**
     * Receives the rating posts; the assertions read its lastBody and lastAuthorization, where
     * lastBody stays null until something is posted.
     */
    LocalServer ratings;
    Activity activity;

    @Before
    public void open() throws Exception {
        ratings = new LocalServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopRatings() {
        ratings.http.stop(0);
    }

    /** Calls init with the interval 2 and taps the given star of the dialog it shows. */
    private void rate(String storeUrl, int star) {
        // Only the rating URL points at the local server, on its own port, and the token "Bearer
        // abc" is the one assertConfirmed expects in the Authorization header.
        OTRateUs.init(activity, storeUrl, "http://127.0.0.1:" + ratings.port() + "/rate", "Rate us", "Sorry",
                "What went wrong?", "Your comment", "SEND", "CANCEL", "Bearer abc", 2, "Thanks", "We got your rating.");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Rate us", ((TextView) dialog.findViewById(R.id.txt_title)).getText().toString());
        int[] stars = {R.id.btn_rate_star_1, R.id.btn_rate_star_2, R.id.btn_rate_star_3, R.id.btn_rate_star_4, R.id.btn_rate_star_5};
        // The star number is 1-based: rate(url, 2) taps stars[1], which is btn_rate_star_2.
        dialog.findViewById(stars[star - 1]).performClick();
        // Runs work posted by the click, such as a follow-up dialog or a started activity, before
        // the caller looks for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertConfirmed() throws Exception {
        // The post is answered on another thread, so this polls until the latest alert has the
        // title "Thanks" rather than checking once.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "Thanks".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        assertEquals("Bearer abc", ratings.lastAuthorization);
    }

    @Test
    public void dialogShowsOnEveryIntervalthCall() {
        // Three calls with interval 2 are expected to show two dialogs, the latest one from the
        // third call.
        for (String title : new String[]{"First", "Second", "Third"}) {
            OTRateUs.init(activity, "", "", title, "", "", "", "", "", "", 2, "", "");
        }

        assertEquals(2, ShadowDialog.getShownDialogs().size());
        assertEquals("Third", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_title)).getText().toString());
    }

    @Test
    public void lowStarAsksForCommentAndPostsIt() throws Exception {
        rate("https://store.example/app", 2);
        AlertDialog comment = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("What went wrong?", shadowOf(comment).getMessage().toString());
        ((EditText) shadowOf(comment).getView()).setText("Too slow");
        comment.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        assertConfirmed();
        // The typed comment is URL-encoded, with the space as %20, and the tapped star goes with
        // it as its number.
        assertEquals("feedback=Too%20slow&star=2", ratings.lastBody);
    }

    @Test
    public void highStarOpensStoreOrPostsWithoutOne() throws Exception {
        rate("https://store.example/app", 5);
        assertEquals(Uri.parse("https://store.example/app"), shadowOf(activity).getNextStartedActivity().getData());
        // With a store URL, a five-star rating opens that link and posts nothing.
        assertNull(ratings.lastBody);

        // Resets the counter so that the next rate call shows the dialog again.
        OTSettings.setRateUsCounter(activity, 0);
        rate("", 4);
        assertConfirmed();
        // Without a store URL, the four-star rating is posted with an empty feedback field.
        assertEquals("feedback=&star=4", ratings.lastBody);
    }
}
