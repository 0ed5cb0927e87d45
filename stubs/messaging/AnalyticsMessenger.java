// Stand-in for Flutter KeyboardManager.Responder (handleEvent).
package messaging;

public interface AnalyticsMessenger { void b(android.view.KeyEvent event, OnKeyEventHandledCallback callback); }
