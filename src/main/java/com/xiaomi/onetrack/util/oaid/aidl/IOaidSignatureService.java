/*
 * Client side of a Binder interface that asks a remote service for a signature string built from
 * three string arguments. asInterface gives back a matching object from the same process when one
 * exists. Otherwise it wraps the binder in SignatureProxy, which marshals the call as transaction
 * 1 using its own decrypted interface token.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public interface IOaidSignatureService extends IInterface {
    public abstract static class SignatureStub extends Binder implements IOaidSignatureService {
        public SignatureStub() {
        }

        /**
         * A null binder gives null. A local interface of any other type does not count as a match,
         * and the binder is proxied instead.
         */
        public static IOaidSignatureService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface localInterface = binder.queryLocalInterface(Base64DecryptUtils.decrypt(new byte[]{}, 97));
                return localInterface != null && localInterface instanceof IOaidSignatureService ? (IOaidSignatureService) localInterface : new SignatureStub.SignatureProxy(binder);
            }
        }

        public static class SignatureProxy implements IOaidSignatureService {
            public IBinder mRemote;

            public SignatureProxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            /**
             * Writes the three strings in argument order after the token. Any failure, including a
             * remote exception rethrown by readException, is printed and returns null, and the
             * finally block recycles both parcels on every path.
             */
            public String getSignature(String first, String second, String third) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 159));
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
