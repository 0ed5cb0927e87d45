// Stand-in for WorkManager Processor: type only.
package i2;

public class f_2 {}
