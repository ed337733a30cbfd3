/*
 * Client-side session for the secure-element service. bind() binds to the service package with an
 * explicit Intent, and each other public operation passes its request, callback and optional
 * listener to the service field and returns that call's int. The TsmServiceConnection and the
 * main-looper Handler built here each receive this session. handleConnected and handleDisconnected
 * then pass the connection outcome to the IInitCallback given by setConnectionCallback.
 * getSessionKey is the one operation that does not go through the service.
 */
package com.unionpay.tsm.ipc;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.unionpay.tsm.connect.IInitCallback;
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
import com.unionpay.tsmservice.utils.IUPJniInterface;

import java.util.Base64;

/**
 * tsm 会话：绑定安全元件服务，并把每个操作交给它
 */
public class TsmSession {
    /**
     * Action and package together make the bind Intent explicit, so only a component inside that
     * package can be matched.
     */
    private static final String BIND_ACTION = "com.unionpay.tsmservice.action.BIND";
    private static final String SERVICE_PACKAGE = "com.unionpay.tsmservice";

    private final Context context;
    /**
     * Null until setConnectionCallback is called; connection events that arrive while it is null
     * are dropped, and a callback set afterwards is not told of them.
     */
    private IInitCallback connectionCallback;

    boolean connected;
    /**
     * The remote proxy that every forwarding method goes through. No method in this class assigns
     * it, and each forwarding method dereferences it without a check, so a call made while it is
     * null throws NullPointerException.
     */
    TsmService service;
    final Handler handler;

    public TsmSession(Context context) {
        this.context = context;
        // Bound to the main looper, so its messages are handled on the UI thread whichever thread
        // sends them; the ConnectionHandler is given this session to act on.
        this.handler = new Handler(Looper.getMainLooper(), new ConnectionHandler(this));
    }

    /** Binds to the secure-element service; the connection callback hears of the connection. */
    public boolean bind() {
        // Android refuses implicit Intents in bindService from API 21 on and throws
        // IllegalArgumentException, which setPackage avoids.
        Intent intent = new Intent(BIND_ACTION).setPackage(SERVICE_PACKAGE);
        // false means the system could not find or bind the service; true means only that binding
        // has started. Each call makes a new TsmServiceConnection, so calling bind twice registers
        // two connections. BIND_AUTO_CREATE starts the service if it is not running.
        return context.bindService(intent, new TsmServiceConnection(this), Context.BIND_AUTO_CREATE);
    }

    public void setConnectionCallback(IInitCallback callback) {
        this.connectionCallback = callback;
    }

    /**
     * Called from this package when the connection is reported; with no callback set it does
     * nothing.
     */
    void handleConnected() {
        if (connectionCallback != null) {
            connectionCallback.onSuccess();
        }
    }

    /**
     * Loss and failure both reach the same callback as onFailure, so a single IInitCallback has to
     * handle both outcomes.
     */
    void handleDisconnected() {
        if (connectionCallback != null) {
            connectionCallback.onFailure();
        }
    }

    public Context getContext() {
        return context;
    }

    /** The bytes of the client's session key. */
    public byte[] getSessionKey() {
        // mSK makes 16 random bytes on its first call and keeps them in a static field, so every
        // session in the process gets the same key. Decoding the Base64 text builds a new 16-byte
        // array on each call, so changing the returned array leaves the stored key untouched.
        return Base64.getDecoder().decode(IUPJniInterface.mSK());
    }

    /**
     * The challenge calls take no callback: the int the service returns is the whole result seen
     * here, and a RemoteException from the binder reaches the caller unchanged.
     */
    public int requestChallenge(int version, String[] factors) throws RemoteException {
        return service.requestChallenge(version, factors);
    }

    public int verifyChallenge(String cipherText, String[] factors) throws RemoteException {
        return service.verifyChallenge(cipherText, factors);
    }

    /**
     * This and each request-and-callback method below pass both objects exactly as given, with no
     * null check, and return the service's int.
     */
    public int initSession(TsmInitSessionRequest request, TsmCallback callback) throws RemoteException {
        return service.initSession(request, callback);
    }

    public int load(TsmLoadRequest request, TsmCallback callback) throws RemoteException {
        return service.load(request, callback);
    }

    public int enroll(TsmEnrollRequest request, TsmCallback callback) throws RemoteException {
        return service.enroll(request, callback);
    }

    public int personalize(TsmPersonalizeRequest request, TsmCallback callback) throws RemoteException {
        return service.personalize(request, callback);
    }

    public int data(TsmDataRequest request, TsmCallback callback) throws RemoteException {
        return service.data(request, callback);
    }

    public int balance(TsmBalanceRequest request, TsmCallback callback) throws RemoteException {
        return service.balance(request, callback);
    }

    public int app(TsmAppRequest request, TsmCallback callback) throws RemoteException {
        return service.app(request, callback);
    }

    public int card(TsmCardRequest request, TsmCallback callback) throws RemoteException {
        return service.card(request, callback);
    }

    public int activate(TsmActivateRequest request, TsmCallback callback) throws RemoteException {
        return service.activate(request, callback);
    }

    public int unlock(TsmUnlockRequest request, TsmCallback callback) throws RemoteException {
        return service.unlock(request, callback);
    }

    public int sign(TsmSignRequest request, TsmCallback callback) throws RemoteException {
        return service.sign(request, callback);
    }

    public int download(TsmDownloadRequest request, TsmCallback callback) throws RemoteException {
        return service.download(request, callback);
    }

