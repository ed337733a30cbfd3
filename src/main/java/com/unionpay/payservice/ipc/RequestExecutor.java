/*
 * Runs one request against PayService. It first sets up a session key through a getPublicKey and
 * exchangeSessionKey handshake using IUPJniInterface helpers, then dispatches the stored request
 * to the PayService send method chosen by its type number. Each constructor records the request,
 * its type and its reply target; the Result-with-listener constructor also stores a transaction
 * mode, a listener and a Context. A nonzero status from either handshake step is returned at once
 * and nothing is sent; otherwise execute() returns the status of the dispatched call.
 */
package com.unionpay.payservice.ipc;

import android.content.Context;
import android.os.RemoteException;

import com.unionpay.extras.BaseParcelable;
import com.unionpay.extras.BundleData;
import com.unionpay.extras.BundleHolder;
import com.unionpay.extras.BundleItem;
import com.unionpay.extras.ExtraBundle;
import com.unionpay.extras.ExtraData;
import com.unionpay.extras.Holder;
import com.unionpay.extras.IntStringHolder;
import com.unionpay.extras.ListHolder;
import com.unionpay.extras.ParcelBundle;
import com.unionpay.extras.Point;
import com.unionpay.extras.Range;
import com.unionpay.extras.Result;
import com.unionpay.extras.StringHolder;
import com.unionpay.tsmservice.utils.IUPJniInterface;

public class RequestExecutor {

    private BaseParcelable request;
    private ResultReceiver callback;
    private RequestOptions options;
    private PayService service;
    private int timeout = 1000;
    /**
     * Starts at -1 and selects the branch in execute(); -1 matches no case.
     */
    private int type = -1;

    private IRequestListener listener;
    /**
     * The caller's Context, used only in case 1000; it is separate from the service Context that
     * execute() reads for the package name.
     */
    private Context context;
    /**
     * Assigned only by the listener constructor and read by cases 4 and 1000; under the other
     * constructors it keeps the int default of 0.
     */
    private int mode;

    public RequestExecutor(PayService service, int type,
                           BaseParcelable request, ResultReceiver callback) {
        this(service, type, request, callback, 1000);
    }

    public RequestExecutor(PayService service, int type,
                           BaseParcelable request, ResultReceiver callback, int timeout) {
        this.service = service;
        this.type = type;
        this.request = request;
        this.callback = callback;
        this.timeout = timeout;
    }

    public RequestExecutor(PayService service, int type,
                           BaseParcelable request, ResultReceiver callback, RequestOptions options) {
        this(service, type, request, callback, options, 1000);
    }

    public RequestExecutor(PayService service, int type,
                           BaseParcelable request, ResultReceiver callback, RequestOptions options,
                           int timeout) {
        this.service = service;
        this.type = type;
        this.request = request;
        this.callback = callback;
        this.options = options;
        this.timeout = timeout;
    }

    /**
     * Leaves callback and options null and timeout at 1000; case 1000 passes mode, listener and
     * Context instead of a receiver.
     */
    public RequestExecutor(PayService service, int type, Result request,
                           int transactionType, IRequestListener requestListener, Context context) {
        this.service = service;
        this.type = type;
        this.mode = transactionType;
        this.request = request;
        this.listener = requestListener;
        this.context = context;
    }

    public int execute() throws RemoteException {

        // set up the session key before the request is dispatched
        String[] keyBox = new String[1];
        // 1000 is sent as protocolVersion. On success the service's reply is in keyBox[0].
        int result = service.getPublicKey(1000, keyBox);

        // Any nonzero status ends the run before the key exchange or dispatch is attempted, and
        // that status becomes the return value.
        if (result != 0) {
            return result;
        }
        // The getPublicKey reply goes through IUPJniInterface.rER together with the value from
        // IUPJniInterface.mSK(), and the output becomes the argument to exchangeSessionKey.
        String keyEncrypted = IUPJniInterface.rER(keyBox[0],
                IUPJniInterface.mSK());

        // keyBox is reused, so index 0 now holds the exchange reply instead of the
        // getPublicKey reply.
        result = service.exchangeSessionKey(keyEncrypted, keyBox);
        if (result != 0) {
            return result;
        }
        // The exchange reply goes through IUPJniInterface.dMG, and the output is handed to sSK
        // and, when the service has a Context, to uSKT along with the package name.
        String key = IUPJniInterface.dMG(keyBox[0]);
        IUPJniInterface.sSK(key);
        Context context = service.getContext();
        // A null Context skips only the uSKT call; dispatch still goes ahead.
        if (context != null) {
            IUPJniInterface.uSKT(
                    context.getPackageName(), key);
        }
        // Each type casts request to the class its send method expects, so a request whose class
        // does not match its type throws ClassCastException here; types 4, 5 and 13 ignore
        // request. A type with no case, such as -1, returns the 0 left by the exchange step.
        switch (type) {
            case 0:
                result = service.sendStringHolder((StringHolder) request, callback);
                break;
            case 1:
                result = service.sendListHolder((ListHolder) request, callback);
                break;
            case 2:
                result = service.sendIntStringHolder((IntStringHolder) request, callback);
                break;
            case 3:
                result = service.sendResult((Result) request);
                break;
            case 4:
                result = service.sendMode(mode);
                break;
            case 5:
                result = service.submitEmpty();
                break;
            case 6:
                result = service.sendBundleItem((BundleItem) request, callback);
                break;
            case 7:
                result = service.sendHolder((Holder) request, callback);
                break;
            case 8:
                result = service.sendExtraData((ExtraData) request, callback);
                break;
            case 9:
                result = service.submitRange((Range) request, callback);
                break;
            case 10:
                result = service.sendBundleHolder((BundleHolder) request, callback);
                break;
            case 11:
                result = service.sendBundleData((BundleData) request, callback);
                break;
            case 12:
                result = service.sendParcelBundle((ParcelBundle) request, callback);
                break;
            case 13:
                result = service.sendEmpty();
                break;
            case 14:
                result = service.sendRange((Range) request, callback);
                break;
            case 15:
                result = service.sendPoint((Point) request, callback);
                break;
            case 16:
                result = service.sendExtraBundle((ExtraBundle) request, callback, options);
                break;
            case 1000:
                // this.context is the caller's Context field, not the local service Context
                // declared above, which shadows the field inside this method.
                result = service.sendResultWithListener((Result) request, mode, listener, this.context);
                break;
        }
        return result;
    }
}
