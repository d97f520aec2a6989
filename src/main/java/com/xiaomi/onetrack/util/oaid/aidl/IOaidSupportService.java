/*
 * Binder client for a remote service that reports whether it supports OAID and returns that OAID.
 * OaidSupportProxy holds the binder and sends transaction 1 for the identifier and transaction 2
 * for the support check; each call writes only a decrypted interface token and reads back one
 * value.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public interface IOaidSupportService extends IInterface {
    String getOaid();

    boolean isSupported();

    public static final class OaidSupportProxy implements IOaidSupportService {
        private IBinder mRemote;

        public OaidSupportProxy(IBinder remote) {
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
                data.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 9));
                this.mRemote.transact(1, data, reply, 0);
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

        @Override
        public boolean isSupported() {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            boolean supported = false;

            try {
                data.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 67));
                this.mRemote.transact(2, data, reply, 0);
                reply.readException();
                // A reply value of 0 means supported
                if (reply.readInt() == 0) {
                    supported = true;
                }
            } catch (Throwable e) {
                data.recycle();
                reply.recycle();
                return supported;
            }

            data.recycle();
            reply.recycle();
            return supported;
        }
    }
}
