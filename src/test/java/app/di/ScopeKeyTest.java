package app.di;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class ScopeKeyTest {

    @Test
    public void keysCompareByScopeIdOnly() {
        assertEquals(new ScopeKey("s"), new ScopeKey("s"));
        assertEquals(new ScopeKey("s").hashCode(), new ScopeKey("s").hashCode());
        assertNotEquals(new ScopeKey("s"), new ScopeKey("t"));
        // A bare string with the same id is still not equal.
        assertNotEquals(new ScopeKey("s"), "s");
        // arg is kotlin.Unit when only a scope id is given.
        assertEquals("ScopeKey(scopeId=s, arg=kotlin.Unit)", new ScopeKey("s").toString());
    }
}
