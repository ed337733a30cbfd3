package com.unionpay.payservice.ipc;

import android.os.Bundle;
import android.os.IInterface;

/**
 * Receives the pay service's answer to one request: the reply Bundle, or an error code and its
 * description.
 */
public interface ResultReceiver extends IInterface {
    void onReply(Bundle reply);

    /**
     * The failure side of a request's answer; both strings may be null as read from the parcel.
     */
    void onError(String errorCode, String errorDesc);
}
