/*
 * Shows the user's current and total credits and their dollar value. onCreate sets up the toolbar,
 * then initViews binds the four text views and the details button before requesting credits. That
 * way the callback finds every field set. On success the callback moves to the UI thread, converts
 * each credit count to dollars using the server's pointsPerDollar, and shows both figures with the
 * numbers in bold. On failure nothing changes.
 */
package ralnerio.earnmoneyonline.activity;

import ralnerio.earnmoneyonline.R;
import ralnerio.earnmoneyonline.helper.Local;
import ralnerio.earnmoneyonline.model.MyInterfaces;
import ralnerio.earnmoneyonline.request.WebApi;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class FinanceActivity extends AppCompatActivity {

    TextView txtCurrentBalance, txtTotalBalance, txtCurrentCredits, txtTotalCredits;
    Button btnFullDetails;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finance);

        initToolBar();

        initViews();
    }

    private void initViews(){
        txtCurrentBalance = (TextView)findViewById(R.id.txt_current_balance);
        txtCurrentCredits = (TextView)findViewById(R.id.txt_current_credits);
        txtTotalBalance = (TextView)findViewById(R.id.txt_total_earning);
        txtTotalCredits = (TextView)findViewById(R.id.txt_total_credits);
        btnFullDetails = (Button)findViewById(R.id.btn_full_details);
        btnFullDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), TasksActivity.class);
                startActivity(intent);
            }
        });
        // Called last so every text view the callback writes is already bound.
        getCredits();
    }

    private void getCredits(){
        WebApi webApi = new WebApi();
        webApi.myInterfaces.setOnGetCredits(new MyInterfaces.OnGetCredits() {
            @Override
            public void done(boolean success, String error, final int credits, final int totalCredits, final int pointsPerDollar) {
                // The error string is ignored; a failed request leaves the views as the layout
                // defines them.
                if(success){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The cast makes this float division: 250 credits at 100 per dollar
                            // give 2.5, shown as "$2.5". A zero rate gives Infinity, or NaN for
                            // zero credits, instead of throwing.
                            float money = (float)credits / pointsPerDollar;
                            SpannableString currentBalance = new SpannableString("$" + money);
                            // Starting at index 1 bolds everything after the dollar sign.
                            currentBalance.setSpan(new StyleSpan(Typeface.BOLD), 1, currentBalance.toString().length(), 0);
                            txtCurrentBalance.setText(currentBalance);
                            SpannableString currentCredits = new SpannableString(credits + " Credits");
                            // Subtracting 8, the length of " Credits", bolds only the number: "250
                            // Credits" has length 11, so indices 0 to 3 cover "250".
                            currentCredits.setSpan(new StyleSpan(Typeface.BOLD), 0, currentCredits.toString().length() - 8, 0);
                            txtCurrentCredits.setText(currentCredits);
                            // The total gets the same conversion and styling, reusing the money
                            // variable.
                            money = (float)totalCredits / pointsPerDollar;
                            SpannableString totalBalance = new SpannableString("$" + money);
                            totalBalance.setSpan(new StyleSpan(Typeface.BOLD), 1, totalBalance.toString().length(), 0);
                            txtTotalBalance.setText(totalBalance);
                            SpannableString totalCreditt = new SpannableString(totalCredits + " Credits");
                            totalCreditt.setSpan(new StyleSpan(Typeface.BOLD), 0, totalCreditt.toString().length() - 8, 0);
                            txtTotalCredits.setText(totalCreditt);
                        }
                    });
                }
            }
        });
        webApi.getCredits(Local.getInstance().getToken(getApplicationContext()));
    }

    private void initToolBar(){
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // A missing action bar only logs the NullPointerException, and the null check below then
        // skips the up-button setup.
        try {
            getSupportActionBar().setTitle("FINANCE");
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves like the back key, and the superclass still handles the item and
        // supplies the result.
        if(item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
