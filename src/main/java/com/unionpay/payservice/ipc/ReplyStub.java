/*
 * Receives the pay service's answer to one request as an incoming transaction and turns it into an
 * onReply or onError call that a subclass implements.
 */
package com.unionpay.payservice.ipc;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder side of ResultReceiver that the pay service calls: transaction 1 is onReply, 2 onError.
 */
public abstract class ReplyStub extends Binder implements ResultReceiver {
    static final String DESCRIPTOR = "com.unionpay.payservice.ipc.ResultReceiver";

    public ReplyStub() {
        // Lets queryLocalInterface return this object directly within the same process.
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case INTERFACE_TRANSACTION:
                reply.writeString(DESCRIPTOR);
                return true;
            case 1:
                // Rejects a parcel whose interface token is not DESCRIPTOR before any argument is
                // read.
                data.enforceInterface(DESCRIPTOR);
                // An int flag comes first: nonzero means a Bundle follows.
                onReply(data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
                reply.writeNoException();
                return true;
            case 2:
                data.enforceInterface(DESCRIPTOR);
                // Arguments are read left to right: the error code, then the description.
                onError(data.readString(), data.readString());
                reply.writeNoException();
                return true;
            default:
                // Other codes go to Binder, which answers false for any code it does not know.
                return super.onTransact(code, data, reply, flags);
        }
    }
}
