/*
 * Tests LoginActivity. Blank fields give errors at once, and a wrong password gives a server error
 * on the email field and leaves no token stored. Good credentials store the user id and token, tag
 * the user id, and open home with FROM_LOGIN_OR_INVITE. A blocked account opens BlockedActivity.
 * The password reset dialog reports the server's answer for known and unknown emails.
 */
package ralnerio.earnmoneyonline.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.onesignal.OneSignal;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import ralnerio.earnmoneyonline.AppTest;
import ralnerio.earnmoneyonline.helper.Local;

public class LoginActivityTest extends AppTest {

    LoginActivity activity;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void login(String email, String password) {
        activity.etEmail.setText(email);
        activity.etPassword.setText(password);
        activity.btnLogin.performClick();
    }

    @Test
    public void emptyFieldsAndWrongPasswordShowErrors() throws Exception {
        // An email of only a space counts as missing.
        login(" ", "1234");
        assertEquals("Email is required", activity.inputLayoutEmail.getError());
        login("tester@mail.example", "");
        assertEquals("Password is required", activity.inputLayoutPassword.getError());
        login("tester@mail.example", "4321");
        // The wrong-password error comes from the server's reply, so it is polled, and it is shown
        // on the email field, not the password field.
        waitUntil(() -> "Wrong email or password.".equals(String.valueOf(activity.inputLayoutEmail.getError())));
        assertEquals("", Local.getInstance().getToken(activity));
    }

    @Test
    public void goodCredentialsStoreTheUserAndOpenHome() throws Exception {
        login("tester@mail.example", "1234");

        Intent next = nextStarted(activity);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("FROM_LOGIN_OR_INVITE", false));
        // The tester account is expected to have the id 100.
        assertEquals("100", Local.getInstance().getUserId(activity));
        // A second login is expected to return the same token as the one the activity stored.
        assertEquals(call("login", "email", "tester@mail.example", "password", "1234").getString("token"),
                Local.getInstance().getToken(activity));
        // The user id is also expected as the "userId" tag on OneSignal.
        assertEquals("100", OneSignal.tags.get("userId"));
    }

    @Test
    public void blockedAccountOpensBlockedScreen() throws Exception {
        login("blocked@mail.example", "1234");

        assertEquals(BlockedActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void passwordResetAnswersKnownAndUnknownEmail() throws Exception {
        assertEquals("We have sent a password reset link to tester@mail.example.", resetPassword("tester@mail.example"));
        assertEquals("No account uses this email.", resetPassword("nobody@mail.example"));
    }

    /**
     * Enters the email in the reset dialog and confirms it. A new latest dialog means the reply
     * has arrived, and its message is returned.
     */
    private String resetPassword(String email) throws Exception {
        activity.btnPassword.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(email);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != dialog);
        // Asking for a reset keeps the login screen open.
        assertFalse(activity.isFinishing());
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }
}
