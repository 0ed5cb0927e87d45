// Stand-in for WorkManager StartStopToken: type only.
package i2;

public class k {}
