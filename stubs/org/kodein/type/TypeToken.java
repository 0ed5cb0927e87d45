// Stand-in for kaverit TypeToken (with its Companion).
package org.kodein.type;

public interface TypeToken {
    Object Companion = new Object();
    String shortForm();
    String longForm();
}
