/*
 * Lets the user enter an invitation code or skip it, and shows the signup bonus fetched from the
 * server. Skip and a successful save both open HomeActivity with FROM_LOGIN_OR_INVITE set to true.
 * Save checks for a blank code, clears any shown error, and sends the code with the stored token.
 * A server error message is then shown on the input field. Each request uses its own WebApi, with
 * its listener set before the call.
 */
package ralnerio.earnmoneyonline.activity;

import ralnerio.earnmoneyonline.R;
import ralnerio.earnmoneyonline.helper.Local;
import ralnerio.earnmoneyonline.model.MyInterfaces;
import ralnerio.earnmoneyonline.request.WebApi;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class InvitationActivity extends AppCompatActivity {

    Button btnSkip, btnSave;
    TextView txtInvitationBonus;
    EditText etInvitationCode;
    TextInputLayout inputInvitationCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        initViews();
    }

    private void initViews() {
        txtInvitationBonus = (TextView)findViewById(R.id.txt_invitation_bonus);
        etInvitationCode = (EditText)findViewById(R.id.et_invitation_code);
        btnSkip = (Button)findViewById(R.id.btn_skip);
        btnSave = (Button)findViewById(R.id.btn_save);
        inputInvitationCode = (TextInputLayout)findViewById(R.id.input_layout_invitation_code);
        btnSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                intent.putExtra("FROM_LOGIN_OR_INVITE",true);
                startActivity(intent);
            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // check if blank
                if(etInvitationCode.getText().toString().trim().length() == 0){
                    inputInvitationCode.setError("Invitation code is required");
                    return;
                }
                // remove error
                inputInvitationCode.setErrorEnabled(false);
                WebApi webApi = new WebApi();
                webApi.myInterfaces.setOnInvitationSaved(new MyInterfaces.OnInvitationSaved() {
                    @Override
                    public void success(String message) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                                intent.putExtra("FROM_LOGIN_OR_INVITE",true);
                                startActivity(intent);
                            }
                        });
                    }

                    @Override
                    public void error(final String message) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                inputInvitationCode.setError(message);
                            }
                        });
                    }
                });
                // The blank check above trims, but the raw text, with any surrounding spaces, is
                // what gets sent.
                webApi.saveInvitationCode(etInvitationCode.getText().toString(), Local.getInstance().getToken(getApplicationContext()));
            }
        });
        initData();
    }

    private void initData() {
        WebApi webApi = new WebApi();
        webApi.myInterfaces.setOnGetValue(new MyInterfaces.OnGetValue() {
            @Override
            public void done(boolean success, String error, final double pointsPerDollar, final double inviteValue, final double signupBonus, final double minimumPayout, final double maxPayoutCap) {
                if (success){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Concatenating a double prints its Java form, so a bonus of 5 shows
                            // as "$5.0".
                            String signupBonusString = "$" + signupBonus;
                            txtInvitationBonus.setText(signupBonusString);
                        }
                    });
                }
            }
        });
        webApi.getValue(Local.getInstance().getToken(getApplicationContext()));
    }
}
