// Stand-in for Flutter BasicMessageChannel.Reply.
package B6;

public interface c_2 { void q(Object reply); }
