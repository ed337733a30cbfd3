package com.unionpay.payservice.ipc;

import android.os.Bundle;
import android.os.IInterface;

/**
 * Receives the result of a type 1000 request.
 */
public interface ReplyCallback extends IInterface {
    /**
     * result is null when the sender's flag is zero; the strings may also be null.
     */
    void deliverResult(String errorCode, String description, int transCode, Bundle result);
}
