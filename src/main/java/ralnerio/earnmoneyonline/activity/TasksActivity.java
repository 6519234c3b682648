/*
 * Fetches the user's tasks with the stored token and lists the name, description, credits and date
 * of each. The list field starts empty and is replaced by the answer's list, after which an
 * adapter over that list is set on the UI thread. A failed query leaves the list view without any
 * adapter.
 */
package ralnerio.earnmoneyonline.activity;

import ralnerio.earnmoneyonline.R;
import ralnerio.earnmoneyonline.helper.Local;
import ralnerio.earnmoneyonline.model.MyInterfaces;
import ralnerio.earnmoneyonline.model.Task;
import ralnerio.earnmoneyonline.request.WebApi;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the tasks the user was credited for.
 */
public class TasksActivity extends AppCompatActivity {

    /**
     * MyListAdapter reads this both through ArrayAdapter's count and in getView, so the adapter
     * must be built after this field is replaced.
     */
    List<Task> taskArrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tasks);
        initToolBar();

        initData();
    }

    private void initData() {
        WebApi api = new WebApi();
        api.myInterfaces.setOnQueryTask(new MyInterfaces.OnQueryTask() {
            @Override
            public void done(boolean success, String msg, @Nullable List<Task> tasks) {
                if (success) {
                    // WebApi's queryTask always passes a list it built itself, empty when the body
                    // holds no tasks array, so this is not null here.
                    taskArrayList = tasks;

                    // Views may only be touched on the UI thread, while this callback runs on
                    // OkHttp's thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ListView list = (ListView) findViewById(R.id.list_tasks);
                            list.setAdapter(new MyListAdapter());
                        }
                    });
                }
            }
        });
        api.queryTask(Local.getInstance().getToken(getApplicationContext()));
    }

    private void initToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("TASKS");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    private class MyListAdapter extends ArrayAdapter<Task> {

        public MyListAdapter() {
            // Handing ArrayAdapter the same list makes its count match taskArrayList, so three
            // tasks give rows 0 to 2.
            super(TasksActivity.this, R.layout.cell_task, taskArrayList);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Recycled rows are reused and only a missing row is inflated, with attachToRoot false
            // because the ListView adds the row itself.
            View itemView = convertView;
            if (itemView == null)
                itemView = getLayoutInflater().inflate(R.layout.cell_task, parent, false);

            // Each row reads its task by position, and credits are shown with a suffix, so 50
            // appears as "50 Credits".
            Task t = taskArrayList.get(position);

            ((TextView) itemView.findViewById(R.id.txt_name)).setText(t.getName());
            ((TextView) itemView.findViewById(R.id.txt_description)).setText(t.getDescription());
            ((TextView) itemView.findViewById(R.id.txt_credits)).setText(t.getCredits() + " Credits");
            ((TextView) itemView.findViewById(R.id.txt_date)).setText(t.getDate());

            return itemView;
        }
    }
}
