/*
 * Defers one string message with extras to the owning stub's session callback, with an integer tag
 * choosing the target method.
 */
package customtabs;

import android.os.Bundle;

public final class MessageRunnable implements Runnable {
    public final int i;
    public final CustomTabsCallbackStub owner;
    public final String message;
    public final Bundle extras;

    public MessageRunnable(CustomTabsCallbackStub callback, String message, Bundle extras, int tag) {
        this.i = tag;
        this.owner = callback;
        this.message = message;
        this.extras = extras;
    }

    @Override
    public final void run() {
        // Tag 0 calls extraCallback; any other value, such as 1 or -5, falls to onPostMessage.
        switch (this.i) {
            case 0:
                this.owner.callback.extraCallback(message, extras);
                return;
            default:
                this.owner.callback.onPostMessage(message, extras);
                return;
        }
    }
}
