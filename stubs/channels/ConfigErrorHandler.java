// Stand-in for Flutter LocalizationChannel (handler = localizationMessageHandler).
package channels;

public class ConfigErrorHandler { public Object handler; }
