// Stand-in for Flutter KeyEventChannel (a = its BasicMessageChannel on "flutter/keyevent", JSON codec).
package A6;

public class d_2 {
    public channel.BasicMessageChannel a;
}
