/*
 * Runs ConfigLoader.run on a background thread with the given key and sources, then hands the
 * response to the callback on the main thread unless this task's entry in ConfigLoader.activeTasks
 * is true.
 */
package hauler.request;

import android.os.AsyncTask;

import app.platform.ConfigErrorHandler;
import app.platform.ConfigKey;

public final class ConfigFetchTask extends AsyncTask<Void, Void, ConfigResponse> {
    public final ConfigKey request;
    public final ConfigSource[] requests;
    public final ConfigCallback callback;
    public final int taskId;

    public ConfigFetchTask(ConfigKey request, ConfigSource[] requests, int taskId, ConfigErrorHandler callback) {
        this.request = request;
        this.requests = requests;
        this.taskId = taskId;
        this.callback = callback;
    }

    @Override
    public final ConfigResponse doInBackground(Void... params) {
        return ConfigLoader.run(request, requests);
    }

    @Override
    public final void onPostExecute(ConfigResponse response) {
        // An absent taskId reads as false, so the callback still runs; the entry is removed
        // afterwards either way.
        boolean canceled = ConfigLoader.activeTasks.get(taskId);
        if (callback != null && !canceled) {
            callback.onResult(response);
        }
        ConfigLoader.activeTasks.delete(taskId);
    }
}
