/*
 * Opens a URL with whichever app handles ACTION_VIEW for it, starting from the given activity.
 */
package helper.extracash.myhelper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class OTWeb {

    public static void openURL(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
