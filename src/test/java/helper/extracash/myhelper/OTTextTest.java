/*
 * Checks that OTText.bold turns each angle bracket into a space and bolds the marked text from its
 * opening space, and that an empty input gives an empty result.
 */
package helper.extracash.myhelper;

import static org.junit.Assert.assertEquals;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.StyleSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OTTextTest {

    @Test
    public void boldSpansTheMarkedTextAndKeepsItsPlace() {
        SpannableString text = OTText.getInstance().bold("Hi <Bob> and <Ann>");

        assertEquals("Hi  Bob  and  Ann ", text.toString());
        StyleSpan[] spans = text.getSpans(0, text.length(), StyleSpan.class);
        assertEquals(2, spans.length);
        assertEquals(Typeface.BOLD, spans[0].getStyle());
        // The span covers the space left by '<' and the name, but not the space left by '>'.
        assertEquals(" Bob", text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());
        assertEquals(" Ann", text.subSequence(text.getSpanStart(spans[1]), text.getSpanEnd(spans[1])).toString());
        assertEquals("", OTText.getInstance().bold("").toString());
    }
}
