// Stand-in for Play services TaskCompletionSource.trySetResult.
package tasks;

public class TaskCompletionSource {
    private final Task task = new Task();

    /** Completes the task with result; false if it was already complete. */
    public boolean trySetResult(Object result) {
        return task.trySetResult(result);
    }

    public Task getTask() {
        return task;
    }
}
