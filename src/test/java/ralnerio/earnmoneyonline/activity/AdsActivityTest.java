/*
 * Tests AdsActivity's list of App ads under a logged-in tester account, checking the row text, the
 * icon and the tap that opens the ad's details. The adList helper, which builds the screen for a
 * type and waits for its data, is also used by AdInfoActivityTest.
 */
package ralnerio.earnmoneyonline.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import ralnerio.earnmoneyonline.AppTest;
import ralnerio.earnmoneyonline.R;
import ralnerio.earnmoneyonline.model.Ad;

public class AdsActivityTest extends AppTest {

    /** The ad list of one type, as HomeActivity opens it. */
    static AdsActivity adList(String type) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdsActivity.class).putExtra("adType", type);
        final AdsActivity activity = Robolectric.buildActivity(AdsActivity.class, intent).setup().get();
        // The adapter is set only after the server answers, so a non-null adapter means the list
        // is loaded.
        waitUntil(() -> ((ListView) activity.findViewById(R.id.listViewAds)).getAdapter() != null);
        return activity;
    }

    @Test
    public void rowsShowTitleRewardAndIconAndOpenDetails() throws Exception {
        loginAs("tester@mail.example");
        AdsActivity activity = adList("App");
        ListView list = activity.findViewById(R.id.listViewAds);
        // The tester is expected to see two App ads.
        assertEquals(2, list.getAdapter().getCount());

        // Builds the second row directly from the adapter, with no layout or scrolling needed.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Install  Step Counter ", ((TextView) row.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("EARN 80 Credits for completing this task.", ((TextView) row.findViewById(R.id.txt_info)).getText().toString());
        final ImageView icon = row.findViewById(R.id.imageViewLogo);
        assertEquals(View.VISIBLE, icon.getVisibility());
        // The icon is loaded after the row is built, so its drawable is polled.
        waitUntil(() -> icon.getDrawable() != null);
        row.findViewById(R.id.btn_list).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdInfoActivity.class.getName(), next.getComponent().getClassName());
        // The tap sends the row's own ad, app2 for position 1, as the serializable "AD" extra.
        assertEquals("app2", ((Ad) next.getSerializableExtra("AD")).getId());
    }
}
