// Stand-in for Flutter R8 merged: SpellCheckChannel (handler) / LocalizationPlugin message handler (lookupString) / MouseCursorChannel handler (kind 3).
package bridge;

import android.content.Context;
import android.content.res.Configuration;
import android.view.PointerIcon;
import android.view.View;

import java.util.HashMap;
import java.util.Locale;

import app.profile.TaggedHolder;
import channel.CallResult;
import channel.MethodInvocation;

public class ChannelBinding implements channel.CallHandler {
    private static final HashMap<String, Integer> CURSORS = new HashMap<>();

    static {
        CURSORS.put("alias", PointerIcon.TYPE_ALIAS);
        CURSORS.put("allScroll", PointerIcon.TYPE_ALL_SCROLL);
        CURSORS.put("basic", PointerIcon.TYPE_ARROW);
        CURSORS.put("cell", PointerIcon.TYPE_CELL);
        CURSORS.put("click", PointerIcon.TYPE_HAND);
        CURSORS.put("contextMenu", PointerIcon.TYPE_CONTEXT_MENU);
        CURSORS.put("copy", PointerIcon.TYPE_COPY);
        CURSORS.put("forbidden", PointerIcon.TYPE_NO_DROP);
        CURSORS.put("grab", PointerIcon.TYPE_GRAB);
        CURSORS.put("grabbing", PointerIcon.TYPE_GRABBING);
        CURSORS.put("help", PointerIcon.TYPE_HELP);
        CURSORS.put("move", PointerIcon.TYPE_ALL_SCROLL);
        CURSORS.put("none", PointerIcon.TYPE_NULL);
        CURSORS.put("precise", PointerIcon.TYPE_CROSSHAIR);
        CURSORS.put("text", PointerIcon.TYPE_TEXT);
        CURSORS.put("resizeColumn", PointerIcon.TYPE_HORIZONTAL_DOUBLE_ARROW);
        CURSORS.put("resizeLeftRight", PointerIcon.TYPE_HORIZONTAL_DOUBLE_ARROW);
        CURSORS.put("resizeRow", PointerIcon.TYPE_VERTICAL_DOUBLE_ARROW);
        CURSORS.put("resizeUpDown", PointerIcon.TYPE_VERTICAL_DOUBLE_ARROW);
        CURSORS.put("resizeUpLeftDownRight", PointerIcon.TYPE_TOP_LEFT_DIAGONAL_DOUBLE_ARROW);
        CURSORS.put("resizeUpRightDownLeft", PointerIcon.TYPE_TOP_RIGHT_DIAGONAL_DOUBLE_ARROW);
        CURSORS.put("verticalText", PointerIcon.TYPE_VERTICAL_TEXT);
        CURSORS.put("wait", PointerIcon.TYPE_WAIT);
        CURSORS.put("zoomIn", PointerIcon.TYPE_ZOOM_IN);
        CURSORS.put("zoomOut", PointerIcon.TYPE_ZOOM_OUT);
    }

    public Object handler;
    private final int kind;
    /** Kind 3: the mouse cursor channel (a TaggedHolder whose value is the view showing the cursor); else a Context. */
    private final Object owner;

    public ChannelBinding(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    /** The app's string resource named key, for the given locale when one is given; null if there is none. */
    public Object lookupString(String key, String locale) {
        Context context = (Context) owner;
        Context localContext = context;
        if (locale != null) {
            Configuration config = new Configuration(context.getResources().getConfiguration());
            config.setLocale(Locale.forLanguageTag(locale.replace('_', '-')));
            localContext = context.createConfigurationContext(config);
        }
        int id = localContext.getResources().getIdentifier(key, "string", context.getPackageName());
        return id != 0 ? localContext.getResources().getString(id) : null;
    }

    /** Kind 3: "activateSystemCursor" {kind} sets the matching system pointer icon on the cursor view. */
    public void onMethodCall(MethodInvocation call, CallResult result) {
        // Other kinds return without replying, whereas Flutter's spell-check handler answers
        // unknown methods with notImplemented.
        if (kind != 3) {
            return;
        }
        View view = (View) ((TaggedHolder) owner).value;
        if (view == null || !call.method.equals("activateSystemCursor")) {
            return;
        }
        ReplyResult reply = (ReplyResult) result;
        try {
            String cursor = (String) ((java.util.Map) call.arguments).get("kind");
            Integer type = CURSORS.get(cursor);
            view.setPointerIcon(PointerIcon.getSystemIcon(view.getContext(), type != null ? type : PointerIcon.TYPE_ARROW));
        } catch (Exception e) {
            reply.error("error", "Error when setting cursors: " + e.getMessage(), null);
            return;
        }
        reply.success(true);
    }
}
