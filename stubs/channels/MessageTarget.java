// Stand-in for Firebase AnalyticsConnector.AnalyticsConnectorListener: receives the connector's messages.
package channels;

public interface MessageTarget {
    void onMessageTriggered(int id, android.os.Bundle extras);
}
