/*
 * Two-method callback that reports success or failure without carrying any data.
 */
package com.unionpay.payservice.ipc;

public interface ResultListener {
    void onSuccess();
    void onFailure();
}
