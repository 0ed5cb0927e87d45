// Stand-in for WorkManager Processor: keeps the ids of the work it runs.
package i2;

import java.util.HashSet;
import java.util.Set;

public class f_2 {
    private final Set<String> running = new HashSet<>();

    /** False if work with the token's id already runs. */
    public synchronized boolean startWork(k token) {
        return running.add(token.id);
    }

    public synchronized boolean isEnqueued(String workSpecId) {
        return running.contains(workSpecId);
    }

    /** Stops the work (reason is not kept); false if it was not running. */
    public synchronized boolean stopWork(k token, int reason) {
        return running.remove(token.id);
    }
}
