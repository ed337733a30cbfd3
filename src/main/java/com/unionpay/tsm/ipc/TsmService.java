/*
 * Declares the binder contract of a remote secure-element service, together with the client proxy
 * that carries it across processes. A caller passes a binder to TsmServiceStub.asInterface. That
 * returns the same-process implementation when one is registered under DESCRIPTOR, and otherwise
 * wraps the binder in a Proxy. Each Proxy method becomes one transaction through ProxyCall.call,
 * identified only by its numeric code, so the codes and the argument order form the wire protocol.
 * Most methods go through the request helper, which writes a parcelable request and then callback
 * and listener binders. The challenge pair, sync, queryState, close and initConnection build their
 * own writers.
 */
package com.unionpay.tsm.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcelable;
import android.os.RemoteException;

import com.unionpay.tsm.request.TsmActivateRequest;
import com.unionpay.tsm.request.TsmApduRequest;
import com.unionpay.tsm.request.TsmAppRequest;
import com.unionpay.tsm.request.TsmAuthRequest;
import com.unionpay.tsm.request.TsmBalanceRequest;
import com.unionpay.tsm.request.TsmBindRequest;
import com.unionpay.tsm.request.TsmCancelRequest;
import com.unionpay.tsm.request.TsmCardRequest;
import com.unionpay.tsm.request.TsmChannelRequest;
import com.unionpay.tsm.request.TsmCommandRequest;
import com.unionpay.tsm.request.TsmConnectRequest;
import com.unionpay.tsm.request.TsmDataRequest;
import com.unionpay.tsm.request.TsmDeleteAppRequest;
import com.unionpay.tsm.request.TsmDeleteRequest;
import com.unionpay.tsm.request.TsmDeviceRequest;
import com.unionpay.tsm.request.TsmDownloadRequest;
import com.unionpay.tsm.request.TsmEncryptRequest;
import com.unionpay.tsm.request.TsmEnrollRequest;
import com.unionpay.tsm.request.TsmExitRequest;
import com.unionpay.tsm.request.TsmInitSessionRequest;
import com.unionpay.tsm.request.TsmInstallRequest;
import com.unionpay.tsm.request.TsmLoadRequest;
import com.unionpay.tsm.request.TsmLockRequest;
import com.unionpay.tsm.request.TsmNotifyRequest;
import com.unionpay.tsm.request.TsmPaymentRequest;
import com.unionpay.tsm.request.TsmPersonalizeRequest;
import com.unionpay.tsm.request.TsmPinRequest;
import com.unionpay.tsm.request.TsmQueryRequest;
import com.unionpay.tsm.request.TsmQuitRequest;
import com.unionpay.tsm.request.TsmReadRequest;
import com.unionpay.tsm.request.TsmRecordRequest;
import com.unionpay.tsm.request.TsmRefundRequest;
import com.unionpay.tsm.request.TsmRegisterRequest;
import com.unionpay.tsm.request.TsmResetRequest;
import com.unionpay.tsm.request.TsmSecureExtraRequest;
import com.unionpay.tsm.request.TsmSecureListenerRequest;
import com.unionpay.tsm.request.TsmSecureRequest;
import com.unionpay.tsm.request.TsmSignRequest;
import com.unionpay.tsm.request.TsmStatusRequest;
import com.unionpay.tsm.request.TsmSwitchRequest;
import com.unionpay.tsm.request.TsmSyncRequest;
import com.unionpay.tsm.request.TsmTransferRequest;
import com.unionpay.tsm.request.TsmUnlockRequest;
import com.unionpay.tsm.request.TsmVerifyRequest;
import com.unionpay.tsm.request.TsmWriteRequest;
import com.unionpay.tsmservice.utils.ProxyCall;

/**
 * The remote secure-element service. Transaction codes are 1 to 50 in declaration order:
 * the challenge pair, then one call for each operation type of TsmTask (type + 3) and
 * initConnection last. Every call answers an int status, 0 for success.
 */
public interface TsmService extends IInterface {

    /**
     * The challenge pair takes plain values instead of a request parcelable. In the proxy, factors
     * is both counted on the wire and handed to the transport as the out array, so the caller
     * sizes it before the call.
     */
    int requestChallenge(int version, String[] factors) throws RemoteException;

