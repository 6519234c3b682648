/*
 * Holds the credentials WebApi sends for login and registration, and provides logout, which clears
 * the values Local stores.
 */
package ralnerio.earnmoneyonline.model;

import android.content.Context;
import android.content.Intent;

import ralnerio.earnmoneyonline.activity.MainActivity;
import ralnerio.earnmoneyonline.helper.Local;

public class User {

    private String name;

    private String email;

    private String password;

    /**
     * Used for login, so name stays null; register sends the three-argument form.
     */
    public User(String email, String password) {
        this.email = email;
        this.password = password;
    }

    public User(String name, String email, String password) {
        this(email, password);
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }

    /**
     * Forgets the stored token and user id, then opens the start screen on a cleared back stack.
     */
    public static void logout(Context context) {
        Local.getInstance().setToken(context, "");
        Local.getInstance().setUserId(context, "");
        Intent intent = new Intent(context, MainActivity.class);
        // NEW_TASK lets a non-activity context start the screen, and CLEAR_TASK drops the old
        // screens so Back cannot return to them; the cleared token makes MainActivity show login.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
