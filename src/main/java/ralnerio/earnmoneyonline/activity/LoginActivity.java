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
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.onesignal.OneSignal;

import helper.extracash.myhelper.OTAlert;

/**
 * Logs the user in with email and password, saves the returned token and user id, and opens either
 * the blocked screen or the home screen. Also offers a password reset through an email dialog.
 */
public class LoginActivity extends AppCompatActivity{

    OTAlert alert;
    Button btnPassword, btnLogin;
    EditText etEmail, etPassword;
    TextInputLayout inputLayoutEmail, inputLayoutPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        initViews();
    }

    private void initViews() {
        initToolBar();

        alert = new OTAlert(this);

        //find edit texts in activity
        etEmail = (EditText) findViewById(R.id.et_email);
        etPassword = (EditText) findViewById(R.id.et_password);

        //find Reset Password button in activity
        btnPassword = (Button) findViewById(R.id.btn_forgot);

        //find Login button in activity
        btnLogin = (Button) findViewById(R.id.btn_login);

        //find TextInputLayout for both email and password edit text
        inputLayoutEmail = (TextInputLayout) findViewById(R.id.input_layout_email);
        inputLayoutPassword = (TextInputLayout) findViewById(R.id.input_layout_password);

        //login button events
        btnLogin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both fields are checked after trimming, email first, so only one field shows an
                // error at a time. The User object is still built from the untrimmed text.
                if(etEmail.getText().toString().trim().length()==0){
                    //println error information on edit text field
                    inputLayoutEmail.setError("Email is required");
                    return;
                }else{
                    //remove errors on edit text field
                    inputLayoutEmail.setErrorEnabled(false);
                }
                if(etPassword.getText().toString().trim().length()==0){
                    //println error information on edit text field
                    inputLayoutPassword.setError("Password is required");
                    return;
                }else{
                    //remove errors on edit text field
                    inputLayoutPassword.setErrorEnabled(false);
                }

                //all validation is cleared
                //create a login user from edit texts text
                User user = new User(etEmail.getText().toString(), etPassword.getText().toString());

                // A new WebApi and listener are made on every click, so repeated clicks send
                // separate login requests.
                WebApi api = new WebApi();
                api.myInterfaces.setOnLogin(new MyInterfaces.OnLogin() {
                    @Override
                    public void success(final String token,final String userId,final boolean isVerificationBlocked) {


                        // The token and user id must be stored before sendTag, because the tag
                        // value is read back from Local rather than taken from the response.
                        runOnUiThread(new Runnable() {
                                          @Override
                                          public void run() {
                                              //user token and id needs to be saved to local device
                                              Local.getInstance().setToken(getApplicationContext(),token);
                                              Local.getInstance().setUserId(getApplicationContext(),userId);
                                              //user id needs to be saved also to onesignal so that we can send target onesignal messages
                                              OneSignal.sendTag("userId", Local.getInstance().getUserId(getApplicationContext()));

                                              // Either way this screen stays on the back stack.
                                              // Only the home screen receives
                                              // FROM_LOGIN_OR_INVITE.
                                              if (isVerificationBlocked){
                                                  //user is blocked from using the app
                                                  Intent intent = new Intent(getApplicationContext(),BlockedActivity.class);
                                                  startActivity(intent);
                                              }else {
                                                  //user success login so lets go on to home activity

                                                  Intent intent = new Intent(getApplicationContext(),HomeActivity.class);
                                                  //pass boolean so that home activity can know if the user just joined
                                                  intent.putExtra("FROM_LOGIN_OR_INVITE",true);
                                                  startActivity(intent);
                                              }

                                          }
                                      });

                    }

                    @Override
                    public void error(final String errorMessage) {
                        //println error head information onto edit text fields
                        runOnUiThread(new Runnable() {
                                          @Override
                                          public void run() {
                                              // Every login error is shown under the email field,
                                              // whatever field caused it.
                                              inputLayoutEmail.setError(errorMessage);
                                          }
                                      });
                    }
                });
                api.login(user);

            }
        });

        //password button events
        btnPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The listener is registered before the dialog is shown, so the "Reset"
                        // press always has a handler.
                        alert.setOnTextEntered(new OTAlert.OnTextEntered() {
                            @Override
                            public void OnTextEntered(final String email) {

                                //request a password reset for the entered email
                                WebApi api = new WebApi();
                                api.myInterfaces.setOnPasswordRequested(new MyInterfaces.OnPasswordRequested() {
                                    @Override
                                    public void success(final String message) {

                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                //show user a message to let them know if the pasword reset code was sent or not
                                                alert.show(message);
                                            }
                                        });


                                    }

                                    @Override
                                    public void error(final String errorMessage) {

                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                //show user a message to let them know if the pasword reset code was sent or not
                                                alert.show(errorMessage);
                                            }
                                        });

                                    }
                                });
                                // The email typed into the dialog is sent, not the login form's.
                                api.requestNewPassword(email,Local.getInstance().getToken(getApplicationContext()));

                            }
                        });


                        // Title, heading, message and the two button labels, in that order.
                        alert.showWithEditText("Reset Password","What is your email?", "Enter your email below to reset your password.","Reset","Cancel");

                    }
                });

            }
        });

    }

    private void initDebugMode(){
        etEmail.setText("tester@mail.example");
        etPassword.setText("1234");
    }

    /**
     * A missing action bar is tolerated. The title step logs the exception, and the home arrow is
     * skipped.
     */
    private void initToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        try {
            getSupportActionBar().setTitle("LOGIN");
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
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