    /**
     * Sends cipherText in place of a version number but otherwise matches requestChallenge,
     * including the shared use of factors.
     */
    int verifyChallenge(String cipherText, String[] factors) throws RemoteException;

    /**
     * initSession through bind each take one request and one callback, so each sends the request
     * followed by a single binder.
     */
    int initSession(TsmInitSessionRequest request, TsmCallback callback) throws RemoteException;

    int load(TsmLoadRequest request, TsmCallback callback) throws RemoteException;

    int enroll(TsmEnrollRequest request, TsmCallback callback) throws RemoteException;

    int personalize(TsmPersonalizeRequest request, TsmCallback callback) throws RemoteException;

    int data(TsmDataRequest request, TsmCallback callback) throws RemoteException;

    int balance(TsmBalanceRequest request, TsmCallback callback) throws RemoteException;

    int app(TsmAppRequest request, TsmCallback callback) throws RemoteException;

    int card(TsmCardRequest request, TsmCallback callback) throws RemoteException;

    int activate(TsmActivateRequest request, TsmCallback callback) throws RemoteException;

    int unlock(TsmUnlockRequest request, TsmCallback callback) throws RemoteException;

    int sign(TsmSignRequest request, TsmCallback callback) throws RemoteException;

    int download(TsmDownloadRequest request, TsmCallback callback) throws RemoteException;

    int lock(TsmLockRequest request, TsmCallback callback) throws RemoteException;

    int switchApp(TsmSwitchRequest request, TsmCallback callback) throws RemoteException;

    int status(TsmStatusRequest request, TsmCallback callback) throws RemoteException;

    int bind(TsmBindRequest request, TsmCallback callback) throws RemoteException;

    /**
     * transfer, register and connect, like install, command and secureWithListener below, also
     * take a listener. These six write it as a second binder straight after the callback.
     */
    int transfer(TsmTransferRequest request, TsmCallback callback, TsmServiceListener listener) throws RemoteException;

    int register(TsmRegisterRequest request, TsmCallback callback, TsmServiceListener listener) throws RemoteException;

    int connect(TsmConnectRequest request, TsmCallback callback, TsmServiceListener listener) throws RemoteException;

    /**
     * From query through notify the shape returns to one request plus one callback.
     */
    int query(TsmQueryRequest request, TsmCallback callback) throws RemoteException;

    int deleteApp(TsmDeleteAppRequest request, TsmCallback callback) throws RemoteException;

    int read(TsmReadRequest request, TsmCallback callback) throws RemoteException;

    int reset(TsmResetRequest request, TsmCallback callback) throws RemoteException;

    int delete(TsmDeleteRequest request, TsmCallback callback) throws RemoteException;

    int notify(TsmNotifyRequest request, TsmCallback callback) throws RemoteException;

    /**
     * install sits among callback-only calls yet takes a listener, so the binder count follows the
     * signature rather than any range of codes.
     */
    int install(TsmInstallRequest request, TsmCallback callback, TsmServiceListener listener) throws RemoteException;

    int payment(TsmPaymentRequest request, TsmCallback callback) throws RemoteException;

    int refund(TsmRefundRequest request, TsmCallback callback) throws RemoteException;

    int record(TsmRecordRequest request, TsmCallback callback) throws RemoteException;

    int pin(TsmPinRequest request, TsmCallback callback) throws RemoteException;

    int channel(TsmChannelRequest request, TsmCallback callback) throws RemoteException;

    int write(TsmWriteRequest request, TsmCallback callback) throws RemoteException;

    /**
     * sync, queryState and close carry no callback or listener, so the only result the caller gets
     * is the returned int.
     */
    int sync(TsmSyncRequest request) throws RemoteException;

    int queryState(int argument) throws RemoteException;

    /**
     * close takes no arguments, yet the proxy still makes a full transaction and returns the int
     * it gets back.
     */
    int close() throws RemoteException;

    int auth(TsmAuthRequest request, TsmCallback callback) throws RemoteException;

    int encrypt(TsmEncryptRequest request, TsmCallback callback) throws RemoteException;

    int secure(TsmSecureRequest request, TsmCallback callback) throws RemoteException;

    int command(TsmCommandRequest request, TsmCallback callback, TsmServiceListener listener) throws RemoteException;

