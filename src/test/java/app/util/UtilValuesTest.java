/*
 * Unit tests for small value types (Result and Failure, Lazy, Pair and Triple, and SdkVersion),
 * each pinned by its equality, hash code, string form and failure behavior.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class UtilValuesTest {

    @Test
    public void resultTellsFailureFromSuccess() {
        IllegalStateException error = new IllegalStateException("boom");
        Object failed = new Failure(error);
        // exceptionOrNull returns the wrapped throwable only for a Failure; a plain value or null
        // gives null.
        assertSame(error, Result.exceptionOrNull(failed));
        assertNull(Result.exceptionOrNull("value"));
        assertNull(Result.exceptionOrNull(null));
        // A Result holding a Failure prints as Failure(...), anything else as Success(...), null
        // included.
        assertEquals("Failure(" + error + ")", new Result(failed).toString());
        assertEquals("Success(null)", new Result(null).toString());
        assertEquals(new Result("a"), new Result("a"));
        assertEquals(0, new Result(null).hashCode());
        assertNotEquals(new Result("a"), new Result(failed));
    }

    @Test(expected = NullPointerException.class)
    public void failureRejectsNull() {
        // Wrapping a null throwable fails at construction with NullPointerException.
        new Failure(null);
    }

    @Test
    public void lazyComputesOnceAndRetriesAfterAThrow() {
        AtomicInteger calls = new AtomicInteger();
        Lazy lazy = new Lazy(() -> {
            // The first call throws, so the initializer runs twice in all: a throw leaves the
            // value uncomputed and the next getValue retries.
            if (calls.incrementAndGet() == 1) throw new IllegalStateException("first");
            return null;
        });
        assertEquals("Lazy value not initialized yet.", lazy.toString());
        try {
            lazy.getValue();
            fail();
        } catch (IllegalStateException expected) {
        }
        assertNull(lazy.getValue());
        assertNull(lazy.getValue());
        assertEquals(2, calls.get());
        // After a successful run the initializer is dropped, and toString shows the value, here
        // the text null.
        assertNull(lazy.initializer);
        assertEquals("null", lazy.toString());
    }

    @Test
    public void pairAndTripleCompareByComponents() {
        assertEquals(new Pair("a", null), new Pair("a", null));
        assertNotEquals(new Pair("a", "b"), new Pair("a", "c"));
        // Worked: 31 × 97 + 98 = 3105 from the hash codes of a and b; the Triple goes on as 31 ×
        // 3105 + 99 = 96354.
        assertEquals(3105, new Pair("a", "b").hashCode());
        assertEquals("(a, null)", new Pair("a", null).toString());
        Triple triple = new Triple("a", "b", "c");
        assertEquals(96354, triple.hashCode());
        // copyWithThird gives a new Triple with only the third component replaced and leaves the
        // original as it was.
        Triple copy = Triple.copyWithThird(triple, null);
        assertEquals(new Triple("a", "b", null), copy);
        assertNotEquals(triple, copy);
        assertEquals("(a, b, c)", triple.toString());
    }

    @Test
    public void sdkVersionsCompareByPackedCode() {
        assertEquals(0, SdkVersion.CURRENT.compareTo(new SdkVersion()));
        assertEquals(SdkVersion.CURRENT, new SdkVersion());
        assertEquals("2.1.10", SdkVersion.CURRENT.toString());
        try {
            // A null argument is rejected with a NullPointerException whose message names the
            // parameter other.
            SdkVersion.CURRENT.compareTo(null);
            fail();
        } catch (NullPointerException expected) {
            assertTrue(expected.getMessage().contains("parameter other"));
        }
    }
}
