package com.fenlania.internal;

import android.app.Application;

/**
 * Stand-in for the outside SDK's core object: the single instance holds the Application that the
 * host hands it.
 */
public class b_2 {

    private static final b_2 instance = new b_2();

    private Application application;

    public static b_2 a() {
        return instance;
    }

    public void a(Application application) {
        this.application = application;
    }

    public Application k() {
        return application;
    }
}