    int quit(TsmQuitRequest request, TsmCallback callback) throws RemoteException;

    int secureWithListener(TsmSecureListenerRequest request, TsmCallback callback, TsmServiceListener listener) throws RemoteException;

    int device(TsmDeviceRequest request, TsmCallback callback) throws RemoteException;

    int apdu(TsmApduRequest request, TsmCallback callback) throws RemoteException;

    int cancel(TsmCancelRequest request, TsmCallback callback) throws RemoteException;

    int secureExtra(TsmSecureExtraRequest request, TsmCallback callback) throws RemoteException;

    int verify(TsmVerifyRequest request, TsmCallback callback) throws RemoteException;

    int exit(TsmExitRequest request, TsmCallback callback) throws RemoteException;

    /**
     * Shares TsmSyncRequest with sync but adds an int and a remote client binder, which the proxy
     * writes in that order after the request.
     */
    int initConnection(TsmSyncRequest request, int argument, TsmRemoteClient remoteClient) throws RemoteException;

    /**
     * Client side: a request goes as an int flag then its fields, callbacks and listeners as
     * binders; the status comes back first, then the out array where there is one.
     */
    abstract class TsmServiceStub extends Binder implements TsmService {
        /**
         * Every proxy call passes this string to ProxyCall.call, and queryLocalInterface only
         * finds a local object attached under exactly this string. Changing it breaks both paths.
         */
        public static final String DESCRIPTOR = "com.unionpay.tsmservice.ITsmService";

        /**
         * Turns a raw binder into a TsmService. A null binder yields null, so callers must check
         * the result before use.
         */
        public static TsmService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // A non-null result means the implementation lives in this process. Returning it
            // directly lets calls run as ordinary Java calls with no parceling.
            IInterface intf = binder.queryLocalInterface(DESCRIPTOR);
            // The instanceof test keeps a different interface registered under the same descriptor
            // from causing a ClassCastException on the cast.
            if (intf != null && (intf instanceof TsmService)) {
                return (TsmService) intf;
            }
            // Otherwise a fresh Proxy is built on each call. Its only state is the binder, so
            // several proxies over one binder behave alike.
            return new Proxy(binder);
        }

        /**
         * Client side of every TsmService method: each one becomes exactly one transaction on
         * remote.
         */
        private static class Proxy implements TsmService {
            /**
             * Final and set once, so a proxy stays tied to a single remote object for its whole
             * life.
             */
            private final IBinder remote;

            Proxy(IBinder remote) {
                // Proxy is private and is built only in asInterface, after its null check, so
                // remote is never null here.
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the wrapped binder rather than the proxy, so passing this TsmService on
                // as a binder hands over the remote object itself.
                return remote;
            }

            /**
             * The single exit to the transport. The code selects the remote method, the writer
             * fills the data parcel, and out is the caller's array or null. The int that
             * ProxyCall.call returns is passed back unchanged.
             */
            private int call(int code, ProxyCall.Writer writer, String[] out) throws RemoteException {
                return ProxyCall.call(remote, DESCRIPTOR, code, writer, out);
            }

            /**
             * Writer shared by the 44 methods that send one parcelable request. ProxyCall.put
             * writes the request first, then each callback or listener is written as a strong
             * binder, with no out array. A parcel is read in the order it was written, so swapping
             * callback and listener at a call site would hand the receiver the wrong object.
             */
            private int request(int code, Parcelable request, IInterface... callbacks) throws RemoteException {
                return call(code, data -> {
                    ProxyCall.put(data, request);
                    // Varargs keeps argument order, so request(19, r, callback, listener) writes
                    // the callback's binder and then the listener's.
                    for (IInterface callback : callbacks) {
                        data.writeStrongBinder(ProxyCall.binder(callback));
                    }
                }, null);
            }

            @Override
            public int requestChallenge(int version, String[] factors) throws RemoteException {
                // Code 1 writes version and then the array length, so version 2 with four factors
                // writes 2 then 4, and factors goes to call as the out array. A null factors
                // throws NullPointerException when the writer reads its length.
                return call(1, data -> {
                    data.writeInt(version);
                    data.writeInt(factors.length);
                }, factors);
            }

