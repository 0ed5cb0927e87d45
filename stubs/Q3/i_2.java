// Stand-in for Play services Tasks SuccessContinuation.then.
package Q3;

public interface i_2 { r_2 l(Object value) throws Exception; }
