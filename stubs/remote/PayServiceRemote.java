// Stand-in for the remote pay service app: a binder that answers PayServiceStub's wire format.
// It hands out its RSA public key, exchanges the session key, and answers each request through
// the caller's ResultReceiver binder with errorCode and the reply parcel of its type, which
// carries the request back, marshalled, Base64-encoded and encrypted under the session key. A
// request without its parcel gets onError.
package remote;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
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

import java.security.GeneralSecurityException;
import java.util.Base64;
import java.util.Map;

import static java.util.Map.entry;

public class PayServiceRemote extends KeyExchangeBinder {
    private static final String DESCRIPTOR = "com.unionpay.payservice.ipc.IPayService";
    private static final String RECEIVER = "com.unionpay.payservice.ipc.ResultReceiver";
    private static final String CALLBACK = "com.unionpay.payservice.ipc.ReplyCallback";
    private static final String REPLIES = "com.unionpay.payservice.ipc.response.";

    /** The request parcel of each call that takes one, by transaction code. */
    private static final Map<Integer, Parcelable.Creator> REQUESTS = Map.ofEntries(
            entry(1, Range.CREATOR), entry(2, IntStringHolder.CREATOR), entry(3, RequestData.CREATOR),
            entry(4, StringHolder.CREATOR), entry(5, BundleItem.CREATOR), entry(6, ExtraData.CREATOR),
            entry(7, Result.CREATOR), entry(8, ListHolder.CREATOR), entry(9, BundleData.CREATOR),
            entry(10, Point.CREATOR), entry(11, Result.CREATOR), entry(12, RequestEntry.CREATOR),
            entry(17, ParcelBundle.CREATOR), entry(18, Range.CREATOR), entry(19, ParcelFrame.CREATOR),
            entry(20, ExtraBundle.CREATOR), entry(21, BundleHolder.CREATOR), entry(22, Holder.CREATOR));

    /** The reply parcel of each call that answers a ResultReceiver; "" answers without one. */
    private static final Map<Integer, String> REPLY_TYPES = Map.ofEntries(
            entry(1, "ParcelPay"), entry(2, "ParcelConfig"), entry(4, "ParcelLogin"), entry(5, "ParcelBind"),
            entry(6, "ParcelPay"), entry(8, "ParcelQuery"), entry(9, "ParcelStatus"), entry(10, "ParcelResult"),
            entry(17, "ParcelInfo"), entry(18, "ParcelPay"), entry(20, "ParcelTask"), entry(21, "ParcelSession"),
            entry(22, ""));

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code < 1 || code > 22) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        int status = 0;
        String[] out = null;
        Parcelable request = null;
        if (REQUESTS.containsKey(code) && data.readInt() != 0) {
            request = (Parcelable) REQUESTS.get(code).createFromParcel(data);
        }
        try {
            if (REPLY_TYPES.containsKey(code)) {
                IBinder receiver = data.readStrongBinder();
                if (request == null) {
                    error(receiver, "010001", "the request carries no parcel");
                } else {
                    answer(receiver, REPLY_TYPES.get(code), request);
                }
            } else if (code == 11) {
                int transCode = data.readInt();
                data.readStrongBinder();
                deliver(data.readStrongBinder(), transCode, request);
            } else if (code == 13) {
                out = publicKeyReply(data);
            } else if (code == 15) {
                out = exchangeReply(data);
            } else if (code == 16) {
                status = 1;
            } else if (REQUESTS.containsKey(code) && request == null) {
                status = 2;
            }
        } catch (GeneralSecurityException e) {
            status = 3;
        }
        reply.writeNoException();
        reply.writeInt(status);
        if (out != null) {
            reply.writeStringArray(out);
        }
        return true;
    }

    private static Bundle carrying(Parcelable request) {
        Bundle content = new Bundle();
        content.putParcelable("request", request);
        return content;
    }

    private void answer(IBinder receiver, String replyType, Parcelable request) throws RemoteException, GeneralSecurityException {
        Bundle answer = new Bundle();
        answer.putString("errorCode", "0000");
        if (!replyType.isEmpty()) {
            // The wire form of a Parcelable: its class name, then its fields (one Bundle).
            Parcel parcel = Parcel.obtain();
            parcel.writeString(REPLIES + replyType);
            parcel.writeBundle(carrying(request));
            answer.putString("result", encrypt(Base64.getEncoder().encodeToString(parcel.marshall())));
            parcel.recycle();
        } else {
            answer.putParcelable("request", request);
        }
        send(receiver, RECEIVER, 1, data -> {
            data.writeInt(1);
            answer.writeToParcel(data, 0);
        });
    }

    private void error(IBinder receiver, String errorCode, String errorDesc) throws RemoteException {
        send(receiver, RECEIVER, 2, data -> {
            data.writeString(errorCode);
            data.writeString(errorDesc);
        });
    }

    private void deliver(IBinder callback, int transCode, Parcelable request) throws RemoteException {
        send(callback, CALLBACK, 1, data -> {
            data.writeString(request == null ? "010001" : "0000");
            data.writeString(request == null ? "the request carries no parcel" : "delivered");
            data.writeInt(transCode);
            data.writeInt(1);
            carrying(request).writeToParcel(data, 0);
        });
    }

    interface Writer {
        void write(Parcel data);
    }

    static void send(IBinder binder, String descriptor, int code, Writer writer) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(descriptor);
            writer.write(data);
            binder.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
