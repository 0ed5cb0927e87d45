/*
 * Checks that PriorityMapping turns every Priority into its int value and back unchanged, with
 * VERY_LOW at 1.
 */
package priority;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import transport.Priority;

@RunWith(RobolectricTestRunner.class)
public class PriorityMappingTest {

    @Test
    public void mapsPrioritiesBothWays() {
        // The loop covers every constant, so a Priority without a mapping fails here.
        for (Priority priority : Priority.values()) {
            assertEquals(priority, PriorityMapping.priorityForValue(PriorityMapping.valueForPriority(priority)));
        }
        assertEquals(1, PriorityMapping.valueForPriority(Priority.VERY_LOW));
        try {
            // A value with no Priority, here 7, throws IllegalArgumentException naming that value.
            PriorityMapping.priorityForValue(7);
            fail();
        } catch (IllegalArgumentException expected) {
            assertEquals("Unknown Priority for value 7", expected.getMessage());
        }
    }
}
