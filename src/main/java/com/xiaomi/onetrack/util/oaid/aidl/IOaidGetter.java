/*
 * Binder client with a single call that reads an OAID string from a remote service.
 * OaidGetterProxy sends transaction code 3 carrying only the interface token and reads back one
 * string.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.android.lib.string.decrypt.HexDecryptUtils;

public interface IOaidGetter extends IInterface {
    String getOaid();

    public static final class OaidGetterProxy implements IOaidGetter {
        private IBinder mRemote;

        public OaidGetterProxy(IBinder remote) {
            this.mRemote = remote;
        }

        @Override
        public IBinder asBinder() {
            return this.mRemote;
        }

        @Override
        public String getOaid() {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            String oaid;
            try {
                data.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 149));
                this.mRemote.transact(3, data, reply, 0);
                reply.readException();
                oaid = reply.readString();
            } catch (Throwable e) {
                data.recycle();
                reply.recycle();
                e.printStackTrace();
                oaid = null;
                return oaid;
            }

            data.recycle();
            reply.recycle();
            return oaid;
        }
    }
}
