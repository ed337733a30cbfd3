/*
 * Client of the remote pay service. bind connects to the service's app, and each send or submit
 * method forwards one request to remoteService and returns the int status it answers. Requests
 * that carry a receiver pass through track, which numbers them from a counter shared with
 * setReplyCallback and records them by type in receivers and requestStates; the other requests
 * record nothing. Static helpers expose the pending maps and pass connection events to every
 * ResultListener.
 */
package com.unionpay.payservice.ipc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import com.unionpay.extras.Point;
import com.unionpay.extras.Range;
import com.unionpay.extras.Result;
import com.unionpay.extras.StringHolder;
import com.unionpay.payservice.ipc.extras.RequestData;
import com.unionpay.payservice.ipc.extras.RequestEntry;
import com.unionpay.tsmservice.utils.IUPJniInterface;

import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Client of the remote pay service. Each request that carries a ResultReceiver is kept as pending
 * under its type and a fresh request id until its ResultReplyHandler delivers the reply.
 */
public class PayService {
    /**
     * Action and package together make bindService target only that app's service.
     */
    private static final String BIND_ACTION = "com.unionpay.payservice.action.BIND";
    private static final String SERVICE_PACKAGE = "com.unionpay.payservice";
    /**
     * Static and copy-on-write, so every PayService shares the same listeners and one can be added
     * while a notify loop is running.
     */
    private static final List<ResultListener> resultListeners = new CopyOnWriteArrayList<>();

    private final Context context;
    /**
     * Maps each type to a map from request id to receiver; the inner maps come from
     * pendingReceivers.
     */
    private final Map<Integer, Map<String, ResultReceiver>> receivers = new HashMap<>();
    private final Map<Integer, Map<String, ReplyCallback>> replyCallbacks = new HashMap<>();
    /**
     * Key of the newest ReplyCallback; null until setReplyCallback runs.
     */
    private String replyKey;
    /**
     * Pre-incremented, so the first id is 1; track and setReplyCallback both draw from it under
     * this object's lock, so they share one sequence.
     */
    private int requestId;

    boolean connected;
    IPayService remoteService;
    final Handler handler;
    /** 1 while a request of that type is pending, by type (0 to 16). */
    final int[] requestStates = new int[17];

    public PayService(Context context) {
        this.context = context;
        // Messages to handler are handled by ServiceHandler on the main thread, whichever thread
        // built this object.
        this.handler = new Handler(Looper.getMainLooper(), new ServiceHandler(this));
    }

    /** Binds to the pay service; the ResultListeners hear of the connection. */
    public boolean bind() {
        Intent intent = new Intent(BIND_ACTION).setPackage(SERVICE_PACKAGE);
        return context.bindService(intent, new ServiceConnectionImpl(this), Context.BIND_AUTO_CREATE);
    }

    public static void addResultListener(ResultListener listener) {
        resultListeners.add(listener);
    }

    /** Registers the callback that the next type 1000 request answers. */
    public synchronized void setReplyCallback(ReplyCallback callback) {
        // Example: after two tracked requests requestId is 2, so this callback is stored under "3"
        // for type 1000 and replyKey becomes "3"; callbacks set earlier keep their own keys.
        replyKey = String.valueOf(++requestId);
        pendingReplyCallbacks(this, 1000).put(replyKey, callback);
    }

    public Context getContext() {
        return context;
    }

    /**
     * This method and every forwarding method below need remoteService to be non-null; otherwise
     * they throw NullPointerException.
     */
    public int getPublicKey(int protocolVersion, String[] keyBox) throws RemoteException {
        return remoteService.getPublicKey(protocolVersion, keyBox);
    }

    public int exchangeSessionKey(String key, String[] keyBox) throws RemoteException {
        return remoteService.exchangeSessionKey(key, keyBox);
    }

    private synchronized ResultReplyHandler track(int type, ResultReceiver receiver) {
        // Without a receiver, null is sent as the handler and nothing is marked pending.
        if (receiver == null) {
            return null;
        }
        // Example: with requestId at 4, track(7, r) stores r under "5" in type 7's map, sets
        // requestStates[7] to 1 and returns a handler for type 7, id 5; type must be 0 to 16.
        int id = ++requestId;
        pendingReceivers(this, type).put(String.valueOf(id), receiver);
        requestStates[type] = 1;
        return new ResultReplyHandler(this, type, id);
    }

    public int sendStringHolder(StringHolder request, ResultReceiver receiver) throws RemoteException {
        return remoteService.requestString(request, track(0, receiver));
    }

    public int sendListHolder(ListHolder request, ResultReceiver receiver) throws RemoteException {
        return remoteService.requestList(request, track(1, receiver));
    }

