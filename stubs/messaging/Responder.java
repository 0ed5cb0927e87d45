// Stand-in for Flutter KeyboardManager.Responder (handleEvent).
package messaging;

public interface Responder { void handleEvent(android.view.KeyEvent event, OnKeyEventHandledCallback callback); }
