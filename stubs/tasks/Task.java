// Stand-in for Play services Task: completes once with a result.
package tasks;

public class Task {
    private boolean complete;
    private Object result;

    synchronized boolean trySetResult(Object value) {
        if (complete) {
            return false;
        }
        complete = true;
        result = value;
        return true;
    }
}
