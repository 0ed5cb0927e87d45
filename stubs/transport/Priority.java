// Stand-in for datatransport Priority.
package transport;

public enum Priority { DEFAULT, VERY_LOW, HIGHEST }
