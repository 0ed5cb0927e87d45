// Stand-in for kaverit JVMTypeToken.
package org.kodein.type;

public interface JVMTypeToken extends TypeToken {}
