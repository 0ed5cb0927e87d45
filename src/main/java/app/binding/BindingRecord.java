/*
 * Holds a binding or key event together with a count, a parent and an overridden flag. A record is
 * built either from a Binding with explicit values or from an injector and a KeyEvent.
 * describeBinding turns a Binding into text through BindingDescription, using the full form when
 * this record is overridden and the short form otherwise.
 */
package app.binding;

import android.view.KeyEvent;

import appinit.FlutterInjector;

import messaging.Responder;

import model.Binding;

public final class BindingRecord {
    public final Object binding;

    public int count;

    public final Object parent;

    public boolean overridden;

    public BindingRecord(Binding binding, int count, BindingRecord parent, boolean overridden) {
        this.binding = binding;
        this.count = count;
        this.parent = parent;
        this.overridden = overridden;
    }

    public String describeBinding(Binding binding, int overrides) {
        String description;
        if (this.overridden) {
            description = (new BindingDescription(0, 0, Binding.class, binding, "bindFullDescription", "getBindFullDescription()Ljava/lang/String;")).describe();
        } else {
            description = (new BindingDescription(0, 1, Binding.class, binding, "bindDescription", "getBindDescription()Ljava/lang/String;")).describe();
        }
        String result = description;
        // Any non-zero overrides count adds a prefix, so "x" becomes "overridden x"; a count of
        // zero leaves the text unchanged.
        if (overrides != 0) {
            result = "overridden ".concat(description);
        }
        return result;
    }

    public BindingRecord(FlutterInjector owner, KeyEvent event) {
        this.parent = owner;
        // owner.w must be a Responder array, or the cast throws.
        this.count = ((Responder[])owner.w).length;
        this.overridden = false;
        this.binding = event;
    }
}
