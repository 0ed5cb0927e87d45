/*
 * Base for one configuration source; describeIndex labels log lines with index, showing 0 as "-".
 */
package hauler.request;

import app.platform.ConfigKey;

public abstract class ConfigSource {
    public int index;

    public abstract ConfigResponse load(ConfigKey request);

    public final String describeIndex() {
        return index == 0 ? "-" : String.valueOf(index);
    }
}
