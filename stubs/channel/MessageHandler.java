// Stand-in for Flutter BasicMessageChannel.MessageHandler.
package channel;

public interface MessageHandler { void onMessage(Object message, MessageReply reply); }
