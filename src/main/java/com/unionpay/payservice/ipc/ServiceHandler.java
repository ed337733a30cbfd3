/*
 * Handler callback that turns connection messages 0 and 1 into PayService's connected and
 * disconnected notifications; any other what value returns false, so the Handler handles that
 * message itself.
 */
package com.unionpay.payservice.ipc;

import android.os.Handler;
import android.os.Message;

final class ServiceHandler implements Handler.Callback {

    final PayService service;

    ServiceHandler(PayService service) {
        this.service = service;
    }

    @Override
    public final synchronized boolean handleMessage(Message message) {
        switch (message.what) {
            case 0:
                PayService.notifyConnected();
                break;
            case 1:
                PayService.notifyDisconnected();
                break;
            default:
                return false;
        }

        return true;
    }
}
