// Stand-in for WorkManager StartStopToken: type only.
package androidx.work.impl;

public class StartStopToken {}
