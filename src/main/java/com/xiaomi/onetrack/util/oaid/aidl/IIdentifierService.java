/*
 * Client side of a Binder interface that asks a remote service for a signature string built from
 * three string arguments. asInterface turns an IBinder into an IIdentifierService: it prefers a
 * matching object in the same process and otherwise wraps the binder in IdentifierProxy, which
 * sends the call as transaction 1.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.android.lib.string.decrypt.HexDecryptUtils;

public interface IIdentifierService extends IInterface {
    public abstract static class IdentifierStub extends Binder implements IIdentifierService {
        public IdentifierStub() {
        }

        /**
         * Returns null for a null binder. A local interface that is not an IIdentifierService also
         * ends up wrapped in a proxy.
         */
        public static IIdentifierService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface localInterface = binder.queryLocalInterface(HexDecryptUtils.decrypt(new byte[]{}, 114));
                return localInterface != null && localInterface instanceof IIdentifierService ? (IIdentifierService) localInterface : new IdentifierStub.IdentifierProxy(binder);
            }
        }

        public static class IdentifierProxy implements IIdentifierService {
            public IBinder mRemote;

            public IdentifierProxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            /**
             * Writes the token and then the three strings in argument order, and the remote side
             * must read them in that same order. Any exception, including a remote one rethrown by
             * readException, is printed and gives null. Both parcels are recycled on every path.
             */
            public String getSignature(String first, String second, String third) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 246));
                    data.writeString(first);
                    data.writeString(second);
                    data.writeString(third);
                    this.mRemote.transact(1, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    data.recycle();
                    reply.recycle();
                }

                return null;
            }
        }
    }
}
