/*
 * Lists the user's past payouts. On creation it asks the server for the payout list with the
 * stored token. On success it replaces the field list with the reply and, on the UI thread,
 * attaches a new adapter built over that list. Each row shows one payout's amount, payout email
 * and date; a failed reply leaves the list view without an adapter.
 */
package ralnerio.earnmoneyonline.activity;

import ralnerio.earnmoneyonline.R;
import ralnerio.earnmoneyonline.helper.Local;
import ralnerio.earnmoneyonline.model.MyInterfaces;
import ralnerio.earnmoneyonline.model.Payout;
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

public class PayoutHistoryActivity extends AppCompatActivity {

    /**
     * Starts empty and is replaced, not filled, by the server reply; the adapter reads rows from
     * whatever list this field holds when the adapter is created.
     */
    List<Payout> payoutArrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payout_history);
        initToolBar();

        initData();

    }

    private void initData() {
        WebApi api = new WebApi();
        api.myInterfaces.setOnQueryPayouts(new MyInterfaces.OnQueryPayouts() {
            @Override
            public void done(boolean success, String msg, @Nullable List<Payout> payouts) {
                if(success){
                    // Assigned before posting to the UI thread so populateListView, which builds
                    // the adapter from this field, sees the new list.
                    payoutArrayList = payouts;
                    
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            populateListView();
                        }
                    });
                }
            }
        });
        api.queryPayouts(Local.getInstance().getToken(getApplicationContext()));
    }

    /**
     * A fresh adapter is created on each call, so the list view always reflects the list assigned
     * most recently.
     */
    private void populateListView() {
        MyListAdapter adapter = new MyListAdapter();
        ListView list = (ListView) findViewById(R.id.list_payout_history);
        list.setAdapter(adapter);
    }

    private void initToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar may return null; the title call is guarded by catching the
        // exception, the later calls by the null check.
        try{
            getSupportActionBar().setTitle("PAYOUTS HISTORY");
        } catch (NullPointerException npe){
            npe.printStackTrace();
        }
        if (getSupportActionBar()!= null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow in the toolbar behaves like the Back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Binds each payout to one row of cell_payout_history, using the activity's list as its
     * backing data.
     */
    private class MyListAdapter extends ArrayAdapter<Payout>{

        public MyListAdapter(){
            super(PayoutHistoryActivity.this, R.layout.cell_payout_history, payoutArrayList);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            
            View itemView = convertView;
            // Reuses a recycled row when the list supplies one and inflates only when it doesn't;
            // inflating with attachToRoot false lets the list view attach the row itself.
            if(itemView == null)
                itemView = getLayoutInflater().inflate(R.layout.cell_payout_history,parent,false);

            // Reads from the activity field instead of getItem; both refer to the same list as
            // long as the field is not reassigned after the adapter is built.
            Payout p  = payoutArrayList.get(position);
            
            TextView txtAmount = (TextView) itemView.findViewById(R.id.txt_amount);
            TextView txtEmail = (TextView) itemView.findViewById(R.id.txt_email);
            TextView txtDate = (TextView) itemView.findViewById(R.id.txt_date);

            txtAmount.setText(p.getAmount());
            txtEmail.setText(p.getPayoutEmail());
            txtDate.setText(p.getDate());
            
            return itemView;
        }
    }
}
