/*
 * Turns text with angle-bracket markers into a SpannableString with bold spans, using the marker
 * positions recorded in the original string.
 */
package helper.extracash.myhelper;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.StyleSpan;

import java.util.ArrayList;
import java.util.List;

public class OTText {


    private static OTText instance;

    public static OTText getInstance() {
        if (instance == null) {
            instance = new OTText();
        }
        return instance;
    }


    // Makes the text between "<" and ">" bold; the markers become spaces
    public SpannableString bold(String str) {
        if (str.equals("")) {
            return new SpannableString("");
        }

        // Every "<" needs a matching ">" after it. Otherwise closePositions.get(i) throws, or the
        // span bounds are invalid.
        List<Integer> openPositions = new ArrayList<Integer>();
        List<Integer> closePositions = new ArrayList<Integer>();

        int p = -1;
        while ((p = str.indexOf("<", p + 1)) != -1) {
            openPositions.add(p);
            p++;
        }
        p = -1;
        while ((p = str.indexOf(">", p + 1)) != -1) {
            closePositions.add(p);
            p++;
        }
        // Replacing markers with spaces keeps the length, so the recorded positions still index
        // the same characters until a leading space is dropped.
        str = str.replace("<", " ");
        str = str.replace(">", " ");
        // Dropping a leading space shifts everything left by one, but the spans still use the
        // earlier positions. Example: "<ab> c" becomes "ab  c" with span 0 to 3, so "ab " is bold.
        // "x<ab>" becomes "x ab " with span 1 to 4, covering " ab".
        String firstChar = "" + str.charAt(0);
        if (firstChar.equals(" ")) {
            str = str.replaceFirst(" ", "");
        }
        SpannableString spanString = new SpannableString(str);

        // Pairs the i-th "<" with the i-th ">" by order, so nesting is not recognized and surplus
        // ">" markers are ignored.
        for (int i = 0; i < openPositions.size(); i++) {
            spanString.setSpan(new StyleSpan(Typeface.BOLD), openPositions.get(i), closePositions.get(i), 0);
        }
        return spanString;

    }

}
