// Stand-in for Flutter KeyEventChannel (channel = its BasicMessageChannel on "flutter/keyevent", JSON codec).
package bridge;

import channel.BasicMessageChannel;

public class KeyEventChannel {
    public BasicMessageChannel channel;
}
