/*
 * Receives bind and unbind events for the service and mirrors them into the owning TsmSession's
 * fields and handler.
 */
package com.unionpay.tsm.ipc;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * tsm 服务连接器
 */
final class TsmServiceConnection implements ServiceConnection {
    final TsmSession owner;

    TsmServiceConnection(TsmSession owner) {
        this.owner = owner;
    }

    @Override
    public final synchronized void onServiceConnected(ComponentName name, IBinder service) {
        this.owner.connected = true;
        this.owner.service = TsmService.TsmServiceStub.asInterface(service);
        // connected and service are set before message 0 is posted, so the code handling it sees
        // the new binder; on disconnect both are cleared before 1 is posted.
        this.owner.handler.sendEmptyMessage(0);
    }

    @Override
    public final synchronized void onServiceDisconnected(ComponentName name) {
        this.owner.connected = false;
        this.owner.service = null;
        this.owner.handler.sendEmptyMessage(1);
    }
}
