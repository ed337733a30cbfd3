// Stand-in for a remote APDU channel: a binder that answers IRemoteApdu's transaction codes.
// transmit answers a command whose length matches with the command followed by status word
// 9000, and one whose length does not with 6700; setMode keeps the mode; registerCallback keeps
// the IInitCallback and tells it of success through its binder; release forgets the callback.
package remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public class ApduChannelRemote extends Binder {
    private static final String DESCRIPTOR = "com.unionpay.mobile.tsm.connect.IRemoteApdu";
    private static final String CALLBACK = "com.unionpay.mobile.tsm.connect.IInitCallback";

    private int mode;
    private IBinder callback;

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code < 1 || code > 4) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        String answer = null;
        if (code == 1) {
            String command = data.readString();
            int length = data.readInt();
            answer = command != null && command.length() == 2 * length ? command + "9000" : "6700";
        } else if (code == 2) {
            mode = data.readInt();
        } else if (code == 3) {
            callback = null;
        } else {
            callback = data.readStrongBinder();
            if (callback != null) {
                PayServiceRemote.send(callback, CALLBACK, 1, parcel -> { });
            }
        }
        reply.writeNoException();
        if (answer != null) {
            reply.writeString(answer);
        }
        return true;
    }
}