    public int lock(TsmLockRequest request, TsmCallback callback) throws RemoteException {
        return service.lock(request, callback);
    }

    public int switchApp(TsmSwitchRequest request, TsmCallback callback) throws RemoteException {
        return service.switchApp(request, callback);
    }

    public int status(TsmStatusRequest request, TsmCallback callback) throws RemoteException {
        return service.status(request, callback);
    }

    /**
     * Not the same as the no-argument bind(): this overload sends a TsmBindRequest over the
     * existing service proxy and binds nothing at the Android level.
     */
    public int bind(TsmBindRequest request, TsmCallback callback) throws RemoteException {
        return service.bind(request, callback);
    }

    /**
     * transfer, register, connect, install, command and secureWithListener are the only operations
     * that also pass a TsmServiceListener.
     */
    public int transfer(TsmTransferRequest request, TsmCallback callback, TsmServiceListener listener) throws RemoteException {
        return service.transfer(request, callback, listener);
    }

    public int register(TsmRegisterRequest request, TsmCallback callback, TsmServiceListener listener) throws RemoteException {
        return service.register(request, callback, listener);
    }

    public int connect(TsmConnectRequest request, TsmCallback callback, TsmServiceListener listener) throws RemoteException {
        return service.connect(request, callback, listener);
    }

    public int query(TsmQueryRequest request, TsmCallback callback) throws RemoteException {
        return service.query(request, callback);
    }

    public int deleteApp(TsmDeleteAppRequest request, TsmCallback callback) throws RemoteException {
        return service.deleteApp(request, callback);
    }

    public int read(TsmReadRequest request, TsmCallback callback) throws RemoteException {
        return service.read(request, callback);
    }

    public int reset(TsmResetRequest request, TsmCallback callback) throws RemoteException {
        return service.reset(request, callback);
    }

    public int delete(TsmDeleteRequest request, TsmCallback callback) throws RemoteException {
        return service.delete(request, callback);
    }

    public int notify(TsmNotifyRequest request, TsmCallback callback) throws RemoteException {
        return service.notify(request, callback);
    }

    public int install(TsmInstallRequest request, TsmCallback callback, TsmServiceListener listener) throws RemoteException {
        return service.install(request, callback, listener);
    }

    public int payment(TsmPaymentRequest request, TsmCallback callback) throws RemoteException {
        return service.payment(request, callback);
    }

    public int refund(TsmRefundRequest request, TsmCallback callback) throws RemoteException {
        return service.refund(request, callback);
    }

    public int record(TsmRecordRequest request, TsmCallback callback) throws RemoteException {
        return service.record(request, callback);
    }

    public int pin(TsmPinRequest request, TsmCallback callback) throws RemoteException {
        return service.pin(request, callback);
    }

    public int channel(TsmChannelRequest request, TsmCallback callback) throws RemoteException {
        return service.channel(request, callback);
    }

    public int write(TsmWriteRequest request, TsmCallback callback) throws RemoteException {
        return service.write(request, callback);
    }

    /**
     * sync, queryState and close send no callback, so their returned int is their only outcome
     * visible here.
     */
    public int sync(TsmSyncRequest request) throws RemoteException {
        return service.sync(request);
    }

    public int queryState(int argument) throws RemoteException {
        return service.queryState(argument);
    }

    /**
     * Goes to the remote service only; the Android binding made by bind() is left in place.
     */
    public int close() throws RemoteException {
        return service.close();
    }

    public int auth(TsmAuthRequest request, TsmCallback callback) throws RemoteException {
        return service.auth(request, callback);
    }

    public int encrypt(TsmEncryptRequest request, TsmCallback callback) throws RemoteException {
        return service.encrypt(request, callback);
    }

    public int secure(TsmSecureRequest request, TsmCallback callback) throws RemoteException {
        return service.secure(request, callback);
    }

    public int command(TsmCommandRequest request, TsmCallback callback, TsmServiceListener listener) throws RemoteException {
        return service.command(request, callback, listener);
    }

    public int quit(TsmQuitRequest request, TsmCallback callback) throws RemoteException {
        return service.quit(request, callback);
    }

    public int secureWithListener(TsmSecureListenerRequest request, TsmCallback callback, TsmServiceListener listener) throws RemoteException {
        return service.secureWithListener(request, callback, listener);
    }

    public int device(TsmDeviceRequest request, TsmCallback callback) throws RemoteException {
        return service.device(request, callback);
    }

    public int apdu(TsmApduRequest request, TsmCallback callback) throws RemoteException {
        return service.apdu(request, callback);
    }

    public int cancel(TsmCancelRequest request, TsmCallback callback) throws RemoteException {
        return service.cancel(request, callback);
    }

    public int secureExtra(TsmSecureExtraRequest request, TsmCallback callback) throws RemoteException {
        return service.secureExtra(request, callback);
    }

    public int verify(TsmVerifyRequest request, TsmCallback callback) throws RemoteException {
        return service.verify(request, callback);
    }

    public int exit(TsmExitRequest request, TsmCallback callback) throws RemoteException {
        return service.exit(request, callback);
    }

    /**
     * Passes the request, the int argument and the remote client to the service and returns its
     * result.
     */
    public int initConnection(TsmSyncRequest request, int argument, TsmRemoteClient remoteClient, Context context) throws RemoteException {
        return service.initConnection(request, argument, remoteClient);
    }
}
