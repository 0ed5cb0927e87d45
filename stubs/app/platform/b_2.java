// Stand-in for Room EntityInsertionAdapter of a WorkManager DAO (R8 merged, kind 3).
package app.platform;

public class b_2 { public b_2(androidx.work.impl.WorkDatabase database, int kind) {} }
