/*
 * Starts each policy screen under Robolectric and checks that the first line of the text shown in
 * txt_info is that screen's heading; shownText waits until the view holds any text before reading
 * it.
 */
package ralnerio.earnmoneyonline.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import ralnerio.earnmoneyonline.AppTest;
import ralnerio.earnmoneyonline.R;

public class PrivacyActivityTest extends AppTest {

    private static String shownText(Class<? extends Activity> type) throws Exception {
        final Activity activity = Robolectric.buildActivity(type).setup().get();
        final TextView info = activity.findViewById(R.id.txt_info);
        waitUntil(() -> info.getText().length() > 0);
        return info.getText().toString();
    }

    @Test
    public void policyPagesShowTheirText() throws Exception {
        // Only the part before the first newline is compared, so the body of each policy can
        // change without breaking the test.
        assertEquals("Privacy Policy", shownText(PrivacyActivity.class).split("\n")[0]);
        assertEquals("Terms of Service", shownText(TOSActivity.class).split("\n")[0]);
    }
}
