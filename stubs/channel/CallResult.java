// Stand-in for Flutter MethodChannel.Result.
package channel;

public interface CallResult { void success(Object result); }
