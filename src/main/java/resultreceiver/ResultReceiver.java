/*
 * Parcelable result receiver that crosses processes as a binder. Writing it to a parcel creates a
 * stub bound to this object on first use and writes that stub's binder. Subclasses override
 * onReceiveResult to handle results.
 */
package resultreceiver;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.swiperefreshlayout.widget.k;

public class ResultReceiver implements Parcelable {

  public static final Parcelable.Creator<ResultReceiver> CREATOR = new k(8);

  public IResultReceiver binder;

  public void onReceiveResult(int resultCode, Bundle resultData) {
    // Override
  }

  @Override
  public final int describeContents() {
    return 0;
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    // The lock makes concurrent writes share one stub rather than each creating its own.
    synchronized (this) {
      if (this.binder == null) {
        this.binder = new ResultReceiverStub(this);
      }
      parcel.writeStrongBinder(this.binder.asBinder());
    }
  }
}
