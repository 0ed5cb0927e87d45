// Stand-in for Gson ReflectionHelper.RecordHelper: the record-access helper, read only to force class init.
package access;

public abstract class AccessChecker {}
