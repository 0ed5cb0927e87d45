// Stand-in for Play services measurement consent value: the four consent states.
package analytics;

public enum ConsentState { UNINITIALIZED, POLICY, DENIED, GRANTED }
