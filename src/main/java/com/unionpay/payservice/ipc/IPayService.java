/*
 * Declares the calls a client can make on the remote pay service as a Binder IInterface, where
 * every method returns an int status and may throw RemoteException when the remote call fails.
 * Most calls pair a parcelable request with a ResultReceiver; the submit, key, mode, version and
 * cancel calls take no receiver. RequestExecutor calls PayService methods named getPublicKey and
 * exchangeSessionKey in that order, and stops on any nonzero status from either.
 */
package com.unionpay.payservice.ipc;

import android.os.IInterface;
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
import com.unionpay.payservice.ipc.extras.RequestData;
import com.unionpay.payservice.ipc.extras.RequestEntry;
import com.unionpay.extras.Result;
import com.unionpay.extras.StringHolder;

public interface IPayService extends IInterface {

    /**
     * requestRange and queryRange share one signature, so callers can tell them apart only by
     * method name.
     */
    int requestRange(final Range request, final ResultReceiver receiver)
            throws RemoteException;

    int requestIntString(final IntStringHolder request, final ResultReceiver receiver)
            throws RemoteException;

    int submitRequestData(final RequestData request)
            throws RemoteException;

    int requestString(final StringHolder request, final ResultReceiver receiver)
            throws RemoteException;

    int requestBundleItem(final BundleItem request, final ResultReceiver receiver)
            throws RemoteException;

    int requestExtraData(final ExtraData request, final ResultReceiver receiver)
            throws RemoteException;

    int submitResult(final Result request)
            throws RemoteException;

    int requestList(final ListHolder request, final ResultReceiver receiver)
            throws RemoteException;

    int requestBundleData(final BundleData request, final ResultReceiver receiver)
            throws RemoteException;

    int requestPoint(final Point request, final ResultReceiver receiver)
            throws RemoteException;

    /**
     * Unlike the receiver-based calls, this one takes a transaction type, an IRequestListener and
     * a ReplyCallback instead of a ResultReceiver.
     */
    int submitResultWithListener(final Result request, final int transactionType, final IRequestListener requestListener, final ReplyCallback callback)
            throws RemoteException;

    int submitEntry(final RequestEntry request, final int index)
            throws RemoteException;

    /**
     * keyBox is a String array rather than a String; RequestExecutor passes a one-element array to
     * PayService's method of this name and reads element 0 after a 0 result.
     */
    int getPublicKey(final int protocolVersion, final String[] keyBox)
            throws RemoteException;

    int submitMode(final int mode)
            throws RemoteException;

    /**
     * Takes the public key as a String plus the same kind of keyBox array; RequestExecutor reuses
     * one array for this call and for getPublicKey.
     */
    int exchangeSessionKey(final String publicKey, final String[] keyBox)
            throws RemoteException;

    int getVersion()
            throws RemoteException;

    int requestParcelBundle(final ParcelBundle request, final ResultReceiver receiver)
            throws RemoteException;

    int queryRange(final Range request, final ResultReceiver receiver)
            throws RemoteException;

    int cancel(final ParcelFrame request)
            throws RemoteException;

    /**
     * This is the only receiver-based call that also takes a RequestOptions argument.
     */
    int runTask(final ExtraBundle request, final ResultReceiver receiver, final RequestOptions options)
            throws RemoteException;

    int requestBundleHolder(final BundleHolder request, final ResultReceiver receiver)
            throws RemoteException;

    int requestHolder(final Holder request, final ResultReceiver receiver)
            throws RemoteException;

}
