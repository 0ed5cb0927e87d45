// Stand-in for share_plus Share (R8 merged with OkHttp Request.Builder, whose members are OUT).
package I;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import dev.fluttercommunity.plus.share.SharePlusPendingIntent;

public class d_2 {
    private final Context context;
    private final Activity activity;
    private final l6.b_2 manager;

    public d_2(Context context, Activity activity, l6.b_2 manager) {
        this.context = context;
        this.activity = activity;
        this.manager = manager;
    }

    /** Shares copies of the files (made in the cache folder share_plus) through a content provider. */
    public void r(java.util.List paths, java.util.List mimeTypes, String text, String subject, boolean withResult) {
        ArrayList<Uri> uris = new ArrayList<>();
        File folder = new File(context.getCacheDir(), "share_plus");
        try {
            File[] old = folder.listFiles();
            if (old != null) {
                for (File file : old) {
                    file.delete();
                }
            }
            for (Object path : paths) {
                File file = new File((String) path);
                if (file.getCanonicalPath().startsWith(folder.getCanonicalPath())) {
                    throw new IOException("Shared file can not be located in '" + folder.getCanonicalPath() + "'");
                }
                folder.mkdirs();
                File copy = new File(folder, file.getName());
                Files.copy(file.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
                uris.add(new Uri.Builder().scheme("content").authority(context.getPackageName() + ".flutter.share_provider")
                        .appendPath("share_plus").appendPath(copy.getName()).build());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e.getMessage(), e);
        }
        if (uris.isEmpty() && text != null && !text.trim().isEmpty()) {
            q(text, subject, withResult);
            return;
        }
        Intent shareIntent = new Intent();
        if (uris.size() == 1) {
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType(mimeTypes != null && !mimeTypes.isEmpty() ? (String) mimeTypes.get(0) : "*/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
        } else {
            shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
            shareIntent.setType(reduceMimeTypes(mimeTypes));
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        }
        if (text != null) {
            shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        }
        if (subject != null) {
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(chooser(shareIntent, withResult), withResult);
    }

    public void q(String text, String subject, boolean withResult) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        if (subject != null) {
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        startActivity(chooser(shareIntent, withResult), withResult);
    }

    /** With a result wanted, the chooser reports the chosen app to SharePlusPendingIntent. */
    private Intent chooser(Intent shareIntent, boolean withResult) {
        if (!withResult || Build.VERSION.SDK_INT < 22) {
            return Intent.createChooser(shareIntent, null);
        }
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE : 0);
        PendingIntent callback = PendingIntent.getBroadcast(context, 0, new Intent(context, SharePlusPendingIntent.class), flags);
        return Intent.createChooser(shareIntent, null, callback.getIntentSender());
    }

    private void startActivity(Intent intent, boolean withResult) {
        if (activity != null) {
            if (withResult) {
                activity.startActivityForResult(intent, l6.b_2.ACTIVITY_CODE);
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

    /** One type for all files: equal types, else "base/*" if the bases agree, else any type. */
    private static String reduceMimeTypes(List mimeTypes) {
        if (mimeTypes == null || mimeTypes.isEmpty()) {
            return "*/*";
        }
        String common = (String) mimeTypes.get(0);
        for (int i = 1; i < mimeTypes.size(); i++) {
            String type = (String) mimeTypes.get(i);
            if (!common.equals(type)) {
                String base = type.substring(0, type.indexOf('/') < 0 ? type.length() : type.indexOf('/'));
                if (!common.startsWith(base + "/")) {
                    return "*/*";
                }
                common = base + "/*";
            }
        }
        return common;
    }
}
