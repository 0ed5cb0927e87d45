/*
 * Receives the ConfigResponse produced when a background configuration fetch finishes.
 */
package hauler.request;

public interface ConfigCallback {
    void onResult(ConfigResponse result);
}
