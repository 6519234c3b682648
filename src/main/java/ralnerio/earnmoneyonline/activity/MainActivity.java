/*
 * Gates on the stored token: a non-empty token forwards straight to HomeActivity, and otherwise
 * the screen offers login and register buttons.
 */
package ralnerio.earnmoneyonline.activity;

import ralnerio.earnmoneyonline.R;
import ralnerio.earnmoneyonline.helper.Local;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

/**
 * The launcher: opens HomeActivity when a token is stored, and offers login and register when not.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Local returns "" when no token is stored, and User.logout writes "", so both cases land
        // on the login screen.
        if (!Local.getInstance().getToken(getApplicationContext()).equals("")) {
            startActivity(new Intent(getApplicationContext(), HomeActivity.class));
            // finish removes this screen, so Back from HomeActivity does not come back here, and
            // the return skips inflating a layout that would never be seen.
            finish();
            return;
        }

        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), LoginActivity.class));
            }
        });
        findViewById(R.id.btn_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), RegisterActivity.class));
            }
        });
    }
}
