// Stand-in for Flutter ProcessTextPlugin: lists PROCESS_TEXT activities and starts one for a result.
package compat;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.HashMap;

import bridge.ReplyResult;
import textprocess.ProcessTextChannel;

public class TextActionHandler {
    private final Activity activity;
    private HashMap<String, ResolveInfo> resolveInfosById;

    /** Becomes the channel's handler, as the plugin does when attached to the activity. */
    public TextActionHandler(ProcessTextChannel channel, Activity activity) {
        this.activity = activity;
        channel.handler = this;
    }

    public void processTextAction(String id, String text, boolean readOnly, ReplyResult result) {
        if (resolveInfosById == null) {
            result.error("error", "Can not process text actions before calling queryTextActions", null);
            return;
        }
        ResolveInfo info = resolveInfosById.get(id);
        if (info == null) {
            result.error("error", "Text processing activity not found", null);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_PROCESS_TEXT);
        intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_PROCESS_TEXT, text);
        intent.putExtra(Intent.EXTRA_PROCESS_TEXT_READONLY, readOnly);
        // Unlike the Flutter plugin, which stores result under its request code and answers it
        // with the processed text from onActivityResult, this stub keeps no reference to result,
        // so nothing here ever answers it.
        activity.startActivityForResult(intent, result.hashCode() & 0xffff);
    }

    /** Activity name -> label of every activity that handles PROCESS_TEXT for plain text. */
    public HashMap queryTextActions() {
        PackageManager packageManager = activity.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain");
        resolveInfosById = new HashMap<>();
        HashMap<String, String> labels = new HashMap<>();
        for (ResolveInfo info : packageManager.queryIntentActivities(intent, 0)) {
            String id = info.activityInfo.name;
            resolveInfosById.put(id, info);
            labels.put(id, info.loadLabel(packageManager).toString());
        }
        return labels;
    }
}
