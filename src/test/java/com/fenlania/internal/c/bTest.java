/*
 * Checks under Robolectric that, once b_2.a().a has been given the application, b.a() answers
 * false from d, the expected host name from b and "https" from c.
 */
package com.fenlania.internal.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.fenlania.internal.b_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class bTest {

    @Test
    public void buildThatIsNotDebuggableUsesDefaultHostAndProtocol() {
        b_2.a().a(RuntimeEnvironment.getApplication());

        assertFalse(b.a().d());
        assertEquals("www.tapresearch.com", b.a().b());
        assertEquals("https", b.a().c());
    }
}
