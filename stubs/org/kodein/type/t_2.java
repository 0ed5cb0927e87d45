// Stand-in for kaverit TypeToken (a_3 = Companion).
package org.kodein.type;

public interface t_2 {
    Object a_3 = new Object();
    String shortForm();
    String longForm();
}
