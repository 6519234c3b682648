/*
 * Creates an account. The register button is clickable only while the terms checkbox is ticked.
 * Pressing it validates name, email and the two password fields in order, stopping at the first
 * failure and showing that error on its field. Valid input is sent as a User. On success the
 * returned token and user id are stored, the id is sent as a OneSignal tag and InvitationActivity
 * opens. A server error is shown on the email field.
 */
package ralnerio.earnmoneyonline.activity;

import ralnerio.earnmoneyonline.R;
import ralnerio.earnmoneyonline.helper.Local;
import ralnerio.earnmoneyonline.model.MyInterfaces;
import ralnerio.earnmoneyonline.model.User;
import ralnerio.earnmoneyonline.request.WebApi;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.onesignal.OneSignal;

import helper.extracash.myhelper.OTAlert;
import helper.extracash.myhelper.OTText;

public class RegisterActivity extends AppCompatActivity {

    TextInputLayout layoutName, layoutEmail, layoutPassword1, layoutPassword2;
    EditText etName, etEmail, etPassword1, etPassword2;
    Button btnRegister;
    TextView txtTerms;
    CheckBox checkTosAndPrivacy;

    /**
     * Shared dialog used for the terms and privacy chooser.
     */
    OTAlert alert;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        initViews();
    }

    private void initViews() {
        initToolBar();
        
        alert = new OTAlert(this);
        
        txtTerms = (TextView) findViewById(R.id.txt_tos_and_privacy);
        txtTerms.setText(OTText.getInstance().bold("I accept the<Terms of Service>and<Privacy Policy>"));
        // Tapping the terms text opens a chooser; the selected page opens in its own activity.
        txtTerms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.setOnListItemSelected(new OTAlert.OnListItemSelected() {
                    @Override
                    public void onDone(String choice) {
                        // Only the exact text "Privacy Policy" opens the privacy page; every other
                        // choice, including "Terms of Service", opens the terms page.
                        if(choice.equals("Privacy Policy")){
                            Intent i = new Intent(getApplicationContext(), PrivacyActivity.class);
                            startActivity(i);
                        } else {
                            Intent i = new Intent(getApplicationContext(), TOSActivity.class);
                            startActivity(i);
                        }
                        
                    }
                });
                alert.showList("",new String[]{"Privacy Policy", "Terms of Service"});
            }
        });

        checkTosAndPrivacy = (CheckBox) findViewById(R.id.check_tos_and_privacy);
        // Setting the listener does not call it, so btnRegister, assigned further down, already
        // exists before any user toggle reaches this code.
        checkTosAndPrivacy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    btnRegister.setEnabled(true);
                    btnRegister.setAlpha(1);
                }else{
                    btnRegister.setEnabled(false);
                    btnRegister.setAlpha(0.5f);
                }
            }
        });
        
        etName = (EditText) findViewById(R.id.et_name);
        etEmail = (EditText) findViewById(R.id.et_email);
        etPassword1 = (EditText) findViewById(R.id.et_password);
        etPassword2 = (EditText) findViewById(R.id.et_password_2);

        layoutName = (TextInputLayout) findViewById(R.id.input_layout_name);
        layoutEmail = (TextInputLayout) findViewById(R.id.input_layout_email);
        layoutPassword1 = (TextInputLayout) findViewById(R.id.input_layout_password);
        layoutPassword2 = (TextInputLayout) findViewById(R.id.input_layout_password_2);

        btnRegister = (Button) findViewById(R.id.btn_register);
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in field order and each failure returns at once, so only the first
                // problem is flagged; errors on later fields stay as they were until those checks
                // are reached and passed.
                if (etName.getText().toString().trim().length() == 0) {
                    layoutName.setError("Name is required");
                    return;
                }
                // Reaching this line means the name passed, so its earlier error is cleared.
                layoutName.setErrorEnabled(false);

                if (etEmail.getText().toString().trim().length() == 0) {
                    layoutEmail.setError("Email is required");
                    return;
                }
                // The pattern is matched against the untrimmed text, so an address with leading or
                // trailing spaces passes the empty check but is reported as invalid.
                if (!Patterns.EMAIL_ADDRESS.matcher(etEmail.getText().toString()).matches()) {
                    layoutEmail.setError("Invalid email address");
                    return;
                }
                layoutEmail.setErrorEnabled(false);

                // The trim applies only to this empty check; a password of spaces alone is
                // rejected, but the comparison and the User below use the untrimmed text.
                if (etPassword1.getText().toString().trim().length() == 0) {
                    layoutPassword1.setError("Password is required");
                    return;
                }
                layoutPassword1.setErrorEnabled(false);

                // The second field is only compared, never checked on its own, so a matching pair
                // is enough to pass.
                if (!etPassword1.getText().toString().equals(etPassword2.getText().toString())) {
                    layoutPassword2.setError("Password don't match");
                    return;
                }
                layoutPassword2.setErrorEnabled(false);

                // Values are sent exactly as typed; the trimming above served only the empty
                // checks.
                User u = new User(etName.getText().toString(),etEmail.getText().toString(),etPassword1.getText().toString());
                
                WebApi api = new WebApi();
                api.myInterfaces.setOnRegister(new MyInterfaces.OnRegister() {
                    @Override
                    public void success(final String token, final String userId) {
                        
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Token and user id are stored first, so later screens can read
                                // them from Local.
                                Local.getInstance().setToken(getApplicationContext(), token);
                                Local.getInstance().setUserId(getApplicationContext(), userId);

                                // The tag value is read back from Local rather than taken from the
                                // callback, so it is whatever the store returns after the save
                                // above.
                                OneSignal.sendTag("userId", Local.getInstance().getUserId(getApplicationContext()));
                                
                                Intent i = new Intent(getApplicationContext(), InvitationActivity.class);
                                startActivity(i);
                            }
                        });
                        
                        
                    }

                    @Override
                    public void error(final String errorMessage) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Any server error is shown on the email field, whatever it
                                // concerns.
                                layoutEmail.setError(errorMessage);
                            }
                        });
                        
                    }
                });
                api.register(u);
            }
        });
    }
    
    private void initToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar can be null; the title call relies on the catch, the later calls on
        // the null check.
        try{
            getSupportActionBar().setTitle("REGISTER");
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
        // The toolbar's up arrow acts like Back; the superclass result is still returned.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}
