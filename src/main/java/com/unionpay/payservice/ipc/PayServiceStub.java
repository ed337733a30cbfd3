/*
 * Turns IPayService calls into binder transactions on a remote object. asInterface returns the
 * local object when the binder lives in this process, and otherwise wraps the binder in Proxy.
 * Each Proxy method writes its arguments in a fixed order through a writer lambda and leaves the
 * transaction to ProxyCall.call under DESCRIPTOR; the service must read the arguments in exactly
 * that order. Transaction codes are unrelated to the request types PayService tracks: requestRange
 * is transaction 1 but type 9.
 */
package com.unionpay.payservice.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcelable;
import android.os.RemoteException;

import com.unionpay.extras.BundleData;
import com.unionpay.extras.BundleHolder;
import com.unionpay.extras.BundleItem;
import com.unionpay.extras.ExtraBundle;
import com.unionpay.extras.ExtraData;
import com.unionpay.extras.Holder;
import com.unionpay.extras.IntStringHolder;
import com.unionpay.extras.ListHolder;
import com.unionpay.extras.ParcelBundle;
import com.unionpay.extras.ParcelFrame;
import com.unionpay.extras.Point;
import com.unionpay.extras.Range;
import com.unionpay.extras.Result;
import com.unionpay.extras.StringHolder;
import com.unionpay.payservice.ipc.extras.RequestData;
import com.unionpay.payservice.ipc.extras.RequestEntry;
import com.unionpay.tsmservice.utils.ProxyCall;

/**
 * Client side of IPayService. Transaction codes are 1 to 22 in the interface's declaration order;
 * a Parcelable goes as an int flag then its fields, a callback as a binder, and every call
 * answers an int status, followed by the out array where there is one.
 */
public abstract class PayServiceStub extends Binder implements IPayService {
    public static final String DESCRIPTOR = "com.unionpay.payservice.ipc.IPayService";

    public static IPayService asInterface(IBinder binder) {
        // A null binder yields null rather than a Proxy around nothing.
        if (binder == null) {
            return null;
        }
        // Finds an object only when a stub in this process has attached itself under DESCRIPTOR;
        // calls to it then skip marshalling.
        IInterface intf = binder.queryLocalInterface(DESCRIPTOR);
        if (intf != null && (intf instanceof IPayService)) {
            return (IPayService) intf;
        }
        // A new Proxy is made on each call; it holds no state but the binder.
        return new Proxy(binder);
    }

    private static class Proxy implements IPayService {
        private final IBinder remote;

        Proxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }

        /**
         * Every method goes through here; out is null except for the two key calls, whose arrays
         * the reply fills.
         */
        private int call(int code, ProxyCall.Writer writer, String[] out) throws RemoteException {
            return ProxyCall.call(remote, DESCRIPTOR, code, writer, out);
        }

        /**
         * Shared layout of the requests that take a receiver: the parcelable first, then the
         * receiver's binder.
         */
        private int request(int code, Parcelable request, ResultReceiver receiver) throws RemoteException {
            return call(code, data -> {
                ProxyCall.put(data, request);
                data.writeStrongBinder(ProxyCall.binder(receiver));
            }, null);
        }

        @Override
        public int requestRange(Range request, ResultReceiver receiver) throws RemoteException {
            return request(1, request, receiver);
        }

        @Override
        public int requestIntString(IntStringHolder request, ResultReceiver receiver) throws RemoteException {
            return request(2, request, receiver);
        }

        @Override
        public int submitRequestData(RequestData request) throws RemoteException {
            // A plain submit: only the parcelable, with no receiver binder.
            return call(3, data -> ProxyCall.put(data, request), null);
        }

        @Override
        public int requestString(StringHolder request, ResultReceiver receiver) throws RemoteException {
            return request(4, request, receiver);
        }

        @Override
        public int requestBundleItem(BundleItem request, ResultReceiver receiver) throws RemoteException {
            return request(5, request, receiver);
        }

        @Override
        public int requestExtraData(ExtraData request, ResultReceiver receiver) throws RemoteException {
            return request(6, request, receiver);
        }

        @Override
        public int submitResult(Result request) throws RemoteException {
            return call(7, data -> ProxyCall.put(data, request), null);
        }

        @Override
        public int requestList(ListHolder request, ResultReceiver receiver) throws RemoteException {
            return request(8, request, receiver);
        }

        @Override
        public int requestBundleData(BundleData request, ResultReceiver receiver) throws RemoteException {
            return request(9, request, receiver);
        }

        @Override
        public int requestPoint(Point request, ResultReceiver receiver) throws RemoteException {
            return request(10, request, receiver);
        }

        /**
         * Order on the wire: the Result, the type int, the listener's binder, then the callback's
         * binder.
         */
        @Override
        public int submitResultWithListener(Result request, int transactionType, IRequestListener requestListener, ReplyCallback callback) throws RemoteException {
            return call(11, data -> {
                ProxyCall.put(data, request);
                data.writeInt(transactionType);
                data.writeStrongBinder(ProxyCall.binder(requestListener));
                data.writeStrongBinder(ProxyCall.binder(callback));
            }, null);
        }

        @Override
        public int submitEntry(RequestEntry request, int index) throws RemoteException {
            // The request first, then the index int.
            return call(12, data -> {
                ProxyCall.put(data, request);
                data.writeInt(index);
            }, null);
        }

        @Override
        public int getPublicKey(int protocolVersion, String[] keyBox) throws RemoteException {
            // Only the array's length is sent, telling the service how many strings to return into
            // keyBox; a null keyBox throws NullPointerException before anything is sent.
            return call(13, data -> {
                data.writeInt(protocolVersion);
                data.writeInt(keyBox.length);
            }, keyBox);
        }

        @Override
        public int submitMode(int mode) throws RemoteException {
            return call(14, data -> data.writeInt(mode), null);
        }

        @Override
        public int exchangeSessionKey(String publicKey, String[] keyBox) throws RemoteException {
            // Sends the key string and the capacity of keyBox, which the reply fills as in
            // getPublicKey.
            return call(15, data -> {
                data.writeString(publicKey);
                data.writeInt(keyBox.length);
            }, keyBox);
        }

        @Override
        public int getVersion() throws RemoteException {
            // No arguments; the returned int is the whole answer.
            return call(16, data -> { }, null);
        }

        @Override
        public int requestParcelBundle(ParcelBundle request, ResultReceiver receiver) throws RemoteException {
            return request(17, request, receiver);
        }

        @Override
        public int queryRange(Range request, ResultReceiver receiver) throws RemoteException {
            return request(18, request, receiver);
        }

        @Override
        public int cancel(ParcelFrame request) throws RemoteException {
            // A cancel carries no receiver, so the status is its only reply.
            return call(19, data -> ProxyCall.put(data, request), null);
        }

        @Override
        public int runTask(ExtraBundle request, ResultReceiver receiver, RequestOptions options) throws RemoteException {
            // Unlike request(), a third argument follows the receiver: the RequestOptions
            // parcelable.
            return call(20, data -> {
                ProxyCall.put(data, request);
                data.writeStrongBinder(ProxyCall.binder(receiver));
                ProxyCall.put(data, options);
            }, null);
        }

        @Override
        public int requestBundleHolder(BundleHolder request, ResultReceiver receiver) throws RemoteException {
            return request(21, request, receiver);
        }

        @Override
        public int requestHolder(Holder request, ResultReceiver receiver) throws RemoteException {
            return request(22, request, receiver);
        }
    }
}
