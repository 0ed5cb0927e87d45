// Stand-in for an interface of unknown upstream (no method provably its own): empty marker.
package codec;

public interface MediaSegment {}
