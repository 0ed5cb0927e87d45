/*
 * Binder interface with a single no-argument receive call, identified by a dotted descriptor
 * string.
 */
package resultreceiver;

import android.os.IInterface;

public interface IResultReceiver2 extends IInterface {
  public static final String DESCRIPTOR = "android$support$v4$os$IResultReceiver2".replace('$', '.');
  public void receive();
}
