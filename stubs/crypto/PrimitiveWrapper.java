// Stand-in for Tink PrimitiveWrapper (getInputPrimitiveClass).
package crypto;

public interface PrimitiveWrapper { Object getInputPrimitiveClass(); }
