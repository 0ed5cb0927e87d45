/*
 * Carries one relationship-validation result (relation, origin, whether it passed, extras) and,
 * when run, hands it to the owning stub's session callback, so the result can be queued instead of
 * delivered inline.
 */
package customtabs;

import android.net.Uri;
import android.os.Bundle;

public final class RelationshipRunnable implements Runnable {
    public final CustomTabsCallbackStub owner;
    public final int relation;
    public final Uri origin;
    public final boolean valid;
    public final Bundle extras;

    public RelationshipRunnable(CustomTabsCallbackStub owner, int relation, Uri origin, boolean valid, Bundle extras) {
        this.owner = owner;
        this.relation = relation;
        this.origin = origin;
        this.valid = valid;
        this.extras = extras;
    }

    @Override
    public final void run() {
        owner.callback.onRelationshipValidationResult(relation, origin, valid, extras);
    }
}
