package holders;

/**
 * State of the config facade: the context, the config class, the config URL and the cached config.
 */
public class AppConfigHolder {
    public Object context;
    public Object configClass;
    public Object configUrl;
    public Object instance;

    public AppConfigHolder(int kind) {
    }
}
