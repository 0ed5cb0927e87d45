// Stand-in for Play services Tasks.forResult.
package tasks;

public final class Tasks {
    public static Task forResult(Object result) {
        TaskCompletionSource source = new TaskCompletionSource();
        source.trySetResult(result);
        return source.getTask();
    }
}
