// Stand-in for Pigeon-generated Result<T> (success / error).
package channel;

public interface PigeonResult {
    void success(Object result);
    void error(Exception error);
}
