/*
 * Holds one immutable entry that links a source to its BindingRecord, together with required and
 * optional flags set once at construction.
 */
package app.binding;

import sources.Source;

public final class BindingEntry {
    public final Source source;

    public final BindingRecord node;

    public final boolean required;

    public final boolean optional;

    public BindingEntry(Source entry, BindingRecord bindingRecord, boolean required, boolean optional) {
        this.source = entry;
        this.node = bindingRecord;
        this.required = required;
        this.optional = optional;
    }
}
