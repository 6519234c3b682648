/*
 * Stores the rate-us counter as an int in the private "myhelper_settings" preferences. The getter
 * returns 0 until a value is written. The setter uses apply, so the write finishes asynchronously.
 */
package helper.extracash.myhelper;

import android.content.Context;

public class OTSettings {

    private static final String USER_PREFERENCES="myhelper_settings";
    private static final String RATE_US_COUNTER="rate_us";

    public static void setRateUsCounter(Context context,int value) {

        context.getSharedPreferences(USER_PREFERENCES, Context.MODE_PRIVATE).edit().putInt(RATE_US_COUNTER, value).apply();

    }
    public static int getRateUsCounter(Context context) {

        return context.getSharedPreferences(USER_PREFERENCES, Context.MODE_PRIVATE).getInt(RATE_US_COUNTER, 0);

    }
}
