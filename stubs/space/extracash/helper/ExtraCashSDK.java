/*
 * Each entry point queues a form POST to the server's task call and returns at once; failures are
 * only printed and replies closed unread, so callers never see the outcome.
 */
package space.extracash.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import ralnerio.earnmoneyonline.request.WebApi;

/**
 * Stand-in for the ad-task SDK: it opens an ad's link and reports the finished task to the app's
 * server (at WebApi's address), which credits the ad's reward.
 */
public class ExtraCashSDK {

    public static void startDownload(String token, Context context, String adId, String link) {
        open(context, link);
        report(token, adId, "", "", "");
    }

    public static void visitWebsite(String token, Context context, String adId, String url) {
        open(context, url);
        report(token, adId, "", "", "");
    }

    public static void startOtherAd(String token, String adId, String text1, String text2, String text3) {
        report(token, adId, text1, text2, text3);
    }

    private static void open(Context context, String link) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private static void report(String token, String adId, String text1, String text2, String text3) {
        Request request = new Request.Builder().url(WebApi.url + "task")
                .post(new FormBody.Builder().add("token", token).add("adId", adId)
                        .add("text1", text1).add("text2", text2).add("text3", text3).build())
                .build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
            }
        });
    }
}
