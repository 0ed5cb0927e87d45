/*
 * Checks that SessionRunnable, when run, calls one EngagementCallback method chosen by its last
 * constructor argument and passes on its boolean and extras.
 */
package customtabs;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SessionRunnableTest {

    @Test
    public void tagPicksTheSignal() {
        List<String> calls = new ArrayList<>();
        // The callback records each call as text, so both order and arguments can be compared at
        // the end.
        EngagementCallback callback = new EngagementCallback() {
            @Override
            public void onSessionEnded(boolean didUserInteract, Bundle extras) {
                calls.add("ended " + didUserInteract + " " + extras.getString("k"));
            }

            @Override
            public void onVerticalScrollEvent(boolean isDirectionUp, Bundle extras) {
                calls.add("scroll " + isDirectionUp + " " + extras.getString("k"));
            }
        };
        Bundle extras = new Bundle();
        extras.putString("k", "v");
        new SessionRunnable(callback, true, extras, 0).run();
        // 0 selects onSessionEnded and 3 selects onVerticalScrollEvent; both receive the same
        // extras bundle.
        new SessionRunnable(callback, false, extras, 3).run();
        assertEquals(List.of("ended true v", "scroll false v"), calls);
    }
}