            @Override
            public int verifyChallenge(String cipherText, String[] factors) throws RemoteException {
                // Code 2 mirrors code 1 with cipherText in front of factors.length, and factors
                // again serves as the out array.
                return call(2, data -> {
                    data.writeString(cipherText);
                    data.writeInt(factors.length);
                }, factors);
            }

            @Override
            public int initSession(TsmInitSessionRequest request, TsmCallback callback) throws RemoteException {
                // Codes 3 to 18 each send the request and one callback binder. Only the code tells
                // the service which operation is meant.
                return request(3, request, callback);
            }

            @Override
            public int load(TsmLoadRequest request, TsmCallback callback) throws RemoteException {
                return request(4, request, callback);
            }

            @Override
            public int enroll(TsmEnrollRequest request, TsmCallback callback) throws RemoteException {
                return request(5, request, callback);
            }

            @Override
            public int personalize(TsmPersonalizeRequest request, TsmCallback callback) throws RemoteException {
                return request(6, request, callback);
            }

            @Override
            public int data(TsmDataRequest request, TsmCallback callback) throws RemoteException {
                return request(7, request, callback);
            }

            @Override
            public int balance(TsmBalanceRequest request, TsmCallback callback) throws RemoteException {
                return request(8, request, callback);
            }

            @Override
            public int app(TsmAppRequest request, TsmCallback callback) throws RemoteException {
                return request(9, request, callback);
            }

            @Override
            public int card(TsmCardRequest request, TsmCallback callback) throws RemoteException {
                return request(10, request, callback);
            }

            @Override
            public int activate(TsmActivateRequest request, TsmCallback callback) throws RemoteException {
                return request(11, request, callback);
            }

            @Override
            public int unlock(TsmUnlockRequest request, TsmCallback callback) throws RemoteException {
                return request(12, request, callback);
            }

            @Override
            public int sign(TsmSignRequest request, TsmCallback callback) throws RemoteException {
                return request(13, request, callback);
            }

            @Override
            public int download(TsmDownloadRequest request, TsmCallback callback) throws RemoteException {
                return request(14, request, callback);
            }

            @Override
            public int lock(TsmLockRequest request, TsmCallback callback) throws RemoteException {
                return request(15, request, callback);
            }

            @Override
            public int switchApp(TsmSwitchRequest request, TsmCallback callback) throws RemoteException {
                return request(16, request, callback);
            }

            @Override
            public int status(TsmStatusRequest request, TsmCallback callback) throws RemoteException {
                return request(17, request, callback);
            }

            @Override
            public int bind(TsmBindRequest request, TsmCallback callback) throws RemoteException {
                return request(18, request, callback);
            }

            @Override
            public int transfer(TsmTransferRequest request, TsmCallback callback, TsmServiceListener listener) throws RemoteException {
                // Code 19 is the first call with a listener: the parcel holds the request, then
                // the callback binder, then the listener binder.
                return request(19, request, callback, listener);
            }

            @Override
            public int register(TsmRegisterRequest request, TsmCallback callback, TsmServiceListener listener) throws RemoteException {
                return request(20, request, callback, listener);
            }

            @Override
            public int connect(TsmConnectRequest request, TsmCallback callback, TsmServiceListener listener) throws RemoteException {
                // Codes 19 to 21 form a run of listener calls, and code 22 goes back to a single
                // callback.
                return request(21, request, callback, listener);
            }

            @Override
            public int query(TsmQueryRequest request, TsmCallback callback) throws RemoteException {
                return request(22, request, callback);
            }

            @Override
            public int deleteApp(TsmDeleteAppRequest request, TsmCallback callback) throws RemoteException {
                return request(23, request, callback);
            }

            @Override
            public int read(TsmReadRequest request, TsmCallback callback) throws RemoteException {
                return request(24, request, callback);
            }

            @Override
            public int reset(TsmResetRequest request, TsmCallback callback) throws RemoteException {
                return request(25, request, callback);
            }

            @Override
            public int delete(TsmDeleteRequest request, TsmCallback callback) throws RemoteException {
                return request(26, request, callback);
            }

            @Override
            public int notify(TsmNotifyRequest request, TsmCallback callback) throws RemoteException {
                return request(27, request, callback);
            }

