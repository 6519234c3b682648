/*
 * Logs in as the test account, opens the task list and checks that it holds exactly one row,
 * building that row straight from the adapter to read its name, description, credits and date
 * texts.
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
import ralnerio.earnmoneyonline.model.Task;

public class TasksActivityTest extends AppTest {

    @Test
    public void listsTheCreditedTasks() throws Exception {
        loginAs("tester@mail.example");
        final TasksActivity activity = Robolectric.buildActivity(TasksActivity.class).setup().get();
        final ListView list = activity.findViewById(R.id.list_tasks);
        // The adapter is only set after the tasks have loaded, so the test waits for it to exist
        // before counting rows.
        waitUntil(() -> list.getAdapter() != null);

        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Welcome bonus", ((TextView) row.findViewById(R.id.txt_name)).getText().toString());
        assertEquals("Credited for joining", ((TextView) row.findViewById(R.id.txt_description)).getText().toString());
        // The credit amount is shown with a " Credits" suffix, e.g. 100 becomes "100 Credits".
        assertEquals("100 Credits", ((TextView) row.findViewById(R.id.txt_credits)).getText().toString());
        // The expected date comes from Task.getDate on the same timestamp rather than a fixed
        // string, so the check follows whatever formatting that method uses.
        assertEquals(new Task("", "", 0, 1764460800000d).getDate(), ((TextView) row.findViewById(R.id.txt_date)).getText().toString());
    }
}
