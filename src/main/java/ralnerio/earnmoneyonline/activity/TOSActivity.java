/*
 * Shows the terms of service: its constructor overwrites PrivacyActivity's field values before
 * onCreate reads them.
 */
package ralnerio.earnmoneyonline.activity;

public class TOSActivity extends PrivacyActivity {

    public TOSActivity() {
        title = "TERMS OF SERVICE";
        infoType = "tos";
    }
}
