/*
 * Each public method turns one server call into form fields plus a Reply. post sends them to url
 * with the call name appended, and the Reply maps the JSON body into values or model objects for
 * one listener in myInterfaces. Success comes only from the body's success field, not from the
 * HTTP status. Field reads go through OTJson with defaults, so a missing or malformed value
 * arrives as 0, false or "", and list turns a JSON array into objects. Each instance owns its own
 * client and listener set.
 */
package ralnerio.earnmoneyonline.request;

import ralnerio.earnmoneyonline.model.Ad;
import ralnerio.earnmoneyonline.model.AppDownloadAd;
import ralnerio.earnmoneyonline.model.MyInterfaces;
import ralnerio.earnmoneyonline.model.OtherAd;
import ralnerio.earnmoneyonline.model.Payout;
import ralnerio.earnmoneyonline.model.RMTextField;
import ralnerio.earnmoneyonline.model.RMTextView;
import ralnerio.earnmoneyonline.model.Task;
import ralnerio.earnmoneyonline.model.User;
import ralnerio.earnmoneyonline.model.WebsiteVisitAd;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import helper.extracash.myhelper.OTJson;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Talks to the app's server. Every call is an asynchronous form POST whose answer reaches the
 * matching listener in myInterfaces on OkHttp's thread, so the listener must be set before the call.
 * A request that fails answers as a failure with a message.
 */
public class WebApi {

    /**
     * The server's address, this machine unless set otherwise.
     */
    public static String url = "http://localhost:8080/";

    /**
     * Only saveNewUsersInvited checks its listener for null; every other reply calls its listener
     * directly.
     */
    public MyInterfaces myInterfaces = new MyInterfaces();

    /**
     * This client belongs to the instance, so each new WebApi sets up its own client.
     */
    private OkHttpClient client = new OkHttpClient();

    /**
     * The shared OTJson instance, used to read every field with a default.
     */
    private OTJson json = OTJson.getInstance();

    /**
     * This is what post hands back: success from the body's success field, an error message that
     * is "" on success, and the raw body, which is "{}" when the server was not reached.
     */
    private interface Reply {
        void done(boolean success, String error, String body);
    }

    public void login(User user) {
        post("login", new Reply() {
            @Override
            public void done(boolean success, String error, String body) {
                // blocked defaults to false when the answer lacks it.
                if (success) {
                    myInterfaces.onLogin.success(json.getString(body, "token", ""), json.getString(body, "userId", ""),
                            json.getBool(body, "blocked", false));
                } else {
                    myInterfaces.onLogin.error(error);
                }
            }
        }, "email", user.getEmail(), "password", user.getPassword());
    }

    public void register(User user) {
        post("register", new Reply() {
            @Override
            public void done(boolean success, String error, String body) {
                if (success) {
                    myInterfaces.onRegister.success(json.getString(body, "token", ""), json.getString(body, "userId", ""));
                } else {
                    myInterfaces.onRegister.error(error);
                }
            }
        }, "name", user.getName(), "email", user.getEmail(), "password", user.getPassword());
    }

    /**
     * Sends the token along with the email, and passes on only the server's message.
     */
    public void requestNewPassword(String email, String token) {
        post("requestNewPassword", new Reply() {
            @Override
            public void done(boolean success, String error, String body) {
                if (success) {
                    myInterfaces.onPasswordRequested.success(json.getString(body, "message", ""));
                } else {
                    myInterfaces.onPasswordRequested.error(error);
                }
            }
        }, "email", email, "token", token);
    }

    public void saveInvitationCode(String code, String token) {
        post("saveInvitationCode", new Reply() {
            @Override
            public void done(boolean success, String error, String body) {
                if (success) {
                    myInterfaces.onInvitationSaved.success(json.getString(body, "message", ""));
                } else {
                    myInterfaces.onInvitationSaved.error(error);
                }
            }
        }, "code", code, "token", token);
    }

