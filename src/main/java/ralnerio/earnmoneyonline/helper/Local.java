/*
 * Wraps one private SharedPreferences file that holds two string keys, reached through a lazily
 * created single instance. Every call opens the file through the context it is given.
 */
package ralnerio.earnmoneyonline.helper;

import android.content.Context;

/**
 * Keeps the logged-in user's token and id on the device. Both read "" until stored.
 */
public class Local {

    private static final String USER_PREFERENCES = "user_settings";
    private static final String TOKEN = "token";
    private static final String USER_ID = "user_id";

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static Local instance;

    public static Local getInstance() {
        if (instance == null) {
            instance = new Local();
        }
        return instance;
    }

    public void setToken(Context context, String token) {
        // apply updates the in-memory value at once and writes to disk in the background, so a
        // getToken right after this sees the new token.
        context.getSharedPreferences(USER_PREFERENCES, Context.MODE_PRIVATE).edit().putString(TOKEN, token).apply();
    }

    public String getToken(Context context) {
        return context.getSharedPreferences(USER_PREFERENCES, Context.MODE_PRIVATE).getString(TOKEN, "");
    }

    public void setUserId(Context context, String userId) {
        context.getSharedPreferences(USER_PREFERENCES, Context.MODE_PRIVATE).edit().putString(USER_ID, userId).apply();
    }

    public String getUserId(Context context) {
        return context.getSharedPreferences(USER_PREFERENCES, Context.MODE_PRIVATE).getString(USER_ID, "");
    }
}
