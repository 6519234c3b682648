/*
 * Finds the user's country with an asynchronous GET to the ip-api.com JSON endpoint and checks it
 * against OTConfig.EU_COUNTRY_ARRAY_LIST. It reports the result through paInterfaces.onEU, which
 * must be set before checkCountry is called. A network or JSON failure falls back to a dialog that
 * asks the user to choose inside or outside the EU.
 */
package helper.extracash.myhelper;

import android.app.Activity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class OTCountry {




    public OTInterfaces paInterfaces = new OTInterfaces();


    private OkHttpClient client = new OkHttpClient();

    private Activity activity;

    OTCountry(Activity activity) {
        this.activity = activity;
    }


    public void checkCountry() {

        Request request = new Request.Builder()
                .url("http://ip-api.com/json")
                .build();

        // enqueue returns at once, and OkHttp runs these callbacks on a background thread, so onEU
        // may be called off the UI thread on the success path.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                onErrorGetIPCountry();

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // A body that is not a JSON object, or lacks a "country" string, raises
                // JSONException and leads to the dialog.
                String responseStr = response.body().string();
                JSONObject jsonObject = null;

                try {
                    jsonObject = new JSONObject(responseStr);

                    String country = jsonObject.getString("country");
                    boolean isEU = false;
                    for (String c : OTConfig.EU_COUNTRY_ARRAY_LIST) {
                        // Matching ignores case: a response of "FRANCE" matches an entry "France".
                        // The break stops at the first match, so isEU() fires at most once.
                        if (country.toLowerCase().equals(c.toLowerCase())) {
                            isEU = true;
                            paInterfaces.onEU.isEU();
                            break;
                        }

                    }
                    // Only reached with no match, so each successful response triggers exactly one
                    // of the two callbacks.
                    if (isEU == false) {

                        paInterfaces.onEU.noneEU();

                    }

                } catch (JSONException e) {
                    onErrorGetIPCountry();
                    e.printStackTrace();
                }

            }
        });
    }


    private void onErrorGetIPCountry() {
        ask();
    }


    private void ask() {

        // The failure paths run on OkHttp's background thread, so the dialog is posted to the UI
        // thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                OTAlert paAlert = new OTAlert(activity);
                paAlert.setOnItemSelected(new OTAlert.OnItemSelected() {
                    @Override
                    public void OnItemSelected(String str) {
                        // Compares with the exact btn1 label passed below; any other reply counts
                        // as outside the EU.
                        if (str.equals("IN EUROPEAN UNION")) {
                            paInterfaces.onEU.isEU();
                        } else {
                            paInterfaces.onEU.noneEU();
                        }
                    }
                });
                paAlert.showSelector("", "Where are you located?", "IN EUROPEAN UNION", "OUTSIDE EUROPEAN UNION");

            }
        });
    }
}
