/*
 * Immutable value holding a link, an action and a title, with value equality, hashing, copying and
 * a readable string form; the Json annotations bind each constructor argument to its JSON key for
 * Moshi.
 */
package com.jallavo.sdk.data;

import text.StringBuilders;

import moshi.Json;
import moshi.JsonClass;

import runtime.Hashes;
import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class Action {

    /**
     * Optional; link is the only field allowed to be null.
     */
    public final String link;

    public final String action;
    public final String title;

    /**
     * A null action or title throws here, so later methods can use both without null guards; link
     * may be null.
     */
    public Action(@Json(name = "link") String link, @Json(name = "action") String action, @Json(name = "title") String title) {
        Intrinsics.checkNotNullParameter(action, "action");
        Intrinsics.checkNotNullParameter(title, "title");
        this.link = link;
        this.action = action;
        this.title = title;
    }

    @Override
    public int hashCode() {
        String link = this.link;
        // A null link hashes as 0, so an Action with no link still hashes without throwing;
        // title's hash is added to what Hashes.combine derives from link and action.
        return this.title.hashCode() + Hashes.combine((link == null ? 0 : link.hashCode()) * 31, 31, this.action);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("Action(link=");
        sb.append(this.link);
        sb.append(", action=");
        sb.append(this.action);
        sb.append(", title=");
        return StringBuilders.finish(sb, this.title, ")");
    }

    /**
     * Applies the same null rules as the constructor and returns a new instance, leaving this one
     * unchanged.
     */
    public final Action copy(@Json(name = "link") String link, @Json(name = "action") String action, @Json(name = "title") String title) {
        Intrinsics.checkNotNullParameter(action, "action");
        Intrinsics.checkNotNullParameter(title, "title");
        return new Action(link, action, title);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Action)) {
            return false;
        }
        Action action = (Action) obj;
        // areEqual handles nulls, so two Actions without a link are equal when their action and
        // title match.
        if (!Intrinsics.areEqual(this.link, action.link) || !Intrinsics.areEqual(this.action, action.action) || !Intrinsics.areEqual(this.title, action.title)) {
            return false;
        }
        return true;
    }
}
