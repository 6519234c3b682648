/*
 * Shows the user's invitation code and invite rewards, and lets them copy the code or share a
 * prefilled invite message. onCreate sets up the toolbar and the alert helper, then initViews
 * binds the views, attaches the two click handlers and calls initData. initData registers two
 * callbacks on the shared WebApi and sends one request for the code and one for the reward values.
 * Each callback posts its view changes with runOnUiThread. The value callback also stores the
 * sign-up reward in _signUpValue, which the share handler reads when it builds the message.
 */
package ralnerio.earnmoneyonline.activity;

import ralnerio.earnmoneyonline.R;
import ralnerio.earnmoneyonline.helper.Local;
import ralnerio.earnmoneyonline.model.MyInterfaces;
import ralnerio.earnmoneyonline.request.WebApi;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import helper.extracash.myhelper.OTAlert;
import helper.extracash.myhelper.OTText;

public class InviteActivity extends AppCompatActivity {

    RelativeLayout btnInvitationCode, btnShare;
    TextView txtInvitationCode, txtInvitationCodeInfo, txtShare, txtShareInfo;

    /**
     * One WebApi carries both requests, and each callback is set on its myInterfaces before the
     * matching request is sent.
     */
    WebApi api = new WebApi();

    OTAlert alert;

    /**
     * The sign-up reward used in the share text stays 0 until the value request succeeds, so an
     * earlier share reads $0.00.
     */
    double _signUpValue = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);

        initToolBar();
        // The alert must exist before initViews, because the click handlers and server callbacks
        // created there call it.
        alert = new OTAlert(this);

        initViews();
    }

    private void initViews(){
        //get ids for buttons
        btnInvitationCode = (RelativeLayout) findViewById(R.id.btn_invitation_code);
        btnShare = (RelativeLayout) findViewById(R.id.btn_share);

        //get ids for all text views
        txtInvitationCode = (TextView) findViewById(R.id.txt_invitation_code);
        txtInvitationCodeInfo = (TextView) findViewById(R.id.txt_invitation_code_info);
        txtShare = (TextView) findViewById(R.id.txt_share);
        txtShareInfo = (TextView) findViewById(R.id.txt_share_info);

        initButtons();
        initData();
    }

    private void initButtons(){
        //specify what will happen when invitation code is pressed
        btnInvitationCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //set invitation code text onto users clipboard
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // This copies whatever the code view shows at click time, which is the server code
                // only after the invitation code callback has set it.
                ClipData clip = ClipData.newPlainText("invitationCode",txtInvitationCode.getText());
                clipboard.setPrimaryClip(clip);

                //alert user that invitationCode is set on clipboard
                alert.show("Invitation code is copied to your clipboard '"+txtInvitationCode.getText()+"'");
            }
        });

        //specify what will happen when share button clicked
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.toast("Loading please wait...");

                // start share intent
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // A literal "0" follows the double, so a reward of 0.5, which Java prints as 0.5,
                // becomes $0.50.
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Hi, I am using this awesome app to make fast and easy Money.\nhttps://invite-app.example\n\nEnter my invitation code when you sign up to earn your first $"+_signUpValue+"0\n\nInvitation Code: "+txtInvitationCode.getText().toString());
                sendIntent.setType("text/plain");
                // The chooser lets the user pick the target app on each share.
                startActivity(Intent.createChooser(sendIntent,"Share"));
            }
        });
    }

    private void initData(){
        //retrieve invitation code from server via http request
        api.myInterfaces.setOnGetInvitation_code(new MyInterfaces.OnGetInvitation_code() {
            @Override
            public void done(final boolean success, final String msg, final String invitationCode) {

                //make changes to UIThread
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On failure the code view is left unchanged and the server message is
                        // shown instead.
                        if(success){
                            //user button render with this invitation code
                            txtInvitationCode.setText(invitationCode);
                        }
                        else {
                            alert.show(msg);
                        }
                    }
                });
            }
        });
        api.getInvitation_code(Local.getInstance().getToken(getApplicationContext()));


        //retrieve system value from server via http request
        api.myInterfaces.setOnGetValue(new MyInterfaces.OnGetValue() {
            @Override
            public void done(final boolean success, final String msg, final double value, final double inviteValue, final double signUpValue, double minimumPayout, double maxPayoutCap) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On failure none of the three text views is filled and _signUpValue keeps
                        // its previous value.
                        if(!success){
                            alert.show(msg);
                            return;
                        }
                        // With signUpValue 1.0 and inviteValue 2.5 this text reads $1.00 for the
                        // friend and $2.50 for the user.
                        txtInvitationCodeInfo.setText("It is very easy to get started.\n\nYou just need to invite your friends to sign up with us.\n\nYou can either copy your invitation code above and or just share the message we generate for you by clicking the INVITE button below.\n\nIt is very important that your friends enter your Invitation Code when they sign up.\n\nOnce your invited friend joins he/she will get $"+signUpValue+"0 immediately and you will get $"+inviteValue+"0 when your friend makes his first payout with us.\n\nThis way you can invite as many friends as you can and just sit back and earn your bonus.");

                        _signUpValue = signUpValue;

                        txtShareInfo.setText(OTText.getInstance().bold("EARN <$"+inviteValue+"0> for every friend you invite."));
                        txtShare.setText(OTText.getInstance().bold("<INVITE>and<EARN $"+inviteValue+"0>"));
                    }
                });
            }
        });
        api.getValue(Local.getInstance().getToken(getApplicationContext()));
    }

    private void initToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // If no support action bar exists, the NullPointerException from setTitle is printed and
        // setup continues, and the null check below then skips the up-button setup.
        try {
            getSupportActionBar().setTitle("INVITE");
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow arrives as android.R.id.home and is handled like the back key,
        // and the superclass result is still returned.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
