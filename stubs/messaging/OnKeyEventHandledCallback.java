// Stand-in for Flutter KeyboardManager.Responder.OnKeyEventHandledCallback.
package messaging;

public interface OnKeyEventHandledCallback { void onKeyEventHandled(boolean handled); }
