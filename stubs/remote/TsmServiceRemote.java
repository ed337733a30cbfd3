// Stand-in for the remote secure-element service app: a binder that answers TsmServiceStub's wire
// format. It hands out its RSA public key for the challenge, exchanges the session key in
// verifyChallenge, and answers each operation through the caller's TsmCallback binder with a
// result Bundle made of the request's data and the operation type, returning 0. A call without
// its request or callback, or with an unknown code, is refused with a non-zero status.
package remote;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.unionpay.tsm.request.TsmInitRequest;

import java.security.GeneralSecurityException;

public class TsmServiceRemote extends KeyExchangeBinder {
    private static final String DESCRIPTOR = "com.unionpay.tsmservice.ITsmService";
    private static final String CALLBACK = "com.unionpay.tsmservice.ITsmCallback";
    private static final int SYNC = 35;
    private static final int QUERY_STATE = 36;
    private static final int CLOSE = 37;
    private static final int INIT_CONNECTION = 50;

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code < 1 || code > INIT_CONNECTION) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        int status = 0;
        String[] out = null;
        try {
            if (code == 1) {
                out = publicKeyReply(data);
            } else if (code == 2) {
                out = exchangeReply(data);
            } else if (code == QUERY_STATE) {
                data.readInt();
            } else if (code != CLOSE) {
                TsmInitRequest request = data.readInt() != 0 ? TsmInitRequest.CREATOR.createFromParcel(data) : null;
                boolean takesCallback = code != SYNC && code != INIT_CONNECTION;
                IBinder callback = takesCallback ? data.readStrongBinder() : null;
                if (request == null || (takesCallback && callback == null)) {
                    status = 1;
                } else if (callback != null) {
                    Bundle result = request.getBundle() == null ? new Bundle() : new Bundle(request.getBundle());
                    result.putInt("operation", code - 3);
                    PayServiceRemote.send(callback, CALLBACK, 1, parcel -> {
                        parcel.writeInt(1);
                        result.writeToParcel(parcel, 0);
                    });
                }
            }
        } catch (GeneralSecurityException e) {
            status = 2;
        }
        reply.writeNoException();
        reply.writeInt(status);
        if (out != null) {
            reply.writeStringArray(out);
        }
        return true;
    }
}
