package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

/**
 * Binder interface for a remote identifier service with five calls: OAID, VAID, each of them for a
 * named package, and a tracking-limited flag. OpenIdStub is the abstract service side: onTransact
 * reads the transaction code, runs the matching method and writes the result. OpenIdProxy is the
 * client side and sends the same codes, so codes 1 to 5 must stay aligned between the two.
 * asInterface picks a local object or a proxy.
 */
public interface IOpenIdService extends IInterface {
    String getOaid();

    String getOaidForPackage(String packageName);

    String getVaid();

    String getVaidForPackage(String packageName);

    boolean isTrackingLimited();

    public abstract static class OpenIdStub extends Binder implements IOpenIdService {
        public OpenIdStub() {
        }

        /**
         * Returns null for a null binder. It returns the local object only when it really
         * implements IOpenIdService, and otherwise wraps the binder in a proxy.
         */
        public static IOpenIdService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface localInterface = binder.queryLocalInterface(HexDecryptUtils.decrypt(new byte[]{}, 203));
                return localInterface != null && localInterface instanceof IOpenIdService ? (IOpenIdService) localInterface : new OpenIdStub.OpenIdProxy(binder);
            }
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = Base64DecryptUtils.decrypt(new byte[]{}, 57);
            String result;
            switch (code) {
                case 1:
                    data.enforceInterface(descriptor);
                    result = this.getOaid();
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                case 2:
                    data.enforceInterface(descriptor);
                    result = this.getVaid();
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                case 3:
                    data.enforceInterface(descriptor);
                    boolean limited = this.isTrackingLimited();
                    reply.writeNoException();
                    // The boolean travels as an int, 1 or 0, which the proxy's isTrackingLimited
                    // decodes.
                    reply.writeInt(limited ? 1 : 0);
                    return true;
                case 4:
                    data.enforceInterface(descriptor);
                    // The package variants read exactly one string argument, matching the single
                    // writeString in the proxy.
                    result = this.getOaidForPackage(data.readString());
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                case 5:
                    data.enforceInterface(descriptor);
                    result = this.getVaidForPackage(data.readString());
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                // The standard Binder interface-query code answers with the descriptor and skips
                // the token check.
                case 1598968902:
                    reply.writeString(descriptor);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class OpenIdProxy implements IOpenIdService {
            private IBinder mRemote;

            public OpenIdProxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return null;
            }

            @Override
            public String getOaid() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 167));
                    this.mRemote.transact(1, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return null;
            }

            @Override
            public String getVaid() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 1));
                    this.mRemote.transact(2, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return null;
            }

            @Override
            public boolean isTrackingLimited() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean limited = false;

                try {
                    data.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 254));
                    this.mRemote.transact(3, data, reply, 0);
                    reply.readException();
                    int value = reply.readInt();
                    // Any nonzero int counts as limited, which matches the 1 or 0 that onTransact
                    // writes.
                    limited = value != 0;
                } catch (Throwable e) {
                    // Any failure is reported as not limited
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return limited;
            }

            @Override
            public String getOaidForPackage(String packageName) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 161));
                    data.writeString(packageName);
                    this.mRemote.transact(4, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return null;
            }

            @Override
            public String getVaidForPackage(String packageName) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 99));
                    data.writeString(packageName);
                    this.mRemote.transact(5, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return null;
            }
        }
    }
}
