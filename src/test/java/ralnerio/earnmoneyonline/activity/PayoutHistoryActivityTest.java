/*
 * Tests PayoutHistoryActivity: the tester's single sent payout is shown with its amount, email and
 * date.
 */
package ralnerio.earnmoneyonline.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import ralnerio.earnmoneyonline.AppTest;
import ralnerio.earnmoneyonline.R;

public class PayoutHistoryActivityTest extends AppTest {

    @Test
    public void listsTheSentPayouts() throws Exception {
        loginAs("tester@mail.example");
        final PayoutHistoryActivity activity = Robolectric.buildActivity(PayoutHistoryActivity.class).setup().get();
        final ListView list = activity.findViewById(R.id.list_payout_history);
        // The adapter is set only after the server answers.
        waitUntil(() -> list.getAdapter() != null);

        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("$5.0 Sent", ((TextView) row.findViewById(R.id.txt_amount)).getText().toString());
        assertEquals("to: tester@mail.example", ((TextView) row.findViewById(R.id.txt_email)).getText().toString());
        // The date is compared with the loaded model's own value, not a fixed string.
        assertEquals(activity.payoutArrayList.get(0).getDate(), ((TextView) row.findViewById(R.id.txt_date)).getText().toString());
    }
}