    /**
     * Answers value (credits per dollar), invite reward, sign-up bonus, minimum payout and payout
     * cap, in that order.
     */
    public void getValue(String token) {
        // The fields are read even on failure, so an unreachable server, whose body is "{}",
        // answers false with five zeros.
        post("getValue", new Reply() {
            @Override
            public void done(boolean success, String error, String body) {
                myInterfaces.onGetValue.done(success, error, json.getDouble(body, "value", 0),
                        json.getDouble(body, "inviteReward", 0), json.getDouble(body, "signUpBonus", 0),
                        json.getDouble(body, "minimumPayout", 0), json.getDouble(body, "payoutCap", 0));
            }
        }, "token", token);
    }

    /**
     * Answers credits, lifetime credits and credits per dollar, in that order.
     */
    public void getCredits(String token) {
        post("getCredits", new Reply() {
            @Override
            public void done(boolean success, String error, String body) {
                // Here value is read as an int, so a value of 2.5 arrives as 2, just as getInt
                // truncates 7.9 to 7.
                myInterfaces.onGetCredits.done(success, error, json.getInt(body, "credits", 0),
                        json.getInt(body, "lifetimeCredits", 0), json.getInt(body, "value", 0));
            }
        }, "token", token);
    }

    public void authenticate(String token) {
        post("authenticate", new Reply() {
            @Override
            public void done(boolean success, String error, String body) {
                // profileMissing defaults to false, so a failed call never reports a missing
                // profile and HomeActivity stays where it is.
                myInterfaces.onAuthenticate.done(success, error, json.getBool(body, "profileMissing", false));
            }
        }, "token", token);
    }

    /**
     * invitationCode defaults to "" when the answer lacks it.
     */
    public void getInvitation_code(String token) {
        post("getInvitation_code", new Reply() {
            @Override
            public void done(boolean success, String error, String body) {
                myInterfaces.onGetInvitation_code.done(success, error, json.getString(body, "invitationCode", ""));
            }
        }, "token", token);
    }

    /**
     * NewInviteActivity sets no listener for this call, so the answer is then dropped.
     */
    public void saveNewUsersInvited(String token) {
        post("saveNewUsersInvited", new Reply() {
            @Override
            public void done(boolean success, String error, String body) {
                if (myInterfaces.onInviteNewUsers != null) {
                    myInterfaces.onInviteNewUsers.done(success);
                }
            }
        }, "token", token);
    }

    public void requestPayout(String token, int amount) {
        post("requestPayout", new Reply() {
            @Override
            public void done(boolean success, String error, String body) {
                // Success and error share one string: the server's message on success, and the
                // error otherwise.
                myInterfaces.onRequestPayout.done(success, success ? json.getString(body, "message", "") : error);
            }
        }, "token", token, "amount", Integer.toString(amount));
    }

    public void getPayout(String token) {
        post("getPayout", new Reply() {
            @Override
            public void done(boolean success, String error, String body) {
                // payoutPending defaults to false and amount to 0 when either is missing or
                // unreadable.
                myInterfaces.onGetPayout.done(success, error, json.getBool(body, "payoutPending", false),
                        json.getDouble(body, "amount", 0));
            }
        }, "token", token);
    }

    public void queryPayouts(String token) {
        post("queryPayouts", new Reply() {
            @Override
            public void done(boolean success, String error, String body) {
                List<Payout> payouts = new ArrayList<>();
                // list yields nothing when the payouts array is missing, so a failure answers an
                // empty list. A payout without a number gets NaN from optDouble, and one without
                // an email gets "".
                for (JSONObject p : list(body, "payouts")) {
                    payouts.add(new Payout(p.optDouble("amount"), p.optDouble("creditsValue"), p.optString("email"),
                            p.optDouble("createdAt")));
                }
                myInterfaces.onQueryPayouts.done(success, error, payouts);
            }
        }, "token", token);
    }

    public void queryTask(String token) {
        post("queryTask", new Reply() {
            @Override
            public void done(boolean success, String error, String body) {
                List<Task> tasks = new ArrayList<>();
                // A task without credits gets 0 from optInt, and one without a name or description
                // gets "".
                for (JSONObject t : list(body, "tasks")) {
                    tasks.add(new Task(t.optString("name"), t.optString("description"), t.optInt("credits"),
                            t.optDouble("createdAt")));
                }
                myInterfaces.onQueryTask.done(success, error, tasks);
            }
        }, "token", token);
    }

