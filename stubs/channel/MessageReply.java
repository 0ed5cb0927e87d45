// Stand-in for Flutter BasicMessageChannel.Reply.
package channel;

public interface MessageReply { void reply(Object reply); }
