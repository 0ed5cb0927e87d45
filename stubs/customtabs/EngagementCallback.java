// Stand-in for AndroidX browser EngagementSignalsCallback.
package customtabs;

/**
 * Unlike AndroidX, these methods have no default bodies, and onGreatestScrollPercentageIncreased
 * is absent.
 */
public interface EngagementCallback {
    void onSessionEnded(boolean didUserInteract, android.os.Bundle extras);
    void onVerticalScrollEvent(boolean isDirectionUp, android.os.Bundle extras);
}
