/*
 * Local binder stub tied to one ResultReceiver. The constructor registers it under the
 * IResultReceiver descriptor, so local lookups of that interface return this object.
 */
package resultreceiver;

import android.support.v4.os.IResultReceiver$Stub;

public final class ResultReceiverStub extends IResultReceiver$Stub {

  public final ResultReceiver owner;

  public ResultReceiverStub(ResultReceiver owner) {
    this.owner = owner;
    this.attachInterface(this, IResultReceiver.DESCRIPTOR);
  }
}
