// Stand-in for Flutter ProcessTextChannel.
package textprocess;

/**
 * Only a handler field, with no method channel, unlike Flutter's class.
 */
public class ProcessTextChannel { public Object handler; }
