/*
 * Shows the user's balance and lets them request a payout of 5, 10, 20 or 50 dollars, or open the
 * payout history. Startup first disables all four tier buttons, then asks the server whether a
 * payout is already pending. If one is pending, the matching tier is marked and the buttons stay
 * disabled. Otherwise the credit balance decides which tiers become clickable. Confirming a tier
 * sends the request, shows the server's message and runs the same pending-payout check again. Each
 * tier is handled through its own container, check icon and label.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import helper.extracash.myhelper.OTAlert;

public class PayoutActivity extends AppCompatActivity {

    /**
     * Shows the balance in dollars, computed in getCredits from credits divided by
     * creditsForDollar.
     */
    TextView txtBalanceHeader;
    
    /**
     * The containers act as the tier buttons; the dollar amount of each tier is fixed by the
     * listener set in initButtons and matched again in checkPayout.
     */
    RelativeLayout btnPayout5, btnPayout10, btnPayout20, btnPayout50;
    ImageView imgCheck5, imgCheck10, imgCheck20, imgCheck50;
    TextView txtPayout5, txtPayout10, txtPayout20, txtPayout50;

    Button btnPayoutHistory;
    
    /**
     * One dialog serves both the confirmation prompt and the server's reply; requestPayout
     * replaces its selection listener on every call, so only the latest amount is sent.
     */
    OTAlert alert;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payout);

        initToolBar();

        alert = new OTAlert(this);

        // Must come after setContentView, since every findViewById here needs the inflated layout.
        initViews();
    }

    private void initViews() {
        txtBalanceHeader = (TextView) findViewById(R.id.txt_balance_header);

        btnPayout5 = (RelativeLayout) findViewById(R.id.btn_payout_5);
        btnPayout10 = (RelativeLayout) findViewById(R.id.btn_payout_10);
        btnPayout20 = (RelativeLayout) findViewById(R.id.btn_payout_20);
        btnPayout50 = (RelativeLayout) findViewById(R.id.btn_payout_50);

        imgCheck5 = (ImageView) findViewById(R.id.img_check_5);
        imgCheck10 = (ImageView) findViewById(R.id.img_check_10);
        imgCheck20 = (ImageView) findViewById(R.id.img_check_20);
        imgCheck50 = (ImageView) findViewById(R.id.img_check_50);

        txtPayout5 = (TextView) findViewById(R.id.txt_payout_5);
        txtPayout10 = (TextView) findViewById(R.id.txt_payout_10);
        txtPayout20 = (TextView) findViewById(R.id.txt_payout_20);
        txtPayout50 = (TextView) findViewById(R.id.txt_payout_50);

        btnPayoutHistory = (Button) findViewById(R.id.btn_payout_history);
        btnPayoutHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), PayoutHistoryActivity.class);
                startActivity(i);
            }
        });
        
        // Listeners are attached while the containers may still be enabled by the layout;
        // hideButtons in checkPayout disables them right after, within this same call.
        initButtons();
        
        initData();
    }

    private void initData() {
        
        // Default text for every tier; it stays unless getCredits(true) finds the tier affordable
        // or a pending payout replaces it.
        txtPayout5.setText("You don't have enough credits.");
        txtPayout10.setText("You don't have enough credits.");
        txtPayout20.setText("You don't have enough credits.");
        txtPayout50.setText("You don't have enough credits.");
        
        // Both calls start separate server requests; the header balance is set by whichever
        // credits reply arrives, and checkPayout later fetches credits again on its own.
        checkPayout();

        getCredits(false);

    }
    
    private void payoutRequestedInfo(){
        txtPayout5.setText("You have already requested payout.");
        txtPayout10.setText("You have already requested payout.");
        txtPayout20.setText("You have already requested payout.");
        txtPayout50.setText("You have already requested payout.");
    }

    /**
     * Fetches the balance, always refreshes the header on success, and enables affordable tiers
     * only when enableButtons is true; a failed reply changes nothing on screen. With
     * enableButtons false, buttons keep whatever state checkPayout left them in.
     */
    private void getCredits(final boolean enableButtons){
        WebApi api = new WebApi();
        api.myInterfaces.setOnGetCredits(new MyInterfaces.OnGetCredits() {
            @Override
            public void done(boolean success, String msg, final int credits, final int totalCredits, final int creditsForDollar) {
                if(success){

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            
                            // Float division keeps cents: credits 1250 with creditsForDollar 100
                            // gives 12.5, shown as "$12.5".
                            float dollars = (float)credits/creditsForDollar;
                            SpannableString ss = new SpannableString("$" + dollars);
                            // Starting at index 1 leaves the "$" plain and bolds only the number.
                            ss.setSpan(new StyleSpan(Typeface.BOLD), 1, ss.toString().length(), 0);
                            txtBalanceHeader.setText(ss);
                            
                            if(!enableButtons)
                                return;
                            // Integer division truncates, so 1250 / 100 is 12 and only the 5 and
                            // 10 tiers pass; creditsForDollar must be non-zero here, since integer
                            // division by zero throws ArithmeticException.
                            if(credits/creditsForDollar >= 5){
                                btnPayout5.setEnabled(true);
                                btnPayout5.setAlpha(1);
                                txtPayout5.setText("Request Payout");
                            }
                            if(credits/creditsForDollar >= 10){
                                btnPayout10.setEnabled(true);
                                btnPayout10.setAlpha(1);
                                txtPayout10.setText("Request Payout");
                            }
                            if(credits/creditsForDollar >= 20){
                                btnPayout20.setEnabled(true);
                                btnPayout20.setAlpha(1);
                                txtPayout20.setText("Request Payout");
                            }
                            if(credits/creditsForDollar >= 50){
                                btnPayout50.setEnabled(true);
                                btnPayout50.setAlpha(1);
                                txtPayout50.setText("Request Payout");
                            }
                            
                        }
                    });
                    
                }
            }
        });
        api.getCredits(Local.getInstance().getToken(getApplicationContext()));
    }

    /**
     * Puts every tier into the disabled state, then asks the server for a pending payout. A
     * pending one marks its tier and reloads the balance without enabling buttons. Any other
     * outcome, including a failed request, reloads the balance with buttons enabled by
     * affordability.
     */
    private void checkPayout(){
        // Runs before the request so no tier can be clicked while the answer is outstanding,
        // including when this is called again after a new request.
        hideButtons();
        WebApi api = new WebApi();
        api.myInterfaces.setOnGetPayout(new MyInterfaces.OnGetPayout() {
            @Override
            public void done(boolean success, String msg, boolean hasPayout, final double requestedAmount) {
                if(success && hasPayout){
                    
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Every tier first gets the generic "already requested" text; only the
                            // matching tier is then overwritten below.
                            payoutRequestedInfo();
                            
                            // The requested amount is compared exactly, so a value such as 5.0
                            // matches but 7 matches no tier and leaves all four with the generic
                            // text. The matched tier regains full opacity but stays disabled.
                            if(requestedAmount == 5) {
                                btnPayout5.setAlpha(1);
                                txtPayout5.setText("Payout Requested");
                                
                                imgCheck5.setImageResource(R.drawable.icon_right_blue);
                            }
                            if(requestedAmount == 10) {
                                btnPayout10.setAlpha(1);
                                txtPayout10.setText("Payout Requested");

                                imgCheck10.setImageResource(R.drawable.icon_right_blue);
                            }
                            if(requestedAmount == 20) {
                                btnPayout20.setAlpha(1);
                                txtPayout20.setText("Payout Requested");
                                
                                imgCheck20.setImageResource(R.drawable.icon_right_blue);
                            }
                            if(requestedAmount == 50) {
                                btnPayout50.setAlpha(1);
                                txtPayout50.setText("Payout Requested");
                                
                                imgCheck50.setImageResource(R.drawable.icon_right_blue);
                            }

                            // Passing false keeps all tiers disabled while a payout is pending,
                            // yet still updates the header balance.
                            getCredits(false);
                        }
                    });
                    
                } else {
                    getCredits(true);
                }
            }
        });
        api.getPayout(Local.getInstance().getToken(getApplicationContext()));
    }

    /**
     * Disabled tiers are drawn at half opacity; enabling in getCredits restores alpha 1.
     */
    private void hideButtons() {
        btnPayout5.setEnabled(false);
        btnPayout10.setEnabled(false);
        btnPayout20.setEnabled(false);
        btnPayout50.setEnabled(false);
        
        btnPayout5.setAlpha(0.5f);
        btnPayout10.setAlpha(0.5f);
        btnPayout20.setAlpha(0.5f);
        btnPayout50.setAlpha(0.5f);
        
    }

    /**
     * Each tier passes its fixed dollar amount, which checkPayout later compares against the
     * server's requestedAmount.
     */
    private void initButtons() {
        
        btnPayout5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPayout(5);
            }
        });
        btnPayout10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPayout(10);
            }
        });
        btnPayout20.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPayout(20);
            }
        });
        btnPayout50.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPayout(50);
            }
        });
    }

    /**
     * Asks for confirmation and, on "Yes", sends the payout request for amount with the stored
     * token. The reply's message is shown whether or not it succeeded, and checkPayout then
     * redraws every tier from the server's state.
     */
    private void requestPayout(final int amount) {

        alert.setOnItemSelected(new OTAlert.OnItemSelected() {
            @Override
            public void OnItemSelected(String item) {
                // The text compared here must equal the positive label passed to showSelector
                // below; "Cancel" or any other choice sends nothing.
                if(item.equals("Yes")){
                    
                    WebApi api = new WebApi();
                    api.myInterfaces.setOnRequestPayout(new MyInterfaces.OnRequestPayout() {
                        @Override
                        public void done(boolean success, final String msg) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    alert.show(msg);
                                    
                                    // Re-querying the server disables the tiers again and marks
                                    // the new pending tier, so a second request cannot be sent
                                    // from the stale screen.
                                    checkPayout();
                                    
                                }
                            });
                        }
                    });
                    api.requestPayout(Local.getInstance().getToken(getApplicationContext()), amount);
                    
                }
            }
        });
        alert.showSelector("Request Payment",
                "Are you sure you want to request payout now?\n\n" +
                "You can't request new payout or cancel, until this request is processed.","Yes","Cancel");
    }

    private void initToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The title call is wrapped because getSupportActionBar can return null; the check below
        // guards the remaining calls instead.
        try{
            getSupportActionBar().setTitle("PAYOUTS");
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
        // The toolbar's up arrow arrives as android.R.id.home and acts like Back; the superclass
        // result is still returned.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }

}
