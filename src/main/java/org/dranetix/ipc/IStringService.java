/*
 * Binder interface with a client-side proxy for one remote call that sends three strings and gets
 * one string back. asInterface returns the local implementation when the binder belongs to this
 * process. Otherwise it wraps the binder in Proxy2, whose sendStrings marshals the arguments into
 * a Parcel and calls transact with code 1.
 */
package org.dranetix.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public interface IStringService extends IInterface {

    abstract class Stub extends Binder implements IStringService {
        public static IStringService asInterface(IBinder binder) {
            // A null binder yields null rather than a proxy, so callers must check the result.
            if (binder == null) return null;
            IInterface iInterface = binder.queryLocalInterface(Base64DecryptUtils.decrypt(new byte[]{}, 125));
            if (iInterface != null && iInterface instanceof IStringService) {
                return (IStringService) iInterface;
            }
            return new Proxy2(binder);
        }

        public static class Proxy2 implements IStringService {

            public IBinder remote;

            public Proxy2(IBinder binder) {
                remote = binder;
            }

            public String sendStrings(String s1, String s2, String s3) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result;
                String DESCRIPTOR = HexDecryptUtils.decrypt(new byte[]{}, 39);
                try {
                    // The interface token is written first so the receiving side can check it, and
                    // the three strings must be read there in this same order.
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(s1);
                    data.writeString(s2);
                    data.writeString(s3);

                    remote.transact(1, data, reply, 0);
                    // readException rethrows any exception the remote side reported, before the
                    // result string is read.
                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }

}
