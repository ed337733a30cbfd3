/*
 * Declares the two callbacks a bound service delivers, plus a Binder stub that decodes incoming
 * transactions into them. Transaction code 1 becomes onResult and code 2 becomes onMessage. The
 * interface-descriptor query is answered with the same descriptor string that the stub attaches in
 * its constructor.
 */
package com.unionpay.tsm.ipc;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * tsm 的回调接口
 */
public interface TsmCallback extends IInterface {
    void onResult(Bundle result);

    void onMessage(String type, String message);

    abstract class TsmCallbackStub extends Binder implements TsmCallback {
        public TsmCallbackStub() {
            attachInterface(this, "com.unionpay.tsmservice.ITsmCallback"); // $NON-NLS-1$
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString("com.unionpay.tsmservice.ITsmCallback"); // $NON-NLS-1$
                    return true;
                case 1:
                    data.enforceInterface("com.unionpay.tsmservice.ITsmCallback"); // $NON-NLS-1$
                    // A leading int marks whether a Bundle follows: 0 passes null, and any other
                    // value unparcels a Bundle, so the sender must write that flag first.
                    onResult(data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface("com.unionpay.tsmservice.ITsmCallback"); // $NON-NLS-1$
                    // The first string read is type and the second is message, so the sender's
                    // write order must match.
                    onMessage(data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
