// Stand-in for Play services Tasks SuccessContinuation.then.
package tasks;

public interface SuccessContinuation { Task then(Object value) throws Exception; }
