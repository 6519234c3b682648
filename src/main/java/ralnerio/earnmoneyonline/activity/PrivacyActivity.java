/*
 * Fetches a text document from the server with the stored token and shows it under a toolbar with
 * an up arrow. The title and request type live in fields that a subclass constructor may
 * overwrite, because onCreate reads them only after construction.
 */
package ralnerio.earnmoneyonline.activity;

import ralnerio.earnmoneyonline.R;
import ralnerio.earnmoneyonline.helper.Local;
import ralnerio.earnmoneyonline.model.MyInterfaces;
import ralnerio.earnmoneyonline.request.WebApi;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

/**
 * Shows the privacy policy from the server; TOSActivity shows the terms of service the same way.
 */
public class PrivacyActivity extends AppCompatActivity {

    /**
     * These are not final, so TOSActivity's constructor can replace both values before onCreate
     * runs.
     */
    String title = "PRIVACY POLICY";
    String infoType = "privacy";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        final TextView txtInfo = (TextView) findViewById(R.id.txt_info);
        WebApi api = new WebApi();
        api.myInterfaces.setOnGetInfo(new MyInterfaces.OnGetInfo() {
            @Override
            public void done(final boolean success, final String error, final String info) {
                // The answer arrives on OkHttp's thread, so the text is set on the UI thread; on
                // failure the error message takes the place of the info.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        txtInfo.setText(success ? info : error);
                    }
                });
            }
        });
        api.getInfo(Local.getInstance().getToken(getApplicationContext()), infoType);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts like Back, and the item is still passed on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
