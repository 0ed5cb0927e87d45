// Stand-in for share_plus Share (R8 merged with OkHttp Request.Builder, whose members only left-out code uses): starts the share
// chooser.
package dev.fluttercommunity.plus.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;

public class Share {
    private final Context context;
    private final Activity activity;
    private final ShareSuccessManager manager;

    public Share(Context context, Activity activity, ShareSuccessManager manager) {
        this.context = context;
        this.activity = activity;
        this.manager = manager;
    }

    /** Shares the files by their file URIs: one with its MIME type, several as any type. */
    public void shareFiles(java.util.List paths, java.util.List mimeTypes, String text, String subject, boolean withResult) {
        ArrayList<Uri> uris = new ArrayList<>();
        for (Object path : paths) {
            // These are plain file URIs; share_plus instead copies the files into its cache folder
            // and shares FileProvider content URIs with read permission granted.
            uris.add(Uri.fromFile(new File((String) path)));
        }
        Intent shareIntent = new Intent();
        if (uris.size() == 1) {
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType(mimeTypes != null && !mimeTypes.isEmpty() ? (String) mimeTypes.get(0) : "*/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
        } else {
            shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
            shareIntent.setType("*/*");
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        }
        if (text != null) {
            shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        }
        if (subject != null) {
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        startActivity(Intent.createChooser(shareIntent, null), withResult);
    }

    public void share(String text, String subject, boolean withResult) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        if (subject != null) {
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        startActivity(Intent.createChooser(shareIntent, null), withResult);
    }

    private void startActivity(Intent intent, boolean withResult) {
        if (activity != null) {
            if (withResult) {
                activity.startActivityForResult(intent, ShareSuccessManager.ACTIVITY_CODE);
            } else {
                activity.startActivity(intent);
            }
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Without an activity no result comes back, so the waiting caller is answered now.
        if (withResult) {
            manager.unavailable();
        }
        context.startActivity(intent);
    }
}
