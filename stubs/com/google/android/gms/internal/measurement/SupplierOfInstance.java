// Stand-in for Guava-style Suppliers.ofInstance: holds the flag-group instance.
package com.google.android.gms.internal.measurement;

public class SupplierOfInstance {
    public Object v;

    public SupplierOfInstance(Object instance) {
        this.v = instance;
    }
}
