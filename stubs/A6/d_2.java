// Stand-in for Flutter KeyEventChannel (a = its BasicMessageChannel on "flutter/keyevent", JSON codec).
package A6;

public class d_2 {
    public app.platform.i_2 a;

    public d_2(engine.MessageBus messenger) {
        a = new app.platform.i_2(messenger, "flutter/keyevent", B6.l_2.a);
    }
}
