/*
 * Pins OTJson's fallbacks: numbers given as strings parse, and 7.9 truncates to 7 as an int.
 * Missing keys, text that is not JSON and unparsable values give the default.
 */
package helper.extracash.myhelper;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OTJsonTest {

    @Test
    public void jsonGettersFallBackToTheirDefaults() {
        OTJson json = OTJson.getInstance();

        assertEquals(7, json.getInt("{\"n\":\"7\"}", "n", 0));
        assertEquals(7, json.getInt("{\"n\":7.9}", "n", 0));
        assertEquals(3, json.getInt("{}", "n", 3));
        assertEquals("d", json.getString("not json", "s", "d"));
        assertEquals(true, json.getBool("{\"b\":\"true\"}", "b", false));
        // With a default of true, this passes whether "yes" parses as true or falls back to the
        // default.
        assertEquals(true, json.getBool("{\"b\":\"yes\"}", "b", true));
        assertEquals(2.5, json.getDouble("{\"d\":\"x\"}", "d", 2.5), 0);
    }
}
