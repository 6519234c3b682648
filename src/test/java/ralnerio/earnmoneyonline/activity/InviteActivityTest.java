/*
 * Tests InviteActivity for the tester: it shows the code TESTER1 and the sign-up reward, copies
 * the code to the clipboard with a confirming alert, and shares the code through a chooser.
 */
package ralnerio.earnmoneyonline.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import ralnerio.earnmoneyonline.AppTest;

public class InviteActivityTest extends AppTest {

    @Test
    public void showsCopiesAndSharesTheCode() throws Exception {
        loginAs("tester@mail.example");
        final InviteActivity activity = Robolectric.buildActivity(InviteActivity.class).setup().get();
        // The code and _signUpValue come back separately, so the test waits for both.
        waitUntil(() -> activity.txtInvitationCode.getText().length() > 0 && activity._signUpValue > 0);
        assertEquals("TESTER1", activity.txtInvitationCode.getText().toString());
        // This screen shows the reward with two decimals, $0.50, while the invitation screen shows
        // it as $0.5.
        assertEquals("EARN  $0.50  for every friend you invite.", activity.txtShareInfo.getText().toString());

        activity.btnInvitationCode.performClick();
        // Runs the posted alert so that its message can be read.
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("TESTER1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Invitation code is copied to your clipboard 'TESTER1'",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        activity.btnShare.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent in EXTRA_INTENT, and the text is read from that
        // inner intent.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.endsWith("earn your first $0.50\n\nInvitation Code: TESTER1"));
    }
}
