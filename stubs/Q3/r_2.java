// Stand-in for Play services Task: completes once with a result.
package Q3;

public class r_2 {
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
