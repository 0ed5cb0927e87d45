// Stand-in for WorkManager TaskExecutor.executeOnTaskThread merged with the measurement evaluation state.
package work;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor {
    private ExecutorService taskThread;

    /** Runs task on a single background thread, in submission order. */
    public synchronized void executeOnTaskThread(Runnable task) {
        if (taskThread == null) {
            taskThread = Executors.newSingleThreadExecutor(runnable -> {
                Thread thread = new Thread(runnable, "WM.task-executor");
                thread.setDaemon(true);
                return thread;
            });
        }
        taskThread.execute(task);
    }
}
