// Stand-in for Flutter KeyboardManager.Responder.OnKeyEventHandledCallback.
package J;

public interface i_2 { void h(boolean handled); }
