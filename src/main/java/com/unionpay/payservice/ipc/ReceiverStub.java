/*
 * Takes a result from the remote side and hands it to the ReplyCallback that PayService keeps for
 * request type 1000 under its current reply key, then drops that entry.
 */
package com.unionpay.payservice.ipc;

import android.os.Bundle;

public final class ReceiverStub extends ResultCallbackStub {
    /**
     * Always 1000, the same type number RequestExecutor uses for listener-based Result
     * submissions.
     */
    private int requestType = 1000;
    final PayService service;

    public ReceiverStub(PayService service) {
        this.service = service;
    }

    @Override
    public final void deliverResult(String errorCode, String description, int transCode, Bundle result) {
        ReplyCallback replyCallback =  PayService.pendingReplyCallbacks(this.service, this.requestType).get(PayService.currentReplyKey(this.service));
        PayService.deliverResult(replyCallback, errorCode, description, transCode, result);
        PayService.pendingReplyCallbacks(this.service, this.requestType).remove(PayService.currentReplyKey(this.service));
    }
}
