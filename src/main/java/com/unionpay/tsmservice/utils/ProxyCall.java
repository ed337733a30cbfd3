package com.unionpay.tsmservice.utils;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * One call of a service proxy, shared by the pay and secure-element clients: the interface token,
 * the arguments, then an int status and, where there is one, the out array from the reply.
 */
public final class ProxyCall {

    public interface Writer {
        void write(Parcel data);
    }

    private ProxyCall() {
    }

    /** Writes a Parcelable as an int flag (0 for null) followed by its fields. */
    public static void put(Parcel data, Parcelable value) {
        // The receiving side reads this int first and builds the object only when it is 1.
        if (value != null) {
            data.writeInt(1);
            value.writeToParcel(data, 0);
        } else {
            data.writeInt(0);
        }
    }

    public static IBinder binder(IInterface callback) {
        return callback != null ? callback.asBinder() : null;
    }

    public static int call(IBinder remote, String descriptor, int code, Writer writer, String[] out) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(descriptor);
            writer.write(data);
            remote.transact(code, data, reply, 0);
            // Must come before any result is read: it rethrows an exception the remote side wrote
            // into the reply.
            reply.readException();
            int result = reply.readInt();
            // out must be as long as the array in the reply; Parcel.readStringArray throws
            // otherwise.
            if (out != null) {
                reply.readStringArray(out);
            }
            return result;
        } finally {
            // Both parcels are recycled even when transact or a read throws.
            reply.recycle();
            data.recycle();
        }
    }
}
