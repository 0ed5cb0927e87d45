// Stand-in for Play services measurement container: type only.
package analytics;

public class MeasurementHost {}
