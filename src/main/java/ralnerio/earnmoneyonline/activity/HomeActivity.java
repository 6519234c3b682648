/*
 * Builds the home menu, where each of six buttons starts a prebuilt intent, and the three ad
 * buttons share AdsActivity with an adType of App, Web or Other. Only when the launching intent
 * carries FROM_LOGIN_OR_INVITE as true does it post the stored token to WebApi's authenticate
 * call. The answer arrives on OkHttp's thread, so the screen switch is posted back to the UI
 * thread.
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

/**
 * Opens the ad lists, finance, payouts and invite screens. Right after login or invitation it asks
 * the server whether the profile is missing, and then opens NewInviteActivity.
 */
public class HomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("EXTRACASH");
        }

        openOnClick(R.id.btn_app_ads, new Intent(getApplicationContext(), AdsActivity.class).putExtra("adType", "App"));
        openOnClick(R.id.btn_web_ads, new Intent(getApplicationContext(), AdsActivity.class).putExtra("adType", "Web"));
        openOnClick(R.id.btn_other_ads, new Intent(getApplicationContext(), AdsActivity.class).putExtra("adType", "Other"));
        openOnClick(R.id.btn_finance, new Intent(getApplicationContext(), FinanceActivity.class));
        openOnClick(R.id.btn_payout, new Intent(getApplicationContext(), PayoutActivity.class));
        openOnClick(R.id.btn_invite, new Intent(getApplicationContext(), InviteActivity.class));

        // MainActivity opens this screen without the extra, so a returning user with a stored
        // token skips the profile check, and the default of false covers that case.
        if (getIntent().getBooleanExtra("FROM_LOGIN_OR_INVITE", false)) {
            checkProfile();
        }
    }

    /**
     * The intent is built once, and the same instance is started on every click.
     */
    private void openOnClick(int buttonId, final Intent intent) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(intent);
            }
        });
    }

    private void checkProfile() {
        WebApi api = new WebApi();
        // The listener is set before authenticate because the reply calls it directly; a failure
        // or a present profile does nothing.
        api.myInterfaces.setOnAuthenticate(new MyInterfaces.OnAuthenticate() {
            @Override
            public void done(boolean success, String error, boolean profileMissing) {
                if (success && profileMissing) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            startActivity(new Intent(getApplicationContext(), NewInviteActivity.class));
                        }
                    });
                }
            }
        });
        api.authenticate(Local.getInstance().getToken(getApplicationContext()));
    }
}
