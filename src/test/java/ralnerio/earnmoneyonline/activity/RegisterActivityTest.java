/*
 * Drives the registration screen through its fields: open builds a fresh activity for each test,
 * and register fills the four inputs and clicks the button. Each test then checks one of three
 * outcomes: the error set on a field layout, the activity started next, or the id and token kept
 * by Local. Two tests depend on the local server's answers: the error text it gives for an email
 * that is already registered, and the account id it hands out.
 */
package ralnerio.earnmoneyonline.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import ralnerio.earnmoneyonline.AppTest;
import ralnerio.earnmoneyonline.helper.Local;

public class RegisterActivityTest extends AppTest {

    RegisterActivity activity;

    /**
     * A new activity for each test keeps errors, checkbox state and started intents from one test
     * out of the next.
     */
    @Before
    public void open() {
        activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
    }

    /**
     * password2 fills the confirmation field, so passing two different values tests the mismatch
     * check.
     */
    private void register(String name, String email, String password, String password2) {
        activity.etName.setText(name);
        activity.etEmail.setText(email);
        activity.etPassword1.setText(password);
        activity.etPassword2.setText(password2);
        activity.btnRegister.performClick();
    }

    @Test
    public void termsCheckboxEnablesRegister() {
        // The button starts disabled and follows the terms checkbox both ways, on and off again.
        assertFalse(activity.btnRegister.isEnabled());
        activity.checkTosAndPrivacy.setChecked(true);
        assertTrue(activity.btnRegister.isEnabled());
        // A delta of 0 requires exactly full opacity once the button is enabled.
        assertEquals(1f, activity.btnRegister.getAlpha(), 0);
        activity.checkTosAndPrivacy.setChecked(false);
        assertFalse(activity.btnRegister.isEnabled());
    }

    @Test
    public void invalidFieldsShowTheirErrors() {
        // All three calls reuse one activity, so each step asserts only the field meant to fail:
        // an empty name, an email with no @, then unequal passwords.
        register("", "new@mail.example", "pw", "pw");
        assertEquals("Name is required", activity.layoutName.getError());
        register("New", "new.mail.example", "pw", "pw");
        assertEquals("Invalid email address", activity.layoutEmail.getError());
        register("New", "new@mail.example", "pw", "wp");
        assertEquals("Password don't match", activity.layoutPassword2.getError());
    }

    @Test
    public void takenEmailShowsServerError() throws Exception {
        register("Other", "tester@mail.example", "pw", "pw");

        // The expected text is the server's register error for an email it already holds;
        // String.valueOf turns a still-null error into "null", so the wait keeps going instead of
        // throwing.
        waitUntil(() -> "This email is already registered.".equals(String.valueOf(activity.layoutEmail.getError())));
    }

    @Test
    public void newAccountIsStoredAndOpensInvitation() throws Exception {
        register("New", "new@mail.example", "pw", "pw");

        assertEquals(InvitationActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        // The server sets the id to 100 plus the number of accounts it already holds, so "102"
        // means two accounts existed before this registration.
        assertEquals("102", Local.getInstance().getUserId(activity));
        // The server makes a single token per account when the account is created, and login
        // returns that same token, so it must equal the one the app stored after registering.
        assertEquals(call("login", "email", "new@mail.example", "password", "pw").getString("token"),
                Local.getInstance().getToken(activity));
    }

    @Test
    public void termsLineOpensPolicyPages() throws Exception {
        activity.txtTerms.performClick();
        // Running the main looper lets the chooser dialog show before it is read; item 0 leads to
        // the privacy page and item 1 to the terms page.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(PrivacyActivity.class.getName(), nextStarted(activity).getComponent().getClassName());

        activity.txtTerms.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(TOSActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }
}