            @Override
            public int install(TsmInstallRequest request, TsmCallback callback, TsmServiceListener listener) throws RemoteException {
                // Code 28 sends two binders even though codes 27 and 29 send one each.
                return request(28, request, callback, listener);
            }

            @Override
            public int payment(TsmPaymentRequest request, TsmCallback callback) throws RemoteException {
                return request(29, request, callback);
            }

            @Override
            public int refund(TsmRefundRequest request, TsmCallback callback) throws RemoteException {
                return request(30, request, callback);
            }

            @Override
            public int record(TsmRecordRequest request, TsmCallback callback) throws RemoteException {
                return request(31, request, callback);
            }

            @Override
            public int pin(TsmPinRequest request, TsmCallback callback) throws RemoteException {
                return request(32, request, callback);
            }

            @Override
            public int channel(TsmChannelRequest request, TsmCallback callback) throws RemoteException {
                return request(33, request, callback);
            }

            @Override
            public int write(TsmWriteRequest request, TsmCallback callback) throws RemoteException {
                // Code 34 ends the run of callback-only calls that began at 29. sync follows with
                // no binder at all.
                return request(34, request, callback);
            }

            @Override
            public int sync(TsmSyncRequest request) throws RemoteException {
                // Code 35 bypasses request() and writes only the request through ProxyCall.put, so
                // no binder follows it in the parcel.
                return call(35, data -> ProxyCall.put(data, request), null);
            }

            @Override
            public int queryState(int argument) throws RemoteException {
                // Code 36 sends a single int and nothing else.
                return call(36, data -> data.writeInt(argument), null);
            }

            @Override
            public int close() throws RemoteException {
                // Code 37 uses an empty writer, but the call still passes the code and DESCRIPTOR
                // to ProxyCall.call.
                return call(37, data -> { }, null);
            }

            @Override
            public int auth(TsmAuthRequest request, TsmCallback callback) throws RemoteException {
                // Code 38 resumes the request-plus-callback shape after the three calls that carry
                // no binder.
                return request(38, request, callback);
            }

            @Override
            public int encrypt(TsmEncryptRequest request, TsmCallback callback) throws RemoteException {
                return request(39, request, callback);
            }

            @Override
            public int secure(TsmSecureRequest request, TsmCallback callback) throws RemoteException {
                return request(40, request, callback);
            }

            @Override
            public int command(TsmCommandRequest request, TsmCallback callback, TsmServiceListener listener) throws RemoteException {
                // Code 41 adds a listener binder after the callback binder.
                return request(41, request, callback, listener);
            }

            @Override
            public int quit(TsmQuitRequest request, TsmCallback callback) throws RemoteException {
                return request(42, request, callback);
            }

            @Override
            public int secureWithListener(TsmSecureListenerRequest request, TsmCallback callback, TsmServiceListener listener) throws RemoteException {
                // Code 43 likewise writes the callback binder and then the listener binder.
                return request(43, request, callback, listener);
            }

            @Override
            public int device(TsmDeviceRequest request, TsmCallback callback) throws RemoteException {
                return request(44, request, callback);
            }

            @Override
            public int apdu(TsmApduRequest request, TsmCallback callback) throws RemoteException {
                return request(45, request, callback);
            }

            @Override
            public int cancel(TsmCancelRequest request, TsmCallback callback) throws RemoteException {
                return request(46, request, callback);
            }

            @Override
            public int secureExtra(TsmSecureExtraRequest request, TsmCallback callback) throws RemoteException {
                return request(47, request, callback);
            }

            @Override
            public int verify(TsmVerifyRequest request, TsmCallback callback) throws RemoteException {
                return request(48, request, callback);
            }

            @Override
            public int exit(TsmExitRequest request, TsmCallback callback) throws RemoteException {
                // Code 49 is the last call built by request().
                return request(49, request, callback);
            }

            @Override
            public int initConnection(TsmSyncRequest request, int argument, TsmRemoteClient remoteClient) throws RemoteException {
                // Code 50 writes the sync request, then argument, then the remote client's binder.
                // A parcel is read in write order, so the receiver must take these values in this
                // same sequence.
                return call(50, data -> {
                    ProxyCall.put(data, request);
                    data.writeInt(argument);
                    data.writeStrongBinder(ProxyCall.binder(remoteClient));
                }, null);
            }
        }
    }
}
