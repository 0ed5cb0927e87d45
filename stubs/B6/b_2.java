// Stand-in for Flutter BasicMessageChannel.MessageHandler.
package B6;

public interface b_2 { void g(Object message, c_2 reply); }
