/*
 * Checks that SizeF equality depends on which value comes first, that swapped sizes may still
 * share a hash code, and that the string form joins both values with x.
 */
package geometry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class SizeFTest {

    @Test
    public void sizesCompareByBothSides() {
        assertEquals(new SizeF(2f, 3f), new SizeF(2f, 3f));
        assertNotEquals(new SizeF(2f, 3f), new SizeF(3f, 2f));
        assertEquals(new SizeF(2f, 3f).hashCode(), new SizeF(3f, 2f).hashCode());
        assertNotEquals(new SizeF(2f, 3f), null);
        assertEquals("2.0x3.0", new SizeF(2f, 3f).toString());
    }
}
