/*
 * Tests NewInviteActivity for a freshly registered account. Back is ignored, and a return from
 * sharing counts as an invite only when enough time has passed since the share started. A second
 * resume with no new share adds nothing. After ten counted invites the screen shows 10, finishes,
 * and the server no longer reports the profile as missing.
 */
package ralnerio.earnmoneyonline.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import ralnerio.earnmoneyonline.AppTest;
import ralnerio.earnmoneyonline.helper.Local;

public class NewInviteActivityTest extends AppTest {

    @Test
    public void tenReturnsFromSharingSaveTheProfileAndClose() throws Exception {
        final String token = call("register", "name", "New", "email", "new@mail.example", "password", "pw").getString("token");
        Local.getInstance().setToken(RuntimeEnvironment.getApplication(), token);
        ActivityController<NewInviteActivity> controller = Robolectric.buildActivity(NewInviteActivity.class).setup();
        final NewInviteActivity activity = controller.get();
        // The share text and the code are loaded separately, so the test waits for both before
        // sharing.
        waitUntil(() -> activity.txtShare.getText().toString().contains("EARN $0.50") && !activity.myInvitationCode.isEmpty());

        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        activity.btnInviteAndComplete.performClick();
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("$0.50\n\nInvitation Code: INV102"));
        // A return straight after sharing does not count.
        controller.pause().resume();
        assertEquals(0, activity.invitedCount);

        for (int i = 1; i <= 10; i++) {
            activity.btnInviteAndComplete.performClick();
            // Moves the recorded start 6000 ms back so that the next resume looks like a return
            // after a long enough share.
            activity.inviteStartingTimeInMilliSec -= 6000;
            controller.pause().resume();
            assertEquals(i, activity.invitedCount);
            // A second resume without a new share must leave the count unchanged.
            controller.pause().resume();
            assertEquals(i, activity.invitedCount);
        }
        assertEquals("10", activity.txtInvitedCount.getText().toString());
        assertTrue(activity.isFinishing());
        // The profile is saved on another thread, so authenticate is polled until profileMissing
        // is false.
        waitUntil(() -> !call("authenticate", "token", token).getBoolean("profileMissing"));
    }
}