    public int sendIntStringHolder(IntStringHolder request, ResultReceiver receiver) throws RemoteException {
        return remoteService.requestIntString(request, track(2, receiver));
    }

    public int sendResult(Result request) throws RemoteException {
        return remoteService.submitResult(request);
    }

    public int sendMode(int mode) throws RemoteException {
        return remoteService.submitMode(mode);
    }

    /**
     * The RequestData goes with its Bundle unset.
     */
    public int submitEmpty() throws RemoteException {
        return remoteService.submitRequestData(new RequestData());
    }

    public int sendBundleItem(BundleItem request, ResultReceiver receiver) throws RemoteException {
        return remoteService.requestBundleItem(request, track(6, receiver));
    }

    public int sendHolder(Holder request, ResultReceiver receiver) throws RemoteException {
        return remoteService.requestHolder(request, track(7, receiver));
    }

    public int sendExtraData(ExtraData request, ResultReceiver receiver) throws RemoteException {
        return remoteService.requestExtraData(request, track(8, receiver));
    }

    public int submitRange(Range request, ResultReceiver receiver) throws RemoteException {
        return remoteService.requestRange(request, track(9, receiver));
    }

    public int sendBundleHolder(BundleHolder request, ResultReceiver receiver) throws RemoteException {
        return remoteService.requestBundleHolder(request, track(10, receiver));
    }

    public int sendBundleData(BundleData request, ResultReceiver receiver) throws RemoteException {
        return remoteService.requestBundleData(request, track(11, receiver));
    }

    public int sendParcelBundle(ParcelBundle request, ResultReceiver receiver) throws RemoteException {
        return remoteService.requestParcelBundle(request, track(12, receiver));
    }

    public int sendEmpty() throws RemoteException {
        // An empty RequestEntry at index 0; nothing is tracked.
        return remoteService.submitEntry(new RequestEntry(), 0);
    }

    public int sendRange(Range request, ResultReceiver receiver) throws RemoteException {
        return remoteService.queryRange(request, track(14, receiver));
    }

    public int sendPoint(Point request, ResultReceiver receiver) throws RemoteException {
        return remoteService.requestPoint(request, track(15, receiver));
    }

    public int sendExtraBundle(ExtraBundle request, ResultReceiver receiver, RequestOptions options) throws RemoteException {
        return remoteService.runTask(request, track(16, receiver), options);
    }

    public int sendResultWithListener(Result request, int transactionType, IRequestListener listener, Context context) throws RemoteException {
        // Answers come through a new ReceiverStub tied to this object rather than through track,
        // so no type is marked pending.
        return remoteService.submitResultWithListener(request, transactionType, listener, new ReceiverStub(this));
    }

    /**
     * Decrypts a reply text with the session key set by sSK; text that does not decrypt gives "".
     */
    public static String decryptResult(String text) {
        try {
            // gSK's text is Base64-decoded into key bytes; malformed Base64 throws
            // IllegalArgumentException, which the catch turns into "".
            return IUPJniInterface.dMG(text, Base64.getDecoder().decode(IUPJniInterface.gSK()));
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** Pending receivers of a type, by request id. */
    static synchronized Map<String, ResultReceiver> pendingReceivers(PayService service, int type) {
        // The class-level lock stops two threads from creating the same type's map twice; the
        // synchronized inner map guards single puts and gets.
        return service.receivers.computeIfAbsent(type, t -> Collections.synchronizedMap(new HashMap<>()));
    }

    static void deliverReply(ResultReceiver receiver, Bundle reply) {
        receiver.onReply(reply);
    }

    /** Pending ReplyCallbacks of a type, by key. */
    static synchronized Map<String, ReplyCallback> pendingReplyCallbacks(PayService service, int type) {
        // Creates maps lazily, as pendingReceivers does; setReplyCallback fills only type 1000.
        return service.replyCallbacks.computeIfAbsent(type, t -> Collections.synchronizedMap(new HashMap<>()));
    }

    /** The key of the current ReplyCallback. */
    static synchronized String currentReplyKey(PayService service) {
        return service.replyKey;
    }

    static void deliverResult(ReplyCallback callback, String errorCode, String description, int transCode, Bundle result) {
        callback.deliverResult(errorCode, description, transCode, result);
    }

    static void notifyConnected() {
        // Listeners are called in registration order on the calling thread.
        for (ResultListener listener : resultListeners) {
            listener.onSuccess();
        }
    }

    static void notifyDisconnected() {
        for (ResultListener listener : resultListeners) {
            listener.onFailure();
        }
    }
}
