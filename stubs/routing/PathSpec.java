// Stand-in for a path spec of unknown upstream: gives the path to append.
package routing;

public interface PathSpec { String path(); }
