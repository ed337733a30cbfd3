/*
 * Maps Handler message codes onto the owning TsmSession: code 0 calls handleConnected and code 1
 * calls handleDisconnected, the same two codes TsmServiceConnection posts.
 */
package com.unionpay.tsm.ipc;

import android.os.Handler;
import android.os.Message;

/**
 *  连接处理器
 */
final class ConnectionHandler implements Handler.Callback {
    final TsmSession owner;

    ConnectionHandler(TsmSession owner) {
        this.owner = owner;
    }

    @Override
    public final synchronized boolean handleMessage(Message message) {
        switch (message.what) {
            case 0: {
                this.owner.handleConnected();
                return true;
            }
            case 1: {
                this.owner.handleDisconnected();
                return true;
            }
        }
        // Any other code returns false, so the Handler's own handleMessage still gets to process
        // it.
        return false;
    }
}
