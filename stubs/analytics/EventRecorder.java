// Stand-in for Play services measurement event logger: records each event in the measurement log.
package analytics;

import android.os.Bundle;
import android.util.Log;

public class EventRecorder {
    public void logEvent(String origin, String name, Bundle params, boolean a, boolean b, long timestampMs) {
        Log.v("FA", "Logging event: origin=" + origin + ", name=" + name + ", params=" + params + ", timestamp=" + timestampMs);
    }
}
