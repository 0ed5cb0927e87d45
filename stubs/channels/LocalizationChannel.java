// Stand-in for Flutter LocalizationChannel (handler = localizationMessageHandler).
package channels;

public class LocalizationChannel { public bridge.ChannelBinding handler; }
