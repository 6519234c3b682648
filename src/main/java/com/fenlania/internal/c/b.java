/*
 * Serves the server host and protocol, reading overrides from the "development.conf" asset. The
 * asset is read once, in the constructor of the single instance. The asset's values are used only
 * while the running app is marked debuggable. Otherwise, or when a key is missing or empty, the
 * getters return fixed defaults.
 */
package com.fenlania.internal.c;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.fenlania.internal.b_2;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public final class b {

    /**
     * Created eagerly during class initialization, so the asset is opened on first use of the
     * class and never reread.
     */
    private static final b instance = new b();

    private Properties properties;

    /**
     * If the asset cannot be opened, properties stays null. If loading fails partway, it is set but
     * may be incomplete. In both cases the getters fall back to their defaults.
     */
    private b() {
        // If opening the asset or obtaining the Application throws, properties stays null and both
        // getters use their defaults.
        try (InputStream stream = b_2.a().k().getAssets().open("development.conf")) {
            properties = new Properties();
            properties.load(stream);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static b a() {
        return instance;
    }

    public String b() {
        // Example: on a debuggable build whose asset sets host=example.org this returns
        // example.org; on a non-debuggable build it returns the default even when the asset sets a
        // host.
        if (d() && properties != null) {
            String result = properties.getProperty("host");
            return TextUtils.isEmpty(result) ? "www.tapresearch.com" : result;
        }
        return "www.tapresearch.com";
    }

    public String c() {
        if (d() && properties != null) {
            String result = properties.getProperty("protocol");
            return TextUtils.isEmpty(result) ? "https" : result;
        }
        return "https";
    }

    /**
     * Reads FLAG_DEBUGGABLE from the app's own ApplicationInfo on every call, with no caching; any
     * exception, such as a package lookup failure, yields false.
     */
    public boolean d() {
        Application application = b_2.a().k();
        boolean debuggable = false;
        try {
            debuggable = (application.getPackageManager().getApplicationInfo(application.getPackageName(), 0).flags
                    & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return debuggable;
    }
}
