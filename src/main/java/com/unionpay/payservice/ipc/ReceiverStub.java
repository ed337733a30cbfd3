package com.unionpay.payservice.ipc;

import android.os.Bundle;

public final class ReceiverStub extends ResultCallbackStub {
    private int requestType = 1000;
    final PayService service;

    public ReceiverStub(PayService service) {
        this.service = service;
    }

    @Override
    public final void deliverResult(String errorCode, String description, int transCode, Bundle result) {
        // Looks up the pending ReplyCallback for request type 1000, delivers to it, and removes it
        // only afterwards, so the entry is still there when read.
        ReplyCallback replyCallback =  PayService.access$8600(this.service, this.requestType).get(PayService.access$9800(this.service));
        PayService.access$8200(replyCallback, errorCode, description, transCode, result);
        PayService.access$8600(this.service, this.requestType).remove(PayService.access$9800(this.service));
    }
}
