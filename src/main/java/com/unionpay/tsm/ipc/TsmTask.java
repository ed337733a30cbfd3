/*
 * Bundles one request for a TsmSession with an operation code and runs it in execute. execute
 * first completes a two-step challenge exchange with the session, passing values through
 * IUPJniInterface, and stops with the session's nonzero state if either step fails. Only after
 * both steps return 0 does it cast the stored request to the subtype the code selects. It then
 * hands that request, with the callback and sometimes the listener, to the matching session method
 * and returns that method's int result. Codes 33 and 1000 read argument, and 1000 also reads
 * remoteClient and context; only the sixth constructor sets those three fields.
 */
package com.unionpay.tsm.ipc;

import android.content.Context;
import android.os.RemoteException;

import com.unionpay.tsm.request.TsmActivateRequest;
import com.unionpay.tsm.request.TsmAppRequest;
import com.unionpay.tsm.request.TsmApduRequest;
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
import com.unionpay.tsm.request.TsmInitRequest;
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
import com.unionpay.tsm.request.TsmSecureRequest;
import com.unionpay.tsm.request.TsmSecureExtraRequest;
import com.unionpay.tsm.request.TsmSecureListenerRequest;
import com.unionpay.tsm.request.TsmSignRequest;
import com.unionpay.tsm.request.TsmStatusRequest;
import com.unionpay.tsm.request.TsmSwitchRequest;
import com.unionpay.tsm.request.TsmSyncRequest;
import com.unionpay.tsm.request.TsmTransferRequest;
import com.unionpay.tsm.request.TsmUnlockRequest;
import com.unionpay.tsm.request.TsmVerifyRequest;
import com.unionpay.tsm.request.TsmWriteRequest;
import com.unionpay.tsmservice.utils.IUPJniInterface;

/**
 * tsm 会话请求任务，按操作类型分发到会话
 */
public class TsmTask {
    /**
     * Target of both the challenge exchange and the dispatched call. No constructor checks it, so
     * a null session fails with NullPointerException at the first call in execute.
     */
    private TsmSession session = null;

    /**
     * Selects the switch case in execute; -1 is only the field default, because every constructor
     * overwrites it.
     */
    private int operationType = -1;

    /**
     * Held as the base type TsmInitRequest and cast in execute to the subtype its case expects. A
     * mismatched pairing throws ClassCastException, while a null request passes the cast and
     * reaches the session method as null.
     */
    private TsmInitRequest request = null;

    /**
     * Passed to every case except 32, 33, 34 and 1000; the sixth constructor leaves it null.
     */
    private TsmCallback callback = null;

    /**
     * Forwarded only by codes 16, 17, 18, 25, 38 and 40, and null when the task is built through
     * the four-argument constructor.
     */
    private TsmServiceListener listener = null;

    private int timeout = 1000;

    /**
     * Integer input for codes 33 (queryState) and 1000 (initConnection). Only the sixth
     * constructor sets it, so it is 0 in every other case.
     */
    private int argument;

    /**
     * Read only by code 1000.
     */
    private TsmRemoteClient remoteClient;

    /**
     * Read only by code 1000. It is separate from session.getContext(), which execute uses for the
     * package name.
     */
    private Context context;

    /**
     * Delegates with a null listener, so any listener-forwarding code receives null.
     */
    public TsmTask(TsmSession session, int operationType, TsmInitRequest request, TsmCallback callback) {
        this(session, operationType, request, callback, null);
    }

    /**
     * Delegates with timeout 1000, the same value as the field default.
     */
    public TsmTask(TsmSession session, int operationType, TsmInitRequest request, TsmCallback callback, TsmServiceListener listener) {
        this(session, operationType, request, callback, listener, 1000);
    }

    /**
     * Leaves argument at 0 and remoteClient and context null, so codes 33 and 1000 would see those
     * defaults.
     */
    public TsmTask(TsmSession session, int operationType, TsmInitRequest request, TsmCallback callback, TsmServiceListener listener, int timeout) {
        this.session = session;
        this.operationType = operationType;
        this.request = request;
        this.callback = callback;
        this.listener = listener;
        this.timeout = timeout;
    }

    /**
     * The timeout parameter is stored in argument, not timeout. callback and listener stay null,
     * which suits codes 32, 33 and 1000 that do not read them. Assigning a TsmSyncRequest to the
     * request field requires it to be a TsmInitRequest subtype.
     */
    public TsmTask(TsmSession session, int operationType, TsmSyncRequest request, int timeout, TsmRemoteClient remoteClient, Context context) {
        this.session = session;
        this.operationType = operationType;
        this.argument = timeout;
        this.request = request;
        this.remoteClient = remoteClient;
        this.context = context;
    }

