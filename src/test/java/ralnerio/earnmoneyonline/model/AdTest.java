/*
 * Checks that Ad's flattened getters return an empty string or false when a nested part is missing
 * or switched off, and that the ad type comes back lower-cased ("Web" gives "web").
 */
package ralnerio.earnmoneyonline.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AdTest {

    @Test
    public void flattenedGettersGiveEmptyValuesForMissingOrInactiveParts() {
        Ad ad = new Ad();
        ad.setAdType("Web");
        ad.setLabelTitle(new RMTextView("Hidden", false));

        assertEquals("web", ad.getAdType());
        // The title is empty even though a label is set, because that label's active flag is
        // false.
        assertEquals("", ad.getTitle());
        assertEquals("", ad.getDescription());
        assertEquals("", ad.getDownloadLink());
        assertEquals("", ad.getWebsiteUrl());
        assertFalse(ad.isTextField1Active());
        assertEquals("", ad.getTextField1Hint());

        OtherAd otherAd = new OtherAd();
        otherAd.setTextField2(new RMTextField(null, true));
        otherAd.setTextField3(new RMTextField("City", false));
        ad.setOtherAd(otherAd);
        ad.setWebsiteVisitAd(new WebsiteVisitAd("https://site.example"));

        assertEquals("https://site.example", ad.getWebsiteUrl());
        assertTrue(ad.isTextField2Active());
        // An active field with a null hint reads as an empty hint.
        assertEquals("", ad.getTextField2Hint());
        assertFalse(ad.isTextField3Active());
        // An inactive field still returns its hint ("City"); only its active flag turns false,
        // unlike the title, which is hidden when its label is off.
        assertEquals("City", ad.getTextField3Hint());
    }
}
