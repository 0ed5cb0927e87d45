/*
 * Empty serializable type, used by AppConfigFacade as the config key class and as the default
 * instance created by reflection.
 */
package zallavan.analytics.internal;

import java.io.Serializable;

public class AppConfig implements Serializable {
}
