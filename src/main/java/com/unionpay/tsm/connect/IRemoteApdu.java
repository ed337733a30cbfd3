/*
 * Describes a Binder interface for sending string commands to a remote service, switching its
 * mode, registering an IInitCallback and releasing it. asInterface returns the in-process
 * implementation when one exists and otherwise wraps the binder in Proxy. Each Proxy method
 * marshals its call the same way: it writes the interface token and then its arguments in a fixed
 * order, makes a synchronous transact with its own code, and rethrows any remote exception. The
 * codes are transmit 1, setMode 2, release 3 and registerCallback 4, and the serving side must
 * read them with the same codes and argument order.
 */
package com.unionpay.tsm.connect;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IRemoteApdu extends IInterface {

    public void release() throws RemoteException;

    public String transmit(String data, int length) throws RemoteException;

    public void registerCallback(IInitCallback callback) throws RemoteException;

    public void setMode(int mode) throws RemoteException;

    abstract class Stub extends Binder implements IRemoteApdu {

        /**
         * A null binder yields null instead of a proxy.
         */
        public static IRemoteApdu asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // queryLocalInterface is non-null only when the binder lives in this process and
            // attached this descriptor, so same-process calls skip marshalling.
            IInterface intf = binder.queryLocalInterface("com.unionpay.mobile.tsm.connect.IRemoteApdu");
            if (intf != null && (intf instanceof IRemoteApdu)) {
                return (IRemoteApdu) intf;
            }
            return new Proxy(binder);
        }

        private static class Proxy implements IRemoteApdu {

            /**
             * The binder that receives every transaction; asBinder returns it, so the proxy never
             * exposes itself as a binder.
             */
            private IBinder remote;

            Proxy(IBinder obj) {
                this.remote = obj;
            }

            @Override
            public void release() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.unionpay.mobile.tsm.connect.IRemoteApdu");
                    // Flag 0 makes the call synchronous, so it blocks until the remote side has
                    // replied.
                    remote.transact(3, data, reply, 0);
                    // readException rethrows here any exception the remote side wrote into the
                    // reply.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String transmit(String data, int length) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.unionpay.mobile.tsm.connect.IRemoteApdu");
                    // The string goes before the int, and the receiver must read them in this
                    // order.
                    _data.writeString(data);
                    _data.writeInt(length);
                    this.remote.transact(1, _data, _reply, 0);
                    _reply.readException();
                    // The result is read only after readException, so a remote failure throws
                    // instead of returning a string.
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void registerCallback(IInitCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.unionpay.mobile.tsm.connect.IRemoteApdu");
                    // A null callback is sent as a null binder rather than failing on the client
                    // side.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    this.remote.transact(4, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setMode(int mode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.unionpay.mobile.tsm.connect.IRemoteApdu");
                    _data.writeInt(mode);
                    this.remote.transact(2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
