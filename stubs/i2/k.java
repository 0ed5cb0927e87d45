// Stand-in for WorkManager StartStopToken: the id of the work it starts or stops.
package i2;

public class k {
    public final String id;

    public k(String workSpecId) {
        id = workSpecId;
    }
}
