package app.beacon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class BeaconTagTest {

    @Test
    public void tagsCompareByAllFourFields() {
        BeaconTag tag = new BeaconTag(5, "t", "l", "s");
        assertEquals(tag, new BeaconTag(5, "t", "l", "s"));
        assertNotEquals(tag, new BeaconTag(5, "t", "l", "x"));
        assertNotEquals(tag, new BeaconTag(6, "t", "l", "s"));
        // Tag, label and strategy are folded by 31 in turn, and ttl is added last.
        assertEquals(((("t".hashCode() * 31 + "l".hashCode()) * 31) + "s".hashCode()) * 31 + 5, tag.hashCode());
        // Since ttl is added unweighted, ttl 6 hashes exactly 1 above ttl 5.
        assertEquals(1, new BeaconTag(6, "t", "l", "s").hashCode() - tag.hashCode());
        assertEquals("BeaconTag(tag=t, label=l, strategy=s, ttl=5)", tag.toString());
    }
}
