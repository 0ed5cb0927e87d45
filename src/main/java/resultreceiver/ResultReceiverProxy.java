/*
 * Holds a raw binder handle to a remote receiver; receive sends nothing.
 */
package resultreceiver;

import android.os.IBinder;

public final class ResultReceiverProxy implements IResultReceiver2 {

  public IBinder handle;

  @Override
  public final IBinder asBinder() {
    return this.handle;
  }

  @Override
  public final void receive() {
  }
}
