// Stand-in for Flutter MethodChannel.IncomingMethodCallHandler's Result.
package bridge;

public interface ReplyResult extends channel.CallResult {
    void error(String code, String message, Object details);
    void notImplemented();
}
