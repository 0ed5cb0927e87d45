/*
 * Restores saved states from a Parcel, and creates arrays of them, for nine state types chosen by
 * kind. Kind 0 is BaseState; kinds 1 to 7 are the widget, layout, b0_2, panel, component, view and
 * item states; any other kind is MenuState. Kinds other than 0 delegate to each type's (Parcel,
 * ClassLoader) constructor, while kind 0 returns the shared EMPTY_STATE. The one-argument
 * createFromParcel passes a null class loader, and the two-argument form forwards the caller's
 * loader.
 */
package app.state;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.recyclerview.widget.b0_2;

import component.ComponentState;

import menu.MenuState;

import view.ItemState;
import view.ViewState;

import widget.WidgetState;

public final class ParcelCreator
    implements Parcelable.ClassLoaderCreator
{
    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    // Selects which state type is created.
    public final int kind;

    /**
     * Arrays are typed to the state class and every slot starts null; for example, kind 6 with
     * size 3 gives a ViewState[3].
     */
    @Override
    public final Object[] newArray(int size) {
        switch (kind) {
            case 0: {
               return new BaseState[size];
            }
            case 1: {
                return new WidgetState[size];
            }
            case 2: {
                return new layout.LayoutState[size];
            }
            case 3: {
                return new b0_2[size];
            }
            case 4: {
                return new panel.PanelState[size];
            }
            case 5: {
                return new ComponentState[size];
            }
            case 6: {
                return new ViewState[size];
            }
            case 7: {
                return new ItemState[size];
            }
            default: {
                return new MenuState[size];
            }
        }
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (kind) {
            case 0: {
                // Only a null super state is accepted, and the shared EMPTY_STATE is returned
                // instead of a new object, which keeps identity checks such as superState ==
                // EMPTY_STATE working.
                Parcelable superState = parcel.readParcelable(null);
                if (superState != null) {
                    throw new IllegalStateException("superState must be null");
                }
                return BaseState.EMPTY_STATE;
            }
            case 1: {
                return new WidgetState(parcel, null);
            }
            case 2: {
                return new layout.LayoutState(parcel, null);
            }
            case 3: {
                return new b0_2(parcel, null);
            }
            case 4: {
                return new panel.PanelState(parcel, null);
            }
            case 5: {
                return new ComponentState(parcel, null);
            }
            case 6: {
                return new ViewState(parcel, null);
            }
            case 7: {
                return new ItemState(parcel, null);
            }
            default: {
                return new MenuState(parcel, null);
            }
        }
    }

    @Override
    public final Object createFromParcel(Parcel parcel, ClassLoader loader) {
        switch (kind) {
            case 0: {
                // This is the same check as the one-argument form, except that the super state is
                // read with the caller's loader.
                Parcelable superState = parcel.readParcelable(loader);
                if (superState != null) {
                    throw new IllegalStateException("superState must be null");
                }
                return BaseState.EMPTY_STATE;
            }
            case 1: {
                return new WidgetState(parcel, loader);
            }
            case 2: {
                return new layout.LayoutState(parcel, loader);
            }
            case 3: {
                return new b0_2(parcel, loader);
            }
            case 4: {
                return new panel.PanelState(parcel, loader);
            }
            case 5: {
                return new ComponentState(parcel, loader);
            }
            case 6: {
                return new ViewState(parcel, loader);
            }
            case 7: {
                return new ItemState(parcel, loader);
            }
            default: {
                return new MenuState(parcel, loader);
            }
        }
    }
}
