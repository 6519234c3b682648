/*
 * Tests MainActivity: with no stored token it offers login and register buttons that open their
 * screens, and with a token it opens home and finishes itself.
 */
package ralnerio.earnmoneyonline.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;

import org.junit.Test;
import org.robolectric.Robolectric;

import ralnerio.earnmoneyonline.AppTest;
import ralnerio.earnmoneyonline.R;

public class MainActivityTest extends AppTest {

    @Test
    public void withoutTokenOffersLoginAndRegister() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        Button login = activity.findViewById(R.id.btn_login);
        assertEquals("LOGIN", login.getText().toString());
        login.performClick();
        // nextStarted polls, because the start can come after the click returns.
        assertEquals(LoginActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        activity.findViewById(R.id.btn_register).performClick();
        assertEquals(RegisterActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void withTokenOpensHome() throws Exception {
        // A stored token, from a real login, makes the screen go straight to home.
        loginAs("tester@mail.example");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Finishing keeps the back key from returning to the launcher screen.
        assertTrue(activity.isFinishing());
    }
}
