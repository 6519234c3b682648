/*
 * Keeps the user on an invite screen until ten shares have been counted, then reports the invites
 * to the server and leaves. The invite button opens a share chooser whose message uses the
 * invitation code and the sign-up reward, both filled in by server callbacks set up in initData.
 * Launching the chooser records a start time in the startActivityForResult override. When the
 * screen resumes, onResume counts one invite if more than five seconds have passed, then clears
 * that time. The back key is ignored, and the screen leaves through the superclass back handling
 * once updateInvitedCount reaches ten, right after saveInvites.
 */
package ralnerio.earnmoneyonline.activity;

import ralnerio.earnmoneyonline.R;
import ralnerio.earnmoneyonline.helper.Local;
import ralnerio.earnmoneyonline.model.MyInterfaces;
import ralnerio.earnmoneyonline.request.WebApi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import helper.extracash.myhelper.OTAlert;
import helper.extracash.myhelper.OTText;

import java.util.Date;

public class NewInviteActivity extends AppCompatActivity {

    RelativeLayout btnInviteAndComplete;
    TextView txtInviteInfo, txtInvitedCount, txtShare, txtShareInfo, txtProgressInfo;
    //number of invites counted while this screen is open
    int invitedCount = 0;

    WebApi api;

    OTAlert alert;

    /**
     * This stays 0 until the value request succeeds, so a share made earlier offers $0.00.
     */
    double _signUpValue = 0;
    /**
     * This stays empty until the invitation code request succeeds, so a share made earlier ends
     * with an empty code.
     */
    String myInvitationCode = "";
    /**
     * 0 means no share is waiting to be counted, so onResume counts nothing.
     */
    long inviteStartingTimeInMilliSec = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_invite);

        initToolBar();
        // api must be created before initViews, whose initData registers callbacks on it and sends
        // the requests.
        api = new WebApi();
        alert = new OTAlert(this);


        initViews();
    }

    private void initViews(){
        /** find ids of all text views */
        txtInviteInfo = (TextView) findViewById(R.id.ni_txt_invite_info);
        txtInvitedCount = (TextView) findViewById(R.id.ni_txt_invited_count);
        txtShare = (TextView) findViewById(R.id.ni_txt_share);
        txtShareInfo = (TextView) findViewById(R.id.ni_txt_share_info);
        txtProgressInfo = (TextView) findViewById(R.id.ni_txt_progress_info);

        /** find ids of all buttons */
        btnInviteAndComplete = (RelativeLayout) findViewById(R.id.btn_invite);
        btnInviteAndComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //use button initiates share intent
                alert.toast("Loading please wait...");

                // start share intent
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // A literal "0" follows the double, so a reward of 0.5, which Java prints as 0.5,
                // becomes $0.50.
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Hi, I am using this awesome app to make fast and easy Money.\nhttps://invite-app.example\n\nEnter my invitation code when you sign up to earn your first $"+_signUpValue+"0\n\nInvitation Code: "+myInvitationCode);
                sendIntent.setType("text/plain");
                // On Android, this startActivity call reaches the two-argument
                // startActivityForResult override below, which records the launch time that
                // onResume checks.
                startActivity(Intent.createChooser(sendIntent,"Share"));

            }
        });

        //load real world data...
        initData();
    }

    private void initData(){
        //retrieve invitation code from server
        api.myInterfaces.setOnGetInvitation_code(new MyInterfaces.OnGetInvitation_code() {
            @Override
            public void done(final boolean success, final String msg, final String invitationCode) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The code is only stored here, not displayed, and its one use is the
                        // share message.
                        if(success){
                            //keep the invitation code for the share message
                            myInvitationCode = invitationCode;
                        }
                        else {
                            alert.show(msg);
                        }
                    }
                });
            }
        });
        api.getInvitation_code(Local.getInstance().getToken(getApplicationContext()));


        //retrieve system value
        api.myInterfaces.setOnGetValue(new MyInterfaces.OnGetValue() {
            @Override
            public void done(final boolean success, final String msg, final double value, final double inviteValue, final double signUpValue, double minimumPayout, double maxPayoutCap) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(!success){
                            alert.show(msg);
                            return;
                        }
                        // With inviteValue 2.5 and signUpValue 1.0 this reads $2.50 per friend for
                        // the user and $1.00 for the friend.
                        txtInviteInfo.setText(OTText.getInstance().bold("You are almost done...\n\nInvite at-least 10 friends to complete your profile.\n\nYou can invite your friends by clicking on the<INVITE>button below.\n\nWe will pay<$"+inviteValue+"0>for every friend that joins ExtraCash.\n\nOnce your invited friend joins he/she will get<$"+signUpValue+"0>immediately and you will get<$"+inviteValue+"0>when your friend makes his first payout with us."+"\n"));

                        _signUpValue = signUpValue;
                        txtShareInfo.setText(OTText.getInstance().bold("EARN <$"+inviteValue+"0> for every friend you invite."));
                        txtShare.setText(OTText.getInstance().bold("<INVITE>and<EARN $"+inviteValue+"0>"));
                    }
                });
            }
        });
        api.getValue(Local.getInstance().getToken(getApplicationContext()));

        // This text is set at once, not in a callback, so it appears before either request
        // answers.
        txtProgressInfo.setText(OTText.getInstance().bold("We are just waiting for you to<invite 10 friends...>"));
    }

    private void updateInvitedCount(){
        // Each qualifying return from a share adds one. On the tenth, saveInvites runs and the
        // screen leaves.
        invitedCount++;
        txtInvitedCount.setText(""+invitedCount);
        if(invitedCount >= 10){
            saveInvites();
            // The superclass handler is called directly because this class's own onBackPressed
            // does nothing.
            super.onBackPressed();
        }
    }

    private void saveInvites(){
        // Only the token is sent, and invitedCount is not passed.
        api.saveNewUsersInvited(Local.getInstance().getToken(getApplicationContext()));
    }

    private void initToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("EXTRACASH");
        }
        if (getSupportActionBar() != null) {
            // The up arrow is hidden and no menu handler exists, in line with the ignored back
            // key.
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        //save time so that we can update the progress counts when the user comes back
        inviteStartingTimeInMilliSec = new Date().getTime();
    }

    /**
     * It is left empty so that the back key cannot leave the screen before ten invites are
     * counted.
     */
    @Override
    public void onBackPressed() {
        //do nothing
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        //if 5sec have passed since user clicked the invite button, lets update the progress counts.
        if(inviteStartingTimeInMilliSec != 0) {
            long now = new Date().getTime();
            long milliSecondsPassedSinceInvite = now - inviteStartingTimeInMilliSec;
            // Integer division truncates, so 5999 ms gives 5 seconds and is not counted, while
            // 6000 ms gives 6 and is counted.
            long secondsPassedSinceInvite = milliSecondsPassedSinceInvite / 1000;
            if(secondsPassedSinceInvite > 5){
                //lets update the progress count.

                updateInvitedCount();

            }
            //one share is counted at most once
            inviteStartingTimeInMilliSec = 0;
        }
    }
}
