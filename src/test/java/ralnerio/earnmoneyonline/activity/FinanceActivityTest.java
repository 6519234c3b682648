/*
 * Checks that FinanceActivity shows the tester's current and total credits with their dollar
 * values, and that its details button opens TasksActivity.
 */
package ralnerio.earnmoneyonline.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;

import ralnerio.earnmoneyonline.AppTest;

public class FinanceActivityTest extends AppTest {

    @Test
    public void showsCreditsWithDollarValuesAndOpensTasks() throws Exception {
        loginAs("tester@mail.example");
        final FinanceActivity activity = Robolectric.buildActivity(FinanceActivity.class).setup().get();

        // Waits for the total-credits field, then checks the others, so all four values are in
        // place when they are read.
        waitUntil(() -> activity.txtTotalCredits.getText().length() > 0);
        // 600 credits are shown as $6.0 and 1800 as $18.0, which is 100 credits per dollar.
        assertEquals("$6.0", activity.txtCurrentBalance.getText().toString());
        assertEquals("600 Credits", activity.txtCurrentCredits.getText().toString());
        assertEquals("$18.0", activity.txtTotalBalance.getText().toString());
        assertEquals("1800 Credits", activity.txtTotalCredits.getText().toString());

        activity.btnFullDetails.performClick();
        assertEquals(TasksActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
