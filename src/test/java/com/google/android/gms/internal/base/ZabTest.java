/*
 * Tests zab's transaction dispatch through a small Echo subclass: onTransact checks the interface
 * token written into the data parcel before passing the call on to b2.
 */
package com.google.android.gms.internal.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZabTest {

    /**
     * Echo registers itself under the token test.Echo and answers by writing code × 10 plus the
     * int it reads.
     */
    static class Echo extends zab {
        Echo() {
            attachInterface(this, "test.Echo");
        }

        @Override
        public boolean b2(int code, Parcel data, Parcel reply) {
            reply.writeInt(code * 10 + data.readInt());
            return true;
        }
    }

    @Test
    public void userTransactionsNeedTheInterfaceToken() throws Exception {
        Echo echo = new Echo();
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken("test.Echo");
        data.writeInt(7);
        // The position is rewound so onTransact reads from the start of the parcel.
        data.setDataPosition(0);
        assertTrue(echo.onTransact(4, data, reply, 0));
        reply.setDataPosition(0);
        // Code 4 with 7 in the data gives 4 × 10 + 7 = 47.
        assertEquals(47, reply.readInt());

        Parcel wrong = Parcel.obtain();
        wrong.writeInterfaceToken("other.Interface");
        wrong.setDataPosition(0);
        try {
            // A token for another interface is refused with SecurityException.
            echo.onTransact(4, wrong, Parcel.obtain(), 0);
            fail();
        } catch (SecurityException expected) {
        }
    }

    @Test(expected = NullPointerException.class)
    public void baseTransactionsAreLeftToSubclasses() throws Exception {
        zab base = new zab();
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(null);
        data.setDataPosition(0);
        // A plain zab given a null token throws NullPointerException here.
        base.onTransact(1, data, Parcel.obtain(), 0);
    }
}
