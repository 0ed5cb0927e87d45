// Stand-in for Pigeon-generated Result<T> (success / error).
package r6;

public interface s_2 {
    void success(Object result);
    void i(Exception error);
}
