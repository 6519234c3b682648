package com.onesignal;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the OneSignal push service, which is not served as a usable library: it keeps the
 * tags it is sent, where a push server would target messages by them.
 */
public class OneSignal {

    public static final Map<String, String> tags = new HashMap<>();

    public static void sendTag(String key, String value) {
        tags.put(key, value);
    }
}
