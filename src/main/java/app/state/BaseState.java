package app.state;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Base class for a saved state that wraps the saved state of a superclass.
 */
public abstract class BaseState implements Parcelable {
    /** The wrapped super state. */
    public final Parcelable superState;

    public static final EmptyState EMPTY_STATE = new EmptyState();

    /**
     * Restores only EMPTY_STATE; the parcel must carry a null super state.
     */
    public static final Creator<BaseState> CREATOR = new ParcelCreator(0);

    /**
     * Creates a state that wraps a super state.
     *
     * @param superState
     *            The state of the superclass; it must not be null.
     *
     * To indicate there is no state from the superclass, use
     * {@link BaseState#EMPTY_STATE}, which is stored as null.
     *
     * @throws IllegalArgumentException when the passed state is null.
     */
    public BaseState(Parcelable superState) {
        // Null is refused so that EMPTY_STATE is the one way to say there is no super state.
        if (superState == null) {
            throw new IllegalArgumentException(
                    "superState must not be null");
        }

        // EMPTY_STATE is stored as null, so writeToParcel writes null for it.
        this.superState = superState == EMPTY_STATE ? null : superState;
    }

    /**
     * Restores a state by reading its super state from a parcel.
     *
     * @param in The parcel to read the state from.
     * @param loader The classloader to use.
     */
    public BaseState(Parcel in, ClassLoader loader) {
        // Reverse of the constructor above: a null read back becomes EMPTY_STATE, not null.
        final Parcelable superState = in.readParcelable(loader);
        // A missing super state is stored as EMPTY_STATE.
        this.superState = superState == null ? EMPTY_STATE : superState;
    }

    @Override
    public final int describeContents() {
        // Final, so no subclass can report file descriptors.
        return 0;
    }

    /**
     * Creates a state without a super state.
     */
    public BaseState()
        { this.superState = null; }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The reading constructor takes the super state first, so subclasses must write it before
        // their own fields.
        out.writeParcelable(superState, flags);
    }
}