    /**
     * Returns the first nonzero challenge state; otherwise it returns whatever int the dispatched
     * session method returns. RemoteException is declared and not caught here, so failures from
     * the session calls reach the caller unchanged.
     */
    public int execute() throws RemoteException {
        int state = -1;
        String nonce = null;
        String cipherTxt = null;
        String plainTxt = null;
        byte[] key = null;

        // One-element out array: each challenge step writes its result into slot 0. That slot is
        // read right after the step succeeds and then reused by the next step.
        String[] factors = new String[1];

        // 先与服务完成挑战应答，协商出会话密钥
        state = this.session.requestChallenge(1000, factors);
        // A nonzero state aborts before any JNI call or dispatch, so no request reaches the
        // session without both steps succeeding.
        if (state != 0) {
            return state;
        }
        nonce = factors[0];

        // The nonce from the first step and the value of mSK() go through rER; its output is what
        // verifyChallenge receives.
        cipherTxt = IUPJniInterface.rER(nonce, IUPJniInterface.mSK());

        state = this.session.verifyChallenge(cipherTxt, factors);
        if (state != 0) {
            return state;
        }
        // factors[0] now holds the second step's output, which replaces the nonce.
        cipherTxt = factors[0];

        key = session.getSessionKey();
        // dMG combines that output with the key from session.getSessionKey(). The result goes to
        // sSK here and to uSKT just below, so both receive the same value.
        plainTxt = IUPJniInterface.dMG(cipherTxt, key);
        IUPJniInterface.sSK(plainTxt);

        Context context = this.session.getContext();
        // uSKT runs only when the session has a context, using that context's package name. With a
        // null context the step is skipped and dispatch still continues.
        if (context != null) {
            IUPJniInterface.uSKT(context.getPackageName(), plainTxt);
        }

        // state is 0 when the switch starts, so an operationType with no matching case falls
        // through and returns 0 from the final line.
        switch (this.operationType) {
            case 0: {
                // Each case casts to the subtype its session method takes; code 0 expects a
                // TsmInitSessionRequest, and a different stored type throws here before the
                // session is called.
                TsmInitSessionRequest request = (TsmInitSessionRequest) this.request;
                return session.initSession(request, callback);
            }
            case 1: {
                TsmLoadRequest request = (TsmLoadRequest) this.request;
                return session.load(request, callback);
            }
            case 2: {
                TsmEnrollRequest request = (TsmEnrollRequest) this.request;
                return session.enroll(request, callback);
            }
            case 3: {
                TsmPersonalizeRequest request = (TsmPersonalizeRequest) this.request;
                return session.personalize(request, callback);
            }
            case 4: {
                TsmDataRequest request = (TsmDataRequest) this.request;
                return session.data(request, callback);
            }
            case 5: {
                TsmBalanceRequest request = (TsmBalanceRequest) this.request;
                return session.balance(request, callback);
            }
            case 6: {
                TsmAppRequest request = (TsmAppRequest) this.request;
                return session.app(request, callback);
            }
            case 7: {
                TsmCardRequest request = (TsmCardRequest) this.request;
                return session.card(request, callback);
            }
            case 8: {
                TsmActivateRequest request = (TsmActivateRequest) this.request;
                return session.activate(request, callback);
            }
            case 9: {
                TsmUnlockRequest request = (TsmUnlockRequest) this.request;
                return session.unlock(request, callback);
            }
            case 10: {
                TsmSignRequest request = (TsmSignRequest) this.request;
                return session.sign(request, callback);
            }
            case 11: {
                TsmDownloadRequest request = (TsmDownloadRequest) this.request;
                return session.download(request, callback);
            }
            case 12: {
                TsmLockRequest request = (TsmLockRequest) this.request;
                return session.lock(request, callback);
            }
            case 13: {
                TsmSwitchRequest request = (TsmSwitchRequest) this.request;
                return session.switchApp(request, callback);
            }
            case 14: {
                TsmStatusRequest request = (TsmStatusRequest) this.request;
                return session.status(request, callback);
            }
            case 15: {
                TsmBindRequest request = (TsmBindRequest) this.request;
                return session.bind(request, callback);
            }
            case 16: {
                TsmTransferRequest request = (TsmTransferRequest) this.request;
                // Codes 16, 17 and 18 also pass the listener; with the shorter constructors that
                // listener is null.
                return session.transfer(request, callback, listener);
            }
            case 17: {
                TsmRegisterRequest request = (TsmRegisterRequest) this.request;
                return session.register(request, callback, listener);
            }
            case 18: {
                TsmConnectRequest request = (TsmConnectRequest) this.request;
                return session.connect(request, callback, listener);
            }
            case 19: {
                TsmQueryRequest request = (TsmQueryRequest) this.request;
                return session.query(request, callback);
            }
            case 20: {
                TsmDeleteAppRequest request = (TsmDeleteAppRequest) this.request;
                return session.deleteApp(request, callback);
            }
            case 21: {
                TsmReadRequest request = (TsmReadRequest) this.request;
                return session.read(request, callback);
            }
            case 22: {
                TsmResetRequest request = (TsmResetRequest) this.request;
                return session.reset(request, callback);
            }
            case 23: {
                TsmDeleteRequest request = (TsmDeleteRequest) this.request;
                return session.delete(request, callback);
            }
            case 24: {
                TsmNotifyRequest request = (TsmNotifyRequest) this.request;
                return session.notify(request, callback);
            }
            case 25: {
                TsmInstallRequest request = (TsmInstallRequest) this.request;
                // Code 25 also forwards the listener; its neighbours 24 and 26 pass only the
                // callback.
                return session.install(request, callback, listener);
            }
            case 26: {
                TsmPaymentRequest request = (TsmPaymentRequest) this.request;
                return session.payment(request, callback);
            }
            case 27: {
                TsmRefundRequest request = (TsmRefundRequest) this.request;
                return session.refund(request, callback);
            }
            case 28: {
                TsmRecordRequest request = (TsmRecordRequest) this.request;
                return session.record(request, callback);
            }
            case 29: {
                TsmPinRequest request = (TsmPinRequest) this.request;
                return session.pin(request, callback);
            }
            case 30: {
                TsmChannelRequest request = (TsmChannelRequest) this.request;
                return session.channel(request, callback);
            }
            case 31: {
                TsmWriteRequest request = (TsmWriteRequest) this.request;
                return session.write(request, callback);
            }
            case 32: {
                TsmSyncRequest request = (TsmSyncRequest) this.request;
                // Code 32 passes only the request, with no callback, so its whole result is the
                // returned int.
                return this.session.sync(request);
            }
            case 33: {
                // Code 33 ignores the stored request and passes argument, which holds a value only
                // when the sixth constructor built the task.
                return this.session.queryState(this.argument);
            }
            case 34: {
                // Code 34 ignores request, callback and listener and returns close's result
                // directly.
                return this.session.close();
            }
            case 35: {
                TsmAuthRequest request = (TsmAuthRequest) this.request;
                return this.session.auth(request, callback);
            }
            case 36: {
                TsmEncryptRequest request = (TsmEncryptRequest) this.request;
                return this.session.encrypt(request, callback);
            }
            case 37: {
                TsmSecureRequest request = (TsmSecureRequest) this.request;
                return this.session.secure(request, callback);
            }
            case 38: {
                TsmCommandRequest request = (TsmCommandRequest) this.request;
                // Code 38 forwards the listener together with the callback, like codes 16, 17, 18
                // and 25.
                return this.session.command(request, callback, this.listener);
            }
            case 39: {
                TsmQuitRequest request = (TsmQuitRequest) this.request;
                return this.session.quit(request, callback);
            }
            case 40: {
                TsmSecureListenerRequest request = (TsmSecureListenerRequest) this.request;
                // Code 40 forwards the listener, while the related codes 37 and 44 pass only the
                // callback.
                return this.session.secureWithListener(request, callback, listener);
            }
            case 41: {
                TsmDeviceRequest request = (TsmDeviceRequest) this.request;
                return this.session.device(request, callback);
            }
            case 42: {
                TsmApduRequest request = (TsmApduRequest) this.request;
                return this.session.apdu(request, callback);
            }
            case 43: {
                TsmCancelRequest request = (TsmCancelRequest) this.request;
                return this.session.cancel(request, callback);
            }
            case 44: {
                TsmSecureExtraRequest request = (TsmSecureExtraRequest) this.request;
                return this.session.secureExtra(request, callback);
            }
            case 45: {
                TsmVerifyRequest request = (TsmVerifyRequest) this.request;
                return this.session.verify(request, callback);
            }
            case 46: {
                TsmExitRequest request = (TsmExitRequest) this.request;
                return this.session.exit(request, callback);
            }
            case 1000: {
                TsmSyncRequest request = (TsmSyncRequest) this.request;
                // Code 1000 lies outside the 0–46 range. It uses all three values only the sixth
                // constructor stores: argument, remoteClient and this task's own context.
                return this.session.initConnection(request, this.argument, this.remoteClient, this.context);
            }
        }
        // Reached only for codes with no case, where state still holds the 0 from verifyChallenge.
        return state;
    }
}
