// Stand-in for Play services measurement flag value supplier.
package flags;

public interface FlagValueSupplier { Object getFlagValue(); }
