/*
 * Tracks the Binder connection to the remote pay service. On connect it stores the interface and
 * posts message 0 to PayService's handler; on disconnect it clears the flag and the interface and
 * posts message 1.
 */
package com.unionpay.payservice.ipc;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class ServiceConnectionImpl implements ServiceConnection {

    final PayService service;

    ServiceConnectionImpl(PayService service) {
        this.service = service;
    }

    @Override
    public final synchronized void onServiceConnected(ComponentName name, IBinder binder) {
        this.service.connected = true;
        this.service.remoteService = PayServiceStub.asInterface(binder);
        this.service.handler.sendEmptyMessage(0);
    }

    @Override
    public final synchronized void onServiceDisconnected(ComponentName name) {
        this.service.connected = false;
        this.service.remoteService = null;
        this.service.handler.sendEmptyMessage(1);

    }
}
