/*
 * Keeps one listener per request kind in a single shared registry: callers register a callback,
 * and other code can later fire it through the public field. getInstance creates the registry on
 * first use and returns that same object afterwards. Each setter overwrites the previous listener
 * in its slot, so only the most recently registered one is held. Fields start null until set, so
 * code firing a listener must check for null first. Most callbacks report a success flag, an error
 * string and the results in one call, while the login, registration, password and invitation ones
 * split success and error into two methods.
 */
package ralnerio.earnmoneyonline.model;

import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class MyInterfaces {

    /**
     * Null until the first getInstance call. After that it is kept in a static field, so it lives
     * as long as the class stays loaded.
     */
    private static MyInterfaces instance;

    /**
     * Public and mutable like every listener field below; assigning it directly has the same
     * effect as calling setOnLogin.
     */
    public OnLogin onLogin;

    public OnRegister onRegister;

    public OnPasswordRequested onPasswordRequested;

    public OnInvitationSaved onInvitationSaved;

    public OnGetValue onGetValue;

    public OnGetCredits onGetCredits;

    public OnGetSettings onGetSettings;

    public OnGetCheckin onGetCheckin;

    public OnAuthenticate onAuthenticate;

    public OnGetInvitation_code onGetInvitation_code;

    public OnRequestPayout onRequestPayout;

    public OnGetPayout onGetPayout;

    public OnQueryPayouts onQueryPayouts;

    public OnSaveSettings onSaveSettings;

    public OnQueryTask onQueryTask;

    public OnGetInfo onGetInfo;

    public OnGetAds onGetAds;

    public OnCheckUpdate onCheckUpdate;

    public OnCheckTermsAndPrivacyAcceptance onCheckTermsAndPrivacyAcceptance;

    public OnInviteNewUsers onInviteNewUsers;


    /**
     * The first call builds the registry with every listener null; every later call returns that
     * same object.
     */
    public static MyInterfaces getInstance() {
        if (instance == null) {
            instance = new MyInterfaces();
        }
        return instance;
    }

    /**
     * Replaces any earlier login listener; passing null clears the slot.
     */
    public void setOnLogin(OnLogin onLogin) {
        this.onLogin = onLogin;
    }

    public void setOnRegister(OnRegister onRegister) {
        this.onRegister = onRegister;
    }

    public void setOnPasswordRequested(OnPasswordRequested onPasswordRequested) {
        this.onPasswordRequested = onPasswordRequested;
    }

    public void setOnInvitationSaved(OnInvitationSaved onInvitationSaved) {
        this.onInvitationSaved = onInvitationSaved;
    }

    public void setOnGetValue(OnGetValue onGetValue) {
        this.onGetValue = onGetValue;
    }

    public void setOnGetCredits(OnGetCredits onGetCredits) {
        this.onGetCredits = onGetCredits;
    }

    public void setOnGetSettings(OnGetSettings onGetSettings) {
        this.onGetSettings = onGetSettings;
    }

    public void setOnGetCheckin(OnGetCheckin onGetCheckin) {
        this.onGetCheckin = onGetCheckin;
    }

    public void setOnAuthenticate(OnAuthenticate onAuthenticate) {
        this.onAuthenticate = onAuthenticate;
    }

    public void setOnGetInvitation_code(OnGetInvitation_code onGetInvitation_code) {
        this.onGetInvitation_code = onGetInvitation_code;
    }

    public void setOnRequestPayout(OnRequestPayout onRequestPayout) {
        this.onRequestPayout = onRequestPayout;
    }

    public void setOnGetPayout(OnGetPayout onGetPayout) {
        this.onGetPayout = onGetPayout;
    }

    public void setOnQueryPayouts(OnQueryPayouts onQueryPayouts) {
        this.onQueryPayouts = onQueryPayouts;
    }

    public void setOnSaveSettings(OnSaveSettings onSaveSettings) {
        this.onSaveSettings = onSaveSettings;
    }

    public void setOnQueryTask(OnQueryTask onQueryTask) {
        this.onQueryTask = onQueryTask;
    }

    public void setOnGetInfo(OnGetInfo onGetInfo) {
        this.onGetInfo = onGetInfo;
    }

    public void setOnGetAds(OnGetAds onGetAds) {
        this.onGetAds = onGetAds;
    }

    public void setOnCheckUpdate(OnCheckUpdate onCheckUpdate) {
        this.onCheckUpdate = onCheckUpdate;
    }

    public void setOnCheckTermsAndPrivacyAcceptance(OnCheckTermsAndPrivacyAcceptance onCheckTermsAndPrivacyAcceptance) {
        this.onCheckTermsAndPrivacyAcceptance = onCheckTermsAndPrivacyAcceptance;
    }

    public void setOnInviteNewUsers(OnInviteNewUsers onInviteNewUsers) {
        this.onInviteNewUsers = onInviteNewUsers;
    }


    public interface OnLogin {
        /**
         * Success and failure are separate methods, so an implementation must handle both. Only
         * success carries the token, the user id and the verification flag.
         */
        void success(String token, String userId, boolean isVerificationBlocked);
        void error(String message);
    }

    public interface OnRegister {
        void success(String token, String userId);
        void error(String detailedError);
    }

    public interface OnPasswordRequested {
        void success(String successMessage);
        void error(String errorMessage);
    }

    public interface OnInvitationSaved {
        void success(String successMessage);
        void error(String error);
    }

    /**
     * All values are positional doubles, so mixing up inviteValue, signUpValue and minimumPayout in
     * an implementation still compiles.
     */
    public interface OnGetValue {
        void done(boolean success, String error, double value, double inviteValue, double signUpValue, double minimumPayout, double maxPayoutCap);
    }

    public interface OnGetCredits {
        /**
         * The three ints are positional, so swapping credits with either other count still compiles.
         */
        void done(boolean success, String error, int credits, int totalCredits, int creditsForDollar);
    }

    public interface OnGetSettings {
        void done(boolean success, String error, String nickname, String country, String payoutAddress);
    }

    public interface OnGetCheckin {
        void done(boolean success, String error);
    }

    public interface OnAuthenticate {
        /**
         * profileMissing is separate from success, so a successful authentication can still report
         * a missing profile.
         */
        void done(boolean success, String error, boolean profileMissing);
    }

    public interface OnGetInvitation_code {
        void done(boolean success, String error,  String invitationCode);
    }

    public interface OnRequestPayout {
        void done(boolean success, String error);
    }

    public interface OnGetPayout {
        void done(boolean success, String error, boolean payoutPending, double pendingPayoutAmount);
    }

    public interface OnQueryPayouts {
        void done(boolean success, String error, @Nullable List<Payout> payouts);
    }

    public interface OnSaveSettings {
        void done(boolean success, String error);
    }

    public interface OnQueryTask {
        void done(boolean success, String error, @Nullable List<Task> tasks);
    }

    public interface OnGetInfo {
        void done(boolean success, String error, String info);
    }

    public interface OnGetAds {
        /**
         * Unlike most callbacks here, this has no success flag or error string; it receives only a
         * concrete ArrayList of Ad objects.
         */
        void done(ArrayList<Ad> ads);
    }

    public interface OnCheckUpdate {
        /**
         * The six values are positional. Name, link, description and release date are all strings,
         * so swapping any two of them still compiles.
         */
        void done(boolean isNewVersionAvailable, int newVersionCode, String newVersionName, String downloadUrl, String description, String releaseDate);
    }

    public interface OnCheckTermsAndPrivacyAcceptance {
        /**
         * Receives only a message string, with no separate success flag.
         */
        void done(String message);
    }

    public interface OnInviteNewUsers {
        /**
         * Takes a boxed Boolean, so the value can be null, and unboxing a null in an
         * implementation would throw.
         */
        void done(Boolean success);
    }

}
