/*
 * Tests PayoutActivity for the tester, whose $6.0 balance allows only the $5 payout. Requesting it
 * deducts $5, marks the payout as pending, disables the button and updates both messages. A second
 * request is refused by the server.
 */
package ralnerio.earnmoneyonline.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import ralnerio.earnmoneyonline.AppTest;

public class PayoutActivityTest extends AppTest {

    /** Taps a payout button and confirms; answers the message the server's reply shows. */
    private static String requestFive(PayoutActivity activity) throws Exception {
        // Always uses the $5 button. performClick runs its listener even when the button is
        // disabled.
        activity.btnPayout5.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The confirming "Yes" is on the negative button, so that is the one tapped.
        assertEquals("Yes", confirm.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // A new latest dialog means the server's reply has arrived.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != confirm);
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void requestDeductsCreditsAndStaysPending() throws Exception {
        loginAs("tester@mail.example");
        final PayoutActivity activity = Robolectric.buildActivity(PayoutActivity.class).setup().get();
        // The button is enabled only after the balance has loaded.
        waitUntil(() -> activity.btnPayout5.isEnabled());
        assertEquals("$6.0", activity.txtBalanceHeader.getText().toString());
        assertEquals("Request Payout", activity.txtPayout5.getText().toString());
        // $10 is more than the $6.0 balance, so that button stays disabled with this message.
        assertFalse(activity.btnPayout10.isEnabled());
        assertEquals("You don't have enough credits.", activity.txtPayout10.getText().toString());

        assertTrue(requestFive(activity).startsWith("Payout requested."));
        waitUntil(() -> activity.txtPayout5.getText().toString().equals("Payout Requested"));
        // $6.0 minus the $5 payout leaves $1.0.
        waitUntil(() -> activity.txtBalanceHeader.getText().toString().equals("$1.0"));
        assertFalse(activity.btnPayout5.isEnabled());
        assertEquals("You have already requested payout.", activity.txtPayout10.getText().toString());

        // Reaches the server despite the disabled button, and the server refuses with the
        // already-requested message.
        assertEquals("You have already requested payout.", requestFive(activity));
    }
}
