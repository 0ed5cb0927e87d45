/*
 * Callback whose one method receives an AnalyticsMessenger result.
 */
package app.callbacks;

import analytics.AnalyticsMessenger;

public interface ResultCallback {

    void onResult(AnalyticsMessenger analyticsMessenger);
}
