// Stand-in for Firebase AnalyticsConnector.AnalyticsConnectorListener.
package channels;

public interface MessageTarget {}
