// Stand-in for unknown result type of ResultCallback.
package analytics;

public interface AnalyticsMessenger {}
