// Stand-in for Flutter MethodChannel.MethodCallHandler.
package channel;

public interface CallHandler { void onMethodCall(MethodInvocation call, CallResult result); }
