// Stand-in for WorkManager Processor: type only.
package androidx.work.impl;

public class Processor {}
