/*
 * Reads one typed value from a JSON object string. Each call parses the whole string again. A
 * parse error, missing key or mismatched type returns the caller's default and prints the stack
 * trace.
 */
package helper.extracash.myhelper;

import org.json.JSONException;
import org.json.JSONObject;

public class OTJson {

    private static OTJson instance;

    public static OTJson getInstance() {
        if (instance == null) {
            instance = new OTJson();
        }
        return instance;
    }


    public String getString(String jsonStr, String key, String defaultValue) {
        String result = "";
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // Example: with {"a":"x"}, key "a" gives "x", while key "b" makes getString throw
            // JSONException and the default is returned.
            result = jsonObject.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
            result = defaultValue;
        }
        return result;
    }


    public boolean getBool(String jsonStr, String key, boolean defaultValue) {
        boolean result;
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            result = jsonObject.getBoolean(key);
        } catch (JSONException e) {
            e.printStackTrace();
            result = defaultValue;
        }
        return result;
    }

    public int getInt(String jsonStr, String key, int defaultValue) {
        int result;
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // Example: {"n":7} with key "n" returns 7, while {"n":true} cannot be read as an int
            // and returns defaultValue.
            result = jsonObject.getInt(key);
        } catch (JSONException e) {
            e.printStackTrace();
            result = defaultValue;
        }
        return result;
    }

    public double getDouble(String jsonStr, String key, double defaultValue) {
        double result;
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            result = jsonObject.getDouble(key);
        } catch (JSONException e) {
            e.printStackTrace();
            result = defaultValue;
        }
        return result;
    }
}
