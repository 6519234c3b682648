/*
 * Tests InvitationActivity for a newly registered account. A blank code and an unknown code give
 * field errors. Another account's code credits the bonus and opens home, and skip also opens home,
 * in both cases with FROM_LOGIN_OR_INVITE set.
 */
package ralnerio.earnmoneyonline.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import ralnerio.earnmoneyonline.AppTest;
import ralnerio.earnmoneyonline.helper.Local;

public class InvitationActivityTest extends AppTest {

    InvitationActivity activity;
    String token;

    @Before
    public void open() throws Exception {
        // Each test registers its own account, so no code has been used on it yet.
        token = call("register", "name", "New", "email", "new@mail.example", "password", "pw").getString("token");
        Local.getInstance().setToken(RuntimeEnvironment.getApplication(), token);
        activity = Robolectric.buildActivity(InvitationActivity.class).setup().get();
    }

    private void save(String code) {
        activity.etInvitationCode.setText(code);
        activity.btnSave.performClick();
    }

    private void assertOpensHome() throws Exception {
        Intent next = nextStarted(activity);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("FROM_LOGIN_OR_INVITE", false));
    }

    @Test
    public void codeErrorsThenAnotherAccountsCodeCreditsTheBonus() throws Exception {
        // Waits until the bonus has loaded before saving, because the same server data sets both.
        waitUntil(() -> activity.txtInvitationBonus.getText().toString().equals("$0.5"));
        // A code of only a space counts as missing, and the error appears at once.
        save(" ");
        assertEquals("Invitation code is required", activity.inputInvitationCode.getError());
        save("NOPE1");
        // An unknown code is rejected by the server, so the error arrives later and is polled.
        waitUntil(() -> "This invitation code is not valid.".equals(String.valueOf(activity.inputInvitationCode.getError())));

        String testerToken = call("login", "email", "tester@mail.example", "password", "1234").getString("token");
        // Saves the tester's invitation code, fetched straight from the server.
        save(call("getInvitation_code", "token", testerToken).getString("invitationCode"));

        assertOpensHome();
        // 50 credits is the $0.5 bonus shown above, at 100 credits per dollar.
        assertEquals(50, call("getCredits", "token", token).getInt("credits"));
    }

    @Test
    public void skipOpensHome() throws Exception {
        activity.btnSkip.performClick();

        assertOpensHome();
    }
}
