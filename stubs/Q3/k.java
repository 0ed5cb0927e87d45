// Stand-in for Play services TaskCompletionSource.trySetResult.
package Q3;

public class k {
    private final r_2 task = new r_2();

    /** Completes the task with result; false if it was already complete. */
    public boolean d(Object result) {
        return task.trySetResult(result);
    }

    public r_2 getTask() {
        return task;
    }
}
