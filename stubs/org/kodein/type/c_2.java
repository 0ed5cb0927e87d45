// Stand-in for kaverit JVMTypeToken.
package org.kodein.type;

public interface c_2 extends t_2 {}
