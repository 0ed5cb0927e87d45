// Stand-in for Tink PrimitiveWrapper.getInputPrimitiveClass.
package s4;

public interface m_2 { Object c(); }
