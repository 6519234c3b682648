/*
 * Tests HomeActivity's buttons, which open the three ad lists and the finance, payout and invite
 * screens. It also tests its profile check when opened with FROM_LOGIN_OR_INVITE: an account with
 * a profile stays on home, and a freshly registered account is sent to NewInviteActivity.
 */
package ralnerio.earnmoneyonline.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import ralnerio.earnmoneyonline.AppTest;
import ralnerio.earnmoneyonline.R;
import ralnerio.earnmoneyonline.helper.Local;

public class HomeActivityTest extends AppTest {

    /**
     * The FROM_LOGIN_OR_INVITE extra is what the profile-check test sets to true.
     */
    private static HomeActivity home(boolean fromLoginOrInvite) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class);
        return Robolectric.buildActivity(HomeActivity.class, intent.putExtra("FROM_LOGIN_OR_INVITE", fromLoginOrInvite)).setup().get();
    }

    private static Intent click(HomeActivity activity, int buttonId) {
        activity.findViewById(buttonId).performClick();
        // Returns the next recorded start, so each click's intent is read before the next click.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void buttonsOpenTheirScreens() {
        HomeActivity activity = home(false);

        // All three ad buttons open AdsActivity and differ only in the adType extra.
        assertEquals("App", click(activity, R.id.btn_app_ads).getStringExtra("adType"));
        assertEquals("Web", click(activity, R.id.btn_web_ads).getStringExtra("adType"));
        Intent other = click(activity, R.id.btn_other_ads);
        assertEquals(AdsActivity.class.getName(), other.getComponent().getClassName());
        assertEquals("Other", other.getStringExtra("adType"));
        assertEquals(FinanceActivity.class.getName(), click(activity, R.id.btn_finance).getComponent().getClassName());
        assertEquals(PayoutActivity.class.getName(), click(activity, R.id.btn_payout).getComponent().getClassName());
        assertEquals(InviteActivity.class.getName(), click(activity, R.id.btn_invite).getComponent().getClassName());
    }

    @Test
    public void missingProfileOpensTheGateOnlyForNewAccounts() throws Exception {
        loginAs("tester@mail.example");
        HomeActivity tester = home(true);
        // The check runs on another thread, so the test waits and then idles before asserting that
        // nothing was started.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(tester).getNextStartedActivity());

        // A freshly registered account, for which authenticate reports profileMissing until
        // NewInviteActivity saves a profile.
        String token = call("register", "name", "New", "email", "new@mail.example", "password", "pw").getString("token");
        Local.getInstance().setToken(RuntimeEnvironment.getApplication(), token);
        assertEquals(NewInviteActivity.class.getName(), nextStarted(home(true)).getComponent().getClassName());
    }
}
