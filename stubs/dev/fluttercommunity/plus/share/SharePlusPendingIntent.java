// Stand-in for share_plus SharePlusPendingIntent: the static result string.
package dev.fluttercommunity.plus.share;

public class SharePlusPendingIntent {
    public static String result = "";
}