    /**
     * type is "privacy" for the privacy policy or "tos" for the terms of service.
     */
    public void getInfo(String token, String type) {
        // info defaults to "", and PrivacyActivity shows it only on success.
        post("getInfo", new Reply() {
            @Override
            public void done(boolean success, String error, String body) {
                myInterfaces.onGetInfo.done(success, error, json.getString(body, "info", ""));
            }
        }, "token", token, "type", type);
    }

    /**
     * A failed request answers an empty list.
     */
    public void getAds(String token, String type) {
        post("getAds", new Reply() {
            @Override
            public void done(boolean success, String error, String body) {
                ArrayList<Ad> ads = new ArrayList<>();
                for (JSONObject a : list(body, "ads")) {
                    // Each entry fills the common fields, then gets an app, web or other part only
                    // for each key that is present and non-empty, so one ad may carry several
                    // parts.
                    Ad ad = new Ad();
                    ad.setId(a.optString("id"));
                    ad.setAdType(a.optString("adType"));
                    ad.setLabelTitle(new RMTextView(a.optString("title"), true));
                    ad.setLabelDescription(new RMTextView(a.optString("description"), true));
                    ad.setButtonTitle(a.optString("buttonTitle"));
                    ad.setReward(a.optInt("reward"));
                    ad.setImageSmall(a.optString("imageSmall"));
                    ad.setImageBig(a.optString("imageBig"));
                    if (!a.optString("downloadLink").isEmpty()) {
                        ad.setAppDownloadAd(new AppDownloadAd(a.optString("downloadLink")));
                    }
                    if (!a.optString("url").isEmpty()) {
                        ad.setWebsiteVisitAd(new WebsiteVisitAd(a.optString("url")));
                    }
                    if (!a.optString("textFields").isEmpty()) {
                        // textFields is comma-separated and at most three entries are kept:
                        // "Name,Email" fills fields 0 and 1 and leaves field 2 null, while a
                        // fourth entry is dropped.
                        String[] placeholders = a.optString("textFields").split(",");
                        RMTextField[] fields = new RMTextField[3];
                        for (int i = 0; i < placeholders.length && i < 3; i++) {
                            fields[i] = new RMTextField(placeholders[i], true);
                        }
                        OtherAd otherAd = new OtherAd();
                        otherAd.setTextField1(fields[0]);
                        otherAd.setTextField2(fields[1]);
                        otherAd.setTextField3(fields[2]);
                        ad.setOtherAd(otherAd);
                    }
                    ads.add(ad);
                }
                // The listener receives only the list; success and error are not passed on.
                myInterfaces.onGetAds.done(ads);
            }
        }, "token", token, "type", type);
    }

    /**
     * fields are name, value pairs; a null value is sent empty.
     */
    private void post(String call, final Reply reply, String... fields) {
        // fields must alternate name and value; an odd count makes fields[i + 1] throw
        // ArrayIndexOutOfBoundsException.
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1] == null ? "" : fields[i + 1]);
        }
        // url must end with a slash, since the call name is appended directly, so url plus "login"
        // reaches the login path on that host.
        Request request = new Request.Builder().url(url + call).post(form.build()).build();
        // enqueue returns at once, and both callbacks run on OkHttp's worker thread, not on the
        // caller's thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                // "{}" parses cleanly, so every reader falls back to its default instead of
                // failing on an empty body.
                reply.done(false, "Could not reach the server.", "{}");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The HTTP status is not checked; a body that is not JSON reads as success false
                // with the fallback error message.
                String body = response.body().string();
                boolean success = json.getBool(body, "success", false);
                reply.done(success, success ? "" : json.getString(body, "error", "The server's answer could not be read."), body);
            }
        });
    }

    /**
     * Collects the objects of the array under key. An unparseable body or a missing key gives an
     * empty list, and an element that is not an object ends the loop but keeps those before it, so
     * [{...}, 5, {...}] keeps only the first.
     */
    private List<JSONObject> list(String body, String key) {
        List<JSONObject> items = new ArrayList<>();
        try {
            JSONArray array = new JSONObject(body).optJSONArray(key);
            for (int i = 0; array != null && i < array.length(); i++) {
                items.add(array.getJSONObject(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return items;
    }
}
