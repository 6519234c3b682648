/*
 * Shows a five-star rating dialog at a counted interval and routes each star. Stars one to three
 * open a comment dialog whose text is posted with the star count. Stars four and five open the
 * store URL when one is given, and otherwise post the rating with an empty comment. Posting is an
 * asynchronous form POST with an Authorization header. A successful response shows a confirmation
 * dialog on the UI thread. The display counter lives in OTSettings and advances on every init
 * call.
 */
package helper.extracash.myhelper;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OTRateUs {

    public static void init(Activity activity,String googlePlayUrl,String actionUrl,String title,String commentTitle,String commentBody,String hintComment,String titleSend,String titleCancel,String bearer,int interval,String commentReceivedTitle,String commentReceivedBody) {


        // The counter is read before the increment, so with no stored value (0) the dialog shows
        // on the first call. With interval 3 it shows on calls 1, 4, 7 and so on. An interval of 0
        // throws ArithmeticException.
        if (OTSettings.getRateUsCounter(activity) % interval == 0) {
            show(activity,googlePlayUrl,actionUrl, title,  commentTitle,  commentBody,hintComment,titleSend,titleCancel,bearer ,commentReceivedTitle,commentReceivedBody);
        }
        // Runs after show returns, whether or not the dialog appeared.
        OTSettings.setRateUsCounter(activity,OTSettings.getRateUsCounter(activity) + 1);


    }


    /**
     * actionUrl from init arrives here as commentUrl and is passed on to every feedback path. A
     * fresh, cancellable, untitled Dialog is built per call.
     */
    private static void show(final Activity activity,final String googlePlayUrl,final String commentUrl,String title, final String commentTitle, final  String commentBody,final String hintComment,final String titleSend,final String titleCancel,final String bearer,final String commentReceivedTitle,final String commentReceivedBody) {

        final float scale = activity.getResources().getDisplayMetrics().density;

        final Dialog showRateUsAlertDialog = new Dialog(activity);
        showRateUsAlertDialog.getWindow().setBackgroundDrawableResource(R.drawable.rectange_image_not_rounded);
        showRateUsAlertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        showRateUsAlertDialog.setCancelable(true);

        LayoutInflater layoutInflater = LayoutInflater.from(activity);

        View frameView = layoutInflater.inflate(R.layout.rate_us_dialog, null);
        // Converts 300 by 110 density-independent pixels to pixels, rounding by adding 0.5: at
        // density 2.0 that is (int)600.5 = 600 by (int)220.5 = 220.
        showRateUsAlertDialog.addContentView(
                frameView,
                new RelativeLayout.LayoutParams((int) (300 * scale + 0.5f),
                        (int) (110 * scale + 0.5f)));

        // Leaves the screen behind the dialog undimmed.
        showRateUsAlertDialog.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        TextView txtTitle = (TextView) frameView.findViewById(R.id.txt_title);
        txtTitle.setText(title);

        ImageView btnRate = (ImageView) frameView.findViewById(R.id.btn_rate_star_1);
        btnRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each star closes the rating dialog before opening the next dialog. cancel
                // already dismisses it, so the following dismiss has no further effect.
                if (showRateUsAlertDialog.isShowing()) {
                    showRateUsAlertDialog.cancel();
                    showRateUsAlertDialog.dismiss();
                }

                // Stars one to three ask for a written comment; the star value is carried through
                // to sendFeedback.
                sendUsFeedback(activity,1,commentUrl,commentTitle,commentBody,hintComment,titleSend,titleCancel,bearer,commentReceivedTitle,commentReceivedBody);
            }
        });

        btnRate = (ImageView) frameView.findViewById(R.id.btn_rate_star_2);
        btnRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (showRateUsAlertDialog.isShowing()) {
                    showRateUsAlertDialog.cancel();
                    showRateUsAlertDialog.dismiss();
                }
                sendUsFeedback(activity,2,commentUrl,commentTitle,commentBody,hintComment,titleSend,titleCancel,bearer,commentReceivedTitle,commentReceivedBody);
            }
        });

        btnRate = (ImageView) frameView.findViewById(R.id.btn_rate_star_3);
        btnRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showRateUsAlertDialog.isShowing()) {
                    showRateUsAlertDialog.cancel();
                    showRateUsAlertDialog.dismiss();
                }
                sendUsFeedback(activity,3,commentUrl,commentTitle,commentBody,hintComment,titleSend,titleCancel,bearer,commentReceivedTitle,commentReceivedBody);
            }
        });

        btnRate = (ImageView) frameView.findViewById(R.id.btn_rate_star_4);
        btnRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (showRateUsAlertDialog.isShowing()) {
                    showRateUsAlertDialog.cancel();
                    showRateUsAlertDialog.dismiss();
                }

                // Without a store URL, a four-star rating goes straight to the endpoint with an
                // empty feedback text and no comment dialog.
                if (googlePlayUrl.equals("")) {
                    sendFeedback(activity,"",4,commentUrl,bearer,commentReceivedTitle,commentReceivedBody);
                } else {
                    gotoGooglePlay(activity,googlePlayUrl);
                }

            }
        });
        btnRate = (ImageView) frameView.findViewById(R.id.btn_rate_star_5);
        btnRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (showRateUsAlertDialog.isShowing()) {
                    showRateUsAlertDialog.cancel();
                    showRateUsAlertDialog.dismiss();
                }
                if (googlePlayUrl.equals("")) {
                    sendFeedback(activity,"",5,commentUrl,bearer,commentReceivedTitle,commentReceivedBody);
                } else {
                    gotoGooglePlay(activity,googlePlayUrl);
                }
            }
        });
        // The dialog was just built and has not been shown, so this check passes here.
        if (!showRateUsAlertDialog.isShowing()) {
            showRateUsAlertDialog.show();
        }
    }

    /**
     * title and body are the comment dialog's title and message. Blank text sends nothing, so an
     * empty submission acts like cancelling.
     */
    private static void sendUsFeedback(final Activity activity,final int star,final String commentUrl,String title, final  String body,final String hintComment,final String titleSend,final String titleCancel,final String bearer,final String commentReceivedTitle,final String commentReceivedBody) {
        OTAlert paAlert=new OTAlert(activity);
        paAlert.setOnTextEntered(new OTAlert.OnTextEntered() {
            @Override
            public void OnTextEntered(String str) {
                if (!str.equals("")){
                    //Send feedback
                    sendFeedback(activity,str,star,commentUrl,bearer,commentReceivedTitle,commentReceivedBody);
                }

            }
        });
        paAlert.showWithEditText(title,hintComment,body,titleSend,titleCancel);
    }

    private static void gotoGooglePlay(Activity activity,String googlePlayUrl) {

        OTWeb.openURL(activity,googlePlayUrl);

    }

    /**
     * An empty commentUrl sends nothing and shows no confirmation. bearer is used as the whole
     * Authorization header value, so it must include any scheme prefix the server expects.
     */
    private static void sendFeedback(final Activity activity,String comment,int star,String commentUrl,String bearer,final String commentReceivedTitle,final String commentReceivedBody) {

        if (commentUrl.equals("")) {
            return;
        }

        // A new client is created for each feedback request.
        OkHttpClient client = new OkHttpClient();
        RequestBody formBody = new FormBody.Builder()
                .add("feedback", comment)
                .add("star", Integer.toString(star))
                .build();
        Request request = new Request.Builder()
                .url(commentUrl)
                .addHeader("Authorization", bearer)
                .post(formBody)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@Nullable Call call, @Nullable IOException e) {
                if (e != null) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResponse(@Nullable Call call, Response response) {
                // Both branches close the response to release its connection. Only a 2xx status
                // leads to the confirmation, which is posted to the UI thread because this
                // callback runs off it. Request failures are only logged.
                if (response.isSuccessful()) {
                    response.close();

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            OTAlert _paAlert=new OTAlert(activity);
                            _paAlert.show(commentReceivedTitle,commentReceivedBody);

                        }
                    });


                } else {
                    response.close();
                }
            }
        });
    }
}
