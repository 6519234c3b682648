package ralnerio.earnmoneyonline;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import ralnerio.earnmoneyonline.helper.Local;
import ralnerio.earnmoneyonline.request.WebApi;
import server.AppServer;

/** Starts the server stand-in on a free port of this machine for each test and points WebApi at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected AppServer server;

    @Before
    public void startServer() throws Exception {
        server = new AppServer("stubs/server/data.properties");
        WebApi.url = "http://localhost:" + server.start(0) + "/";
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The server answers on OkHttp's threads: idle the main looper until the screen shows it. */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(10);
        }
    }

    protected static Intent nextStarted(final Activity activity) throws Exception {
        final Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** A call straight to the server, as WebApi makes it. */
    protected static JSONObject call(String path, String... fields) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        Request request = new Request.Builder().url(WebApi.url + path).post(form.build()).build();
        return new JSONObject(new OkHttpClient().newCall(request).execute().body().string());
    }

    /** Logs in as the given account and stores its token, as LoginActivity does. */
    protected static String loginAs(String email) throws Exception {
        String token = call("login", "email", email, "password", "1234").getString("token");
        Local.getInstance().setToken(RuntimeEnvironment.getApplication(), token);
        return token;
    }
}
