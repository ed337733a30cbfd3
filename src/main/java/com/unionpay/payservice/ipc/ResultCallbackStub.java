/*
 * Turns the pay service's result transaction into a deliverResult call that a subclass implements.
 */
package com.unionpay.payservice.ipc;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder side of ReplyCallback that the pay service calls: transaction 1 is deliverResult.
 */
public abstract class ResultCallbackStub extends Binder implements ReplyCallback {
    static final String DESCRIPTOR = "com.unionpay.payservice.ipc.ReplyCallback";

    public ResultCallbackStub() {
        // Registered under DESCRIPTOR so that a caller in the same process gets this object
        // without a proxy.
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
                data.enforceInterface(DESCRIPTOR);
                // Fields are read in the sender's order: the error code, the description,
                // transCode, then an int flag.
                String errorCode = data.readString();
                String description = data.readString();
                int transCode = data.readInt();
                // A nonzero flag means a Bundle follows; zero gives a null result.
                deliverResult(errorCode, description, transCode, data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
                reply.writeNoException();
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }
}
