// Stand-in for Room EntityInsertionAdapter of a WorkManager DAO (R8 merged, kind 3).
package migration;

public class EntityInsertionAdapter { public EntityInsertionAdapter(androidx.work.impl.WorkDatabase database, int kind) {} }
