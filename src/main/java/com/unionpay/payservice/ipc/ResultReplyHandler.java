/*
 * Receives the remote reply or error for one pending request, identified by a request type and id,
 * and forwards it as a Bundle to the receiver that PayService holds for that pair. A reply carries
 * an errorCode and an optional result text that is turned into a Parcel, from which the response
 * Parcelable class chosen by the type is read. After delivery both paths remove the receiver, and
 * when none remain for that type they reset the type's slot in requestStates to 0.
 */
package com.unionpay.payservice.ipc;

import android.os.Bundle;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.Base64;

import com.unionpay.payservice.ipc.response.ParcelBind;
import com.unionpay.payservice.ipc.response.ParcelConfig;
import com.unionpay.payservice.ipc.response.ParcelInfo;
import com.unionpay.payservice.ipc.response.ParcelLogin;
import com.unionpay.payservice.ipc.response.ParcelPay;
import com.unionpay.payservice.ipc.response.ParcelQuery;
import com.unionpay.payservice.ipc.response.ParcelResult;
import com.unionpay.payservice.ipc.response.ParcelSession;
import com.unionpay.payservice.ipc.response.ParcelStatus;
import com.unionpay.payservice.ipc.response.ParcelTask;

final class ResultReplyHandler extends ReplyStub {

    final PayService service;
    /**
     * Stored as an int but used as a String key through String.valueOf, so id 7 looks up "7".
     */
    private int requestId;
    /**
     * Used both to pick the pendingReceivers map and to index requestStates, so it must lie within
     * requestStates' bounds.
     */
    private int type;

    ResultReplyHandler(PayService service, int type, int requestId) {
        this.service = service;
        this.type = type;
        this.requestId = requestId;
    }

    @Override
    public final void onError(String errorCode, String errorDesc) {
        // Errors are reported under the same errorCode key that successful replies use, with
        // errorDesc in place of result.
        Bundle bundle = new Bundle();
        bundle.putString("errorCode", errorCode);
        bundle.putString("errorDesc", errorDesc);
        PayService.deliverReply(PayService.pendingReceivers(this.service, this.type).get(String.valueOf(this.requestId)), bundle);
        PayService.pendingReceivers(this.service, this.type).remove(String.valueOf(this.requestId));
        // Resetting only when no receivers remain leaves requestStates[type] untouched while other
        // ids of the same type are still waiting.
        if(PayService.pendingReceivers(this.service, this.type).isEmpty()) {
            this.service.requestStates[this.type] = 0;
        }

    }

    @Override
    public final void onReply(Bundle reply) {
        // unknown request types pass the original reply through
        Object response = reply;
        Bundle resultBundle = new Bundle();
        Parcel parcel = Parcel.obtain();
        String errorCode = reply.getString("errorCode");
        String resultText = reply.getString("result");
        // The incoming errorCode is copied through unchanged unless the parcel turns out empty, in
        // which case it is overwritten with 010035.
        resultBundle.putString("errorCode", errorCode);
        // The labelled block lets the empty-parcel case skip the type switch with break parse, so
        // nothing is read from an empty parcel.
        parse: {
            // With null or empty result text the empty check is skipped too, and the switch runs
            // on a Parcel that holds no data.
            if(!TextUtils.isEmpty(resultText)) {
                // The text is decrypted, then Base64-decoded, then unmarshalled.
                resultText = PayService.decryptResult(resultText);
                byte[] data = Base64.decode(resultText, Base64.DEFAULT);

                // A null or zero-length array is not unmarshalled, which leaves dataSize at 0 so
                // the next check catches it.
                if(data != null && data.length != 0) {
                    parcel.unmarshall(data, 0, data.length);
                    parcel.setDataPosition(0);
                }

                // For example, text that decodes to no bytes leaves dataSize at 0, so the reply
                // becomes a Bundle with errorCode 010035 and no result entry.
                if(parcel.dataSize() == 0) {
                    resultBundle.putString("errorCode", "010035");
                    response = resultBundle;
                    break parse;
                }
            }

            // readParcelable reads the class name stored in the parcel and loads it with the given
            // class loader, so the cast fails if the remote side wrote a different class; types 8,
            // 9 and 14 share ParcelPay.
            switch(this.type) {
                case 0:
                    resultBundle.putParcelable("result", (ParcelLogin) parcel.readParcelable(ParcelLogin.class.getClassLoader()));
                    response = resultBundle;
                    break;
                case 8:
                case 9:
                case 14:
                    resultBundle.putParcelable("result", (ParcelPay) parcel.readParcelable(ParcelPay.class.getClassLoader()));
                    response = resultBundle;
                    break;
                case 1:
                    resultBundle.putParcelable("result", (ParcelQuery) parcel.readParcelable(ParcelQuery.class.getClassLoader()));
                    response = resultBundle;
                    break;
                case 6:
                    resultBundle.putParcelable("result", (ParcelBind) parcel.readParcelable(ParcelBind.class.getClassLoader()));
                    response = resultBundle;
                    break;
                case 10:
                    resultBundle.putParcelable("result", (ParcelSession) parcel.readParcelable(ParcelSession.class.getClassLoader()));
                    response = resultBundle;
                    break;
                case 11:
                    resultBundle.putParcelable("result", (ParcelStatus) parcel.readParcelable(ParcelStatus.class.getClassLoader()));
                    response = resultBundle;
                    break;
                case 12:
                    resultBundle.putParcelable("result", (ParcelInfo) parcel.readParcelable(ParcelStatus.class.getClassLoader()));
                    response = resultBundle;
                    break;
                case 2:
                    resultBundle.putParcelable("result", (ParcelConfig) parcel.readParcelable(ParcelConfig.class.getClassLoader()));
                    response = resultBundle;
                    break;
                case 15:
                    resultBundle.putParcelable("result", (ParcelResult) parcel.readParcelable(ParcelResult.class.getClassLoader()));
                    response = resultBundle;
                    break;
                case 16:
                    resultBundle.putParcelable("result", (ParcelTask) parcel.readParcelable(ParcelTask.class.getClassLoader()));
                    response = resultBundle;
                    break;
                // Types 3, 4, 5, 7 and 13 land here along with any other value.
                default:
                    break;
            }
        }

        // Recycling at this point covers the early-exit path as well as the switch, and comes
        // after every read from the parcel.
        parcel.recycle();
        PayService.deliverReply(PayService.pendingReceivers(this.service, this.type).get(String.valueOf(this.requestId)), (Bundle)response);
        PayService.pendingReceivers(this.service, this.type).remove(String.valueOf(this.requestId));
        if(PayService.pendingReceivers(this.service, this.type).isEmpty()) {
            this.service.requestStates[this.type] = 0;
        }

    }
}
