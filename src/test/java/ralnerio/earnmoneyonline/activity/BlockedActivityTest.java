/*
 * Tests BlockedActivity: the back key must not close it, the terms button opens PrivacyActivity,
 * and logout clears the stored token and user id and restarts at MainActivity as a new task.
 */
package ralnerio.earnmoneyonline.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import ralnerio.earnmoneyonline.AppTest;
import ralnerio.earnmoneyonline.helper.Local;

public class BlockedActivityTest extends AppTest {

    @Test
    public void backIsIgnoredAndTermsOpenPolicy() throws Exception {
        BlockedActivity activity = Robolectric.buildActivity(BlockedActivity.class).setup().get();

        // Back is ignored, so a blocked user cannot leave the screen that way.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.btnTerms.performClick();
        // nextStarted polls, because the start can come after the click returns.
        assertEquals(PrivacyActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void logoutForgetsUserAndReturnsToLauncher() throws Exception {
        loginAs("blocked@mail.example");
        // Stores a user id so that the test can see logout clear it.
        Local.getInstance().setUserId(RuntimeEnvironment.getApplication(), "101");
        BlockedActivity activity = Robolectric.buildActivity(BlockedActivity.class).setup().get();

        activity.btnLogout.performClick();

        // This start is recorded on the application's shadow, not the activity's.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Exactly these two flags are expected, which clears the back stack under the launcher.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        // Local reports a cleared value as an empty string.
        assertEquals("", Local.getInstance().getToken(activity));
        assertEquals("", Local.getInstance().getUserId(activity));
    }
}
