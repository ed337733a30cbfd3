/*
 * Declares a Binder callback that reports the result of an initialisation as either success or
 * failure, with no arguments. The Stub receives incoming transactions and dispatches codes 1 and 2
 * to the abstract methods, then writes an empty reply with no exception.
 */
package com.unionpay.tsm.connect;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IInitCallback extends IInterface {

    public abstract void onSuccess();

    public abstract void onFailure();

    public static abstract class Stub extends Binder implements IInitCallback {

        public Stub() {
            // Registers the descriptor so that queryLocalInterface on this binder returns this
            // object in the same process; the string must match the token that callers write
            // exactly.
            attachInterface(this, "com.unionpay.mobile.tsm.connect.IInitCallback");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString("com.unionpay.mobile.tsm.connect.IInitCallback");
                    return true;
                }
                case 1: {
                    // enforceInterface rejects a parcel whose interface token differs from this
                    // descriptor, so a mismatched caller never reaches the callback.
                    data.enforceInterface("com.unionpay.mobile.tsm.connect.IInitCallback");
                    onSuccess();
                    reply.writeNoException();
                    return true;
                }
                case 2: {
                    data.enforceInterface("com.unionpay.mobile.tsm.connect.IInitCallback");
                    onFailure();
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Unknown codes fall through to Binder's default handling, which reports them
                    // as unhandled.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }
    }
}
