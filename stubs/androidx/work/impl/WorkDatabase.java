// Stand-in for WorkManager WorkDatabase (Room).
package androidx.work.impl;

public class WorkDatabase {}
